package com.solsario.fncharts;

/**
 * Sort an array of Strings in place using heap sort. String comparison is
 * done by <CODE>String.compareTo(String)</CODE>.
 * <p>
 * An array that is already in ascending order is detected in linear time
 * and left untouched.
 */
final class StringHeapSort {
    /**
     * Sort p in place. After this method runs, p will be ascending in
     * lexigraphical order.
     *
     * @param p The array to sort
     */
    public static void sort(String [] p)
    {
        if (p == null || p.length <= 1)
        {
            return;
        }

        int  N;
        int  i;
        int  k;
        int lo;
        int hi;

        String temp;

        N = p.length;

        // Check whether the array is already sorted.
        for (i = 1; i < N; i++)
        {
            if (p[(i - 1)].compareTo(p[i]) > 0)
            {
                break;
            }
        }

        // Already ascending...
        if (i == N)
        {
            return;
        }

        // Builds a max-heap from the bottom up. The root is skipped here because the first sift in
        // the loop below covers it.
        for (k = (N / 2) - 1; k > 0; k--)
        {
            lo = k;
            hi = N - 1;

            sift_down(lo, hi, p);
        }

        // hi is inclusive. Each pass restores the heap over 0..k, then swaps its largest element
        // into slot k.
        for (k = N-1; k > 0; k--)
        {
            lo = 0;
            hi = k;

            sift_down(lo, hi, p);

            temp = p[0];
            p[0] = p[k];
            p[k] = temp;
        }
    }

    /**
     * Sift the element at lo down the heap that ends at hi.
     *
     * @param lo lo
     * @param hi hi
     * @param p  The array
     */
    private static void sift_down(final int lo, final int hi, final String[] p)
    {
        final String temp = p[lo];

        int i = lo, j = lo;
        int k;

        // Promotes the larger child along the path toward the leaves. Both children exist while 2j
        // + 1 < hi.
        for (j = lo; (j + j + 1) < hi; j = i)
        {
            i = j + j + 1;

            if (p[i].compareTo(p[i + 1]) < 0)
            {
                i++;
            }

            p[j] = p[i];
        }

        // This case is a lone left child at hi.
        if (j + j + 1 == hi)
        {
            p[j] = p[hi];
            j = hi;
        }

        // Then moves temp back up until its parent is greater, so the hole ends in temp's final
        // place.
        for (k = (j - 1) >> 1;
             j > lo && p[k].compareTo(temp) <= 0 ; k = (j - 1) >> 1)
        {
            p[j] = p[k];
            j = k;
        }

        p[j] = temp;
    }
}
