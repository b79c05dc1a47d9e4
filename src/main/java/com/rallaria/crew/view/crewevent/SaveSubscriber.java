package com.rallaria.crew.view.crewevent;

import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import rx.Subscriber;

/**
 * Ends the upload stream started by EventUploadOnSubscribe. It dismisses the progress dialog and
 * then runs the completion callback only when the stream succeeds.
 */
class SaveSubscriber extends Subscriber {
    private final EventCreateEditActivity activity;
    private final CompletionCallback callback;
    private final MaterialDialog dialog;

    SaveSubscriber(EventCreateEditActivity activity, MaterialDialog dialog, CompletionCallback callback) {
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onNext(Object s) {
        // The emitted value is cast to String and passed to onUploadResult.
        onUploadResult((String) s);
    }

    @Override
    public void onCompleted() {
        // The dialog is dismissed before the callback, so the submit step starts with the dialog
        // already closed.
        dialog.dismiss();
        callback.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        // On error the callback is not run, so a failed upload never submits the event. The toast
        // text is the Throwable's message.
        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

    public void onUploadResult(String s) {}
}
