/*
 * Maps the seek bar position back to a setting value for every progress event by adding mMin to
 * the progress; for example type 3 (20 to 100) at progress 50 gives 70. applyValue ignores
 * repeats, so calling it from all three callbacks does not reformat an unchanged value.
 */
package com.mycompany.app.dialog;

import android.widget.SeekBar;

class DialogSeekSimple$3 implements SeekBar.OnSeekBarChangeListener {
    public final DialogSeekSimple dialog;

    public DialogSeekSimple$3(DialogSeekSimple dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        DialogSeekSimple.applyValue(this.dialog, seekBar.getProgress() + this.dialog.mMin);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        DialogSeekSimple.applyValue(this.dialog, seekBar.getProgress() + this.dialog.mMin);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        DialogSeekSimple.applyValue(this.dialog, seekBar.getProgress() + this.dialog.mMin);
    }
}
