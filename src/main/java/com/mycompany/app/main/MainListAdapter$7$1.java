/*
 * Background task started by a download button click. It changes the download of the clicked item,
 * then posts a redraw of its row to the row's view.
 */
package com.mycompany.app.main;

class MainListAdapter$7$1 implements Runnable {
    public final MainListAdapter$7 parent;

    public MainListAdapter$7$1(MainListAdapter$7 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        boolean onPlay = true;
        // A downState of 4 retries the download by id. Any other state toggles it, with onPlay
        // false when the state is 2 and true otherwise.
        if (this.parent.item.downState == 4) {
            MainApp app = MainApp.getApp(this.parent.adapter.context);
            if (!(app == null)) {
                app.retryDown(this.parent.item.id);
            }
        } else {
            MainApp app2 = MainApp.getApp(this.parent.adapter.context);
            if (!(app2 == null)) {
                long id = this.parent.item.id;
                if (this.parent.item.downState == 2) {
                    onPlay = false;
                }
                // If the service is bound, toggleDown is called directly. If onPlay is false and
                // no service exists, the id and pendingAction 1 are stored and the service is
                // started, and serviceStarting blocks a second start. If onPlay is true and the
                // service is not bound, nothing is sent.
                if (onPlay || !(app2.downService == null)) {
                    if (app2.serviceBound) {
                        if (!(app2.downService == null)) {
                            app2.downService.toggleDown(id, onPlay);
                        }
                    }
                } else if (!app2.serviceStarting) {
                    app2.serviceStarting = true;
                    app2.pendingId = id;
                    app2.pendingAction = 1;
                    app2.startDownService();
                }
            }
        }
        // The refresh is posted to the download view so it runs on that view's thread. If the
        // holder has no download view, the row is not redrawn.
        if (!(this.parent.holder.downView == null)) {
            this.parent.holder.downView.post(new MainListAdapter$7$1$1(this));
        }
    }
}
