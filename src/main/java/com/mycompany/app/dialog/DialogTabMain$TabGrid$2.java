/*
 * Click handler that starts the lock screen for a result, under request code 3 with EXTRA_TYPE 2.
 * It does this only when a lock type is set and lockSecret is on; in every other case the click
 * does nothing.
 */
package com.mycompany.app.dialog;

import android.content.Intent;
import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSecret;

class DialogTabMain$TabGrid$2 implements View.OnClickListener
{
    public final DialogTabMain.TabGrid grid;

    public DialogTabMain$TabGrid$2(DialogTabMain.TabGrid grid)
    {
        this.grid = grid;
    }

    @Override
    public void onClick(View v)
    {
        if (this.grid.main.mActivity != null) {
            int key_type = PrefSecret.lockType;
            if (key_type != 0 && PrefSecret.lockSecret) {
                Intent intent = MainUtil.getLockIntent(this.grid.main.mContext, key_type);
                intent.putExtra("EXTRA_TYPE", 2);
                // The result comes back through the activity's onActivityResult with request code
                // 3, not through this listener.
                this.grid.main.mActivity.startActivityForResult(intent, 3);
            }
        }
    }
}
