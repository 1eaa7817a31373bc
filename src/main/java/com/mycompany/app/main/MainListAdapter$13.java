/*
 * Animator listener that finishes a child row's check animation. At the end it reads the adapter's
 * checked array for the row's position. It then shows either the round view as a check mark or the
 * plain icon view.
 */
package com.mycompany.app.main;

import android.animation.Animator;
import android.view.View;

import com.mycompany.app.soulbrowser.R;

class MainListAdapter$13 implements Animator.AnimatorListener {
    public final MainListAdapter adapter;
    public final View view;
    public final MainListAdapter.ChildHolder holder;

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    public MainListAdapter$13(MainListAdapter adapter, View view,
                              MainListAdapter.ChildHolder holder) {
        this.adapter = adapter;
        this.view = view;
        this.holder = holder;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (!(this.view == null)) {
            MainListAdapter.ChildHolder holder = this.holder;
            if (holder != null) {
                if (holder.roundView == null) {
                    return;
                }
                boolean activated = false;
                if (!(this.adapter.checked == null)) {
                    // The array is only read for positions inside it and at or after checkStart.
                    // Any other position, or a null array, counts as unchecked. For example, with
                    // checkStart 2 and five entries, positions 2 to 4 are read, while 0, 1 or 5
                    // give false.
                    if ((this.holder.position >= 0)
                            && ((this.holder.position < this.adapter.checked.length)
                            && ((this.holder.position
                            >= this.adapter.checkStart)))) {
                        activated = this.adapter.checked[this.holder.position];
                    }
                }
                if (activated) {
                    this.holder.roundView.setScaleX(1.0f);
                    // Colour 0 and a check-circle drawable chosen by MainApp.nightMode replace
                    // whatever icon the round view had.
                    this.holder.roundView.setIconRes(0, MainApp.nightMode ?
                            R.drawable.baseline_check_circle_dark_24 :
                            R.drawable.baseline_check_circle_black_24);
                    this.holder.roundView.setVisibility(View.VISIBLE);
                    // The icon loaders test this activated flag and skip redrawing the round view,
                    // which keeps the check mark in place.
                    this.holder.roundView.setActivated(true);
                    this.holder.iconView.setVisibility(View.INVISIBLE);
                    return;
                }
                this.holder.roundView.setVisibility(View.INVISIBLE);
                // Clearing activated lets later icon loads redraw the round view.
                this.holder.roundView.setActivated(false);
                this.holder.iconView.setScaleX(1.0f);
                this.holder.iconView.setVisibility(View.VISIBLE);
            }
        }
    }
}
