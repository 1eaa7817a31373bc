/*
 * Adds one button to the page in the activity's web view. The button goes inside the element
 * picked by comicButtonType, which uses the same two selectors as detection, and other types do
 * nothing. Each type has its own inline style string. Clicking the button calls
 * android.onComicView with the type.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$614 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$614(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WebViewActivity activity = this.activity;
        int type = activity.comicButtonType;
        String str = null;
        if (type == 0) {
            str = "span[class='page-desc']";
        } else if (type == 1) {
            str = "div[class='mobile-navbar-inner']";
        }
        if (str != null) {
            String str2 = null;
            if (type == 0) {
                str2 = "float:right;width:28px;height:28px;padding:0;border:2px solid #818181;border-radius:14px;font-size:18px;text-align:center;color:white;background:black;";
            } else if (type == 1) {
                str2 = "margin-top:8px;margin-left:10px;width:28px;height:28px;padding:0;border:none;border-radius:14px;font-size:18px;font-weight:bold;text-align:center;color:white;background:black;";
            }
            // str2 is set whenever str is, because both come from the same two type values, so
            // this check only repeats the earlier guard.
            if (str2 != null) {
                // Adds a single view button to the page that calls back into the app
                StringBuilder sb = new StringBuilder("(function(){var ele=document.querySelector(\"");
                sb.append(str);
                // Scanning the element's direct children for the id sb_comic_view stops repeated
                // runs from adding a second button to the same element.
                sb.append("\");if(!ele)return;for(var i=0;i<ele.childNodes.length;i++){var bid=ele.childNodes[i].id;if(bid=='sb_comic_view')return;}var btn=document.createElement(\"button\");btn.id='sb_comic_view';btn.innerHTML='\u26f6';btn.style='");
                sb.append(str2);
                // stopPropagation keeps the click from bubbling to handlers on the element and its
                // ancestors.
                sb.append("';btn.onclick=function(e){e.stopPropagation();android.onComicView(");
                StringBuilder sb2 = sb.append(type);
                sb2.append(");};ele.appendChild(btn);})();");
                MainUtil.evaluateJs(activity.webView, sb.toString(), true);
            }
        }
    }
}
