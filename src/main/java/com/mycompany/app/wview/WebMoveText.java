package com.mycompany.app.wview;

import android.content.Context;

/**
 * Label over the page telling how moving works (textRes). It is placed with showAt and can be
 * dragged, as WebAreaText.
 */
public class WebMoveText extends WebAreaText {
    public int textRes;

    public WebMoveText(Context context) {
        super(context);
    }
}
