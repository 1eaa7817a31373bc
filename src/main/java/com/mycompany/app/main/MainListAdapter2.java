package com.mycompany.app.main;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a MainListView2 list; in check mode the checked items are the ones a load keeps
 * checked.
 */
public class MainListAdapter2 {
    /**
     * The tag of a row view; rows of itemType 2 take no dropped row.
     */
    public static class MainListHolder {
        public int itemType;
    }

    public List<MainItem.ChildItem> listItems;
    public boolean checkMode;

    public List<Long> getCheckedIds() {
        List<Long> ids = new ArrayList<>();
        if (listItems != null) {
            for (MainItem.ChildItem item : listItems) {
                if (item != null && item.isChecked) {
                    ids.add(item.id);
                }
            }
        }
        return ids;
    }
}
