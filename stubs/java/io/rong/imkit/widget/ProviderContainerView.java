/*
 * Stand-in for the Rong Cloud IM kit (io.rong.imkit.widget.ProviderContainerView), written from the
 * project's callers: a FrameLayout holding the view a template provider made; inflate(provider)
 * reuses that view while the provider stays the same.
 */
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.rong.imkit.widget.provider.IContainerItemProvider;

public class ProviderContainerView extends FrameLayout {

    private IContainerItemProvider provider;
    private View child;

    public ProviderContainerView(Context context) {
        super(context);
    }

    public ProviderContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View inflate(IContainerItemProvider itemProvider) {
        if (child != null && provider == itemProvider) {
            return child;
        }
        removeAllViews();
        provider = itemProvider;
        child = itemProvider.newView(getContext(), this);
        addView(child, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return child;
    }
}
