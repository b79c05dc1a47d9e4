/*
 * Plain holder keyed by uid for the profile fields User lacks. Strings start as "" and numbers as
 * 0, and the uid constructor sets only the key, leaving the rest at those defaults.
 */
package com.rallaria.crew.bean;

/**
 * The parts of user.aspx's user info that User does not hold: location, total distance (metres)
 * and the profile background.
 */
public class UserExtra {

    public int uid;
    public String province = "";
    public String city = "";
    /**
     * Total distance as an int of metres; e.g. 42195 is one marathon.
     */
    public int allmeter;
    public String headerurl = "";

    public UserExtra() {
    }

    public UserExtra(int uid) {
        this.uid = uid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getAllmeter() {
        return allmeter;
    }

    public void setAllmeter(int allmeter) {
        this.allmeter = allmeter;
    }

    public String getHeaderurl() {
        return headerurl;
    }

    public void setHeaderurl(String headerurl) {
        this.headerurl = headerurl;
    }
}
