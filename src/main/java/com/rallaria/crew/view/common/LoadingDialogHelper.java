/*
 * Shows a modal, dark-themed MaterialDialog with an indeterminate spinner and a message. It
 * implements LoadingView for callers that only need show and dismiss. The context is held weakly,
 * so once it has been collected, show does nothing. Only one dialog is tracked: show first cancels
 * any dialog still showing, then builds a new one. Exceptions from building or cancelling are
 * printed and swallowed.
 */
package com.rallaria.crew.view.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.rallaria.crew.R;
import com.rallaria.crew.temp.image.ResourceUtils;

import java.lang.ref.WeakReference;

/**
 * @说明: LoadingDialogHelper 加载Loading的辅助类
 */
public class LoadingDialogHelper implements LoadingView {


    private WeakReference<Context> contextRef;
    private MaterialDialog dialog;
    private DialogInterface.OnCancelListener cancelListener;

    public LoadingDialogHelper(Context context) {
        contextRef = new WeakReference<>(context);
    }


    public void showDialogWithRes(int loadingRes, boolean isCanceledOnTouchOutside) {
        // The string resource is formatted with an empty argument array before display.
        String loadingText = ResourceUtils.getString(loadingRes, new Object[0]);
        show(loadingText, isCanceledOnTouchOutside);
    }

    @Override
    public void show(String loadingText, boolean isCanceledOnTouchOutside) {
        try {
            Context context = contextRef.get();
            // With the context gone, no dialog is built and the tracked one is left untouched.
            if (context == null) {
                return;
            }

            if (dialog != null && dialog.isShowing()) {
                dismiss();
            }
            // Button and widget colors all come from material_dialog_button; progress(true, 0)
            // makes the bar indeterminate with no maximum.
            dialog = new MaterialDialog.Builder(context)
                    .positiveColor(context.getResources().getColor(R.color.material_dialog_button))
                    .negativeColor(context.getResources().getColor(R.color.material_dialog_button))
                    .widgetColor(context.getResources().getColor(R.color.material_dialog_button))
                    .content(loadingText)
                    .progress(true, 0)
                    .theme(Theme.DARK)
                    .cancelable(isCanceledOnTouchOutside)
                    .cancelListener(cancelListener)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                // When the dialog's context is an Activity that is finishing, the dialog is not
                // cancelled; any other context type is cancelled directly.
                if (dialog.getContext() instanceof Activity) {
                    if (!(((Activity) dialog.getContext()).isFinishing())) {
                        // cancel() rather than dismiss() also fires cancelListener, including when
                        // show replaces a dialog.
                        dialog.cancel();
                    }
                } else {
                    dialog.cancel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
