/*
 * Builds the filter guide overlay and attaches it to the owner's main frame, when the guide
 * preference flag is set and no guide frame exists yet. The overlay is a fading frame holding a
 * rounded box with three joined strings in white text. Three listeners share the owner's
 * guideFrame field: the fade listener removes the overlay once it is hidden. A touch anywhere on
 * the overlay, or a click on the box, turns the preference off and starts the hide.
 */
package com.mycompany.app.main;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyFadeFrame;

class MainListView$66
    implements Runnable
{
    public final MainListView owner;

    public MainListView$66(MainListView mainlistview1)
    {
        owner = mainlistview1;
    }

    public final void run()
    {
        // Shows the filter guide once, until the user dismisses it
        if (PrefRead.mGuideFilter)
        {
            // A non-null guideFrame means the overlay is already up, so repeated runs add nothing.
            if (owner.guideFrame == null)
            {
                if (owner.mainFrame == null)
                {
                    return;
                }
                // The activity serves as context. If it or mainFrame is missing, the run stops
                // before creating anything, so guideFrame stays null and a later run can try
                // again.
                Context context = owner.activity;
                if (context == null)
                {
                    return;
                }
                owner.guideFrame = new MyFadeFrame(context);
                owner.guideFrame.setPadding(MainApp.padGuide, MainApp.padGuide, MainApp.padGuide, MainApp.padGuide);
                FrameLayout framelayout = new FrameLayout(context);
                framelayout.setBackgroundResource(R.drawable.round_guide_8);
                // Full width with wrapped height, and start-bottom gravity, so the box sits at the
                // bottom of the padded overlay.
                android.widget.FrameLayout.LayoutParams layoutparams = new android.widget.FrameLayout.LayoutParams(-1, -2);
                layoutparams.gravity = 0x800053;
                owner.guideFrame.addView(framelayout, layoutparams);
                LinearLayout linearlayout = new LinearLayout(context);
                linearlayout.setPadding(MainApp.padGuideText, MainApp.padGuideText, MainApp.padGuideText, MainApp.padGuideText);
                linearlayout.setOrientation(1);
                // Gravity 1 is Gravity.CENTER_HORIZONTAL, so the text column is centred inside the
                // box.
                layoutparams = new android.widget.FrameLayout.LayoutParams(-2, -2);
                layoutparams.gravity = 1;
                framelayout.addView(linearlayout, layoutparams);
                AppCompatTextView appcompattextview = new AppCompatTextView(context, null);
                appcompattextview.setLineSpacing(MainApp.guideLineSpacing, 1.0F);
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, giving 16 dp text; colour -1 is opaque
                // white.
                appcompattextview.setTextSize(1, 16F);
                appcompattextview.setTextColor(-1);
                linearlayout.addView(appcompattextview, -2, -2);
                // Three resource strings, each separated from the next by a blank line.
                appcompattextview.setText((new StringBuilder()).append(context.getString(R.string.filter_user_1)).append("\n\n").append(context.getString(R.string.filter_guide_3)).append("\n\n").append(context.getString(R.string.filter_user_2)).toString());
                owner.guideFrame.setListener(new MainListView$67(owner));
                owner.guideFrame.setOnTouchListener(new MainListView$68(owner));
                framelayout.setOnClickListener(new MainListView$69(owner));
                // The overlay is added last, filling the frame (-1 is MATCH_PARENT), after all its
                // listeners are wired.
                owner.mainFrame.addView(owner.guideFrame, -1, -1);
                return;
            }
        }
    }
}
