package com.mycompany.app.subtitle;

import java.util.ArrayList;
import java.util.List;

/**
 * SubRip ("hh:mm:ss,mmm --> hh:mm:ss,mmm" cues), read by Subtitle.parse; the other line formats store their captions
 * the same way.
 */
public class FormatSRT {
    /**
     * Into the single list, in order of start time.
     */
    public static void addCaption(Caption caption, ArrayList<List<Caption>> list) {
        if (caption == null || caption.startTime == null || list == null) {
            return;
        }
        if (list.isEmpty()) {
            list.add(new ArrayList<>());
        }
        List<Caption> captions = list.get(0);
        int index = captions.size();
        while (index > 0 && captions.get(index - 1).startTime.timeMs > caption.startTime.timeMs) {
            index--;
        }
        captions.add(index, caption);
    }
}
