package com.mycompany.app.main;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;

class MainListView2$36 implements Runnable {
    public final MainListView2 view;

    public MainListView2$36(MainListView2 view) {
        this.view = view;
    }

    @Override
    public final void run() {
        Context context = this.view.context;
        MediaRouteButton mediaRouteButton = this.view.routeButton;
        // The colour depends on MainApp.nightMode as read when this runs, not when it was posted.
        int color = MainApp.nightMode ? -328966 : -16777216;
        MainUtil.setRouteButtonColor(color, context, mediaRouteButton);
    }
}
