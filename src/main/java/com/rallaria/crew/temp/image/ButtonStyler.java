package com.rallaria.crew.temp.image;

import android.widget.TextView;

/**
 * Styling hook for an active action button (the sign-in button). The caller sets the selector
 * background that carries the look, so nothing further is applied here.
 */
public class ButtonStyler {

    public static void applyStyle(TextView button) {
    }
}
