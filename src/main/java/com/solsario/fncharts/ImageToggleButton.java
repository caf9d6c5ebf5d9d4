package com.solsario.fncharts;

import java.awt.Color;

/**
 * Simple toggle button which uses a bitmap to display its label.
 */
final class ImageToggleButton extends java.awt.Component implements java.awt.event.MouseListener, java.awt.event.MouseMotionListener
{
  /** Contents (image). */
  private java.awt.Image image;
  /** Label. */
  private String label;
  /** Mouse is pressing button. */
  private boolean pressed = false;
  /** Action listener. Any valid listener can be registered to get a notification when button is clicked. */
  java.awt.event.ActionListener actionListener;
  /** Ideal size (based on image). */
  private java.awt.Dimension minimumSize;
  /** Button has two states (up or down). */
  private boolean toggleable = false;
  /** Button is in down or up state. Only for toggleable buttons. */
  private boolean selected = false;
  /** Group of radio buttons. Always null if this is just a normal push/toggle button. */
  private RadioManager group = null;
  private Color lightShade = null;
  private Color darkShade = null;
  private Color borderColor = Color.black;
  private boolean buffered = false;
  private java.awt.Dimension bufferSize;
  private java.awt.Graphics bufferGraphics;
  private java.awt.Image bufferImage;
  
  /**
   * Creates a new push button.
   * @param imageSource resource path of the image file
   * @param label description of the button's content
   */
  public ImageToggleButton(String imageSource, String label)
  {
    super();
    try
    {
      java.io.BufferedInputStream in = new java.io.BufferedInputStream(this.getClass().getResourceAsStream(imageSource));
      java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(4096);
      int i;
      // copy content to a temp output byte array
      while ((i = in.read()) != -1)
        out.write(i);
      // convert the array to an image
      this.image = java.awt.Toolkit.getDefaultToolkit().createImage(out.toByteArray());
      in.close();
      out.close();
      // wait for image loading to complete
      java.awt.MediaTracker mediatracker = new java.awt.MediaTracker(this);
      mediatracker.addImage(this.image, 1);
      mediatracker.waitForAll();
    }
    catch (Exception e)
    {
      // Any failure, including a missing resource, only prints the trace; construction goes on
      // with a null image.
      e.printStackTrace();
    }
    this.label = label;
    // Two extra pixels leave a one-pixel ring for the frame, so a 16x16 image gives 18x18. Without
    // an image (load failed or resource missing) the button is 22x22.
    this.minimumSize = (this.image == null) ? new java.awt.Dimension(22,22) : new java.awt.Dimension(this.image.getWidth(this) + 2, this.image.getHeight(this) + 2);
    this.addMouseListener(this);
  }
  
  /**
   * Creates a new image toggle button.
   * @param imageSource resource path of the image file
   * @param label description of the button's content
   * @param selected button selected at startup?
   */
  public ImageToggleButton(String imageSource, String label, boolean selected)
  {
    this(imageSource, label);
    // This constructor always makes the button toggleable; the boolean argument only sets the
    // initial selection.
    this.toggleable = true;
    this.selected = selected;
  }

  /**
   * Creates a new radio button belonging to a group.
   * @param imageSource resource path of the image file
   * @param label description of the button's content
   * @param group a group of buttons. If more than one button belongs to group at any one time exactly one is selected
   * @param selected button selected at startup?
   */
  public ImageToggleButton(String imageSource, String label, RadioManager group, boolean selected)
  {
    this(imageSource, label);
    this.toggleable = true;
    this.group = group;
    this.selected = selected;
    // The group is told about the button after its own state is set; selectExclusive runs even
    // when the button starts unselected.
    if (group != null)
    {
      group.register(this);
      group.selectExclusive(this);
    }
  }

  /**
   * Returns label (it is set at construction).
   * @return label
   */
  public final String getLabel() { return this.label; }
  
  /**
   * Registers a new action listener.
   * @param l the new listener
   */
  public final synchronized void addActionListener(java.awt.event.ActionListener l)
  {
    // The multicaster chains listeners, so every registered listener gets each click.
    actionListener = java.awt.AWTEventMulticaster.add(actionListener, l);
  }

  /**
   * Returns <b>true</b> if button is in down state. Only for toggleable buttons.
   * @return button status
   */
  public final boolean isSelected() { return this.selected; }

