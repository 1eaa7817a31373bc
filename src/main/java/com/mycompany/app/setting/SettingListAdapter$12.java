/*
 * Prepares image loading for one round image. It lazily creates the adapter's Glide requests from
 * the activity and a main-looper Handler, then posts SettingListAdapter$12$1 to that handler. Both
 * objects are stored on the adapter, so later tasks reuse them.
 */
package com.mycompany.app.setting;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.view.GlideApp;
import com.mycompany.app.view.MyRoundImage;

class SettingListAdapter$12 implements Runnable
{
    public final SettingListAdapter adapter;
    public final Drawable icon;
    public final MyRoundImage image;
    
    public SettingListAdapter$12(final SettingListAdapter adapter, final Drawable icon, final MyRoundImage image) {
        this.adapter = adapter;
        this.icon = icon;
        this.image = image;
    }
    
    @Override
    public void run() {
        final SettingListAdapter adapter = this.adapter;
        final MainActivity activity = adapter.activity;
        // Without an activity no Glide requests can be built, so no load is posted.
        if (activity == null) {
            return;
        }
        if (adapter.glideRequests == null) {
            adapter.glideRequests = GlideApp.with(activity);
        }
        if (this.adapter.handler == null) {
            this.adapter.handler = new Handler(Looper.getMainLooper());
        }
        // The image is loaded on the main thread
        this.adapter.handler.post(new SettingListAdapter$12$1(this));
    }
}
