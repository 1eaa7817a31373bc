/*
 * Reacts to text typed into the auto-complete field. It tries completion only when
 * PrefZtwo.useAutoComplete is on, then updates the empty flag and the edit state. It returns
 * false, changing nothing, until the field exists and editReady is set.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.view.MyEditAuto;

class WebViewActivity$81 implements MyEditAuto.EditAutoListener
{
        public final WebViewActivity activity;
        public WebViewActivity$81(WebViewActivity anActivity)
        {
            activity = anActivity;
        }
    
    @Override
    public final boolean onAutoText(String input)
    {
        if (activity.editAuto == null || !activity.editReady)
            return false;
            boolean complete = false;
            if (PrefZtwo.useAutoComplete)
            {
            complete = activity.editAuto.autoComplete(input);
            }
            activity.setEditEmpty(TextUtils.isEmpty(input));
            activity.refreshEditState();
            return complete;
        }
}
