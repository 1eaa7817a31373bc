package com.mycompany.app.dialog;

public class DialogSetAdblock {
    public interface DialogAdsListener {
        void onApply(boolean buttonState, boolean isPopup, boolean isImg, boolean isHidden, boolean isBlock, String hiddenApply);
    }
}
