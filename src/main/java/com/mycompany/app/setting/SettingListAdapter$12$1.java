/*
 * Runs on the main thread and loads the drawable held by its parent task into that task's image
 * through the adapter's Glide requests, caching with DiskCacheStrategy.ALL.
 */
package com.mycompany.app.setting;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mycompany.app.view.GlideRequests;

class SettingListAdapter$12$1 implements Runnable
{
    public final SettingListAdapter$12 task;
    
    public SettingListAdapter$12$1(final SettingListAdapter$12 task) {
        this.task = task;
    }
    
    @Override
    public void run() {
        final SettingListAdapter$12 task = this.task;
        final GlideRequests requests = task.adapter.glideRequests;
        // If the adapter holds no Glide requests, the image keeps its current content.
        if (requests == null) {
            return;
        }
        ((RequestBuilder) requests.load(task.icon).diskCacheStrategy(DiskCacheStrategy.ALL)).into(task.image);
    }
}
