package com.mycompany.app.subtitle;

import java.util.ArrayList;
import java.util.Locale;

/**
 * SAMI: "<SYNC Start=ms><P Class=LANG>text" lines, one caption list a language class.
 */
public class FormatSMI {
    public static class TimeItem {
        public long time;
        public String lang;
        public String text;
    }

    public static class LangItem {
        public int index;
        public String text;
    }

    /**
     * The cue's text as shown: line breaks kept as "<br />", spaces for "&nbsp;", other tags dropped.
     */
    public static String formatText(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim()
                .replace("\n", "<br />");
    }

    /**
     * The start of a SYNC line, its P class (the language) and the text after the tags; null without a start.
     */
    public static TimeItem parseTime(String line, String lower) {
        int sync = lower.indexOf("<sync");
        int start = sync < 0 ? -1 : lower.indexOf("start", sync);
        if (start < 0) {
            return null;
        }
        int i = lower.indexOf('=', start) + 1;
        while (i > 0 && i < lower.length() && !Character.isDigit(lower.charAt(i)) && lower.charAt(i) != '>') {
            i++;
        }
        int j = i;
        while (j < lower.length() && Character.isDigit(lower.charAt(j))) {
            j++;
        }
        if (i <= 0 || j == i) {
            return null;
        }
        TimeItem item = new TimeItem();
        item.time = Long.parseLong(lower.substring(i, j));
        int p = lower.indexOf("<p", j);
        int cls = p < 0 ? -1 : lower.indexOf("class", p);
        int close = p < 0 ? lower.indexOf('>', j) : lower.indexOf('>', p);
        if (cls >= 0 && cls < close) {
            item.lang = line.substring(lower.indexOf('=', cls) + 1, close).replace("\"", "").trim()
                    .toUpperCase(Locale.US);
        }
        item.text = close < 0 ? "" : line.substring(close + 1);
        return item;
    }

    /**
     * The list index of the language (languages in order of first use, kept in set by their hash) and its text.
     */
    public static LangItem getLangItem(String lang, String text, ArrayList<Integer> set) {
        int hash = lang == null ? 0 : lang.hashCode();
        int index = set.indexOf(hash);
        if (index < 0) {
            set.add(hash);
            index = set.size() - 1;
        }
        LangItem item = new LangItem();
        item.index = index;
        item.text = text == null ? "" : text;
        return item;
    }
}
