package com.mycompany.app.dialog;

import java.util.Locale;

public class DialogSetTts {
    /**
     * Text of a speech rate or pitch bar: the bar starts at valueType tenths, so progress 5 with
     * valueType 5 shows "1.0".
     */
    public static String getValueText(int progress, int valueType) {
        return String.format(Locale.US, "%.1f", (progress + valueType) / 10.0f);
    }
}
