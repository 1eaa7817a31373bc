package com.mycompany.app.ocr;

public class OcrDetector {
    /**
     * The OCR zoom setting (1..9) in steps of half a time from x1: 1 is "1", 2 is "1.5", 9 is "5".
     */
    public static String formatZoom(int zoom) {
        if (zoom % 2 == 1) {
            return Integer.toString((zoom + 1) / 2);
        }
        return (zoom / 2) + ".5";
    }
}
