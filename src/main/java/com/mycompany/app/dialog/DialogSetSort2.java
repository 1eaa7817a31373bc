package com.mycompany.app.dialog;

import android.app.Activity;

/**
 * Bottom dialog choosing the bookmark sort (the custom order that moves and drags keep, name or
 * time; folders come first in the last two) and its order. Apply saves a changed choice to
 * PrefList and tells the listener.
 */
public class DialogSetSort2 extends DialogSetSort {
    public DialogSetSort2(Activity activity, DialogSetFull.DialogApplyListener listener) {
        super(activity, 0, listener, true);
    }
}
