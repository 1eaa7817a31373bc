/*
 * Animator listener that settles a group row once an animation ends. It shows either the check
 * view or the icon view, depending on whether the adapter reports the group as checked, and hides
 * the other. Only onAnimationEnd does any work.
 */
package com.mycompany.app.main;

import android.animation.Animator;
import android.view.View;

class MainListAdapter$12 implements Animator.AnimatorListener {
    public final View view;
    public final MainListAdapter adapter;
    public final MainListAdapter.GroupHolder holder;

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    public MainListAdapter$12(MainListAdapter adapter, View view,
                              MainListAdapter.GroupHolder holder) {
        this.adapter = adapter;
        this.view = view;
        this.holder = holder;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (!(this.view == null)) {
            MainListAdapter.GroupHolder holder = this.holder;
            if (holder != null) {
                if (!(holder.checkView == null)) {
                    // Checked state is read from the adapter when the animation ends, not when it
                    // started, so a change made during the animation is honoured.
                    if (this.adapter.isGroupChecked(this.holder.position)) {
                        this.holder.iconView.setVisibility(View.INVISIBLE);
                        // Scale X is reset to 1 so a view the animation left partly scaled shows
                        // at full width.
                        this.holder.checkView.setScaleX(1.0f);
                        this.holder.checkView.setVisibility(View.VISIBLE);
                        return;
                    }
                    this.holder.checkView.setVisibility(View.INVISIBLE);
                    this.holder.iconView.setScaleX(1.0f);
                    this.holder.iconView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
