/*
 * Character style that draws text like a wrapped ClickableSpan without being clickable itself. The
 * span stays reachable through the public field, and a null span leaves the paint untouched.
 */
package com.rallaria.crew.view.widget;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;

//样式包装
class SpanStyleWrapper extends CharacterStyle {
    public ClickableSpan clickableSpan;

    public SpanStyleWrapper(ClickableSpan clickableSpan) {
        this.clickableSpan = clickableSpan;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        if (clickableSpan != null)
            clickableSpan.updateDrawState(tp);
    }
}
