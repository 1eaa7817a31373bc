/*
 * Shows the soft keyboard for the list view's editText when run, and does nothing if editText is
 * null.
 */
package com.mycompany.app.main;

class MainListView2$44 implements Runnable {
    public final MainListView2 this$0;

    public MainListView2$44(MainListView2 listView) {
        this.this$0 = listView;
    }

    @Override
    public void run() {
        if (this.this$0.editText == null) {
            return;
        }

        MainUtil.showKeyboard(this.this$0.context, this.this$0.editText);
    }
}
