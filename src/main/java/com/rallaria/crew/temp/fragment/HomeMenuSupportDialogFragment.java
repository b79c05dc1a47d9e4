/*
 * Blurred-background dialog fragment that shows a four-button menu in an AlertDialog. Blur
 * settings come from the arguments bundle in onAttach and reach SupportBlurDialogFragment through
 * the overridden getters. onCreateDialog builds the dialog once and caches it in the
 * package-visible dialog field. HomeMenuShowListener reads that field to size the window, and
 * onDismiss, HomeMenuDismissListener and onDestroy clear it. Two buttons open a screen and then
 * close the menu; the other two only log.
 */
package com.rallaria.crew.temp.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.rallaria.crew.R;
import com.rallaria.crew.temp.activity.MySettingActivity;
import com.rallaria.crew.temp.image.LogUtils;
import com.rallaria.crew.util.DensityUtils;
import com.rallaria.crew.view.crew.CrewInfoActivity;

import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment;

public class HomeMenuSupportDialogFragment extends SupportBlurDialogFragment implements View.OnClickListener {

    private static final String TAG = HomeMenuSupportDialogFragment.class.getSimpleName();

    private int blurRadius;
    private float downScaleFactor;
    private boolean dimmingEnable;
    private boolean debugEnable;
    private boolean actionBarBlurred;
    private boolean renderScriptEnable;
    private Button announceButton;
    private Button editButton;
    private Button settingButton;
    private Button myButton;
    /**
     * Shared with the show and dismiss listeners; non-null while a built dialog is live, null once
     * dismissed or destroyed.
     */
    AlertDialog dialog;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Arguments must be set before attach, because a null from getArguments() would throw
        // here. A missing key reads as 0, 0f or false.
        Bundle args = getArguments();
        blurRadius = args.getInt("bundle_key_blur_radius");
        downScaleFactor = args.getFloat("bundle_key_down_scale_factor");
        dimmingEnable = args.getBoolean("bundle_key_dimming_effect");
        debugEnable = args.getBoolean("bundle_key_debug_effect");
        actionBarBlurred = args.getBoolean("bundle_key_blurred_action_bar");
        renderScriptEnable = args.getBoolean("bundle_key_use_renderscript");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // While the field holds a dialog it is returned again, so the view, listeners and window
        // setup are not rebuilt.
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Inflated with a null root, so layout_ attributes on the layout's root element are
            // ignored.
            View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_home_menu, null);
            // findViews must run first because setClickListeners uses the button fields it fills.
            findViews(view);

            setClickListeners();

            builder.setView(view);
            dialog = builder.create();
            dialog.setOnShowListener(new HomeMenuShowListener(this));
            dialog.setOnDismissListener(new HomeMenuDismissListener(this));
            return dialog;
        } else {
            return dialog;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Clearing the field lets the next onCreateDialog build a new dialog.
        // HomeMenuDismissListener does nothing once this field is null. A dialog closed with the
        // screen comes here after the fragment has left it, when there is nothing to remove.
        this.dialog = null;
        if (getFragmentManager() != null) getFragmentManager().beginTransaction().remove(this).commit();
    }

    private void setClickListeners() {
        announceButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        myButton.setOnClickListener(this);
    }


    private void findViews(View view) {
        announceButton = (Button) view.findViewById(R.id.radiobtn_announce_home_menu);
        editButton = (Button) view.findViewById(R.id.radiobtn_edit_home_menu);
        settingButton = (Button) view.findViewById(R.id.radiobtn_setting_home_menu);
        myButton = (Button) view.findViewById(R.id.radiobtn_my_home_menu);
    }

    @Override
    protected boolean isDebugEnable() {
        return debugEnable;
    }

    @Override
    protected boolean isDimmingEnable() {
        return dimmingEnable;
    }

    @Override
    protected boolean isActionBarBlurred() {
        return actionBarBlurred;
    }

    @Override
    protected float getDownScaleFactor() {
        return downScaleFactor;
    }

    @Override
    protected int getBlurRadius() {
        return blurRadius;
    }

    @Override
    protected boolean isRenderScriptEnable() {
        return renderScriptEnable;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The announce and edit entries only log; the menu stays open after them.
            case R.id.radiobtn_announce_home_menu:
                LogUtils.logDebug(TAG, "select release notice");


                break;

            case R.id.radiobtn_edit_home_menu:

                LogUtils.logDebug(TAG, "select release_event");


                break;

            case R.id.radiobtn_setting_home_menu:

                LogUtils.logDebug(TAG, "select crew_setting");
                // Starts the screen first, then closes both the AlertDialog and this fragment so
                // the menu is gone when the user comes back.
                startActivity(new Intent(getActivity(), CrewInfoActivity.class));

                dialog.dismiss();
                dismiss();

                break;

            case R.id.radiobtn_my_home_menu:

                LogUtils.logDebug(TAG, "select my_info");
                startActivity(new Intent(getActivity(), MySettingActivity.class));

                dialog.dismiss();
                dismiss();

                break;

        }

    }

    @Override
    public void onDestroy() {
        LogUtils.logDebug(TAG, "");

        // Closes a dialog still held at destroy time before the blur fragment tears down, then
        // drops the reference.
        if (dialog != null) {
            dialog.dismiss();
            dialog.cancel();
            dialog = null;
        }

        super.onDestroy();
    }

    /**
     * Called from the show listener, when the dialog's window exists. Clearing FLAG_DIM_BEHIND
     * stops the window from darkening the screen behind it. The window is then centred, and its
     * width is set to what DensityUtils.dipToPx returns for 250 with this activity.
     */
    void configureWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.CENTER);
        params.width = DensityUtils.dipToPx(getActivity(), 250.0F);
        // params is the window's attribute object; setAttributes pushes the new width to the
        // window.
        window.setAttributes(params);
    }

}
