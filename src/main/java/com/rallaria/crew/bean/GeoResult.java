/*
 * Holds a reverse-geocoding reply: formatted address, description, city code, address parts,
 * location and nearby pois; toString serializes the whole object to JSON with Gson.
 */
package com.rallaria.crew.bean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class GeoResult {
	
	public String formatted_address = "";
	
	public String sematic_description = "";
	
	public int cityCode;
	
    public AddressComponent addressComponent;
    
    public Poi.Location location;
    
    public List<Poi> pois = new ArrayList<Poi>();
	
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
	
	/**
	 * This is a static nested class, so Gson can run its no-argument constructor.
	 */
	public static class AddressComponent {
		
		public String country;
		public String province;
		public String city;
		public String district;
		public String street;
		
		/**
		 * Gson keeps these empty strings for parts absent from the JSON, so readers get "" instead
		 * of null.
		 */
		public AddressComponent() {
			this.country = "";
			this.province = "";
			this.city = "";
			this.district = "";
			this.street = "";
		}
	}
}
