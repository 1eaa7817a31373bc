/*
 * Contract with two calls for popup wrappers: clear and dismiss.
 */
package com.mycompany.app.view;

public interface MyPopupWrap {
    void clear();

    void dismiss();
}
