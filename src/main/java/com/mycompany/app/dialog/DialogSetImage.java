package com.mycompany.app.dialog;

public class DialogSetImage {
    public interface ChangedListener {
        void onChanged();
    }
}
