/*
 * Builds a script and runs it in the web view. It reads the page's lang attribute and reports it
 * under the tag onCheckLang, through android.onJsResult when the bridge offers it, or else through
 * an alert prefixed with sb:lang=. With click speech on, the script also installs a click listener
 * that sends the clicked element's text to android.onTextDet.
 */
package com.mycompany.app.web;

import android.speech.tts.TextToSpeech;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefTts;

class LangCheckScriptRunnable implements Runnable
{
    private final TtsCheckRunnable owner;

    LangCheckScriptRunnable(TtsCheckRunnable owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        WebViewActivity c = owner.activity;
        if(c.webView == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("(function(){");
        builder.append("var tag='onCheckLang';");
        // '0' is reported when the document has no root element.
        builder.append("var val='0';");
        builder.append("var dce=document.documentElement;");
        builder.append("if(dce){");
        builder.append("val=dce.lang;");
        if(PrefTts.clickTts)
        {
            // reads the text of a clicked element aloud
            builder.append("if(!window.sbtts){");
            // window.sbtts marks the listener as installed, so a repeated check on the same page
            // adds no second one.
            builder.append("window.sbtts=true;");
            builder.append("function myTts(evt){");
            builder.append("var ele=evt.target||evt.srcElement;");
            builder.append("if(ele){");
            builder.append("var txt=ele.innerText;");
            // Only text shorter than TextToSpeech's maximum input length is sent.
            builder.append("if(txt&&(txt.length<");
            builder.append(TextToSpeech.getMaxSpeechInputLength());
            builder.append(")){android.onTextDet(txt);}");
            builder.append("}}");
            builder.append("document.addEventListener('click',myTts);}");
        }
        builder.append("}");
        builder.append("if(android&&android.onJsResult){android.onJsResult(tag,val);}");
        builder.append("else{alert('sb:lang='+val);}");
        builder.append("})();");
        MainUtil.evaluateJs(c.webView, builder.toString(), true);
    }
}
