package com.mycompany.app.subtitle;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * SubStation Alpha (ass, ssa): the "Dialogue:" lines of [Events], start and end in "h:mm:ss.cc", the text after the
 * ninth comma with its override tags dropped and "\N" as a line break.
 */
public class FormatASS {
    public static ArrayList<List<Caption>> parse(InputStream is, String charset, Subtitle.SubtitleListener listener) {
        ArrayList<List<Caption>> list = new ArrayList<>();
        list.add(new ArrayList<>());
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(is, charset))) {
            String line;
            while ((line = reader.readLine()) != null && (listener == null || !listener.isCancelled())) {
                if (!line.startsWith("Dialogue:")) {
                    continue;
                }
                String[] fields = line.substring(9).split(",", 10);
                if (fields.length < 10) {
                    continue;
                }
                Caption caption = new Caption();
                caption.startTime = new Time(2, "0" + fields[1].trim());
                caption.endTime = new Time(2, "0" + fields[2].trim());
                caption.text = fields[9].replaceAll("\\{[^}]*\\}", "").replace("\\N", "<br />")
                        .replace("\\n", "<br />");
                FormatSRT.addCaption(caption, list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
