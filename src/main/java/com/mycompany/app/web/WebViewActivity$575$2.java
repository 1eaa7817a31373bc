/*
 * Runnable, posted when the read view resumes, that stores changed read settings on the activity
 * and acts on them.
 */
package com.mycompany.app.web;

class WebViewActivity$575$2 implements Runnable {
    public final WebViewActivity$575 outer;
    public final int speed;
    public final int pitch;
    public final int lang;

    public WebViewActivity$575$2(WebViewActivity$575 outer, int speed, int pitch, int lang) {
        this.outer = outer;
        this.speed = speed;
        this.pitch = pitch;
        this.lang = lang;
    }

    @Override
    public final void run() {
        // Speed and pitch are stored together and the audio level is reapplied with the activity's
        // current stream and level.
        if (outer.activity.readSpeed != speed || outer.activity.readPitch != pitch) {
            outer.activity.readSpeed = speed;
            outer.activity.readPitch = pitch;
            outer.activity.setAudioLevel(outer.activity.getAudioStream(), outer.activity.getAudioLevel());
        }
        // lang is only compared here and is never written to readLang by this runnable; a
        // difference just triggers updateReadLang.
        if (outer.activity.readLang != lang) {
            outer.activity.updateReadLang();
        }
    }
}
