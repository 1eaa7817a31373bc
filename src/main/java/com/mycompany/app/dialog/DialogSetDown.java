package com.mycompany.app.dialog;

public class DialogSetDown {
    public interface SetDownListener {
        void onApply(String fileName, String filePath, String mimeType);
    }
}
