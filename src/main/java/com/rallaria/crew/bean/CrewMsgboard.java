/*
 * Models a crew notice-board message, parsed from JSON with Gson and kept in an afinal database
 * named crew_msg_board. Reading and deleting only set a 0/1 flag on the object. markRead and del
 * then update the stored row whose msg_id matches, so the change reaches only a row that already
 * exists under that msg_id.
 */
package com.rallaria.crew.bean;

import com.google.gson.Gson;
import com.rallaria.crew.temp.dao.base.DbUtils;

import java.io.Serializable;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

import org.json.JSONObject;

/**
 * 群公告的实体类
 */
@Table(name = "CrewMsgboard03")
public class CrewMsgboard implements Serializable {

    /**
     * Local afinal primary key, separate from the server's msg_id; equals and the update calls do
     * not use it.
     */
    @Id
    protected int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Asks DbUtils for the crew_msg_board database on every call, so markRead and del both write
     * there.
     */
    public static FinalDb getDb(){
        return DbUtils.createDb("crew_msg_board");
    }

    /**
     * A null argument makes json.toString() throw; the exception is caught, so the method returns
     * null, as it does for JSON Gson cannot parse. Missing hasRead and isDeleted keys leave both
     * at 0.
     */
    public static CrewMsgboard valueOf(JSONObject json) {

        CrewMsgboard msg = null;
        try {
            Gson gson = new Gson();
            msg = gson.fromJson(json.toString(), CrewMsgboard.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return msg;
    }

    public void markRead(){
        // Set in memory before the update, so the object keeps hasRead 1 even if the update throws
        // and is only printed.
        hasRead = 1;
        try {
            // The where clause is built by concatenation: msg_id 42 gives "msg_id=42".
            getDb().update(this, "msg_id="+msg_id);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void del(){
        // Flags the message as deleted rather than removing the row, so the stored message remains
        // with isDeleted 1.
        isDeleted = 1;
        try {
            getDb().update(this, "msg_id="+msg_id);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public long msg_id;
    public int crewid;
    public String content;
    /**
    * 发布时间
    */
    public int lasttime;
    /**
    * 发布者uid
    */
    public int uid;
    /**
    * 是否已读 1:已读 0:未读
    */
    public int hasRead;
    /**
    * 是否已被删除
    */
    public int isDeleted;

    public int getCrewid() {
        return crewid;
    }

    public void setCrewid(int crewid) {
        this.crewid = crewid;
    }

    public long getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(long msg_id) {
        this.msg_id = msg_id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getHasRead() {
        return hasRead;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getLasttime() {
        return lasttime;
    }

    public void setLasttime(int lasttime) {
        this.lasttime = lasttime;
    }

    @Override
    public boolean equals(Object o) {
        // Compares lasttime, msg_id, crewid, uid, content, hasRead and isDeleted in that order,
        // and skips id. A copy marked read therefore no longer equals its unread twin.
        if (!(o instanceof CrewMsgboard)) {
            return false;
        } else if (this.lasttime != ((CrewMsgboard) o).getLasttime()) {
            return false;
        } else if (this.msg_id != ((CrewMsgboard) o).getMsg_id()) {
            return false;
        } else if (this.crewid != ((CrewMsgboard) o).getCrewid()) {
            return false;
        } else if (this.uid != ((CrewMsgboard) o).getUid()) {
            return false;
        }else if(!this.content.equals(((CrewMsgboard) o).getContent())){
            return false;
        }else if(this.hasRead != ((CrewMsgboard) o).getHasRead()){
            return false;
        }else if(this.isDeleted != ((CrewMsgboard) o).getIsDeleted()){
            return false;
        }
        return true;

    }

    @Override
    public String toString() {
        return "CrewMsgboard{" +
                "id=" + id +
                ", msg_id=" + msg_id +
                ", crewid=" + crewid +
                ", uid=" + uid +
                ", content='" + content + '\'' +
                ", hasRead=" + hasRead +
                ", isDeleted=" + isDeleted +
                ", lasttime=" + lasttime +
                '}';
    }
}
