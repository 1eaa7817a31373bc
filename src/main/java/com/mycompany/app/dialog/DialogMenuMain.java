package com.mycompany.app.dialog;

import android.view.View;

public class DialogMenuMain {
    public interface DownMenuListener {
        void onDismiss();

        void onItemClick(View view, int item);

        void onCleanClick();

        void onPendingClick();

        void onMenuEdit();

        void onSettingClick();

        void onRestartClick();

        void onListClick();

        void onCafeClick();
    }
}
