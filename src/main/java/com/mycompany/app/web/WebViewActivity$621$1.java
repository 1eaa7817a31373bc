/*
 * Shows an edited memo on every page button with id sb_btn_dc whose alt equals editPath. The
 * marker plus the new text replaces the button's label, and the font is set to 13px.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$621$1 implements Runnable {
    public final WebViewActivity$621 owner;

    public WebViewActivity$621$1(WebViewActivity$621 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        WebViewActivity activity = this.owner.activity;
        String alt = activity.editPath;
        String url = activity.editMemo;
        // Both fields are cleared before use, so a repeated run does nothing. The script is built
        // only when both values are non-empty and the web view exists.
        activity.editPath = null;
        activity.editMemo = null;
        if (!TextUtils.isEmpty(alt) && !TextUtils.isEmpty(url)) {
            if (activity.webView != null) {
                StringBuilder sb = new StringBuilder("(function(){var els=document.querySelectorAll(\"[id='sb_btn_dc']\");if(!els||(els.length==0))return;for(var i=0;i<els.length;i++){var btn=els[i];if(btn.alt=='");
                // Backslashes are escaped before quotes and line breaks so those later escapes are
                // not doubled. For example, a path a'b becomes a\'b and stays inside the
                // single-quoted literal.
                sb.append(alt.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r"));
                sb.append("'){btn.innerHTML='\u24dc'+'");
                // escaped to stay inside the JS string literal
                sb.append(url.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r"));
                sb.append("';btn.style.fontSize='13px';}}})();");
                MainUtil.evaluateJs(activity.webView, sb.toString(), true);
            }
        }
    }
}
