/*
 * Holds only the callback reporting an edited item's id, url and title.
 */
package com.mycompany.app.dialog;

public class DialogEditUrl {
    public interface EditUrlListener {
        void onEdited(long id, String url, String title);
    }
}
