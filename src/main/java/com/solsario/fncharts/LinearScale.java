package com.solsario.fncharts;

/**
 * A linear axis scale.
 */
final class LinearScale extends AxisScale
{
    /**
     * Default constructor.
     */
    public LinearScale()
    {
    }

    /**
     * Constructor.
     *
     * @param s min value
     * @param e max value
     * @param ps Start pixel
     * @param pe End pixel
     */
    public LinearScale(final double s, final double e, final double ps, final double pe)
    {
        super(s, e, ps, pe);
    }

    /**
     * Convert a value to a pixel coordinate
     *
     * @param input a value
     */
    public final double toPixel(final double input)
    {
        // Coefficients are computed while upToDate is false. computeCoefficients then sets it true,
        // so later calls reuse them.
        if (!upToDate)
        {
            computeCoefficients();
        }
        if (enabled)
        {
            // Rounded to a whole pixel only when enabled.
            return Math.round(slope * input + intercept);
        }
        else
        {
            return slope * input + intercept;
        }
    }

    /**
     * Convert a pixel coord to a value.
     *
     * @param input a pixel coordinate
     */
    public final double toValue(final double input)
    {
        if (!upToDate)
        {
            computeCoefficients();
        }

        return (input - intercept) / slope;
    }

    /**
     * Compute the coefficients for the linear scale.
     */
    private void computeCoefficients()
    {
        if (pixelEnd != pixelStart &&
            end != start)  {

            slope = (pixelEnd - pixelStart) / (end - start);
            // Maps start to pixelStart and end to pixelEnd, e.g. values 0..10 on pixels 100..0
            // give slope -10 and intercept 100.
            intercept = (start * pixelEnd - end * pixelStart) / (start - end);
        }
        else {

            // At any rate, an undefined scaling.
            slope = 1;
            intercept = 0;
        }

        upToDate = true;
    }

    /**
     * The slope variable.
     */
    private double slope;

    /**
     * The intercept variable.
     */
    private double intercept;
}
