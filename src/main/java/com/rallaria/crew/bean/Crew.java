/*
 * Describes a crew, builds one from server JSON with org.json and fastjson, and prints it back as
 * JSON with Gson. valueOf unwraps an optional "data" object and lets fastjson fill the public
 * fields from matching keys. It then takes clubid from a nested "club" object. The class carries
 * an afinal @Table name and extends DBInfo, whose equals has the final say after the field checks
 * here. String fields start as empty strings and numbers at zero until set.
 */
package com.rallaria.crew.bean;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.rallaria.crew.temp.dao.base.DBInfo;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;

import org.json.JSONObject;

@Table(name = "Crew201601221")
public class Crew extends DBInfo implements Serializable {

    /**
     * 内部群号
     */
    public int crewid;
    /**
     * 该群所属的俱乐部id
     */
    public String clubid = "";
    /**
     * 对外群号
     */
    public int displayid;
    /**
     * 群名
     */
    public String crewname = "";

    /**
     * 头像缩略图url
     */
    public String faceurl = "";
    /**
     * 圈子说明
     */
    public String remark = "";
    /**
     * 省份
     */
    public String province = "";
    /**
     * 城市
     */
    public String city = "";
    /**
     * 成员数
     */
    public int totalmember;
    /**
     * 该群总距离
     */
    public double totaldistance;

    public Crew(){}

    /**
     * Creates a crew known only by its internal id; every other field keeps its default.
     */
    public Crew(int crewid){
        this.crewid = crewid;
    }

    public int getCrewid() {
        return crewid;
    }

    public void setCrewid(int crewid) {
        this.crewid = crewid;
    }

    public String getClubid() {
        return clubid;
    }

    public void setClubid(String clubid) {
        this.clubid = clubid;
    }

    public int getDisplayid() {
        return displayid;
    }

    public void setDisplayid(int displayid) {
        this.displayid = displayid;
    }

    public String getCrewname() {
        return crewname;
    }

    public void setCrewname(String crewname) {
        this.crewname = crewname;
    }

    public String getFaceurl() {
        return faceurl;
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = faceurl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public int getTotalmember() {
        return totalmember;
    }

    public void setTotalmember(int totalmember) {
        this.totalmember = totalmember;
    }

    public double getTotaldistance() {
        return totaldistance;
    }

    public void setTotaldistance(double totaldistance) {
        this.totaldistance = totaldistance;
    }

    /**
     * Returns null for a null argument, or when parsing throws, because the exception is caught
     * and printed. Example: {"data":{"crewid":5,"club":{"clubid":"c1"}}} yields crewid 5 and
     * clubid "c1".
     */
    public static Crew valueOf(JSONObject json) {
        Crew crew = null;

        if(json != null){

            try {
                // When a "data" key exists, every later step reads that inner object instead of
                // the outer one.
                if(json.has("data"))
                    json = json.optJSONObject("data");
                crew = JSON.parseObject(json.toString(), Crew.class);

                // Overrides any top-level clubid that parseObject set; if the club object has no
                // clubid, optString gives the empty string. If club is not an object, the
                // exception is caught and the crew parsed so far is still returned.
                if(json.has("club"))
                    crew.clubid = json.optJSONObject("club").optString("clubid");
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        return crew;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }


    @Override
    public boolean equals(Object o) {
        // Compares crewid, displayid, totalmember and totaldistance numerically and the six
        // strings by value. The double totaldistance is compared exactly, so 12.5 and 12.50001
        // differ. Only when every field matches does super.equals decide the result.
        if (!(o instanceof Crew)) {
            return false;
        } else if (((Crew) o).getCrewid() != this.crewid) {
            return false;
        } else if (!((Crew) o).getFaceurl().equals(this.faceurl)) {
            return false;
        } else if (!((Crew) o).getCity().equals(this.city)) {
            return false;
        } else if (!((Crew) o).getClubid().equals(this.clubid)) {
            return false;
        } else if (!((Crew) o).getCrewname().equals(this.crewname)) {
            return false;
        } else if (((Crew) o).getDisplayid() != this.displayid) {
            return false;
        } else if (!((Crew) o).getRemark().equals(this.remark)) {
            return false;
        } else if (!((Crew) o).getProvince().equals(this.province)) {
            return false;
        } else if (((Crew) o).getTotalmember() != this.totalmember) {
            return false;
        } else if (((Crew) o).getTotaldistance() != this.totaldistance) {
            return false;
        }
        return super.equals(o);
    }
}
