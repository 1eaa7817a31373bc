/*
 * Fills the tab menu list and shows the dialog. It builds MainSelectItem entries with ids 0 to 6,
 * using dark icons in night mode and black ones otherwise. It sets them into a MainSelectAdapter
 * whose clicks go to DialogTabMenu$3, attaches a layout manager to the recycler view, and calls
 * showViewNow with DialogTabMenu$4 as the bottom-view callback.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainSelectAdapter;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;

class DialogTabMenu$2 implements Runnable {
    public final DialogTabMenu dialog;

    public DialogTabMenu$2(DialogTabMenu dialogTabMenu) {
        this.dialog = dialogTabMenu;
    }

    @Override
    public final void run() {
        // Stops if dismiss ran after this step was queued, because dismiss nulls both fields.
        if (this.dialog.dialogLayout != null && this.dialog.context != null) {
            ArrayList arrayList = new ArrayList();
            if (MainApp.nightMode) {
                // Ids 0 and 1 (delete all, delete others) are added only when multiTab is set,
                // giving 7 entries with it and 5 without. The remaining entries keep ids 2 to 6 in
                // both cases.
                if (this.dialog.multiTab) {
                    arrayList.add(new MainSelectAdapter.MainSelectItem(0, R.drawable.outline_tab_close_dark_24, R.string.delete_all_tab));
                    arrayList.add(new MainSelectAdapter.MainSelectItem(1, R.drawable.outline_tab_close_right_dark_24, R.string.delete_other_tab));
                }
                arrayList.add(new MainSelectAdapter.MainSelectItem(2, R.drawable.outline_disabled_by_default_dark_24, R.string.delete_tab));
                arrayList.add(new MainSelectAdapter.MainSelectItem(3, R.drawable.outline_add_box_dark_24, R.string.new_url));
                arrayList.add(new MainSelectAdapter.MainSelectItem(4, R.drawable.outline_library_add_dark_24, R.string.group_url));
                arrayList.add(new MainSelectAdapter.MainSelectItem(5, R.drawable.outline_flip_to_back_dark_24, R.string.back_url));
                arrayList.add(new MainSelectAdapter.MainSelectItem(6, R.drawable.outline_energy_savings_leaf_dark_24, R.string.mem_limit));
            } else {
                // Same entries and ids as the night branch; only the icon set differs.
                if (this.dialog.multiTab) {
                    arrayList.add(new MainSelectAdapter.MainSelectItem(0, R.drawable.outline_tab_close_black_24, R.string.delete_all_tab));
                    arrayList.add(new MainSelectAdapter.MainSelectItem(1, R.drawable.outline_tab_close_right_black_24, R.string.delete_other_tab));
                }
                arrayList.add(new MainSelectAdapter.MainSelectItem(2, R.drawable.outline_disabled_by_default_black_24, R.string.delete_tab));
                arrayList.add(new MainSelectAdapter.MainSelectItem(3, R.drawable.outline_add_box_black_24, R.string.new_url));
                arrayList.add(new MainSelectAdapter.MainSelectItem(4, R.drawable.outline_library_add_black_24, R.string.group_url));
                arrayList.add(new MainSelectAdapter.MainSelectItem(5, R.drawable.outline_flip_to_back_black_24, R.string.back_url));
                arrayList.add(new MainSelectAdapter.MainSelectItem(6, R.drawable.outline_energy_savings_leaf_black_24, R.string.mem_limit));
            }
            this.dialog._selectAdapter = new MainSelectAdapter(arrayList, -1, 5, false, new DialogTabMenu$3(this.dialog));
            ViewHelper.setLinearLayoutManager(1, this.dialog.recyclerView);
            this.dialog.recyclerView.setAdapter(this.dialog._selectAdapter);
            // The layout goes to showViewNow here; the close button and the final show come from
            // DialogTabMenu$4.
            this.dialog.showViewNow(this.dialog.dialogLayout, new DialogTabMenu$4(this.dialog));
        }
    }
}
