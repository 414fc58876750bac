package com.vr9.cv62.tvl.application;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import org.litepal.LitePal;

public class App extends Application {

    /**
     * Set when a newer version of the app is out; HomeFragment then shows the update badge in
     * place of the privacy-policy tag.
     */
    public static boolean hasNewVersion = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Toasts, the preferences and the remote config reach the app through Utils.getApp().
        Utils.init(this);
        // LitePal has to be initialised before any CardBean is saved or read.
        LitePal.initialize(this);
    }
}
