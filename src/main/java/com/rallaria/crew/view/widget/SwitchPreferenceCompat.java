/*
 * Switch preference that, below Lollipop, replaces the platform switch in its row with a
 * SwitchCompat. onCreateView finds the first CompoundButton in the inflated row depth-first and
 * removes it. It then adds a SwitchCompat with the same layout params and checked state to the
 * row's root. onBindView keeps that widget's checked state in step with the preference each time
 * the row is bound. On Lollipop and later the row is left as created.
 */
package com.rallaria.crew.view.widget;

import android.content.Context;
import android.os.Build;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

public class SwitchPreferenceCompat extends SwitchPreference{


    public SwitchPreferenceCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SwitchPreferenceCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    Preference.OnPreferenceChangeListener changeListener;
    @Override
    public void setOnPreferenceChangeListener(OnPreferenceChangeListener onPreferenceChangeListener) {
        // The listener is kept in this field and is also handed to the superclass.
        changeListener = onPreferenceChangeListener;
        super.setOnPreferenceChangeListener(onPreferenceChangeListener);
    }

    private SwitchCompat switchCompat;
    @Override
    protected View onCreateView(ViewGroup parent) {
        View view = super.onCreateView(parent);
        // Any failure during the swap is printed, and the view is returned as it stands,
        // unmodified or partly modified.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            try {
                if (view instanceof ViewGroup) {
                    ViewGroup root = (ViewGroup)view;
                    CompoundButton originSwitch = findCompoundButton(root);
                    // A switch that is already a SwitchCompat is kept, so the swap happens at most
                    // once per created view.
                    if(originSwitch != null && !(originSwitch instanceof SwitchCompat)){
                        SwitchCompat compat = new SwitchCompat(view.getContext());
                        compat.setLayoutParams(originSwitch.getLayoutParams());
                        compat.setChecked(isChecked());
                        compat.setBackgroundDrawable(null);
                        ((ViewGroup) originSwitch.getParent()).removeView(originSwitch);
                        // The replacement goes to the end of the root view, not into the removed
                        // switch's own parent.
                        root.addView(compat);
                        switchCompat = compat;
                    }
                }
            }
            catch(Exception ex){
                ex.printStackTrace();
            }
        }
        return view;
    }



    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        if(switchCompat != null) {
            // The listener is detached before setChecked so that syncing from the preference does
            // not fire it; then a fresh one bound to this preference is attached.
            switchCompat.setOnCheckedChangeListener(null);
            switchCompat.setChecked(isChecked());
            switchCompat.setOnCheckedChangeListener(new SwitchCheckedListener(this));
        }
    }

    /**
     * Depth-first search that returns the first CompoundButton found, or null when the tree has
     * none.
     */
    private CompoundButton findCompoundButton(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof ViewGroup) {
                CompoundButton compoundButton = findCompoundButton((ViewGroup) view);
                if (compoundButton != null) {
                    return compoundButton;
                }
            }
            else if (view instanceof CompoundButton) {
                return (CompoundButton) view;
            }
        }
        return null;
    }
}
