/*
 * Carries check-in figures for one crew: the number of members checked in, the rate and the crew's
 * member total.
 */
package com.rallaria.crew.bean;

public class CrewCheckIn {
    private int crewId;//圈子id
    private int checkInNum;//签到人数
    /**
     * Stored as set; nothing here computes it from checkInNum and totalMember, so the three values
     * can disagree.
     */
    private double checkInRate;//签到率
    private int totalMember;

    public int getCrewId() {
        return crewId;
    }

    public void setCrewId(int crewId) {
        this.crewId = crewId;
    }

    public int getCheckInNum() {
        return checkInNum;
    }

    public void setCheckInNum(int checkInNum) {
        this.checkInNum = checkInNum;
    }

    public double getCheckInRate() {
        return checkInRate;
    }

    public void setCheckInRate(double checkInRate) {
        this.checkInRate = checkInRate;
    }

    public int getTotalMember() {
        return totalMember;
    }

    public void setTotalMember(int totalMember) {
        this.totalMember = totalMember;
    }
}
