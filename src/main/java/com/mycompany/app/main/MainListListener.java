/*
 * Base callback class for list events. Every method has an empty body, so a subclass overrides
 * only the events it handles and the others are ignored.
 */
package com.mycompany.app.main;

import android.view.View;

import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.list.ListTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Declared abstract though no method is abstract, so it cannot be created directly, yet a subclass
 * needs no overrides.
 */
public abstract class MainListListener {
    public void onItemClick(int index, MainItem.ChildItem item, boolean open) {
    }

    public void onListEnd() {
    }

    public void onSearchIcon() {
    }

    public void onListClose() {
    }

    public void onBookDialog(DialogListBook dialog) {
    }

    public void onCheckedChanged(boolean changed, boolean check) {
    }

    public void onClear() {
    }

    public void onFinish() {
    }

    public void onIndexChanged(int index) {
    }

    public void onItemAction(int index, MainItem.ChildItem item) {
    }

    public void onItemChanged(int index, MainItem.ChildItem item, boolean changed) {
    }

    public void onItemRemoved(MainItem.ChildItem item) {
    }

    public void onItemSelected(MainItem.ChildItem item) {
    }

    public void onItemSelect(int position, ArrayList<MainItem.ChildItem> list) {
    }

    public void onTypeChanged(int listType) {
    }

    /**
     * onListChanged and onListUpdated take raw List types, so implementations must cast the
     * elements themselves.
     */
    public void onListChanged(List list) {
    }

    public void onListUpdated(int update, List list) {
    }

    public void onRangeChanged(int start, int count, boolean add) {
    }

    public void onRefresh() {
    }

    public void onReset() {
    }

    public void onStart() {
    }

    public void onTaskConfig(ListTask.ListTaskConfig task) {
    }

    public void onText(String text) {
    }

    public void onToggle(boolean toggle) {
    }

    public void onUpdate() {
    }

    public void onViewClick(View view) {
    }
}
