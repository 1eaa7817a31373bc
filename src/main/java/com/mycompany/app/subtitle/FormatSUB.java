package com.mycompany.app.subtitle;

import java.util.ArrayList;
import java.util.List;

/**
 * MicroDVD lines: "{startFrame}{endFrame}text" at 25 frames a second, "|" between lines.
 */
public class FormatSUB {
    public static Caption parseLine(String line) {
        return FormatPSB.parseBraces(line, 6);
    }

    public static void addCaption(Caption caption, ArrayList<List<Caption>> list) {
        FormatSRT.addCaption(caption, list);
    }
}
