/*
 * Recomputes convertedValue from sourceValue with MainUtil.convertValue and the view's context,
 * replacing whatever value was stored before.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebNestView$34 implements Runnable {
    public final WebNestView nestView;

    public WebNestView$34(WebNestView whichWebNestView) {
      this.nestView = whichWebNestView;
    }

    @Override
    public final void run() {
        this.nestView.convertedValue = MainUtil.convertValue(this.nestView.getContext(), this.nestView.sourceValue);
    }
}
