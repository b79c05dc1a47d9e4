/*
 * Holds a crew's automatic-approval switch and password, with ON and OFF naming the switch values
 * 1 and 0. It also holds a ret code and a password-update flag.
 */
package com.rallaria.crew.bean;

public class CrewConfig {
    public static final int ON = 1;
    public static final int OFF = 0;

    public int crewid;
    public int autopass_status;
    public String autopass_psw = "";

    /**
     * ret and isPswUpdataSuccess carry no logic here; callers set and read them as plain values.
     */
    public int ret;
    public boolean isPswUpdataSuccess;

    public int getCrewid() {
        return crewid;
    }

    public void setCrewid(int crewid) {
        this.crewid = crewid;
    }

    public int getAutopass_status() {
        return autopass_status;
    }

    public void setAutopass_status(int autopass_status) {
        this.autopass_status = autopass_status;
    }

    public String getAutopass_psw() {
        return autopass_psw;
    }

    public void setAutopass_psw(String autopass_psw) {
        this.autopass_psw = autopass_psw;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public boolean isPswUpdataSuccess() {
        return isPswUpdataSuccess;
    }

    /**
     * Named without the is prefix, which follows the JavaBean pattern for a boolean property.
     */
    public void setPswUpdataSuccess(boolean pswUpdataSuccess) {
        isPswUpdataSuccess = pswUpdataSuccess;
    }
}
