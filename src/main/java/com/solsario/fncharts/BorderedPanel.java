package com.solsario.fncharts;

/**
 * A panel which draws a grooved border around itself.
 * Extends java.awt.Panel mostly modifying its presentation. The border
 * style is chosen at loading time (constructor).
 */
class BorderedPanel extends java.awt.Panel
{
  /** Border style: 1 raised, 2 lowered, 3 raised with an indented inner frame. */
  private int style = 1;
  /** After painting background and border the panel in turn paints subcomponents. Insets space around this. */
  protected java.awt.Insets insets = new java.awt.Insets(1, 3, 0, 3);
  /** Pixels. */
  private int preferredWidth = 0;
  /** Buffered drawing to avoid flashing. */
  protected boolean buffered = true;
  /*
   * Variables required for double buffering.
   */
  /** Size of background bitmap. */
  protected java.awt.Dimension bufferSize;
  /** Graphics context associated with background bitmap. */
  protected java.awt.Graphics bufferGraphics;
  /** Background bitmap (bufferSize). */
  protected java.awt.Image bufferImage;

  public BorderedPanel() { super(); }

  /**
   * The insets object is stored as given and later returned by getInsets, which supplies it to the
   * layout.
   */
  public BorderedPanel(int style, java.awt.Insets insets)
  {
    super();
    this.style = style;
    this.insets = insets;
  }

  public BorderedPanel(java.awt.LayoutManager layout) { super(layout); }

  public BorderedPanel(java.awt.LayoutManager layout, int style, java.awt.Insets insets)
  {
    super(layout);
    this.style = style;
    this.insets = insets;
  }
  
  /**
   * Returns the field itself, so changing the returned object changes the panel's insets.
   */
  public final java.awt.Insets getInsets() { return this.insets; }
  
  public final void setVisible(boolean visible)
  {
    super.setVisible(visible);
  }
      
  
	/**
	 * Skipping the default clear avoids flashing; paint fills the background itself.
	 */
	public final void update(java.awt.Graphics g) { this.paint(g); }
	
	public final void paint(java.awt.Graphics g)
  {
    if (this.buffered)
    {
      // get panel size
      java.awt.Dimension size;
      // The buffer is only allocated for a non-empty size; a zero-sized panel draws nothing while
      // buffered.
      if (((size = this.getSize()).width > 0) && (size.height > 0))
      {
        // check bufferImage and bufferGraphics counterparts
        if ((this.bufferImage == null) || (this.bufferGraphics == null) || (this.bufferSize == null) || (size.width != this.bufferSize.width) || (size.height != this.bufferSize.height))
        {
          // dump previous version and allocate a new one
          if (this.bufferGraphics != null)
            this.bufferGraphics.dispose();
          if (this.bufferImage != null)
            this.bufferImage.flush();
          // A new buffer replaces the old one whenever the size differs from bufferSize.
          this.bufferImage = this.createImage(size.width, size.height);
          this.bufferGraphics = this.bufferImage.getGraphics();
          this.bufferSize = size;
        }
        // render on image buffer
        this.drawBorder(this.bufferGraphics);
        // copy
        g.drawImage(this.bufferImage, 0, 0, this);
      }
    }
    else
      // on-screen drawing
      this.drawBorder(g);
  	// Container painting runs after the border so lightweight children appear on top.
  	super.paint(g);
	}

  /**
   * Draw background and border.
   * @param g graphics context
   */
  public void drawBorder(java.awt.Graphics g)
  {
    g.setColor(this.getBackground());
    g.fillRect(0, 0, this.getSize().width, this.getSize().height);
  	switch (this.style)
  	{
  		// Style values other than 1, 2 and 3 draw the background only.
  		case(1): g.draw3DRect(0, 0, this.getSize().width - 1, this.getSize().height - 1, true); break;
  		case(2): g.draw3DRect(0, 0, this.getSize().width - 1, this.getSize().height - 1, false); break;
  		// The inner lowered frame runs one pixel outside the inset area on every side, from left-1
  		// to width-right horizontally.
  		case(3): g.draw3DRect(0, 0, this.getSize().width - 1, this.getSize().height - 1, true);
               // slightly indent the edit area
               g.draw3DRect(this.insets.left - 1, this.insets.top - 1, this.getSize().width - 1 - (this.insets.left + this.insets.right - 2), this.getSize().height - 1 - (this.insets.bottom + this.insets.top - 2), false);
               break;
  	}
  	super.paint(g);
  }

/*
 * Properties.
 */
	
  /**
   * Overrides java.awt.Component.
   * @see java.awt.Component#getPreferredSize()
   */
  public java.awt.Dimension getPreferredSize()
  {
    // Only the width is overridden; the height stays the layout's preferred height.
    java.awt.Dimension result = super.getPreferredSize();
    if (this.preferredWidth > 0)
      result.width = this.preferredWidth;
    return result;
  }

  /**
	 * Force the preferred width to be a fixed number.
	 * @param width width in pixels (0 disables this policy)
	 */
  public final void setPreferredWidth(int width) { this.preferredWidth = width; }
  
}
