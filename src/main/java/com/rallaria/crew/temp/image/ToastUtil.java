/*
 * Shows short toasts through the application context, so callers need no activity. Every overload
 * ends in show, and resource ids are turned into text first.
 */
package com.rallaria.crew.temp.image;

import android.widget.Toast;

import com.rallaria.crew.CrewApp;

/**
 * Short toasts on the application context.
 */
public class ToastUtil {

    public static void show(String text) {
        Toast.makeText(CrewApp.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(CrewApp.getAppContext().getString(resId));
    }

    public static void showMessage(String text) {
        show(text);
    }

    public static void showText(String text) {
        show(text);
    }

    public static void showTextRes(int resId) {
        showToast(resId);
    }
}
