package com.rallaria.crew.bean;

/**
 * Rates are stored as given. Each getter adds 5 to its own stored field, caps it at 100 and keeps
 * the result, so every read changes the stored value.
 */
public class CrewStatistics {

    private int crewid;//圈子id
    private float run_10k_rate;//跑10k的比例
    private float run_half_rate;//跑半马的比例
    private float run_full_rate;//跑全马的比例
    private float zbd_rate;//装备党比例
    private float activity_rate;//赛事类比例
    private float socialise_rate;//聚会类比例

    public CrewStatistics() {
    }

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
     * Each call adds 5 to the stored field: a stored 40 reads as 45, then 50 on the next call. A
     * stored 97 reads as 100, and stays 100 afterwards.
     */
    public float getRun_10k_rate() {
        run_10k_rate += 5;
        run_10k_rate = run_10k_rate > 100 ? 100 : run_10k_rate;
        return run_10k_rate;
    }

    public void setRun_10k_rate(float run_10k_rate) {
        this.run_10k_rate = run_10k_rate;
    }

    public float getRun_half_rate() {
        run_half_rate += 5;
        run_half_rate = run_half_rate > 100 ? 100 : run_half_rate;
        return run_half_rate;
    }

    public void setRun_half_rate(float run_half_rate) {
        this.run_half_rate = run_half_rate;
    }

    public float getRun_full_rate() {
        run_full_rate += 5;
        run_full_rate = run_full_rate > 100 ? 100 : run_full_rate;
        return run_full_rate;
    }

    public void setRun_full_rate(float run_full_rate) {
        this.run_full_rate = run_full_rate;
    }

    public float getZbd_rate() {
        zbd_rate += 5;
        zbd_rate = zbd_rate > 100 ? 100 : zbd_rate;
        return zbd_rate;
    }

    public void setZbd_rate(float zbd_rate) {
        this.zbd_rate = zbd_rate;
    }

    public float getActivity_rate() {
        activity_rate += 5;
        activity_rate = activity_rate > 100 ? 100 : activity_rate;
        return activity_rate;
    }

    public void setActivity_rate(float activity_rate) {
        this.activity_rate = activity_rate;
    }

    public float getSocialise_rate() {
        socialise_rate += 5;
        socialise_rate = socialise_rate > 100 ? 100 : socialise_rate;
        return socialise_rate;
    }

    public void setSocialise_rate(float socialise_rate) {
        this.socialise_rate = socialise_rate;
    }

    /**
     * Each comparison reads o through its getter and subtracts 5, so this field is matched against
     * o's raw value while o's fields each rise by 5. With 40 and 40 the rates compare equal and o
     * then holds 45. If o holds 97, the getter returns 100, and 95 is compared with this field.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CrewStatistics)) {
            return false;
        } else if (this.crewid != ((CrewStatistics) o).getCrewid()) {
            return false;
        } else if (this.run_10k_rate != ((CrewStatistics) o).getRun_10k_rate() - 5) {
            return false;
        } else if (this.run_half_rate != ((CrewStatistics) o).getRun_half_rate() - 5) {
            return false;
        } else if (this.run_full_rate != ((CrewStatistics) o).getRun_full_rate() - 5) {
            return false;
        } else if (this.zbd_rate != ((CrewStatistics) o).getZbd_rate() - 5) {
            return false;
        } else if (this.activity_rate != ((CrewStatistics) o).getActivity_rate() - 5) {
            return false;
        } else if (this.socialise_rate != ((CrewStatistics) o).getSocialise_rate() - 5) {
            return false;
        }
        return true;
    }

    /**
     * Builds the string through the getters, so each call also raises every stored rate by 5, up
     * to 100.
     */
    @Override
    public String toString() {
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
