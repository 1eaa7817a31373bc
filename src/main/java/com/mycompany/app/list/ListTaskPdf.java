package com.mycompany.app.list;

public class ListTaskPdf extends ListTask {
    /**
     * Set when the list opens from a tap on an item.
     */
    public static boolean isClicked;
}
