/*
 * Parses a subtitle timestamp string into milliseconds and prints the value back as hh:mm:ss.cc.
 * The constructor picks the format from the integer type and is the only writer of timeMs. An
 * unknown type, an empty string or a wrong layout returns early and leaves timeMs at 0. A
 * non-numeric field makes Integer.parseInt or Float.parseFloat throw NumberFormatException out of
 * the constructor.
 */
package com.mycompany.app.subtitle;

import android.text.TextUtils;

public class Time {
    /**
     * Milliseconds from zero; stays 0 whenever parsing returns early.
     */
    public int timeMs;

    public Time(int type, String strTime) {
        // Type 0 means no time, so timeMs keeps its default of 0.
        if (type == 0 || TextUtils.isEmpty(strTime)) {
            return;
        }
        // hh:mm:ss
        if (type == 1) {
            String[] splitTime = strTime.split(":");
            // Exactly three colon fields are required, so "01:02" is rejected; "01:02:03" gives
            // 3600000 + 120000 + 3000 = 3723000.
            if (splitTime.length != 3) {
                return;
            }
            int hours = Integer.parseInt(splitTime[0]);
            int minutes = Integer.parseInt(splitTime[1]);
            int seconds = Integer.parseInt(splitTime[2]);
            timeMs = hours * 3600000 + minutes * 60000 + seconds * 1000;
            return;
        }
        // hh:mm:ss.cc (hundredths of a second)
        if (type == 2) {
            int dotPos = strTime.lastIndexOf('.');
            if (dotPos != -1) {
                // dotPos now points past the dot, and the length check rejects a trailing dot with
                // no digits after it.
                ++dotPos;
                if (dotPos < strTime.length()) {
                    String time = strTime.substring(0, dotPos - 1);
                    String[] splitTime = time.split(":");
                    if (splitTime.length != 3) {
                        return;
                    }
                    int hours = Integer.parseInt(splitTime[0]);
                    int minutes = Integer.parseInt(splitTime[1]);
                    int seconds = Integer.parseInt(splitTime[2]);
                    int millis = Integer.parseInt(strTime.substring(dotPos));
                    // The fraction counts hundredths, so "01:02:03.45" gives 3723000 + 45 * 10 =
                    // 3723450.
                    timeMs = hours * 3600000 + minutes * 60000 + seconds * 1000 + millis * 10;
                    return;
                }
            }
            return;
        }
        // hh:mm:ss,mmm (type 3) or hh:mm:ss.mmm (type 4)
        if (type == 3 || type == 4) {
            // Type 3 splits on a comma and type 4 on a dot, and the fraction is taken as whole
            // milliseconds, so "00:00:01,250" gives 1250.
            String sign = type == 3 ? "," : ".";
            int index = strTime.lastIndexOf(sign);
            if (index != -1) {
                ++index;
                if (index < strTime.length()) {
                    String time = strTime.substring(0, index - 1);
                    String[] splitTime = time.split(":");
                    if (splitTime.length != 3) {
                        return;
                    }
                    int hours = Integer.parseInt(splitTime[0]);
                    int minutes = Integer.parseInt(splitTime[1]);
                    int seconds = Integer.parseInt(splitTime[2]);
                    int millis = Integer.parseInt(strTime.substring(index));
                    timeMs = hours * 3600000 + minutes * 60000 + seconds * 1000 + millis;
                    return;
                }
            }
            return;
        }
        // hh:mm:ss:frames/fps
        if (type == 5) {
            int index = strTime.lastIndexOf('/');
            if (index != -1) {
                ++index;
                if (index < strTime.length()) {
                    String time = strTime.substring(0, index - 1);
                    String[] splitTime = time.split(":");
                    if (splitTime.length != 4) {
                        return;
                    }
                    int hours = Integer.parseInt(splitTime[0]);
                    int minutes = Integer.parseInt(splitTime[1]);
                    int seconds = Integer.parseInt(splitTime[2]);
                    int frames = Integer.parseInt(splitTime[3]);
                    float fps = Float.parseFloat(strTime.substring(index));
                    // frames * 1000 is integer math, then it is divided by the float fps and
                    // truncated, so "00:00:01:12/24" gives 1000 + 12000 / 24 = 1500.
                    timeMs = hours * 3600000 + minutes * 60000 + seconds * 1000 + (int) (frames * 1000 / fps);
                    return;
                }
            }
            return;
        }
        // count of 40 ms units
        if (type == 6) {
            // Each unit is 40 ms, so "25" gives 1000.
            timeMs = Integer.parseInt(strTime) * 40;
        }
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();

        String value = String.valueOf(timeMs / 3600000);
        if (value.length() == 1) {
            builder.append('0');
        }
        builder.append(value);
        builder.append(':');

        value = String.valueOf(timeMs / 60000 % 60);
        if (value.length() == 1) {
            builder.append('0');
        }
        builder.append(value);
        builder.append(':');

        value = String.valueOf(timeMs / 1000 % 60);
        if (value.length() == 1) {
            builder.append('0');
        }
        builder.append(value);
        builder.append('.');

        value = String.valueOf(timeMs / 10 % 100);
        if (value.length() == 1) {
            builder.append('0');
        }
        builder.append(value);

        return builder.toString();
    }
}
