/*
 * Abstract base that inflates the layout from getLayoutId() once, caches it in contentView, and
 * returns the same view on later onCreateView calls. onContentViewCreated runs only after that
 * first inflation.
 */
package com.rallaria.crew.temp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class SimpleFragment extends BaseFragment{


    // Fragment view
    protected View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (contentView == null) {
            contentView = inflater.inflate(getLayoutId(), null);
            onContentViewCreated(contentView);
        }


        // A cached view may still sit in its previous container. It is removed first, because
        // adding a view that already has a parent throws.
        ViewGroup vg = (ViewGroup) contentView.getParent();

        if (vg != null) {
            vg.removeView(contentView);
        }

        return contentView;
    }

    /**
     * 初始化 fragment view 之后调用
     */
    protected void onContentViewCreated(View contentView) {

    }


    /**
     * 获取 Fragment layout id
     */
    protected abstract int getLayoutId();

}
