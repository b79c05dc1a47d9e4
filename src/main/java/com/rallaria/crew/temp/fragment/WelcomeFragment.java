/*
 * One welcome page whose layout id and page index arrive as arguments from newInstance. For every
 * page except index 3 it takes a GIF resource, a title and a subtitle from array resources at that
 * index. The GIF is set as the image view's background only while the page is visible, and cleared
 * when hidden. The boo and pageindex fields cover hints that arrive before the view exists.
 */
package com.rallaria.crew.temp.fragment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallaria.crew.R;
import com.rallaria.crew.temp.image.LogUtils;

import pl.droidsonroids.gif.GifImageView;

public class WelcomeFragment extends Fragment {
    private GifImageView imageview;
    /**
     * Holds the last visibility hint, so onCreateView can apply the GIF if the page became visible
     * before its view was made.
     */
    private boolean boo = false;
    /**
     * Stays -1 until onCreateView reads the index, so earlier hints only record visibility.
     */
    private int pageindex = -1;
    private int gifresid;

    public static WelcomeFragment newInstance(int index, int id) {

        WelcomeFragment fragment = new WelcomeFragment();

        Bundle bundle = new Bundle();

        bundle.putInt("layoutid", id);
        bundle.putInt("pageindex", index);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        LogUtils.logError("setuserVisibleHint", "=====>" + isVisibleToUser);
        if (getUserVisibleHint()) {
            boo = true;
            if (pageindex != -1) {
                setGifResource(gifresid);
            }
        } else {
            boo = false;
            if (pageindex != -1) {
                // Resource 0 removes the background.
                setGifResource(0);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A missing index reads as 0.
        pageindex = getArguments().getInt("pageindex", 0);
        LogUtils.logError("onCreateView", "=====>" + pageindex);

        int layoutId = getArguments().getInt("layoutid", -1);
        ViewGroup ll = (ViewGroup) inflater.inflate(layoutId, container, false);

        if (pageindex != 3) {

            TypedArray ta = getResources().obtainTypedArray(R.array.welcome_gifs);
            String[] titles = getResources().getStringArray(R.array.welcome_titles);
            String[] subtitles = getResources().getStringArray(R.array.welcome_subtitles);

            // Example: pageindex 1 takes the second entry of welcome_gifs, titles and subtitles,
            // so the arrays need at least pageindex + 1 entries. A GIF entry that is not a
            // resource yields 0.
            int id = ta.getResourceId(pageindex, 0);
            ta.recycle();

            gifresid = id;
            imageview = (GifImageView) ll.findViewById(R.id.gif);
            if (boo) {
                setGifResource(id);

            }
            TextView tv_title = (TextView) ll.findViewById(R.id.title);
            TextView tv_subtitle = (TextView) ll.findViewById(R.id.subtitle);

            tv_title.setText(titles[pageindex]);
            tv_subtitle.setText(subtitles[pageindex]);

        }
        ViewGroup vg = (ViewGroup) ll.getParent();
        if (vg != null) {
            vg.removeView(ll);
        }

        return ll;
    }

    public void setGifResource(int resid) {
        // imageview is null before onCreateView and on page 3; in those cases this only logs.
        if (imageview != null) {
            imageview.setBackgroundResource(resid);
        }
        LogUtils.logError("setGifResource", "=====>" + pageindex);
        LogUtils.logError("resID", "=====>" + resid);
    }
}
