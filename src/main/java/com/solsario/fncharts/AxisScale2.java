package com.solsario.fncharts;

/**
 * Computes evenly spaced, rounded tick levels for a value range.
 */
final class AxisScale2 implements IndexMapper
{
	private double[] levels;
	private int tickCount;
	private int requestedTicks;
	private double min;
	private double max;

	/**
	 * Valid state (optimize performance).
	 */
	private boolean valid = false;

	/**
	 * Create a new empty scale.
	 */
	public AxisScale2() {
		// At least one tick is always requested.
		this.requestedTicks = 1; // defaults
	}
    
	/**
	 * Set min and max values for the object. The bounds are swapped
	 * if given in reverse order.
	 *
	 * @param min1 the min new scale value
	 * @param max1 the max new scale value
	 */
	public final void setRange(double min1, double max1)
	{
		if (max1 >= min1)
		{
			this.min = min1;
			this.max = max1;
		}
		else
		{
			// swap
			this.min = max1;
			this.max = min1;
		}
		this.valid = false;
	}

	/**
	 * Set the requested number of ticks (at least 1).
	 * @param ticks number of ticks
	 */
	public final void setLength(int ticks)
	{
		this.requestedTicks = ticks;
		if (this.requestedTicks <= 0)
		this.requestedTicks = 1;
		this.valid = false;
	}

	public final int getLength() {
		// Levels are recomputed lazily after any range or length change.
		if (!this.valid)
			this.computeLevels();
		return this.tickCount;
	}

	public final double getValueAt(int index) {
		if (!this.valid)
			this.computeLevels();
		// An out-of-range index returns 0.
		return ((index >= 0) && (index < this.tickCount)) ? this.levels[index] : 0;
	}

	/**
	 * Calculate step and set levels array.
	 */
	private void computeLevels()
	{
		// Equal bounds or fewer than 2 ticks give a single level at the midpoint.
		if ((this.max != this.min) && (this.requestedTicks >= 2))
		{
			this.tickCount = 0;
	        double step = (this.max - this.min) / this.requestedTicks;
	        double tempPower = java.lang.Math.pow(10, java.lang.Math.floor(java.lang.Math.log(step) / java.lang.Math.log(10)));
	        double nextPower = java.lang.Math.pow(10, java.lang.Math.ceil(java.lang.Math.log(step) / java.lang.Math.log(10)));
	        double tempStep = tempPower;
	        int[] distances = {1, 2, 5};
	        // The step is rounded to 1, 2 or 5 times a power of ten, allowing 10% slack. For range
	        // 0..97 with 4 ticks, 24.25 becomes 50.
	        for (int i = 0; (i < distances.length) && (tempStep < step); i++)
	        	if ((tempStep = distances[i] * tempPower) * 1.1 >= step)
	        		break;
	        // If even 5 times the lower power is too small, the next power of ten is used; a raw
	        // step of 95 becomes 100.
	        step = ((tempStep < step) && (tempStep * 1.1 < step)) ? nextPower : tempStep;
			// The array only grows and is reused, so it may be longer than tickCount.
			if ((this.levels == null) || (this.levels.length < this.requestedTicks))
				this.levels = new double[this.requestedTicks];
			// initialize lower level
			long lowerLevel = (long) java.lang.Math.ceil(this.min / step);
			int i = 0;
			while (i < this.requestedTicks)
			{
		  	this.levels[i] = step * lowerLevel;
		  	// Levels stop at max, so tickCount can be below the requested count; 0..97 with step
		  	// 50 gives 0 and 50.
		  	if (this.levels[i] > this.max)
		  		break;
	  	this.tickCount = i + 1;
		  	i++;
		  	lowerLevel++;
			}
			this.valid = true;
		}
		else
		{
			// degenerate case (or too few ticks)
			if ((this.levels == null) || (this.levels.length < this.requestedTicks))
				this.levels = new double[this.requestedTicks];
			this.levels[0] = this.min + (this.max - this.min) / 2;
			this.tickCount = 1;
			this.valid = true;
		}
	}

}
