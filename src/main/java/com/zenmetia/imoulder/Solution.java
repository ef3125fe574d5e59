/*
 * Holds one moulding problem entry read from a property-list dictionary, copying its Image,
 * Problem, Solution, Title and Web values at construction.
 */
package com.zenmetia.imoulder;

import java.util.HashMap;

public class Solution {
	
	private String _image = null;
	private String _problem = null;
	private String _solution = null;
	private String _title = null;
	private String _web = null;
	
	/**
	 * A missing key yields null, and a value that is not a String makes its cast throw.
	 */
	public Solution(HashMap<String,Object> map) {
		_image		= (String) map.get("Image");
		_problem	= (String) map.get("Problem");
		_solution	= (String) map.get("Solution");
		_title		= (String) map.get("Title");
		_web		= (String) map.get("Web");
	}

	public final String getImage() {
		return _image;
	}

	public final String getProblem() {
		return _problem;
	}

	public final String getSolution() {
		return _solution;
	}

	public final String getTitle() {
		return _title;
	}

	public final String getWeb() {
		return _web;
	}
	
}
