package com.solsario.fncharts;

/**
 * Entity contains values of price movements and volumes
 */
final class PriceBar
{
	/**
	 * Plain data holder: fields are public and nothing checks them, for example that high is not
	 * below low.
	 */
	public long timestamp;
	public float open;
	public float high;
	public float low;
	public float close;

	public float spread;
	public double volume;
}
