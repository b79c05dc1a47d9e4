/*
 * Records one request to join a crew: applicant and crew ids, the message, timestamps and a stat
 * code. The JOIN_ constants name four codes, 0 to 3: new, passed, rejected and ignored. The class
 * carries an afinal @Table name.
 */
package com.rallaria.crew.bean;

import com.google.gson.annotations.SerializedName;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "CrewApplication20160423")
public class CrewApplication {

    public int applyid;
    public int crewid;
    /**
     * Gson reads and writes this field under the key creattime, so a JSON key spelled createtime
     * is not matched.
     */
    @SerializedName("creattime")
    public int createtime;
    public int lasttime;
    public String msg = "";
    public int stat;
    public int uid;
    public int crewuid;
    /**
     * 新申请
     */
    public static final int JOIN_NEW_APPLICANT  = 0;

    /**
     * 同意
     */
    public static final int JOIN_PASS           = 1;
    /**
     * 拒绝
     */
    public static final int JOIN_REJECT         = 2;

    /**
     * 忽略
     */
    public static final int JOIN_IGNORED        = 3;


    @Override
    public String toString() {
        return "CrewApplication{" +
                "crewid=" + crewid +
                ", msg='" + msg + '\'' +
                ", createtime=" + createtime +
                ", lasttime=" + lasttime +
                ", stat=" + stat +
                ", uid=" + uid +
                ", crewuid=" + crewuid +
                ", applyid=" + applyid +
                '}';
    }
}
