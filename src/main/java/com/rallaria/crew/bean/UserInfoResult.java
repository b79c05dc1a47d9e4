package com.rallaria.crew.bean;

/**
 * Combines a User, its UserExtra and an int friend field.
 */
public class UserInfoResult {
	public int friend;
	public User user;
	public UserExtra extra;
}
