/*
 * Applies a block list and a memo list, handed over through dcBlockList and dcMemoList, to the
 * sb_btn_dc buttons in the page. It builds one script with two helpers, myDcBlk and myDcMem, plus
 * a loop over every matching button. Inside the loop, each list item adds one helper call that
 * compares the button's alt with the item's path. For example, two block items and one memo item
 * put three calls in the loop body, and those calls run for each button.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;

import java.util.ArrayList;

class WebViewActivity$625$1 implements Runnable {
    public final WebViewActivity$625 owner;

    public WebViewActivity$625$1(WebViewActivity$625 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        WebViewActivity activity = this.owner.activity;
        ArrayList blockList = activity.dcBlockList;
        ArrayList memberList = activity.dcMemoList;
        // The lists are taken and the fields cleared first, so each handoff is applied once.
        activity.dcBlockList = null;
        activity.dcMemoList = null;
        boolean blockFlag = false;
        int blockSize = 0;
        if (blockList != null) {
            if (!blockList.isEmpty()) {
                blockFlag = true;
            }
        }
        boolean memberFlag = false;
        if (memberList != null) {
            if (!memberList.isEmpty()) {
                memberFlag = true;
            }
        }
        // Nothing is built when both lists are null or empty, or when the web view is gone.
        if (!blockFlag) {
            if (!memberFlag) {
                return;
            }
        }
        if (activity.webView == null) {
            return;
        }
        // myDcBlk shows the marker plus the alt when the button has a name, and otherwise the
        // marker alone at 15px. myDcMem shows the marker plus the memo at 13px.
        StringBuilder sb = new StringBuilder("function myDcMem(btn,path,text){if(!btn)return null;if(btn.alt==path){btn.innerHTML='\u24dc'+text;btn.style.fontSize='13px';}}function myDcBlk(btn,path){if(!btn)return null;if(btn.alt==path){if(btn.name){btn.innerHTML='\u24d8'+btn.alt;}else{btn.innerHTML='\u24d8';btn.style.fontSize='15px';}}}(function(){var els=document.querySelectorAll(\"[id='sb_btn_dc']\");if(!els||(els.length==0))return;for(var i=0;i<els.length;i++){");
        if (blockFlag) {
            int size = blockList.size();
            while (blockSize < size) {
                MainItem.ChildItem item = (MainItem.ChildItem) blockList.get(blockSize);
                blockSize++;
                // Null entries are skipped. For the others, String.valueOf turns a null path or
                // memo into the text null before escaping.
                if (item == null) {
                    continue;
                } else {
                    sb.append("myDcBlk(els[i],'");
                    // Backslashes are escaped before quotes and line breaks so each value stays
                    // inside its single-quoted JS argument.
                    sb.append(String.valueOf(item.path).replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r"));
                    sb.append("');");
                }
            }
        }
        if (memberFlag) {
            int size2 = memberList.size();
            int memberIndex = 0;
            while (memberIndex < size2) {
                MainItem.ChildItem item = (MainItem.ChildItem) memberList.get(memberIndex);
                memberIndex++;
                if (item == null) {
                    continue;
                } else {
                    sb.append("myDcMem(els[i],'");
                    sb.append(String.valueOf(item.path).replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r"));
                    sb.append("','");
                    // escaped to stay inside the JS string literal
                    sb.append(String.valueOf(item.memo).replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r"));
                    sb.append("');");
                }
            }
        }
        sb.append("}})();");
        MainUtil.evaluateJs(activity.webView, sb.toString(), true);
    }
}
