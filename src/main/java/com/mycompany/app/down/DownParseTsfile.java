/*
 * Takes the last run of digits directly followed by ".ts" in an address as a segment number, then
 * probes neighbouring numbers over the network. It searches downward for the first segment that
 * answers and gallops upward with shrinking steps for the last. It returns every address from
 * first to last with the number formatted the same way. Cancellation is checked before each probe
 * and makes the whole call return null.
 */
package com.mycompany.app.down;

import android.content.Context;
import android.text.TextUtils;

import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Expands the address of one numbered ".ts" segment into the run of segments that answer, by
 * probing the numbers around it. With isPad the number keeps its width ("007").
 */
public class DownParseTsfile {
    public static List<String> getList(Context context, String url, String userAgent, MainDownSvc.DownItem item,
                                       boolean isPad, MainUtil.LoopCancelListener listener) {
        url = MainUtil.P0(url);
        // The "tsfile:" prefix is 7 characters long and is dropped before parsing.
        if (url != null && url.startsWith("tsfile:")) {
            url = url.substring(7);
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Matcher matcher = Pattern.compile("(\\d+)(\\.ts)").matcher(url);
        int start = -1;
        int end = -1;
        // The loop keeps only the last match, so "seg5.ts/part17.ts" takes 17.
        while (matcher.find()) {
            start = matcher.start(1);
            end = matcher.end(1);
        }
        if (start == -1) {
            return null;
        }
        String head = url.substring(0, start);
        String tail = url.substring(end);
        // With isPad the width comes from the matched digits, so "012" gives "%03d", and 7 is then
        // written "007".
        String templ = isPad ? "%0" + (end - start) + "d" : "%d";
        int number = MainUtil.I6(url.substring(start, end));
        // first number that answers, from 0 up to the given one
        int first = number;
        // At most numbers 0 through 9 are tried, and each must be below the given one. If none
        // answers, first stays at the given number; for 12, a failing 0 and an answering 1 give
        // first 1.
        for (int i = 0; i < number && i < 10; i++) {
            if (isCancelled(item, listener)) {
                return null;
            }
            if (exists(context, head, templ, tail, i)) {
                first = i;
                break;
            }
        }
        int last = number;
        // The given number itself is taken as present and never probed. Each step size advances
        // while the next probe answers and then hands over to the smaller step. For 12 with
        // segments up to 137, the steps reach 62 and 112, fail 162, reach 132, fail 152 and 142,
        // reach 137, then fail 142, 139 and 138, so last is 137.
        for (int step : new int[] {50, 20, 10, 5, 2, 1}) {
            // No probe goes to 100000 or above, which bounds the number of network calls.
            while (last + step < 100000) {
                if (isCancelled(item, listener)) {
                    return null;
                }
                if (!exists(context, head, templ, tail, last + step)) {
                    break;
                }
                last += step;
            }
        }
        ArrayList<String> list = new ArrayList<>();
        for (int i = first; i <= last; i++) {
            list.add(head + String.format(Locale.US, templ, i) + tail);
        }
        return list;
    }

    /**
     * When an item is given, only its state decides (state 6 means stop) and the listener is not
     * consulted.
     */
    public static boolean isCancelled(MainDownSvc.DownItem item, MainUtil.LoopCancelListener listener) {
        if (item != null) {
            return item.state == 6;
        }
        return listener != null && listener.isCancelled();
    }

    /**
     * Formatting with Locale.US keeps the digits ASCII, whatever the device language.
     */
    public static boolean exists(Context context, String head, String templ, String tail, int number) {
        return MainUtil.isAvailableUrl(context, head + String.format(Locale.US, templ, number) + tail, null);
    }
}
