/*
 * Dark variant of the search widget provider. Every overridden callback sets darkTheme to true
 * before delegating, so whichever entry point the system calls, the dark layout is drawn and the
 * update broadcast looks up the dark provider's ids. onUpdate calls startUpdate directly instead
 * of going through the base onUpdate. The overrides are final, so a further subclass cannot skip
 * setting the flag.
 */
package com.mycompany.app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class WidgetSearchProviderDark extends WidgetSearchProviderBody {

    @Override
    public final void onEnabled(Context context) {
        darkTheme = true;
        super.onEnabled(context);
    }

    @Override
    public final void onDisabled(Context context) {
        darkTheme = true;
        super.onDisabled(context);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        darkTheme = true;
        startUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
                                                int appWidgetId, Bundle newOptions) {
        darkTheme = true;
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        darkTheme = true;
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public final void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        darkTheme = true;
        super.onRestored(context, oldWidgetIds, newWidgetIds);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // AppWidgetProvider.onReceive dispatches to the other callbacks, so the flag is already
        // true when they run from here.
        darkTheme = true;
        super.onReceive(context, intent);
    }
}