  /**
   * If button is a radio button, <b>true</b> deactivates all others in group and activates this one.
   * @param selected set the new value
   */
  public final void setSelected(boolean selected)
  {
    // Inside a group, false is ignored, so a radio button cannot be cleared this way; selecting
    // one always notifies the group.
    if (selected || (this.group == null))
    {
      this.selected = selected;
      this.repaint();
      if (this.group != null)
        this.group.selectExclusive(this);
    }
  }

  /**
   * Sets the selection state without notifying the group.
   * @param selected the new state
   */
  public final void setSelectedSilently(boolean selected)
  {
    // Bypasses the group, so no exclusivity is applied and a grouped button can be cleared.
    this.selected = selected;
    this.repaint();
  }

/*
 * Mouse listener functions.
 */

  /**
   * Required by dispatcher.
   * @param e mouse event descriptor
   * @see java.awt.event.MouseListener
   */
  public final void mouseEntered(java.awt.event.MouseEvent e) { }
  
  /**
   * Required by dispatcher.
   * @param e mouse event descriptor
   * @see java.awt.event.MouseMotionListener
   */
  public final void mouseMoved(java.awt.event.MouseEvent e) { }
  
  /**
   * Required by dispatcher.
   * @param e mouse event descriptor
   * @see java.awt.event.MouseMotionListener
   */
  public final void mouseDragged(java.awt.event.MouseEvent e) { }
  
  /**
   * Mouse has left button's area. It could have been pressing.
   * Required by dispatcher.
   * @param e mouse event descriptor
   * @see java.awt.event.MouseListener
   */
  public final void mouseExited(java.awt.event.MouseEvent e) { }
  
  /**
   * All mouse work is done by mousedown and mouseup messages.
   * Required by dispatcher.
   * @param e mouse event descriptor
   * @see java.awt.event.MouseListener
   */
  public final void mouseClicked(java.awt.event.MouseEvent e) { }
  
  /**
   * Mouse button has been pressed.
   * @param e mouse event descriptor
   * @see java.awt.event.MouseListener
   */
  public final void mousePressed(java.awt.event.MouseEvent e)
  {
    // A disabled button beeps and does not take the pressed look.
    if (!this.isEnabled())
    {
      java.awt.Toolkit.getDefaultToolkit().beep();
      return;
    }
    // A selected toggle button already draws pushed, so pressed stays false for it.
    this.pressed = ((this.toggleable) && (this.selected)) ? false : true;
    this.repaint();
  }
  
  /**
   * Mouse button has been released.
   * @param e mouse event descriptor
   * @see java.awt.event.MouseListener
   */
  public final void mouseReleased(java.awt.event.MouseEvent e)
  {
    if (!this.isEnabled())
      return;
    this.pressed = false;
    // Push buttons flip selected too, but drawButton ignores selected when toggleable is false.
    if ((!this.selected) || (this.group == null)) // exclusive button cannot be clicked off
      this.selected = !this.selected;
    this.repaint();
    // The group is notified on every release, even when the button was already selected.
    if (this.group != null)
      this.group.selectExclusive(this);
    // Fires on every enabled release, with an empty command string.
    if (this.actionListener != null)
      this.actionListener.actionPerformed(new java.awt.event.ActionEvent(this, java.awt.event.ActionEvent.ACTION_PERFORMED, ""));
  }

/*
 * Drawing code.
 */

  /**
   * Returns minimum size (based on image) (it is set at construction).
   * This is an override with no arguments. Used by layout manager. Required by AWT.
   * @return minimum size
   */
  public final java.awt.Dimension getMinimumSize() { return this.minimumSize; }
  
  /**
   * Draws button on graphics passed in.
   * Can use a buffer to avoid flashing.
   * @param g graphics context
   * @see java.awt.Component
   */
  public final void paint(java.awt.Graphics g)
  {
    if (this.buffered)
    {
      // get button size
      java.awt.Dimension size = this.getSize();
      // check bufferImage and bufferGraphics counterparts
      if ((this.bufferImage == null) || (this.bufferGraphics == null) || (this.bufferSize == null) || (size.width != this.bufferSize.width) || (size.height != this.bufferSize.height))
      {
        // dump previous version and allocate a new one
        if (this.bufferGraphics != null)
          this.bufferGraphics.dispose();
        // The buffer is rebuilt only when the component size changes; otherwise it is reused.
        if (this.bufferImage != null)
          this.bufferImage.flush();
        this.bufferImage = this.createImage(size.width, size.height);
        this.bufferGraphics = this.bufferImage.getGraphics();
        this.bufferSize = size;
      }
      // render on image buffer
      this.drawButton(this.bufferGraphics);
      // copy
      g.drawImage(this.bufferImage, 0, 0, this);
    }
    else
      this.drawButton(g);
    super.paint(g);
  }
  
