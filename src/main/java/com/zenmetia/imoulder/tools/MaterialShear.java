/*
 * Holds one material's name, density and maximum shear, with a second density derived once in the
 * constructor as density / 27, rounded to two places.
 */
package com.zenmetia.imoulder.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MaterialShear {

	private String name;
	private double density;
	private double imperialDensity;
	private int maxShear;
	
	public MaterialShear(String name, double density, int maxShear) {
		this.name = name;
		this.density = density;
		this.maxShear = maxShear;
	    // Set only here, since setDensity leaves it unchanged; for example, 1000 / 27 = 37.037...
	    // is stored as 37.04.
	    this.imperialDensity = round(density / 27, 2);
	}
	
	/**
	 * Works on the decimal string so HALF_UP sees the printed digits, making 0.125 become 0.13; a
	 * negative place count throws.
	 */
	private static double round(double value, int places) {
	    if (places < 0) throw new IllegalArgumentException();
	 
	    BigDecimal bd = new BigDecimal(Double.toString(value));
	    bd = bd.setScale(places, RoundingMode.HALF_UP);
	    return bd.doubleValue();
	}
	
	public double getImperialDensity() {
		return imperialDensity;
	}
	public void setImperialDensity(double imperialDensity) {
		this.imperialDensity = imperialDensity;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public double getDensity() {
		return density;
	}
	public void setDensity(double density) {
		this.density = density;
	}
	public int getMaxShear() {
		return maxShear;
	}
	public void setMaxShear(int maxShear) {
		this.maxShear = maxShear;
	}
}
