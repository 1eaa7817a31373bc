/*
 * Pushes the current volume and alarm values into the text-to-speech settings once TTS is ready.
 * The work is skipped while an overlay is active or when both speed and pitch are zero.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefTts;

class WebTtsDelayRunnable implements Runnable {
    public final WebTtsRunnable owner;

    public WebTtsDelayRunnable(WebTtsRunnable ttsRunnable) {
        owner = ttsRunnable;
    }

    @Override
    public final void run() {
        if (owner.activity.activeOverlay != null || !MainUtil.isTtsReady()
                || (PrefTts.ttsSpeed == 0 && PrefTts.ttsPitch == 0)) {
            return;
        }
        // The volume is read once and passed to both calls, so they see the same value.
        int volume = owner.activity.getVolumeValue();
        int alarm = owner.activity.getAlarmValue();
        owner.activity.setTtsValues(volume, alarm);
        owner.activity.updateTtsValue(volume, owner.activity.getTtsState());
    }
}
