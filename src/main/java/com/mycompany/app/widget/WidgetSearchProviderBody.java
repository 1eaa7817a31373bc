/*
 * Draws home-screen search widgets. Each widget gets a RemoteViews layout whose background opens
 * WidgetSearchActivity with EXTRA_VOICE false and whose icon opens it with EXTRA_VOICE true. Both
 * onUpdate and the custom update broadcast lead to startUpdate, which stores the context, manager
 * and id list in fields and passes updateWidgets to MainApp.K. updateWidgets draws the widget at
 * index, advances index and passes itself to MainApp.K again until the list runs out. The stored
 * fields are cleared when the list ends or when an exception occurs. darkTheme picks the layout
 * and which provider's ids the broadcast fetches.
 */
package com.mycompany.app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;

public class WidgetSearchProviderBody extends AppWidgetProvider {

    /**
     * Picks the dark or light layout, and in onReceive which provider class supplies the widget
     * ids.
     */
    public boolean darkTheme;
    /**
     * The ids of the current pass; index is the position of the next one to draw. Both are nulled
     * or ignored once the pass ends.
     */
    public int[] appWidgetIds;
    public int index;

    public Context widgetContext;
    public AppWidgetManager appWidgetManager;
    /**
     * Carries the context from onReceive into the deferred lambda, which reads it and nulls it so
     * a second run finds null and exits.
     */
    public Context receiverContext;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        startUpdate(context, appWidgetManager, appWidgetIds);
    }

    public final void startUpdate(Context context, AppWidgetManager appWidgetManager,
                                  int[] appWidgetIds) {
        // Missing or empty input clears earlier state, so a still-queued updateWidgets finds no
        // ids and stops.
        if (context == null || appWidgetIds == null || appWidgetIds.length == 0) {
            widgetContext = null;
            this.appWidgetManager = null;
            this.appWidgetIds = null;
            return;
        }
        widgetContext = context;
        this.appWidgetManager = appWidgetManager;
        this.appWidgetIds = appWidgetIds;
        // A call made mid-pass overwrites the list and restarts from its first id.
        index = 0;
        MainApp.K(context, this::updateWidgets);
    }

    // Updates one widget per pass and schedules the next one; -1234 marks the end of the list.
    public void updateWidgets() {
        try {
            // Bounds and null are rechecked each pass because startUpdate may have replaced or
            // cleared the fields in between.
            int appWidgetId = (index >= 0 && appWidgetIds != null && index < appWidgetIds.length)
                    ? appWidgetIds[index] : -1234;
            if (appWidgetId == -1234) {
                widgetContext = null;
                appWidgetManager = null;
                appWidgetIds = null;
                return;
            }
            updateWidget(widgetContext, appWidgetManager, appWidgetId);
            index++;
            // Looking ahead after drawing lets the last widget end the pass without another
            // MainApp.K round. For example, with ids {5, 7} the first call draws 5, sees 7 and
            // passes itself on; the second call draws 7, index 2 is out of range, and the fields
            // are cleared.
            appWidgetId = (index >= 0 && appWidgetIds != null && index < appWidgetIds.length)
                    ? appWidgetIds[index] : -1234;
            if (appWidgetId == -1234) {
                widgetContext = null;
                appWidgetManager = null;
                appWidgetIds = null;
                return;
            }
            MainApp.K(widgetContext, this::updateWidgets);
        } catch (Exception e) {
            e.printStackTrace();
            widgetContext = null;
            appWidgetManager = null;
            appWidgetIds = null;
        }
    }

    public final void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        if (appWidgetManager == null) {
            return;
        }
        Intent intentText = new Intent(context, WidgetSearchActivity.class);
        intentText.putExtra("EXTRA_VOICE", false);
        intentText.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Using the intent's own URI form as its data embeds the EXTRA_VOICE value. This makes the
        // text and voice intents unequal under Intent.filterEquals, so together with request codes
        // 8 and 9 the system keeps two separate PendingIntents.
        intentText.setData(Uri.parse(intentText.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent pendingIntentText = PendingIntent.getActivity(context,
                8, intentText,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent intentVoice = new Intent(context, WidgetSearchActivity.class);
        intentVoice.putExtra("EXTRA_VOICE", true);
        intentVoice.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentVoice.setData(Uri.parse(intentVoice.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent pendingIntentVoice = PendingIntent.getActivity(context,
                9, intentVoice,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The layout must match the provider variant so both themes show the same click targets
        // back_view and icon_view.
        RemoteViews views = new RemoteViews(context.getPackageName(), darkTheme
                ? R.layout.widget_search_layout_dark : R.layout.widget_search_layout_light);
        views.setOnClickPendingIntent(R.id.back_view, pendingIntentText);
        views.setOnClickPendingIntent(R.id.icon_view, pendingIntentVoice);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive still dispatches the standard widget actions; only the custom action
        // below is handled here.
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (action.equals("com.mycompany.app.soulbrowser.ACTION_SRCHGET_UPDATE")) {
            receiverContext = context;
            // The context goes through a field because the lambda runs later through MainApp.K.
            MainApp.K(context, () -> {
                Context context1 = receiverContext;
                receiverContext = null;
                if (context1 == null) {
                    return;
                }
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context1);
                if (appWidgetManager == null) {
                    return;
                }
                // All ids placed for the matching provider are fetched, so the broadcast redraws
                // every widget of that variant.
                ComponentName widget = new ComponentName(context1, darkTheme
                        ? WidgetSearchProviderDark.class : WidgetSearchProviderLight.class);
                startUpdate(context1, appWidgetManager, appWidgetManager
                        .getAppWidgetIds(widget));
            });
        }
    }
}
