/* Stand-in for com.borland.jbcl.layout.XYConstraints: position and size of a component in an XYLayout. */
package com.borland.jbcl.layout;

public class XYConstraints implements java.io.Serializable {

    int x, y, width, height;

    public XYConstraints(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
