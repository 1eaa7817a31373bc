package com.mycompany.app.list;

/**
 * The archive list (3) and its recent books (16).
 */
public class ListTaskCmp extends ListTaskAlbum {
    /**
     * Set when the list opens from a tap on an item.
     */
    public static boolean isClicked;

    public ListTaskCmp(android.content.Context context, int type, ListTaskListener listener) {
        super(context, type, listener);
    }
}
