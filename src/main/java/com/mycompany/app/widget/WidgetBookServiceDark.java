/*
 * Dark variant of the book widget service: it sets the inherited isDark flag on bind and before
 * the views factory is made, then defers to WidgetBookServiceBody.
 */
package com.mycompany.app.widget;

import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViewsService;

public class WidgetBookServiceDark extends WidgetBookServiceBody {
    @Override
    public final IBinder onBind(Intent intent) {
        isDark = true;
        return super.onBind(intent);
    }

    @Override
    public final RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent) {
        isDark = true;
        return super.onGetViewFactory(intent);
    }
}
