package com.mycompany.app.subtitle;

import java.util.ArrayList;
import java.util.List;

/**
 * MicroDVD lines: "{startFrame}{endFrame}text" at 25 frames a second, "|" between lines.
 */
public class FormatSUB {
    public static Caption parseLine(String line) {
        if (line == null || !line.startsWith("{")) {
            return null;
        }
        int end1 = line.indexOf('}');
        int end2 = end1 < 0 ? -1 : line.indexOf('}', end1 + 1);
        if (end2 < 0 || line.charAt(end1 + 1) != '{') {
            return null;
        }
        Caption caption = new Caption();
        caption.startTime = new Time(6, line.substring(1, end1));
        caption.endTime = new Time(6, line.substring(end1 + 2, end2));
        caption.text = line.substring(end2 + 1).replace("|", "<br />");
        return caption;
    }

    public static void addCaption(Caption caption, ArrayList<List<Caption>> list) {
        FormatSRT.addCaption(caption, list);
    }
}
