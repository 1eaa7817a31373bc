/*
 * Hands out a new RemoteViews.RemoteCollectionItems.Builder from a static factory, one per call.
 */
package com.mycompany.app.widget;

import android.widget.RemoteViews;

public abstract class RemoteCollectionBuilders {

    public static RemoteViews.RemoteCollectionItems.Builder newBuilder() {
        return new RemoteViews.RemoteCollectionItems.Builder();
    }
}
