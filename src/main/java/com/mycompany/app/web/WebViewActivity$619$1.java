/*
 * Runs after a book is deleted. It turns every page button with id sb_btn_dc whose alt equals
 * deletePath back to the marker label.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$619$1 implements Runnable {
    public final WebViewActivity$619 owner;

    public WebViewActivity$619$1(WebViewActivity$619 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        WebViewActivity activity = this.owner.activity;
        boolean compact = activity.deleteCompact;
        String alt = activity.deletePath;
        // The path is read and then cleared, so a second run does nothing, and an empty path does
        // nothing either.
        activity.deletePath = null;
        if (!TextUtils.isEmpty(alt)) {
            if (activity.webView != null) {
                StringBuilder sb = new StringBuilder("(function(){var els=document.querySelectorAll(\"[id='sb_btn_dc']\");if(!els||(els.length==0))return;for(var i=0;i<els.length;i++){var btn=els[i];if(btn.alt=='");
                // Backslashes are escaped first so the quote and line-break escapes added after
                // them are not doubled, and the path stays inside the single-quoted JS literal.
                sb.append(alt.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r"));
                sb.append("'){");
                // Compact buttons show only the marker in a 15px font. Otherwise the button's alt
                // text follows the marker.
                if (compact) {
                    sb.append("btn.innerHTML='\u24d8';btn.style.fontSize='15px';");
                } else {
                    sb.append("btn.innerHTML='\u24d8'+btn.alt;");
                }
                sb.append("}}})();");
                MainUtil.evaluateJs(activity.webView, sb.toString(), true);
            }
        }
    }
}
