package com.mycompany.app.dialog;

public class DialogPrintPage {
    public interface PathChangeListener {
        void onPathChanged(String path);
    }
}
