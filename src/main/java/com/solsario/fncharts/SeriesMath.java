package com.solsario.fncharts;

import java.util.Vector;

/**
 * Utility functions for working with slices of arrays..
 */
final class SeriesMath
{
    /**
     * Standard deviation over a period.
     *
     * @param input The array series being iterated over.
     * @param output The output series
     * @param start The starting candle point to look for a period
     * @param period The time period to use, values below 1 are treated as 1
     */
    public static void rollingStdDev(
            final double input[],
            final double output[],
            final int start,
                  int period)
    {
        final int len = input.length;

        if (period < 1)
        {
            period = 1;
        }

        double temp[];

        // Input and output may be the same array. Results go through a scratch array so every
        // window reads the original values.
        if (input == output)
        {
            temp = new double[len];
        }
        else
        {
            temp = output;
        }

        double mean[] = new double[len];

        simpleMovingAverage(input, mean, 0, period);

        double stdDev = 0;

        int my_i;
        int my_j;

        // For start >= 0, my_i never drops below period - 1, so mean[my_i] is a full-window mean
        // over the points the inner loop visits. Slots from start to start + period - 2 are not
        // written.
        for (my_i = start + period - 1; my_i < input.length && my_i < temp.length; my_i++)
        {
            stdDev = 0;

            for (my_j = my_i; my_j > my_i - period; my_j--)
            {
                final double x = input[my_j] - mean[my_i];
                stdDev = stdDev + x * x;
            }

            // Divides by period rather than period - 1, e.g. 2, 4, 4, 4, 5, 5, 7, 9 over period 8
            // gives mean 5 and deviation 2.
            temp[my_i] = Math.sqrt(stdDev / period);
        }

        fillLeading(temp, start, 0);

        if (input == output)
        {
            java.lang.System.arraycopy(temp, 0, input, 0, temp.length);
        }
    }

    /**
     * Moving average over a period. The assumption is that the input does not
     * have extraneous data at the right of it. That is, all values of input
     * reference valid data points after start.
     *
     * @param input The array series being iterated over.
     * @param output The output series
     * @param start The starting candle point to look for a period
     * @param period The time period to use.
     */
    public static void simpleMovingAverage(
                  final double   input[],
                  final double  output[],
                  final int start,
                  int period)
    {
        double sum = 0;
        double temp[];

        if (period < 1)
        {
            period = 1;
        }

        // Writing in place would overwrite input[i - period] before it is subtracted, so an
        // aliased output goes through a scratch array that is copied back at the end.
        if (input == output)
        {
            temp = new double[input.length];
        }
        else
        {
            temp = output;
        }

        // Stops at whichever of input and output ends first.
        for (int i = start; i < input.length && i < temp.length; i++)
        {
            sum += input[i];

            // 1 shifting down smoothing...
            if (i - period >= start)
            {
                sum -= input[i - period];
                temp[i] = sum/(double)period;
            }
            else
            {
                // Partial window, e.g. period 3 over 2, 4, 6, 8 gives 2, 3, 4, then 6 once the
                // window is full.
                temp[i] = sum/(double)(i - start + 1);
            }
        }

        // Indices before start take the value at start.
        fillLeading(temp, start, 0);

        if (input == output)
        {
            java.lang.System.arraycopy(temp, 0, input, 0, temp.length);
        }
    }

    /**
     * Exponential moving average over a period. The assumption is that the
     * input does not have extraneous data at the right of it. That is, all
     * values of input reference valid data points after start.
     *
     * @param input The array series being iterated over.
     * @param output The output series
     * @param start The starting candle point to look for a period
     * @param period The time period to use.
     */
    public static void exponentialMovingAverage(final double input[],
                                                      double output[],
                                                final int start,
                                                final int period)
    {
        double temp[];

        int my_actualPeriod;

        if (period < 1)
        {
            my_actualPeriod = 1;
        }
        else
        {
            my_actualPeriod = period;
        }

        if (input == output)
        {
            temp = new double[input.length];
        }
        else
        {
            temp = output;
        }

        double multiplier;

        if (my_actualPeriod < 0)
        {
            multiplier = 1;
        }
        else
        {
            // Smoothing factor is 2 / (period + 1), e.g. period 9 gives 0.2.
            multiplier = 2.0 / (my_actualPeriod + 1);
        }

        if (start < input.length)
        {
            // Seeded with the first value. With factor 0.5 (period 3), 10 then 20 gives 15.
            // Nothing is seeded when start is past the end.
            temp[start] = input[start];
        }

        for (int i = start + 1; i < input.length && i < temp.length; i++)
        {
            temp[i] = (temp[i - 1] * (1 - multiplier)) + (input[i] * multiplier);
         }

        fillLeading(temp, start, 0);

        if (input == output)
        {
            java.lang.System.arraycopy(temp, 0, input, 0, temp.length);
        }
    }

