/*
 * Run by MainApp.runBackground from WebNestView$24; starts the clean-up pass WebNestView$24$1$1 on
 * that same thread.
 */
package com.mycompany.app.web;

class WebNestView$24$1 implements Runnable {
    public final WebNestView$24 outer;

    public WebNestView$24$1(WebNestView$24 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        new WebNestView$24$1$1(this).run();
    }
}
