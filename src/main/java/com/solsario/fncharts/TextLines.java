/*
 * Splits a text on a literal delimiter and serves the pieces by index; both count methods return
 * the same number.
 */
package com.solsario.fncharts;

import java.util.regex.Pattern;

/**
 * A text split into lines on a delimiter.
 */
final class TextLines {
    private final String delimiter;
    private String[] lines = new String[0];

    TextLines(String delimiter) {
        this.delimiter = delimiter;
    }

    final void setText(String text) {
        // Quoting makes the delimiter literal, and limit -1 keeps trailing empty pieces, so "a;b;"
        // split on ";" gives three lines; null text gives none.
        lines = text == null ? new String[0] : text.split(Pattern.quote(delimiter), -1);
    }

    final int getLineCount() { return lines.length; }

    final int getCount() { return lines.length; }

    final String getLine(int i) { return lines[i]; }
}