    /**
     * Maximum over a period. The assumption is that the input does not have
     * extraneous data at the right of it. That is, all values of input
     * reference valid data points after start.
     *
     * @param input The array series being iterated over.
     * @param output The output series
     * @param start The starting candle point to look for a period
     * @param period The time period to use.
     */
    public static void rollingMax(final double input[],
                                  final double output[],
                                  final int start,
                                  final int period)
    {
        double temp[];

        int my_actualPeriod;

        if (period < 1)
        {
            my_actualPeriod = 1;
        }
        else
        {
            my_actualPeriod = period;
        }

        if (input == output)
        {
            temp = new double[input.length];
        }
        else
        {
            temp = output;
        }

        double max;

        // The first result is at start + period - 1. Slots from start up to there keep what output
        // held, or zero when input and output are the same array. Each result rescans the whole
        // window.
        for (int i = start + my_actualPeriod - 1; i < input.length && i < temp.length; i++)
        {
            max = input[i];

            for (int j = 1; j < my_actualPeriod; j++)
            {
                max = Math.max(max, input[i - j]);
            }

            temp[i] = max;
        }

        fillLeading(temp, start, 0);

        if (input == output)
        {
            java.lang.System.arraycopy(temp, 0, input, 0, temp.length);
        }
    }

    /**
     * Minimum over a period. The assumption is that the input does not have
     * extraneous data at the right of it. That is, all values of input
     * reference valid data points after start.
     *
     * @param input The array series being iterated over.
     * @param output The output series
     * @param start The starting candle point to look for a period
     * @param period The time period to use.
     */
    public static void rollingMin(final double input[],
                                  final double output[],
                                  final int start,
                                  final int period)
    {
        double temp[];

        int my_actualPeriod;
        if (period < 1)
        {
            my_actualPeriod = 1;
        }
        else
        {
            my_actualPeriod = period;
        }

        if (input == output)
        {
            temp = new double[input.length];
        }
        else
        {
            temp = output;
        }

        double min;

        // Same windowing as rollingMax.
        for (int i = my_actualPeriod + start - 1; i < input.length && i < temp.length; i++)
        {
            min = input[i];

            for (int j = 1; j < my_actualPeriod; j++)
            {
                min = Math.min(min, input[(i - j)]);
            }

            temp[(i)] = min;
        }

        fillLeading(temp, start, 0);

        if (input == output)
        {
            java.lang.System.arraycopy(temp, 0, input, 0, temp.length);
        }
    }

    /**
     * Sum over a period. The assumption is that the input does not have
     * extraneous data at the right of it. That is, all values of input
     * reference valid data points after start.
     *
     * @param input The array series being iterated over.
     * @param output The output series
     * @param start The starting candle point to look for a period
     * @param period The time period to use.
     */
    public static void rollingSum(final double input[],
                                  final double output[],
                                  final int start,
                                  final int period)
    {
        double temp[];

        double sum = 0;

        int my_actualPeriod;
        if (period < 1)
        {
            my_actualPeriod = 1;
        }
        else
        {
            my_actualPeriod = period;
        }

        if (input == output)
        {
            temp = new double[input.length];
        }
        else
        {
            temp = output;
        }

        for (int i = start; i < input.length && i < temp.length; i++)
        {
            sum += input[i];

            // Before the window is full, the sum covers only the points seen, e.g. period 3 over
            // 1, 2, 3, 4 gives 1, 3, 6, 9.
            if (i - my_actualPeriod >= start)
            {
                sum -= input[i - my_actualPeriod];
            }

            temp[i] = sum;
        }

        fillLeading(temp, start, 0);

        if (input == output)
        {
            java.lang.System.arraycopy(temp, 0, input, 0, temp.length);
        }
    }

