/*
 * Holds one trade-name entry read from a plist dictionary, built once and then read through
 * getters by the search list and its detail intent.
 */
package com.zenmetia.imoulder;

import java.util.HashMap;

/**
 * One trade name from the traders' plist: the name, the material it is, who makes it and the
 * maker's web address.
 */
public class Trader {

	private String _manufacturer = null;
	private String _materials = null;
	private String _name = null;
	private String _url = null;

	/**
	 * A missing key leaves its field null; a value that is not a String throws ClassCastException.
	 */
	public Trader(HashMap<String,Object> map) {
		_manufacturer	= (String) map.get("manufacturer");
		_materials		= (String) map.get("materials");
		_name			= (String) map.get("name");
		_url			= (String) map.get("url");
	}

	public final String getManufacturer() {
		return _manufacturer;
	}

	public final String getMaterials() {
		return _materials;
	}

	public final String getName() {
		return _name;
	}

	public final String getUrl() {
		return _url;
	}

}
