package com.solsario.fncharts;

import java.util.HashMap;

/**
 * The texts of the chart's dialogs, by key. An unknown key "strX" reads as X; any other unknown key
 * reads as itself.
 */
final class LocalizedStrings {
    private static final String[][] TEXTOS = {
        {"btnOK", "Aceptar"}, {"btnCancel", "Cancelar"}, {"btnAdditionalSettings", "M\u00e1s..."},
        {"strAdditionalChartProperties", "Otras propiedades"}, {"strChart", "Serie"},
        {"strColor", "Color"}, {"strLineWidth", "Grosor"}, {"strSelectColor", "Seleccione un color"},
        {"cbWidth0", "Fino"}, {"cbWidth1", "1"}, {"cbWidth2", "2"}, {"cbWidth3", "3"},
        {"cbWidth4", "4"}, {"cbWidth5", "5"},
    };
    private final HashMap<String, String> textos = new HashMap<>();

    LocalizedStrings() {
        for (String[] t : TEXTOS) textos.put(t[0], t[1]);
    }

    final String getString(String key) {
        String s = textos.get(key);
        if (s != null) return s;
        return key.startsWith("str") ? key.substring(3) : key;
    }
}
