package com.mycompany.app.dialog;

public class DialogSetPrivacy {
    public interface TabDeletedListener {
        void onTabDeleted();
    }
}
