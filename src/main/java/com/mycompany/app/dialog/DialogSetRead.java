package com.mycompany.app.dialog;

public class DialogSetRead {
    public interface SetReadListener {
        void onSetRead(String speed, boolean display);
    }
}
