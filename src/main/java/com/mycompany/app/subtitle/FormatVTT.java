/*
 * Reads WebVTT one line at a time. A line containing "-->" starts a new Caption, which is added to
 * the list at once. The non-empty lines after it are appended to that caption's text by reference
 * until a blank line ends the cue. Reading stops when the listener reports a cancel.
 */
package com.mycompany.app.subtitle;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * WebVTT: a "start --> end" line ("mm:ss.mmm" or "hh:mm:ss.mmm") and the text lines after it.
 */
public class FormatVTT {
    public static ArrayList<List<Caption>> parse(InputStream is, String charset, Subtitle.SubtitleListener listener) {
        ArrayList<List<Caption>> list = new ArrayList<>();
        list.add(new ArrayList<>());
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(is, charset))) {
            Caption caption = null;
            String line;
            while ((line = reader.readLine()) != null && (listener == null || !listener.isCancelled())) {
                line = line.trim();
                int arrow = line.indexOf("-->");
                // arrow > 0 requires a start stamp before the arrow; a line that begins with "-->"
                // is treated as text.
                if (arrow > 0) {
                    caption = new Caption();
                    caption.startTime = new Time(4, getTime(line.substring(0, arrow)));
                    String end = line.substring(arrow + 3).trim();
                    // Cue settings after the end stamp, such as "align:start", are dropped by
                    // keeping only the first whitespace-separated token.
                    caption.endTime = new Time(4, getTime(end.split("\\s+")[0]));
                    FormatSRT.addCaption(caption, list);
                } else if (line.isEmpty()) {
                    // A blank line closes the cue, so a following cue's identifier line is not
                    // appended to it.
                    caption = null;
                } else if (caption != null) {
                    caption.text = caption.text.isEmpty() ? line : caption.text + "<br />" + line;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static String getTime(String time) {
        time = time.trim();
        // Adds an hours field to a two-part stamp: "01:02.500" becomes "00:01:02.500"; a
        // three-part stamp is returned trimmed but otherwise unchanged.
        return time.split(":").length == 2 ? "00:" + time : time;
    }
}
