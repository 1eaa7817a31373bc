/*
 * Posted task that passes the dialog's stored iconData to DialogDownUrl.applyIcon, reaching the
 * dialog through the parent's this$0 field.
 */
package com.mycompany.app.dialog;

class DialogDownUrl$44$1 implements Runnable {

    public final DialogDownUrl$44 parent;

    public DialogDownUrl$44$1(DialogDownUrl$44 parent) {
        this.parent = parent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DialogDownUrl dialog = this.parent.this$0;
        DialogDownUrl.applyIcon(dialog, dialog.iconData);
    }
}
