/*
 * Stand-in for com.borland.jbcl.layout.XYLayout (an absolute-position layout that is not served by any
 * registry), with only the members the project calls: each component is placed at the XYConstraints it
 * was added with; a width or height of -1 takes the component's preferred size. A component added
 * without constraints goes below the unconstrained ones before it, at its preferred size. One instance
 * may be shared by several containers, so the constraints are kept per component.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Map;
import java.util.WeakHashMap;

public class XYLayout implements LayoutManager2, java.io.Serializable {

    private final Map<Component, XYConstraints> constraints = new WeakHashMap<>();

    public void addLayoutComponent(Component c, Object restriccion) {
        if (restriccion instanceof XYConstraints) constraints.put(c, (XYConstraints) restriccion);
    }

    public void addLayoutComponent(String nombre, Component c) {
    }

    public void removeLayoutComponent(Component c) {
        constraints.remove(c);
    }

    /** The bounds of each component of the container, in its order. */
    private java.awt.Rectangle[] limites(Container padre) {
        Component[] cs = padre.getComponents();
        java.awt.Rectangle[] rs = new java.awt.Rectangle[cs.length];
        int libre = 0;
        for (int i = 0; i < cs.length; i++) {
            XYConstraints r = constraints.get(cs[i]);
            Dimension p = cs[i].getPreferredSize();
            if (r == null) {
                rs[i] = new java.awt.Rectangle(0, libre, p.width, p.height);
                libre += p.height;
            } else {
                rs[i] = new java.awt.Rectangle(r.x, r.y, r.width < 0 ? p.width : r.width, r.height < 0 ? p.height : r.height);
            }
        }
        return rs;
    }

    public void layoutContainer(Container padre) {
        Insets in = padre.getInsets();
        java.awt.Rectangle[] rs = limites(padre);
        for (int i = 0; i < rs.length; i++)
            padre.getComponent(i).setBounds(in.left + rs[i].x, in.top + rs[i].y, rs[i].width, rs[i].height);
    }

    public Dimension preferredLayoutSize(Container padre) {
        Insets in = padre.getInsets();
        int w = 0, h = 0;
        for (java.awt.Rectangle r : limites(padre)) {
            w = Math.max(w, r.x + r.width);
            h = Math.max(h, r.y + r.height);
        }
        return new Dimension(in.left + w + in.right, in.top + h + in.bottom);
    }

    public Dimension minimumLayoutSize(Container padre) {
        return preferredLayoutSize(padre);
    }

    public Dimension maximumLayoutSize(Container padre) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container padre) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container padre) {
        return 0.5f;
    }

    public void invalidateLayout(Container padre) {
    }
}
