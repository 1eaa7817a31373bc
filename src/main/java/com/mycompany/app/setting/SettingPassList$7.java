package com.mycompany.app.setting;

import com.mycompany.app.main.MainItem;

/**
 * The rows of the saved-password list: a tap shows the login, the close button deletes it.
 */
class SettingPassList$7 implements SettingPassAdapter.PassListListener {
    public final SettingPassList passList;

    public SettingPassList$7(SettingPassList passList) {
        this.passList = passList;
    }

    public final void onItemClick(int position, MainItem.ChildItem item, boolean close) {
        if (close) {
            passList.deleteItem(item);
        } else {
            passList.showItem(item);
        }
    }
}
