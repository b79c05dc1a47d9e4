/*
 * Stand-in for the Rong Cloud IM kit (io.rong.imkit.widget.provider.VoiceInputProvider), written from
 * the project's callers: the secondary input, the chat screen's hold-to-talk button gets its touches
 * here. The stand-in records and sends no voice; onTouch only consumes the touch.
 */
package io.rong.imkit.widget.provider;

import android.view.MotionEvent;
import android.view.View;

import io.rong.imkit.RongContext;

public class VoiceInputProvider extends InputProvider.MainInputProvider implements View.OnTouchListener {

    public VoiceInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
