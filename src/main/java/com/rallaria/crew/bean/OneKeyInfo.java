/*
 * Holds a user's personal and emergency-contact profile; the @SerializedName annotations map three
 * underscored fields to JSON keys without underscores, such as cloths_size to clothssize.
 */
package com.rallaria.crew.bean;

import com.google.gson.annotations.SerializedName;

public class OneKeyInfo {
	public String name = "";
	public String identification = "";
	public String cellnumber = "";
	public String province = "";
	public String city = "";
	public String address = "";
	public String email = "";
	public String bloodtype = "";
	@SerializedName("clothssize")
	public String cloths_size = "";
	@SerializedName("emergencycontact")
	public String emergency_contact = "";
	@SerializedName("emergencycontactcell")
	public String emergency_contact_cell = "";
	public int lasttime;
}
