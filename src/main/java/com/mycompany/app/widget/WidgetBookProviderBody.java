package com.mycompany.app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import com.mycompany.app.web.WebViewActivity;

/**
 * Shared base for the light and dark bookmark widgets. Each widget lists the bookmarks of the
 * folder WidgetBookData keeps for it (the root "/" when none is kept), filled by the service of
 * the same theme; a tap opens the page in the browser. isDark defaults to false.
 */
public class WidgetBookProviderBody extends AppWidgetProvider {
    public boolean isDark;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        updateWidgets(context, appWidgetManager, appWidgetIds);
    }

    public final void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        if (context == null || appWidgetManager == null || appWidgetIds == null) {
            return;
        }
        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), android.R.layout.list_content);
            views.setInt(android.R.id.list, "setBackgroundColor", isDark ? 0xFF303030 : Color.WHITE);
            views.setEmptyView(android.R.id.list, android.R.id.empty);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                views.setRemoteAdapter(android.R.id.list, getItems(context, appWidgetId));
            } else {
                Intent service = new Intent(context, isDark ? WidgetBookServiceDark.class : WidgetBookServiceLight.class);
                service.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                // Extras are not part of Intent.filterEquals, so the URI keeps each widget's list apart.
                service.setData(Uri.parse(service.toUri(Intent.URI_INTENT_SCHEME)));
                views.setRemoteAdapter(android.R.id.list, service);
            }
            // Each row fills in the page address as the data of this intent.
            Intent open = new Intent(context, WebViewActivity.class);
            open.setAction(Intent.ACTION_VIEW);
            views.setPendingIntentTemplate(android.R.id.list, PendingIntent.getActivity(context, appWidgetId, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
            appWidgetManager.updateAppWidget(appWidgetId, views);
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, android.R.id.list);
        }
    }

    /**
     * From API 31 the rows are handed over at once, built as the service's factory builds them.
     */
    public final RemoteViews.RemoteCollectionItems getItems(Context context, int appWidgetId) {
        WidgetBookServiceBody.BookFactory factory = new WidgetBookServiceBody.BookFactory(context, appWidgetId, isDark);
        factory.onDataSetChanged();
        RemoteViews.RemoteCollectionItems.Builder builder = RemoteCollectionBuilders.newBuilder();
        for (int i = 0; i < factory.getCount(); i++) {
            builder.addItem(i, factory.getViewAt(i));
        }
        return builder.build();
    }

    /**
     * A removed widget's pages are dropped; its folder too, and the kept folders saved, once the
     * folders are held in memory (before that, savePaths would clear every saved folder).
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        WidgetBookData data = WidgetBookData.getInstance();
        for (int appWidgetId : appWidgetIds) {
            synchronized (WidgetBookData.class) {
                if (data.pageLists != null) {
                    data.pageLists.remove(appWidgetId);
                }
            }
            if (data.paths != null) {
                data.paths.remove(appWidgetId);
            }
        }
        if (data.paths != null) {
            data.savePaths(context);
        }
    }
}