  /**
   * Render button on graphics context.
   * Graphic context can be the on-screen one or a buffer one (double buffering).
   * @param g1 graphics context to use for rendering
   */
  private void drawButton(java.awt.Graphics g1)
  {
    // Shades come from the current background and are recomputed after setBackground clears them.
    if ((this.lightShade == null) || (this.darkShade == null))
    {
      this.lightShade = this.getBackground().brighter();
      this.darkShade = this.getBackground().darker();
    }
    
    // Up state only when not pressed and not a selected toggle.
    if ((!this.pressed) && ((!this.toggleable) || (!this.selected)))
    {
      // up (raised state)
      g1.setColor(this.getBackground());
      // Drawing is sized by minimumSize, not the actual component size; for 18x18 the fill covers
      // 16x16 at (1,1).
      g1.fillRect(1, 1, this.minimumSize.width - 2, this.minimumSize.height - 2);
      if (this.image != null)
        g1.drawImage(this.image, 1, 1, this);
      g1.setColor(this.getBackground());
      // draw3DRect covers width+1 pixels, so width-3 puts the bevel at 1..16 for an 18-pixel
      // button, inside the frame at 0 and 17.
      g1.draw3DRect(1, 1, this.minimumSize.width - 3, this.minimumSize.height - 3, true);
    }
    else
    {
      // down (pushed state)
      g1.setColor(this.lightShade);
      g1.fillRect(1, 1, this.minimumSize.width - 2, this.minimumSize.height - 2);
      if (this.image != null)
        g1.drawImage(this.image, 2, 2, this);
      g1.setColor(this.getBackground());
      g1.draw3DRect(1, 1, this.minimumSize.width - 3, this.minimumSize.height - 3, false);
    }

    // show button state
    if (!this.isEnabled())
    {
      // button disabled
      g1.setColor(this.darkShade);
      // Dark lines every third row mark the disabled state; for height 18 they are at y = 2, 5, 8,
      // 11, 14.
      for (int i = 2; i <= this.minimumSize.height - 2; i += 3)
        g1.drawLine(1, i, this.minimumSize.width - 2, i);
    }
    
    // draw a frame around the button
    g1.setColor(this.borderColor);
    g1.drawRoundRect(0, 0, this.minimumSize.width - 1, this.minimumSize.height - 1, 2, 2);
  }
  
  /**
   * Overrides java.awt.Component.
   * @see java.awt.Component#setEnabled(boolean)
   */
  public final void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    // Drawing depends on isEnabled, so a state change needs a repaint.
    this.repaint();
  }
  
  /**
   * Overrides java.awt.Component.
   * @see java.awt.Component#getPreferredSize()
   */
  public final java.awt.Dimension getPreferredSize() { return this.getMinimumSize(); }
  
  /**
   * Overrides java.awt.Component.
   * @see java.awt.Component#update(java.awt.Graphics)
   */
  public final void update(java.awt.Graphics g)
  {
    // Calling paint directly skips the default background clear that would cause flashing.
    this.paint(g);
  }
  
  public final void setBackground(Color c)
  {
    super.setBackground(c);
    // Clearing the shades makes drawButton derive them again from the new background.
    this.lightShade = null;
    this.darkShade = null;
  }
  
  /**
   * Change the default border color (black).
   * @param color the new border color
   */
  public final void setBorderColor(Color color)
  {
    // Null is ignored and the previous color is kept.
    if (color != null)
      this.borderColor = color;
  }
  
  /**
   * Clean up resources.
   */
  public final void dispose()
  {
    if (this.image != null)
    {
      // After this the image is no longer drawn; minimumSize keeps its old value.
      this.image.flush();
      this.image = null;
    }
  }
  
}
