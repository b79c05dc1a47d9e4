/*
 * Pairs a code with a display name, set together by the two-argument constructor.
 */
package com.rallaria.crew.bean;

public class ApplyItem extends JSONBean {
    public String key_code;
    public String key_name;

    public ApplyItem(){}

    public ApplyItem(String key_code, String key_name){
        this.key_code = key_code;
        this.key_name = key_name;
    }
}
