package com.mycompany.app.list;

/**
 * The PDF list (2) and its recent books (15).
 */
public class ListTaskPdf extends ListTaskAlbum {
    /**
     * Set when the list opens from a tap on an item.
     */
    public static boolean isClicked;

    public ListTaskPdf(android.content.Context context, int type, ListTaskListener listener) {
        super(context, type, listener);
    }
}
