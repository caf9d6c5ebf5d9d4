package com.solsario.fncharts;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Indicator values against hand-computed ones (one indicator per naming group), and the series parsing. */
class IndicadoresTest {

    /** Five bars (open, high, low, close, volume) as the provider sends them. */
    static ChartMode serie() {
        ChartMode m = new ChartMode();
        assertTrue(m.parseRows(new String[] {"<fecha,apertura,maximo,minimo,cierre,volumen>",
            "20241202,10,12,9,11,100", "20241203,11,13,10,12,200", "20241204,12,14,11,13,150",
            "20241205,13,13,10,11,300", "20241206,11,12,9,10,100"}));
        return m;
    }

    @Test
    void indicadoresPorGrupo() {
        ChartMode s = serie();
        // A: (close - open) / (high - low) = 1/3, 1/3, 1/3, -2/3, -1/3, averaged over 2
        double[][] bop = new BalanceOfPowerIndicator(new int[] {2}, s).evaluate();
        assertEquals(-1.0 / 6, bop[0][3], 1e-9);
        assertEquals(-0.5, bop[0][4], 1e-9);
        // B: (10 - mean(13, 11, 10)) / population deviation 1.2472
        assertEquals(-1.0690, new BollingerOscillator(new int[] {3}, s).evaluate()[0][4], 1e-4);
        // C: Wilder over 2 bars: seed from changes 1, 1: up 1, down 0; then 100, 0.5/1.5, 0.25/1.25; cross below 30 at bar 4
        RelativeStrengthIndex rsi = new RelativeStrengthIndex(new int[] {2, 70, 30}, s);
        double[][] r = rsi.evaluate();
        assertArrayEquals(new double[] {100, 33.3333, 20}, new double[] {r[0][2], r[0][3], r[0][4]}, 1e-4);
        assertEquals(-1, rsi.getSignals()[4]);
        assertArrayEquals(new double[] {70, 30}, rsi.getLevels());
        // D: %K over 2 bars 75, 75, 25, 25 from bar 1, then its 2-bar average from the lookback (bar 2)
        double[][] fastD = new FastStochastic(new int[] {2, 2}, s).evaluate();
        assertEquals(50, fastD[0][3], 1e-9);
        assertEquals(25, fastD[0][4], 1e-9);
        // E: close - close 2 bars back = 2, -1, -3; its EMA(2) seeded at bar 2: 2, 0, -2
        double[][] mtm = new MomentumIndicator(new int[] {2, 2}, s).evaluate();
        assertArrayEquals(new double[] {2, -1, -3}, new double[] {mtm[0][2], mtm[0][3], mtm[0][4]}, 1e-9);
        assertEquals(-2, mtm[1][4], 1e-9);
        // F: mean(13, 11, 10) -/+ 2 deviations
        double[][] bandas = new StandardDeviationBands("SDB", new int[] {3, 2}, s).evaluate();
        assertEquals(8.8389, bandas[0][4], 1e-4);
        assertEquals(13.8277, bandas[1][4], 1e-4);
        // CCI(3) at bar 4: typical 31/3 against its average 103/9, mean deviation 2.4444 / 3 terms
        assertEquals(-1000.0 / 11, new CommodityChannelIndex(new int[] {3}, s).evaluate()[0][4], 1e-9);
        // PVO(2, 3) of volume at bar 4: EMAs 150.6173 and 162.5, difference over the long one
        assertEquals(-7.3124, new PercentageVolumeOscillator(new int[] {2, 3}, s).evaluate()[0][4], 1e-4);
        // StDev(4): first full window at bar 3 (11, 12, 13, 11), population deviation
        assertEquals(Math.sqrt(0.6875), new StandardDeviation(new int[] {4}, s).evaluate()[0][3], 1e-9);
    }

    @Test
    void lecturaDeSeries() {
        ChartMode s = serie();
        assertEquals(5, s.getCount());
        assertFalse(s.isIntraday());
        double[] x = s.getX();
        assertEquals(1, x[4] - x[3], 0);    // consecutive weekdays are consecutive serials
        assertEquals(300, s.getVolume()[3], 0);

        ChartMode intra = new ChartMode();
        assertTrue(intra.parseRows(new String[] {"<x>", "20241206,090000,945.5,945.5,945.5,945.5,0", "no es una barra", "20241206,120000,946,946,946,946,10"}));
        assertTrue(intra.isIntraday());
        assertEquals(2, intra.getCount());
        assertEquals(0.125, intra.getX()[1] - intra.getX()[0], 1e-9);   // three hours = 1/8 day
        assertEquals(946, intra.getClose()[1], 0);

        assertFalse(new ChartMode().parseRows(new String[] {"<fecha,apertura,maximo,minimo,cierre,volumen>"}));
        assertFalse(new ChartMode().parseRows(null));
    }
}
