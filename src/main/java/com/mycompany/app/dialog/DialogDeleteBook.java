/*
 * Declares the two callbacks a book delete prompt can send: cancel or delete.
 */
package com.mycompany.app.dialog;

public class DialogDeleteBook {
    public interface DeleteBookListener {
        void onCancel();

        void onDelete();
    }
}
