package com.mycompany.app.dialog;

public class DialogSetDark {
    public interface SetDarkListener {
        void onSetDark(boolean reset);
    }
}
