package com.dratalor.bus.models;

/**
 * Data Model representing Cities. Used in listing of Cities.
 */
public class City {

	public String placeCode;
	/** City Id */
	public String placeID;
	/** City Name */
	public String placeName;

	/**
	 * Arguments come in the order code, id, name; none of them is checked.
	 */
	public City(String placeCode, String placeID, String placeName) {

		this.placeCode = placeCode;
		this.placeID = placeID;
		this.placeName = placeName;
	}
}
