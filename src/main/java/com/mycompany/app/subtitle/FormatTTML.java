/*
 * Loads the whole stream with jsoup's XML parser, then walks every <p> element in document order.
 * Each element with a begin attribute becomes a Caption whose inner markup is reduced to plain
 * text. FormatSRT.addCaption keeps the captions sorted by start. Cancellation is checked between
 * elements, and a parse error returns only what was added before it.
 */
package com.mycompany.app.subtitle;

import android.text.TextUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Timed Text: each <p begin="hh:mm:ss.mmm" end="..."> a caption, <br/> a line break.
 */
public class FormatTTML {
    public static ArrayList<List<Caption>> parse(InputStream is, Subtitle.SubtitleListener listener) {
        ArrayList<List<Caption>> list = new ArrayList<>();
        list.add(new ArrayList<>());
        try {
            Document doc = Jsoup.parse(is, "UTF-8", "", Parser.xmlParser());
            for (Element p : doc.getElementsByTag("p")) {
                if (listener != null && listener.isCancelled()) {
                    break;
                }
                String begin = p.attr("begin");
                // A <p> without begin is skipped. An empty end is passed to Time as it is.
                if (TextUtils.isEmpty(begin)) {
                    continue;
                }
                Caption caption = new Caption();
                caption.startTime = new Time(4, begin);
                caption.endTime = new Time(4, p.attr("end"));
                // Breaks become newlines first so they survive the tag strip, and after the trim
                // they become "<br />": "Hello<br/><span>world</span>" gives "Hello<br />world".
                caption.text = p.html().replaceAll("<br\\s*/?>", "\n").replaceAll("<[^>]*>", "").trim()
                        .replace("\n", "<br />");
                FormatSRT.addCaption(caption, list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
