/*
 * Holds only a click callback that receives a view and an id.
 */
package com.mycompany.app.view;

import android.view.View;

public class MyLinkView {
    public interface MainLinkListener {
        void onItemClick(View view, int id);
    }
}
