package com.mycompany.app.dialog;

public class DialogEditText {
    public interface EditTextListener {
        void onEditDone(String text);

        void onEditCancel();
    }
}
