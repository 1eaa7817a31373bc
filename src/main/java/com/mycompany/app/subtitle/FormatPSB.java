/*
 * Parses one PowerDivX line into a Caption through parseBraces, which FormatSUB also uses with
 * another time type. Captions are stored through FormatSRT.addCaption.
 */
package com.mycompany.app.subtitle;

import java.util.ArrayList;
import java.util.List;

/**
 * PowerDivX lines: "{hh:mm:ss}{hh:mm:ss}text", "|" between lines.
 */
public class FormatPSB {
    public static Caption parseLine(String line) {
        return parseBraces(line, 1);
    }

    /**
     * "{start}{end}text" with both times in the given Time type.
     */
    public static Caption parseBraces(String line, int timeType) {
        if (line == null || !line.startsWith("{")) {
            return null;
        }
        int end1 = line.indexOf('}');
        // Searches for the second brace only after the first; the result is -1 when either brace
        // is missing.
        int end2 = end1 < 0 ? -1 : line.indexOf('}', end1 + 1);
        // The second stamp must open right after the first one closes. For
        // "{0:00:01}{0:00:03}Hi|there": end1=8, charAt(9)='{', end2=17, so the times are "0:00:01"
        // and "0:00:03" and the text is "Hi<br />there".
        if (end2 < 0 || line.charAt(end1 + 1) != '{') {
            return null;
        }
        Caption caption = new Caption();
        caption.startTime = new Time(timeType, line.substring(1, end1));
        caption.endTime = new Time(timeType, line.substring(end1 + 2, end2));
        caption.text = line.substring(end2 + 1).replace("|", "<br />");
        return caption;
    }

    public static void addCaption(Caption caption, ArrayList<List<Caption>> list) {
        FormatSRT.addCaption(caption, list);
    }
}
