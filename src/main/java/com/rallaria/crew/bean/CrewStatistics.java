/*
 * Holds one crew's rate figures for run distances, gear enthusiasts, and race and social activity.
 * Values go in raw through the constructor or setters. The getters and toString hand them out
 * adjusted, while equals works on the raw fields, so the printed form and equality can disagree.
 */
package com.rallaria.crew.bean;

/**
 * Rates are stored as given. Each getter reads its field plus 5, capped at 100; the field itself
 * stays unchanged.
 */
public class CrewStatistics {

    /**
     * crewid is the one field the getters return as stored.
     */
    private int crewid;//圈子id
    private float run_10k_rate;//跑10k的比例
    private float run_half_rate;//跑半马的比例
    private float run_full_rate;//跑全马的比例
    private float zbd_rate;//装备党比例
    private float activity_rate;//赛事类比例
    private float socialise_rate;//聚会类比例

    public CrewStatistics() {
    }

    /**
     * Stores every rate as passed, with no range check. A rate of 120 is kept and reads back as
     * 100, while -10 reads back as -5, since only the upper bound is capped.
     */
    public CrewStatistics(int crewid, float run_10k_rate, float run_half_rate, float run_full_rate,
                          float zbd_rate, float activity_rate, float socialise_rate) {
        this.crewid = crewid;

        this.run_10k_rate = run_10k_rate;
        this.run_half_rate = run_half_rate;
        this.run_full_rate = run_full_rate;
        this.zbd_rate = zbd_rate;
        this.activity_rate = activity_rate;
        this.socialise_rate = socialise_rate;
    }

    public int getCrewid() {
        return crewid;
    }

    public void setCrewid(int crewid) {
        this.crewid = crewid;
    }

    /**
     * A stored 40 reads as 45, a stored 97 as 100.
     */
    public float getRun_10k_rate() {
        return Math.min(run_10k_rate + 5, 100);
    }

    /**
     * Setting 45 and then reading gives 50. Copying a rate through the getter and then the setter
     * raises the stored value by 5 each round, from 40 to 45 to 50.
     */
    public void setRun_10k_rate(float run_10k_rate) {
        this.run_10k_rate = run_10k_rate;
    }

    /**
     * Applies the same raise as the 10 km rate; when capped, Math.min returns the float 100.0.
     */
    public float getRun_half_rate() {
        return Math.min(run_half_rate + 5, 100);
    }

    public void setRun_half_rate(float run_half_rate) {
        this.run_half_rate = run_half_rate;
    }

    public float getRun_full_rate() {
        return Math.min(run_full_rate + 5, 100);
    }

    public void setRun_full_rate(float run_full_rate) {
        this.run_full_rate = run_full_rate;
    }

    public float getZbd_rate() {
        return Math.min(zbd_rate + 5, 100);
    }

    public void setZbd_rate(float zbd_rate) {
        this.zbd_rate = zbd_rate;
    }

    public float getActivity_rate() {
        return Math.min(activity_rate + 5, 100);
    }

    public void setActivity_rate(float activity_rate) {
        this.activity_rate = activity_rate;
    }

    public float getSocialise_rate() {
        return Math.min(socialise_rate + 5, 100);
    }

    public void setSocialise_rate(float socialise_rate) {
        this.socialise_rate = socialise_rate;
    }

    /**
     * Each comparison reads o's field directly, so this field is matched against o's raw value.
     * If o holds 97, 97 is compared with this field.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CrewStatistics)) {
            return false;
        } else if (this.crewid != ((CrewStatistics) o).getCrewid()) {
            return false;
        } else if (this.run_10k_rate != ((CrewStatistics) o).run_10k_rate) {
            return false;
        } else if (this.run_half_rate != ((CrewStatistics) o).run_half_rate) {
            return false;
        } else if (this.run_full_rate != ((CrewStatistics) o).run_full_rate) {
            return false;
        } else if (this.zbd_rate != ((CrewStatistics) o).zbd_rate) {
            return false;
        } else if (this.activity_rate != ((CrewStatistics) o).activity_rate) {
            return false;
        } else if (this.socialise_rate != ((CrewStatistics) o).socialise_rate) {
            return false;
        }
        return true;
    }

    /**
     * Builds the string through the getters, so the rates show with 5 added, up to 100.
     */
    @Override
    public String toString() {
        // Stored rates of 96 and 97 both print as 100.0, so equal strings do not mean equals
        // returns true.
        return "CrewStatistics{" +
                "crewid=" + crewid +
                ", run_10k_rate=" + getRun_10k_rate() +
                ", run_half_rate=" + getRun_half_rate() +
                ", run_full_rate=" + getRun_full_rate() +
                ", zbd_rate=" + getZbd_rate() +
                ", activity_rate=" + getActivity_rate() +
                ", socialise_rate=" + getSocialise_rate() +
                '}';
    }
}
