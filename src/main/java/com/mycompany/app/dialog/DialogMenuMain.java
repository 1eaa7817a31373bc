/*
 * Declares the callbacks a main menu dialog reports to: nine actions every implementer must
 * handle, plus three defaults (language, item selection, release) that do nothing unless
 * overridden.
 */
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

        // the news menu (DialogNewsMenu): its region button, a row, its closing
        default void onLanguageClick() {
        }

        default void onItemSelected(View view, int item) {
        }

        default void release() {
        }
    }
}
