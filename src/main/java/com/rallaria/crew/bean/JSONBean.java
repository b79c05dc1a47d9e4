/*
 * Base whose toString renders any subclass instance as JSON through Gson.
 */
package com.rallaria.crew.bean;

import com.google.gson.Gson;

public class JSONBean {
	@Override
	public String toString() {
		return new Gson().toJson(this, this.getClass());
	}
}
