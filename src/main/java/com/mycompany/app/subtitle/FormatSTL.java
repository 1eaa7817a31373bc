/*
 * Reads a Spruce STL stream as UTF-8, one line at a time. Each line with at least two commas
 * becomes a Caption, kept in start order in the single list by FormatSRT.addCaption. Reading stops
 * early when the listener reports a cancel. Errors are printed, and the captions read so far are
 * returned.
 */
package com.mycompany.app.subtitle;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Spruce STL: "hh:mm:ss:ff , hh:mm:ss:ff , text" at 25 frames a second, "|" between lines.
 */
public class FormatSTL {
    public static ArrayList<List<Caption>> parse(InputStream is, Subtitle.SubtitleListener listener) {
        ArrayList<List<Caption>> list = new ArrayList<>();
        list.add(new ArrayList<>());
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null && (listener == null || !listener.isCancelled())) {
                // A limit of 3 leaves any further commas inside the text field.
                String[] fields = line.split(",", 3);
                // Lines starting with "$" or "//" are skipped even when they have enough commas.
                if (fields.length < 3 || line.startsWith("$") || line.startsWith("//")) {
                    continue;
                }
                Caption caption = new Caption();
                // The frame rate goes to Time as a suffix on the stamp: "00:00:01:12" becomes
                // "00:00:01:12/25".
                caption.startTime = new Time(5, fields[0].trim() + "/25");
                caption.endTime = new Time(5, fields[1].trim() + "/25");
                caption.text = fields[2].trim().replace("|", "<br />");
                FormatSRT.addCaption(caption, list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
