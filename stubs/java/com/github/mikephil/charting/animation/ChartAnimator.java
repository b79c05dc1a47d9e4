// Stand-in for MPAndroidChart 2.2.x: com.github.mikephil.charting.animation.ChartAnimator. The
// animation phases the renderers scale data by, written from the project's callers (MyBarChart,
// CustomBarRenderer). The project starts no animation, so both phases stay at 1 (fully shown).
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}
