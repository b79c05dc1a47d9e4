package com.rallaria.crew.bean;

/**
 * Same shape as EventMember, but with sign_time in place of is_cancel and event_id.
 */
public class SignUser {
	public String phone = "";
	public String uname = "";
	public int uid;
	public int crew_id;
	public int join_time;
	public int sign_time;
	public int apply_id;
}
