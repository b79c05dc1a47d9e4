/*
 * Describes one member's entry in an event; isCancel reads is_cancel, where only 1 means
 * cancelled.
 */
package com.rallaria.crew.bean;

public class EventMember {
	public String phone = "";
	public String uname = "";
	public String event_id = "";
	public int uid;
	public int crew_id;
	public int join_time;
	public int is_cancel;
	public int apply_id;
	
	public boolean isCancel(){
		return is_cancel == 1;
	}
}
