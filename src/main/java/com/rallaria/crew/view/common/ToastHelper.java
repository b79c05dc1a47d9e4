/*
 * Shows short toasts through a weakly held context; once that context has been collected,
 * showToast does nothing.
 */
package com.rallaria.crew.view.common;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * @说明: ToastHelper
 */
public class ToastHelper {
    /**
     * The only constructor replaces this empty reference.
     */
    private WeakReference<Context> contextRef = new WeakReference<>(null);

    public ToastHelper(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public void showToast(String msg) {
        if (contextRef.get() != null) {
            Toast.makeText(contextRef.get(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
