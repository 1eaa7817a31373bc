package com.mycompany.app.main;

import android.app.Application;

public class MainApp extends Application {
    public static MainApp mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }
}
