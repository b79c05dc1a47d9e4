/*
 * Background task that loads emoji data with the stored context, but only if EmojLoader does not
 * report them as already loaded.
 */
package com.rallaria.crew;

import android.content.Context;

import com.fennetec.EmojLoader;

final class EmojiPreloader implements Runnable {

    final Context context;

    EmojiPreloader(final Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (!EmojLoader.hasLoaded())
            EmojLoader.loadEmoj(context, true);
    }
}
