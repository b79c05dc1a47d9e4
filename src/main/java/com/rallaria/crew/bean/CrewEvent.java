/*
 * Models a crew event with its place, capacity and schedule, and derives the event's current phase
 * from those fields and the clock. Each time check compares deadline, start_time and end_time with
 * System.currentTimeMillis() divided by 1000, so those fields must hold epoch seconds.
 * getEventStatus and getApplyStatus rank the phases differently, and the two name methods turn
 * each result into display text. isCancel, isApplyDeadline, isEnd and inEditTime each answer one
 * yes-or-no question. The raw status field is read only for the value 1, which means cancelled.
 */
package com.rallaria.crew.bean;

import com.google.gson.annotations.SerializedName;
import com.rallaria.crew.temp.dao.base.DBInfo;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "CrewEvent20160427")
public class CrewEvent extends DBInfo {

    @Transient
    public static final int STATUS_APPLYING = 1;//报名中
    @Transient
    public static final int STATUS_APPLY_DEADLINE = 2;//报名截止
    @Transient
    public static final int STATUS_PROGRESSING = 3;//进行中
    @Transient
    public static final int STATUS_END = 4;//已结束
    @Transient
    public static final int STATUS_CANCEL = 5;//已取消


    /**
     * A string id, unlike the int ids of crews and users; the one-argument constructor sets only
     * this field.
     */
    public String event_id = "";
    public int creator_uid;
    public int crewid;
    public String title = "";
    public String city = "";
    public String province = "";
    public String location = "";
    public double lng;
    public double lat;
    public String cover_img = "";
    public int join_cnt;
    public int max_cnt;
    public String apply_notes = "";
    public int deadline;
    public int start_time;
    public int end_time;
    public int create_time;
    public String descriptions = "";
    public String share_url = "";
    public String groupid = "";
    public String key_pair = "";
    public int status;
    public int meter;
    /**
     * Gson maps the JSON key province_city_code onto this field.
     */
    @SerializedName("province_city_code")
    public int cityCode;
    public String name_list_url = "";


    public CrewEvent(){}

    public CrewEvent(String event_id){
        this.event_id = event_id;
    }

    /**
     * Checks run in a fixed order: cancelled, ended, in progress, then applying or deadline. With
     * start_time 1000, end_time 2000, deadline 900 and no cap, sec 800 gives applying, 950 gives
     * deadline, 1500 progressing and 2500 ended. At sec exactly 1000 the event is not yet
     * progressing, because the tests are strict.
     */
    public int getEventStatus() {
        // Truncates to whole seconds, so 12,345 ms gives 12, and casts to int to match the int
        // time fields.
        int sec = (int) (System.currentTimeMillis() / 1000);
        // The field value 1 marks cancellation, unlike STATUS_CANCEL, which is 5; it wins over
        // every time check.
        if (status == 1) {
            return STATUS_CANCEL;
        }
        // A max_cnt of 0 means no participant cap. Once a capped event is full, it is never
        // reported as applying, but end and progress still take precedence.
        if (sec > end_time) {
            return STATUS_END;
        } else if (sec > start_time) {
            return STATUS_PROGRESSING;
        }
        if ((max_cnt == 0 || join_cnt < max_cnt) && sec <= deadline) {
            return STATUS_APPLYING;
        }
        // Reached before start_time when the event is full, or when sec is past deadline.
        return STATUS_APPLY_DEADLINE;
    }

    /**
     * Ignores start_time and capacity, so it only returns cancelled, ended, past deadline or
     * applying. A full event, or one already running, still reads as applying until its deadline
     * passes.
     */
    public int getApplyStatus(){
        int sec = (int) (System.currentTimeMillis() / 1000);
        if(status == 1){
            return STATUS_CANCEL;
        }else if (sec > end_time) {
            return STATUS_END;
        }else if(sec > deadline){
            return STATUS_APPLY_DEADLINE;
        }
        return STATUS_APPLYING;
    }


    /**
     * Labels the getEventStatus result; the default branch covers STATUS_APPLY_DEADLINE.
     */
    public String getEventStatusName(){
        switch (getEventStatus()){
            case STATUS_APPLYING:
                return "报名中";
            case STATUS_PROGRESSING:
                return "活动中";
            case STATUS_END:
                return "已结束";
            case STATUS_CANCEL:
                return "已取消";
            default:
                return "已截止";
        }
    }

    /**
     * Labels the getApplyStatus result with wording different from getEventStatusName; the default
     * branch covers STATUS_APPLY_DEADLINE.
     */
    public String getApplyStatusName(){
        switch (getApplyStatus()){
            case STATUS_APPLYING:
                return "报名中";
            case STATUS_PROGRESSING:
                return "活动进行中";
            case STATUS_END:
                return "活动结束";
            case STATUS_CANCEL:
                return "活动取消";
            default:
                return "报名截止";
        }
    }

    /**
     * True only when the status field is 1, since getApplyStatus tests that before any time check.
     */
    public boolean isCancel(){
        return getApplyStatus() == STATUS_CANCEL;
    }

    /**
     * Looks at the deadline alone and ignores cancellation and end_time; at sec equal to deadline
     * it is still false.
     */
    public boolean isApplyDeadline(){
        return (int)(System.currentTimeMillis()/1000)>deadline;
    }

    /**
     * Strictly after end_time, so sec equal to end_time does not count as ended.
     */
    public boolean isEnd(){
        return (int)(System.currentTimeMillis()/1000)>end_time;
    }

    /**
     * Editing is open only strictly before start_time and while status is not 1; at sec equal to
     * start_time it is already closed.
     */
    public boolean inEditTime(){
        return (int)(System.currentTimeMillis()/1000)<start_time && !isCancel();
    }


    public int getCrewid() {
        return crewid;
    }

    public void setCrewid(int crewid) {
        this.crewid = crewid;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public int getCreator_uid() {
        return creator_uid;
    }

    public void setCreator_uid(int creator_uid) {
        this.creator_uid = creator_uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getApply_notes() {
        return apply_notes;
    }

    public void setApply_notes(String apply_notes) {
        this.apply_notes = apply_notes;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getName_list_url() {
        return name_list_url;
    }

    public void setName_list_url(String name_list_url) {
        this.name_list_url = name_list_url;
    }

    public String getKey_pair() {
        return key_pair;
    }

    public void setKey_pair(String key_pair) {
        this.key_pair = key_pair;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public int getDeadline() {
        return deadline;
    }

    public void setDeadline(int deadline) {
        this.deadline = deadline;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public int getJoin_cnt() {
        return join_cnt;
    }

    public void setJoin_cnt(int join_cnt) {
        this.join_cnt = join_cnt;
    }

    public int getMax_cnt() {
        return max_cnt;
    }

    public void setMax_cnt(int max_cnt) {
        this.max_cnt = max_cnt;
    }

    public int getMeter() {
        return meter;
    }

    public void setMeter(int meter) {
        this.meter = meter;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    @Override
    public String toString() {
        // Prefixes the title to whatever the superclass toString returns.
        return "title:" + title + " " + super.toString();
    }

}
