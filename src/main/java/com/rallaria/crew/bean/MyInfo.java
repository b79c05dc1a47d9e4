/*
 * Adds an sid string, with a setter, to the User fields.
 */
package com.rallaria.crew.bean;

public class MyInfo extends User{
	public String sid;

	public void setSid(String sid) {
		this.sid = sid;
	}
}
