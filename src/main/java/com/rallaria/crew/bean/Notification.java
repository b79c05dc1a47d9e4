/*
 * Carries a notification's id, start and end times and parameter string.
 */
package com.rallaria.crew.bean;

public class Notification {
	public final static int WHITE_LIST = 1010;
	public final static int LEAST_VERSION = 3001;
	public int ntf_id;
	public long ntf_starttime;
	public long ntf_endtime;
	public String ntf_param;
}
