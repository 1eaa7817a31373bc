/*
 * Click handler that opens the lock screen for the secret tab list. It acts only when an activity
 * exists, a lock type is set and lockSecret is on. The intent carries EXTRA_TYPE 2 and is started
 * with request code 3, so its result comes back to that activity's onActivityResult.
 */
package com.mycompany.app.dialog;

import android.content.Intent;
import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSecret;

class DialogTabMini$TabGrid$2 implements View.OnClickListener {

    public final DialogTabMini.TabGrid grid;

    public DialogTabMini$TabGrid$2(DialogTabMini.TabGrid gridParam) {
        grid = gridParam;
    }

    @Override
    public final void onClick(View view) {
        if (grid.mini.activity == null) {
            return;
        }
        boolean secret = (PrefSecret.lockType != 0) && PrefSecret.lockSecret;
        if (!secret) {
            return;
        }
        Intent intent = MainUtil.getLockIntent(grid.mini.context, PrefSecret.lockType);
        intent.putExtra("EXTRA_TYPE", 2);
        grid.mini.activity.startActivityForResult(intent, 3);
    }
}
