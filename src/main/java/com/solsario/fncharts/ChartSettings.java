package com.solsario.fncharts;

import java.awt.Color;
import java.util.LinkedHashMap;

/**
 * Colour and line width of each series of the chart, by series name, in the order they were put.
 * A width of -1 means the series has no width to choose.
 */
final class ChartSettings {
    private final LinkedHashMap<String, SeriesSettings> series = new LinkedHashMap<>();

    static final class SeriesSettings {
        private final Color color;
        private final int width;

        SeriesSettings(Color color, int width) {
            this.color = color;
            this.width = width;
        }

        Color getColor() { return color; }

        int getWidth() { return width; }
    }

    final void put(String name, Color color, int width) {
        series.put(name, new SeriesSettings(color, width));
    }

    final String[] getNames() {
        return series.keySet().toArray(new String[0]);
    }

    final SeriesSettings getSettings(String name) {
        return series.get(name);
    }
}
