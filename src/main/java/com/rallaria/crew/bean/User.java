package com.rallaria.crew.bean;

import android.text.TextUtils;

import com.rallaria.crew.temp.dao.base.DBInfo;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * A runner as the user APIs return him (user.aspx, User/UserGetList.aspx, the login JSON). The
 * afinal table name is the key prefix of UserDao's store.
 */
@Table(name = "User")
public class User extends DBInfo {

    public int uid;
    public String nick = "";
    public String faceurl = "";
    public String remark = "";
    /**
     * 1 = male, anything else female.
     */
    public int gender;

    public User() {
    }

    public User(int uid) {
        this.uid = uid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getGenderName() {
        return gender == 1 ? "男" : "女";
    }

    /**
     * The name to show: the remark the viewer gave this user, else the nick.
     */
    public String getName() {
        return TextUtils.isEmpty(remark) ? nick : remark;
    }
}
