/*
 * Dark variant of the book widget provider: each callback sets the inherited isDark flag to true
 * before passing the call to the WidgetBookProviderBody code. This covers updates, broadcasts,
 * restores, option changes, deletes, enable and disable. onUpdate calls updateWidgets directly
 * instead of super.onUpdate.
 */
package com.mycompany.app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class WidgetBookProviderDark extends WidgetBookProviderBody {
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] widgetIds) {
        // Set first, so it is already true when updateWidgets runs.
        isDark = true;
        updateWidgets(context, appWidgetManager, widgetIds);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        isDark = true;
        super.onReceive(context, intent);
    }

    @Override
    public final void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        isDark = true;
        super.onRestored(context, oldWidgetIds, newWidgetIds);
    }

    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        isDark = true;
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        isDark = true;
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public final void onEnabled(Context context) {
        isDark = true;
        super.onEnabled(context);
    }

    @Override
    public final void onDisabled(Context context) {
        isDark = true;
        super.onDisabled(context);
    }
}
