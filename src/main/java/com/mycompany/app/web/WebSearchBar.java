package com.mycompany.app.web;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.view.MyButtonImage;

/**
 * The address row: the button of the search engine that the next search uses (it opens the engine menu),
 * then the address field and the top bar's items.
 */
public class WebSearchBar extends LinearLayout {
    public MyButtonImage engineView;

    public WebSearchBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        engineView = new MyButtonImage(context);
        addView(engineView, new LayoutParams(MainApp.iconSize, -1));
        refreshEngine();
    }

    public void refreshEngine() {
        int index = PrefZtwo.engineIndex;
        if (index >= 0 && index < MainConst.searchEngineIconIds.length) {
            engineView.setImageResource(MainConst.searchEngineIconIds[index]);
        }
    }
}
