package com.rallaria.crew.temp.activity;

import android.support.v4.view.ViewPager.PageTransformer;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;
import com.rallaria.crew.R;

/**
 * 欢迎页面Transformer
 */
public class WelcomePageTransformer implements PageTransformer {
    private final WelcomeActivity activity;

    public WelcomePageTransformer(WelcomeActivity activity) {
        this.activity = activity;
    }



    /**
     * Keeps every page fixed on screen and animates only the content inside it, so pages
     * cross-fade instead of sliding.
     */
    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        View welcomeFragment = view.findViewById(R.id.welcome_fragment);
        View imageView = view.findViewById(R.id.gif);
        View titleView = view.findViewById(R.id.title);
        View subTitleView = view.findViewById(R.id.subtitle);

        // Cancels the pager's own scroll for pages within one width of centre. With width 1080 and
        // position 0.5, the translation is -540, so the page stays put.
        if (0 <= position && position < 1 ) {//[0,1)
            ViewHelper.setTranslationX(view, pageWidth * -position);
        }

        if (-1 < position && position < 0) {//(-1,0)
            ViewHelper.setTranslationX(view, pageWidth * -position);
        }

        // Pages at or beyond ±1 are off screen, so only pages in between are faded and shifted. A
        // page settled at 0 goes through the same formulas, which restore full alpha and no shift
        // after the last scroll frame.
        if (position <= -1 || position >= 1) {//<=-1 or >=1
            // Do nothing
        } else { //(-1,1)
            // Alpha falls linearly with distance from centre: position ±0.25 gives 0.75.
            if (welcomeFragment != null) ViewHelper.setAlpha(welcomeFragment, 1 - Math.abs(position));
            if (titleView != null) {
                ViewHelper.setTranslationX(titleView, pageWidth * position);
                ViewHelper.setAlpha(titleView, 1 - Math.abs(position));
            }
            if (subTitleView != null) {
                ViewHelper.setTranslationX(subTitleView, pageWidth * position);
                ViewHelper.setAlpha(subTitleView, 1 - Math.abs(position));
            }
            if (imageView != null) {
                // The image moves at half the text's speed. pageWidth / 2 is integer division, so
                // width 1080 at 0.5 gives 270, and an odd width is rounded down first.
                ViewHelper.setTranslationX(imageView, pageWidth / 2 * position);
                ViewHelper.setAlpha(imageView, 1 - Math.abs(position));
            }
        }
    }
}
