package com.mycompany.app.dialog;

public class DialogWebBookSave {
    /**
     * One folder or link read from a saved bookmark page. state is 0 while pending, 1 when done and
     * 2 when an existing entry is to be updated.
     */
    public static class HtmlItem {
        public boolean isDir;
        public String dir;
        public String url;
        public String title;
        public String icon;
        public long id;
        public int state;
    }
}