    /**
     * Fill the leading values of data.
     *
     * @param output The output
     * @param start The ending point
     * @param value The value to fill with when start lies beyond the array,
     *              otherwise output[start] is used.
     */
    public static void fillLeading(final double output[],
                                   final int start,
                                   final double value)
    {
        for (int i = 0; i < output.length && i < start; i++)
        {
            // Indices below start take output[start]. When start is at or past the end, the whole
            // array takes value instead.
            output[i] = start < output.length ? output[start] : value;
        }
    }

    /**
     * Find up crosses A crosses above B
     *
     * @param A The first series
     * @param B The second series
     * @param start The starting point
     */
    public static Vector findCrossesAbove(final double A[],
                                          final double B,
                                          final int start)
    {
        // Returns an empty Vector, never null, for null or empty input or when start is past the
        // end.
        if (A == null || A.length == 0 || start >= A.length)
        {
            return new Vector();
        }

        // Capacity is only a size hint. Indices are added as Integer in ascending order.
        Vector results = new Vector(Math.max(20, A.length / 10));

        // A cross needs a predecessor, so index 0 is never reported.
        for (int i = Math.max(1, start); i < A.length; i++)
        {
            if (A[i] > B)
            {
                // Looking back skips values equal to B, so 4, 5, 5, 6 against 5 records a cross at
                // index 3. The look-back never goes below start.
                for (int j = i - 1; j >= start; j--)
                {
                    if (A[j] < B)
                    {
                        results.addElement(new Integer(i));
                        break;
                    }
                    else if (A[j] > B)
                    {
                        break;
                    }
                }
            }
        }

        return results;
    }

    /**
     * Find up crosses A crosses above
     *
     * @param A The first series
     * @param B The second series
     * @param start The starting point
     */
    public static Vector findCrossesAboveSeries(final double A[],
                                                final double B[],
                                                final int start)
    {
        // The series variant also requires equal lengths, otherwise the result is empty.
        if (A == null || B == null ||
            A.length == 0 || B.length == 0 ||
            A.length != B.length ||
            start >= A.length)
        {
            return new Vector();
        }

        Vector results = new Vector(Math.max(20, A.length / 10));

        for (int i = Math.max(1, start); i < A.length; i++)
        {
            if (A[i] > B[i])
            {
                // Same rule as findCrossesAbove, comparing A and B point by point.
                for (int j = i - 1; j >= start; j--)
                {
                    if (A[j] < B[j])
                    {
                        results.addElement(new Integer(i));
                        break;
                    }
                    else if (A[j] > B[j])
                    {
                        break;
                    }
                }
            }
        }

        return results;
    }

    /**
     * Find down crosses A crosses below
     *
     * @param A The first series
     * @param B The second series
     * @param start The starting point
     */
    public static Vector findCrossesBelow(final double A[],
                                          final double B,
                                          final int start)
    {
        if (A == null || A.length == 0 || start >= A.length)
        {
            return new Vector();
        }

        Vector results = new Vector(Math.max(20, A.length / 10));

        for (int i = Math.max(1, start); i < A.length; i++)
        {
            if (A[i] < B)
            {
                for (int j = i - 1; j >= start; j--)
                {
                    // Mirror of findCrossesAbove: the last value not equal to B must lie above it.
                    if (A[j] > B)
                    {
                        results.addElement(new Integer(i));
                        break;
                    }
                    else if (A[j] < B)
                    {
                        break;
                    }
                }
            }
        }

        return results;
    }

    /**
     * Find crosses down A below B
     *
     * @param A The first series
     * @param B The second series
     * @param start The starting point
     */
    public static Vector findCrossesBelowSeries(final double A[],
                                                final double B[],
                                                final int start)
    {
        if (A == null || B == null ||
            A.length == 0 || B.length == 0 ||
            A.length != B.length ||
            start >= A.length)
        {
            return new Vector();
        }

        Vector results = new Vector(Math.max(20, A.length / 10));

        for (int i = Math.max(1, start); i < A.length; i++)
        {
            if (A[i] < B[i])
            {
                // Mirror of findCrossesAboveSeries, comparing point by point.
                for (int j = i - 1; j >= start; j--)
                {
                    if (A[j] > B[j])
                    {
                        results.addElement(new Integer(i));
                        break;
                    }
                    else if (A[j] < B[j])
                    {
                        break;
                    }
                }
            }
        }

        return results;
    }
}
