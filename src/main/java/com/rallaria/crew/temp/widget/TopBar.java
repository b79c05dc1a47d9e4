/*
 * Wraps a header view the caller has already inflated. It finds left and right text and image
 * buttons, a title and notice views by id, then routes clicks on the buttons and title through one
 * TopBarClickListener. That listener reads the package field listener, so clicks do nothing until
 * setListener supplies one. The left text, right text and right image button start hidden, while
 * the left image button and the title keep their layout visibility.
 */
package com.rallaria.crew.temp.widget;

import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallaria.crew.R;

public class TopBar{

    private View rootView;
    private TextView tvTopLeft;
    private TextView tvTopRight;
    private ImageButton btnTopLeft;
    private ImageButton btnTopRight;
    private TextView tvTitle;

    private TextView tvNoticeLeft;
    private TextView tvNoticeRight;
    private ImageView ivNoticeSmall;

    TopBarListener listener;

    /**
     * Created during field initialisation, before the constructor body runs initViews, so it is
     * ready to attach there.
     */
    private View.OnClickListener clickListener = new TopBarClickListener(this);


    public TopBar(View rootView) {
        this.rootView = rootView;
        initViews();
    }

    public View getView(){
        return rootView;
    }

    private void initViews() {
        tvTopLeft = (TextView) rootView.findViewById(R.id.tv_top_left);
        tvTopRight = (TextView) rootView.findViewById(R.id.tv_top_right);
        btnTopLeft = (ImageButton) rootView.findViewById(R.id.btn_top_left);
        btnTopRight = (ImageButton) rootView.findViewById(R.id.btn_top_right);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_top_title);

        tvNoticeLeft = (TextView) rootView.findViewById(R.id.tv_top_notice_left);
        tvNoticeRight = (TextView) rootView.findViewById(R.id.tv_top_notice_right);
        ivNoticeSmall = (ImageView) rootView.findViewById(R.id.tv_top_notice_small);

        tvTopLeft.setOnClickListener(clickListener);
        tvTopRight.setOnClickListener(clickListener);
        btnTopLeft.setOnClickListener(clickListener);
        btnTopRight.setOnClickListener(clickListener);
        tvTitle.setOnClickListener(clickListener);

        tvTopLeft.setVisibility(View.GONE);
        tvTopRight.setVisibility(View.GONE);
        btnTopRight.setVisibility(View.GONE);
    }

    /*-------------------- 标题设置 --------------------*/

    public TopBar setTitle(String title) {
        // A null or empty title clears the text. Either way, setBackgroundResource(0) removes any
        // title background, and returning this lets calls be chained.
        if(TextUtils.isEmpty(title)){
            tvTitle.setText("");
        } else {
            tvTitle.setText(title);
        }
        tvTitle.setBackgroundResource(0);
        return this;
    }

    public TopBar setTitle(@StringRes int resId, Object... formatArgs){
        // Formats the string resource with the given arguments, using the root view's context.
        tvTitle.setText(getView().getContext().getString(resId, formatArgs));
        tvTitle.setBackgroundResource(0);
        return this;
    }


    /*-------------------- 设置监听 --------------------*/
    public void setListener(TopBarListener listener) {
        this.listener = listener;
    }


}
