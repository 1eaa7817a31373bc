/*
 * Injects a script into the activity's web view that looks for a page element chosen by
 * comicDetectType. Type 0 and type 1 each map to a CSS selector, and any other value injects
 * nothing. When the element is found, the script calls android.onComicDet with the type. If the
 * element is not there yet, it installs one MutationObserver on the document and checks each
 * mutation target until one matches.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$613 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$613(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WebViewActivity activity = this.activity;
        int type = activity.comicDetectType;
        String str = null;
        if (type == 0) {
            str = "span[class='page-desc']";
        } else if (type == 1) {
            str = "div[class='mobile-navbar-inner']";
        }
        if (str != null) {
            // Script that reports the detected page type to the app, watching DOM changes until found
            StringBuilder sb = new StringBuilder("function myComic(doc){if(!doc)return false;var ele=doc.querySelector(\"");
            sb.append(str);
            sb.append("\");if(!ele)return false;");
            // For type 0, a parent whose HTML contains 'Captcha' counts as found: the function
            // returns true, which stops the observer, without reporting the type to the app.
            if (type == 0) {
                sb.append("if(ele.parentNode.innerHTML.includes('Captcha'))return true;");
            }
            StringBuilder sb2 = sb.append("android.onComicDet(");
            sb2.append(type);
            // window.sb_comic_osv keeps a second observer from being added when the script runs
            // again on the same page. The observer disconnects after the first match, and it stops
            // scanning a batch once it reaches BODY.
            sb2.append(");return true;}(function(){if(myComic(document))return;if(!document.documentElement||window.sb_comic_osv)return;window.sb_comic_osv=new MutationObserver(e=>{for(var i=0;i<e.length;i++){var tgt=e[i].target;if(myComic(tgt)){if(window.sb_comic_osv){window.sb_comic_osv.disconnect();window.sb_comic_osv=null;}break;}if(tgt.tagName=='BODY')break;}}),window.sb_comic_osv.observe(document.documentElement,{childList:!0,subtree:!0});})();");
            MainUtil.evaluateJs(activity.webView, sb.toString(), true);
        }
    }
}
