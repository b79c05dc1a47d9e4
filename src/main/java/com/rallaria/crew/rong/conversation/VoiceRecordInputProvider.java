/*
 * Wraps the library voice input so that every touch-down first probes the microphone by preparing
 * and releasing a MediaRecorder. If the probe throws, a dialog offers to open the app settings
 * through PermissionSettingsCallback. micAvailable then turns false, and the rest of that gesture
 * is swallowed without reaching the superclass. Up or cancel resets the flag, so the next press
 * probes again. When the probe succeeds, events pass to VoiceInputProvider as usual.
 */
package com.rallaria.crew.rong.conversation;

import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.rallaria.crew.R;
import com.rallaria.crew.temp.image.AppManager;
import com.rallaria.crew.temp.image.LogUtils;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.VoiceInputProvider;

import java.io.File;
import java.io.IOException;

public class VoiceRecordInputProvider extends VoiceInputProvider {
    private MediaRecorder recorder;
    /**
     * Is false only from a failed probe until the end of that gesture.
     */
    private boolean micAvailable = true;
    public VoiceRecordInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        boolean handled = true;
        /**
        * 点击时检查权限.
        */
        LogUtils.logErrorAndReturn("onTouch==>"+motionEvent.getAction());
        if(motionEvent.getAction()==MotionEvent.ACTION_DOWN) {
            try {
                startRecording();//检查录音权限
            } catch (Exception e) {
                LogUtils.logErrorAndReturn("Exception==>" + e.getMessage());
                // Marks the gesture as failed, so the move, up and cancel events that follow skip
                // the superclass.
                micAvailable = false;
                new MaterialDialog.Builder(AppManager.getTopActivity())
                        .positiveColor(getContext().getResources().getColor(R.color.material_dialog_button))
                        .negativeColor(getContext().getResources().getColor(R.color.material_dialog_button))
                        .theme(Theme.LIGHT)
                        .content("去设置-应用-悦跑团-权限管理中开启麦克风权限，以正常使用语音")
                        .title("权限申请")
                        .negativeText("取消")
                        .positiveText("去设置")
                        .onPositive(new PermissionSettingsCallback(VoiceRecordInputProvider.this))
                        .cancelable(true)
                        .show();
                // Returns true early, so the down event is consumed and the superclass never
                // starts recording for this gesture.
                return handled;
            }
        }
        if(micAvailable) {
            handled = super.onTouch(v, motionEvent);
        }else{
            // Resetting on up or cancel lets the next touch-down run the probe again, for example
            // after the permission is granted in settings.
            if((motionEvent.getAction()==MotionEvent.ACTION_UP||motionEvent.getAction()==MotionEvent.ACTION_CANCEL)&&!micAvailable){
                micAvailable = true;
            }
        }

        return handled;
    }




    /**
     * Only prepares a recorder, then releases it. It is capped at 10 * 1000 = 10,000 ms and writes
     * to temp.voice in the "audio" cache dir. Throws if the source, file or prepare step fails.
     */
    private void startRecording() throws IOException {
        LogUtils.logErrorAndReturn("startRec()==>");
        // A new recorder replaces the field on each press; it is released before this method
        // returns.
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setMaxDuration(10 * 1000);
            recorder.setOutputFile(new File(AppManager.getAppCacheDir("audio"), "temp.voice").getPath());

            recorder.prepare();
        } finally {
            // Release runs even when a setup step throws, and the exception still reaches onTouch.
            recorder.release();
        }
    }
}
