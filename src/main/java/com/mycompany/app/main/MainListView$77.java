/*
 * Popup listener for the type selector: dismissal is forwarded to the owner, and a menu choice
 * switches the list's filter or view type. The chosen index is wrapped modulo the matching array,
 * and nothing changes when the picked value equals the stored one. Type 13 changes the cast
 * filter, type 32 the download filter, and any other type changes the view type itself, which also
 * resets list state. Each change saves the value, updates the label, leaves select mode and
 * reloads the list.
 */
package com.mycompany.app.main;

import android.view.View;

import com.mycompany.app.data.DataCast;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyPopupMenu;

class MainListView$77
    implements MyPopupMenu.MyPopupListener
{

    public final MainListView owner;

    public MainListView$77(MainListView mainlistview1)
    {
        owner = mainlistview1;
    }

    public final void onDismiss()
    {
        owner.dismissPopup();
    }

    public final boolean onMenuItemClick(View view, int i)
    {
        // Without a typeText label the click does nothing but is still reported as handled.
        if (owner.typeText != null)
        {
            if (owner.listType == 13)
            {
                // The modulo keeps the index in range; with 4 values, index 5 would pick value 1.
                i %= MainConst.fileFilterValues.length;
                if (PrefList.mCastType != MainConst.fileFilterValues[i])
                {
                    PrefList.mCastType = MainConst.fileFilterValues[i];
                    PrefSet.putInt(owner.context, 4, PrefList.mCastType, "mCastType");
                    owner.typeText.setText(MainConst.fileFilterMediaTitleIds[i]);
                    owner.setSelectMode(false, -1, false, false);
                    owner.setLoadTime(0L, true);
                    // Load time is reset and cached cast data is cleared before the reload for the
                    // new filter.
                    DataCast.getInstance(owner.context).clear();
                    owner.loadList(false, false);
                }
            } else
            if (owner.listType == 32)
            {
                i %= MainConst.downloadFilterValues.length;
                if (PrefList.mBookDownType != MainConst.downloadFilterValues[i])
                {
                    PrefList.mBookDownType = MainConst.downloadFilterValues[i];
                    PrefSet.putInt(owner.context, 4, PrefList.mBookDownType, "mBookDownType");
                    owner.typeText.setText(MainConst.fileFilterTitleIds[i]);
                    owner.setSelectMode(false, -1, false, false);
                    // Unlike the cast branch, this branch keeps load time and data.
                    owner.loadList(false, false);
                }
            } else
            {
                i %= MainConst.VIEW_TYPES.length;
                if (PrefList.mViewType != MainConst.VIEW_TYPES[i])
                {
                    PrefList.mViewType = MainConst.VIEW_TYPES[i];
                    PrefSet.putInt(owner.context, 4, PrefList.mViewType, "mViewType");
                    owner.typeText.setText(MainConst.VIEW_TITLES[i]);
                    // A running list task is cancelled before listType changes.
                    if (owner.listTask != null)
                    {
                        owner.listTask.cancel();
                    }
                    // listType follows the new view type, and the listener hears about it before
                    // the reset.
                    owner.listType = PrefList.mViewType;
                    if (owner.listListener != null)
                    {
                        owner.listListener.onTypeChanged(owner.listType);
                    }
                    owner.setSelectMode(false, -1, false, false);
                    owner.setLoadTime(0L, true);
                    // The option view is VISIBLE only for type 1 and GONE otherwise.
                    if (owner.optionView != null)
                    {
                        if (owner.listType == 1)
                        {
                            owner.optionView.setVisibility(0);
                        } else
                        {
                            owner.optionView.setVisibility(8);
                        }
                    }
                    // Position, press and drag markers go back to -1 and a load is flagged, so
                    // none of the old type's state carries over.
                    owner.needLoad = true;
                    owner.lastPos = -1;
                    owner.lastTop = -1;
                    owner.posSaved = false;
                    owner.animState = -1;
                    owner.pressPos = -1;
                    owner.pressTop = -1;
                    owner.dragFrom = -1;
                    owner.dragTo = -1;
                    if (owner.typeText != null)
                    {
                        // The label is set again from listType: types 2 and 3 get their own
                        // strings and any other type gets the album string, replacing the title
                        // set above.
                        owner.typeText.setText(owner.listType != 2 ? owner.listType != 3 ? R.string.album : R.string.zip : R.string.pdf);
                    }
                    owner.updateHeader();
                    // The reload's first argument is true here, unlike in the two filter branches.
                    owner.loadList(true, false);
                }
            }
        }
        // Always returns true, even when nothing changed.
        return true;
    }
}
