/*
 * Handles the "more" buttons of list groups and list items by building a popup menu whose entries
 * depend on the owner's listType. Each menu path first bails if the owner is busy or a popup is
 * already open, closes open dialogs, and needs a non-null item. The new menu is stored on the
 * owner and also handed to the normal dialog, else the bottom dialog, else the activity. Menu
 * choices go to separate listener objects that hold the captured item. For three list types, an
 * item's more button deletes the item at once without a menu.
 */
package com.mycompany.app.main;

import android.view.View;
import android.webkit.URLUtil;

import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyPopupAdapter;
import com.mycompany.app.view.MyPopupMenu;

import java.util.ArrayList;

class MainListView$71
    implements MainListAdapter.ListMoreListener
{

    public final MainListView owner;

    public MainListView$71(MainListView mainlistview1)
    {
        owner = mainlistview1;
    }

    public final void onGroupMore(View view, int i)
    {
        // A busy owner ignores the tap entirely.
        if (owner.isBusy())
        {
            return;
        }
        MainItem.GroupItem groupitem = owner.listAdapter.getGroup(i);
        // Only one popup at a time; a second request is dropped before any dialog is closed.
        if (owner.popupMenu != null)
        {
            return;
        }
        owner.closeDialogs();
        // The null check comes after closeDialogs, so dialogs still close even when no menu
        // follows.
        if (groupitem == null)
        {
            return;
        }
        ArrayList arraylist = new ArrayList();
        // Type 32 gives the group two delete entries, ids 8 and 9. Other types get one delete
        // entry with id 8, and type 26 also gets ids 16 and 17 before it.
        if (owner.listType == 32)
        {
            arraylist.add(new MyPopupAdapter.PopMenuItem(8, R.string.delete_file));
            arraylist.add(new MyPopupAdapter.PopMenuItem(9, R.string.delete_record));
        } else
        {
            if (owner.listType == 26)
            {
                arraylist.add(new MyPopupAdapter.PopMenuItem(16, R.string.used_on));
                arraylist.add(new MyPopupAdapter.PopMenuItem(17, R.string.not_used));
            }
            arraylist.add(new MyPopupAdapter.PopMenuItem(8, R.string.delete));
        }
        // The group's position and item are captured into the click listener, so the choice
        // applies to this group.
        owner.popupMenu = new MyPopupMenu(owner.activity, owner.mainLayout, view, arraylist, MainApp.popupDark, new MainListView$79(owner, i, groupitem));
        // The popup goes to at most one holder, checked in this order; if none exists, it is kept
        // only in owner.popupMenu.
        if (owner.normalDialog != null)
        {
            owner.normalDialog.mPopupWrap = owner.popupMenu;
            return;
        }
        if (owner.bottomDialog != null)
        {
            owner.bottomDialog.mPopupWrap = owner.popupMenu;
            return;
        }
        if (owner.activity != null)
        {
            owner.activity.popupMenu = owner.popupMenu;
            return;
        }
    }

    public final void onItemMore(View view, int i)
    {
        if (owner.isBusy())
        {
            return;
        }
        // For types 26, 31 and 42 there is no menu: the single item is wrapped in a list and
        // deleted at once, and a null item does nothing.
        if (owner.listType == 26 || owner.listType == 31 || owner.listType == 42)
        {
            MainItem.ChildItem childitem = owner.listAdapter.getChildItem(i);
            if (childitem != null)
            {
                ArrayList arraylist1 = new ArrayList();
                arraylist1.add(childitem);
                MainListView.deleteItems(owner, arraylist1, null, true);
                return;
            }
        } else
        {
            // Type 24 builds a fixed menu: ids 0, 1, 3 and 4, then 5 or 6, then 7.
            if (owner.listType == 24)
            {
                MainItem.ChildItem childitem1 = owner.listAdapter.getChildItem(i);
                if (owner.popupMenu != null)
                {
                    return;
                }
                owner.closeDialogs();
                if (childitem1 == null)
                {
                    return;
                }
                ArrayList arraylist = new ArrayList();
                arraylist.add(new MyPopupAdapter.PopMenuItem(0, R.string.delete));
                arraylist.add(new MyPopupAdapter.PopMenuItem(1, R.string.edit));
                // Entries 3 to 6 use literal labels instead of string resources.
                arraylist.add(new MyPopupAdapter.PopMenuItem(3, "\uc791\uc131\uae00 (\ud604\uc7ac \uac24\ub7ec\ub9ac)"));
                arraylist.add(new MyPopupAdapter.PopMenuItem(4, "\uc791\uc131\uae00 (\uc804\uccb4 \uac24\ub7ec\ub9ac)"));
                // Item type 1 gets entry 5 and any other type gets entry 6, so exactly one of the
                // two appears.
                if (childitem1.type == 1)
                {
                    arraylist.add(new MyPopupAdapter.PopMenuItem(5, "IP \uC870\uD68C"));
                } else
                {
                    arraylist.add(new MyPopupAdapter.PopMenuItem(6, "\uAC24\uB85C\uADF8 \uC870\uD68C"));
                }
                arraylist.add(new MyPopupAdapter.PopMenuItem(7, R.string.details));
                owner.popupMenu = new MyPopupMenu(owner.activity, owner.mainLayout, view, arraylist, MainApp.popupDark, new MainListView$81(owner, childitem1));
                if (owner.normalDialog != null)
                {
                    owner.normalDialog.mPopupWrap = owner.popupMenu;
                    return;
                }
                if (owner.bottomDialog != null)
                {
                    owner.bottomDialog.mPopupWrap = owner.popupMenu;
                    return;
                }
                if (owner.activity != null)
                {
                    owner.activity.popupMenu = owner.popupMenu;
                    return;
                }
            } else
            {
                // All other types share this builder. Example for type 18 outside select mode: ids
                // 4, 5, 6, 7, 8, 10, 12, 14, 15.
                MainItem.ChildItem childitem2 = owner.listAdapter.getChildItem(i);
                if (owner.popupMenu != null)
                {
                    return;
                }
                owner.closeDialogs();
                if (childitem2 == null)
                {
                    return;
                }
                ArrayList arraylist2 = new ArrayList();
                if (owner.listType == 32)
                {
                    // In type 32, items of type 8 get only the copy entry from this group; other
                    // items also get ids 1 to 3.
                    if (childitem2.type != 8)
                    {
                        arraylist2.add(new MyPopupAdapter.PopMenuItem(1, R.string.open_with));
                        arraylist2.add(new MyPopupAdapter.PopMenuItem(2, R.string.down_again));
                        arraylist2.add(new MyPopupAdapter.PopMenuItem(3, R.string.visit_site));
                    }
                    arraylist2.add(new MyPopupAdapter.PopMenuItem(7, R.string.copy_url));
                } else
                if (owner.listType == 18)
                {
                    arraylist2.add(new MyPopupAdapter.PopMenuItem(4, R.string.new_url));
                    arraylist2.add(new MyPopupAdapter.PopMenuItem(5, R.string.group_url));
                    arraylist2.add(new MyPopupAdapter.PopMenuItem(6, R.string.back_url));
                    arraylist2.add(new MyPopupAdapter.PopMenuItem(7, R.string.copy_url));
                } else
                if (owner.listType == 25 || owner.listType == 27)
                {
                    // Types 25 and 27 start with an update entry.
                    arraylist2.add(new MyPopupAdapter.PopMenuItem(0, R.string.update));
                }
                if (owner.listType == 32)
                {
                    arraylist2.add(new MyPopupAdapter.PopMenuItem(8, R.string.delete_file));
                    arraylist2.add(new MyPopupAdapter.PopMenuItem(9, R.string.delete_record));
                } else
                {
                    arraylist2.add(new MyPopupAdapter.PopMenuItem(8, R.string.delete));
                }
                // Rename is always offered in type 32, and elsewhere only outside select mode.
                if (owner.listType == 32 || !owner.selectMode)
                {
                    arraylist2.add(new MyPopupAdapter.PopMenuItem(10, R.string.rename));
                }
                if (owner.listType == 19 || owner.listType == 20 || owner.listType == 21 || owner.listType == 22 || owner.listType == 23 || owner.listType == 24 || owner.listType == 28 || owner.listType == 29 || owner.listType == 30 || owner.listType == 35 || owner.listType == 36)
                {
                    arraylist2.add(new MyPopupAdapter.PopMenuItem(11, R.string.edit));
                } else
                if (owner.listType == 25 && ("sb_user_filter_path".equals(childitem2.path) || URLUtil.isNetworkUrl(childitem2.path)))
                {
                    arraylist2.add(new MyPopupAdapter.PopMenuItem(11, R.string.edit));
                }
                if (owner.listType == 1 || owner.listType == 2 || owner.listType == 3 || owner.listType == 18 || owner.listType == 25 || owner.listType == 32 || owner.listType == 35 || owner.listType == 36)
                {
                    arraylist2.add(new MyPopupAdapter.PopMenuItem(12, R.string.share));
                } else
                if (owner.listType == 27 && URLUtil.isNetworkUrl(childitem2.path))
                {
                    arraylist2.add(new MyPopupAdapter.PopMenuItem(12, R.string.share));
                }
                if (owner.listType == 1)
                {
                    arraylist2.add(new MyPopupAdapter.PopMenuItem(13, R.string.extract));
                }
                if (owner.listType == 18)
                {
                    arraylist2.add(new MyPopupAdapter.PopMenuItem(14, R.string.open_with));
                }
                // Details, id 15, is always the last entry.
                arraylist2.add(new MyPopupAdapter.PopMenuItem(15, R.string.details));
                // The listener receives the item captured here, not a lookup made at click time.
                owner.popupMenu = new MyPopupMenu(owner.activity, owner.mainLayout, view, arraylist2, MainApp.popupDark, new MainListView$80(owner, childitem2));
                if (owner.normalDialog != null)
                {
                    owner.normalDialog.mPopupWrap = owner.popupMenu;
                    return;
                }
                if (owner.bottomDialog != null)
                {
                    owner.bottomDialog.mPopupWrap = owner.popupMenu;
                    return;
                }
                if (owner.activity != null)
                {
                    owner.activity.popupMenu = owner.popupMenu;
                    return;
                }
            }
        }
    }
}
