package com.mycompany.app.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The kinds shared by the menu icon lists: an item is a menu id, a row is a MenuHolder and a tap or
 * long press goes to a MenuListener.
 */
public class MenuIconAdapter {
    public static class MainMenuItem {
        public int id;
    }

    public static class MenuHolder extends RecyclerView.ViewHolder {
        public MenuHolder(View view) {
            super(view);
        }
    }

    public interface MenuListener {
        void onItemClick(View view, int index, int key);

        void onLongClick(MenuHolder holder);
    }
}
