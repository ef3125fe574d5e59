/*
 * Holds one material's processing data as plain strings, copied once from a map of named entries
 * and read back through getters. Nothing is parsed or converted here. Temperatures stay as the
 * text found in the map, so any numeric handling is left to whoever reads them.
 */
package com.zenmetia.imoulder;

import java.util.HashMap;

public class Material
{
	private String _name = null;
	private String _definition = null;
	private String _process = null;
	/**
	 * The low and high pairs hold the two ends of a range as separate strings; joining them for
	 * display is left to callers.
	 */
	private String _moldLow = null; // in C
	private String _moldHigh = null; // C
	private String _meltLow = null; // C
	private String _meltHigh = null; // C
	private String _maxTemp = null; // C
	private String _dryingLow = null; // C
	private String _dryingHigh = null; // C
	private String _injectionSpeed = null;
	private String _purge = null;
	private String _structure = null;
	private String _opacity = null;
	private String _physical = null;
	private String _sg = null;
	private String _shrinkage = null;
	private String _meltingPoint = null; // C
	private String _hdtLow = null; // C
	private String _hdtHigh = null; // C
	private String _serviceTemp = null; // C
	private String _description = null;

	/**
	 * Each value is cast to String, so a map entry of another type throws ClassCastException here,
	 * while an absent key just leaves that field null. Keys must match exactly, including the
	 * spaced forms such as "max temp" and the upper-case "HDTLow" and "HDTHigh".
	 */
	public Material(HashMap<String, Object> material)
	{
		_name = (String) material.get("name");
		_definition = (String) material.get("definition");
		_process = (String) material.get("process");
		_moldLow = (String) material.get("moldLow");
		_moldHigh = (String) material.get("moldHigh");
		_meltLow = (String) material.get("meltLow");
		_meltHigh = (String) material.get("meltHigh");
		_maxTemp = (String) material.get("max temp");
		_dryingLow = (String) material.get("dryingLow");
		_dryingHigh = (String) material.get("dryingHigh");
		_injectionSpeed = (String) material.get("injection speed");
		_purge = (String) material.get("purge");
		_structure = (String) material.get("structure");
		_opacity = (String) material.get("opacity");
		_physical = (String) material.get("physical");
		_sg = (String) material.get("sg");
		_shrinkage = (String) material.get("shrinkage");
		_meltingPoint = (String) material.get("melting point");
		_hdtLow = (String) material.get("HDTLow");
		_hdtHigh = (String) material.get("HDTHigh");
		_serviceTemp = (String) material.get("service temp");
		_description = (String) material.get("description");
	}

	/**
	 * Getters return the stored strings directly, and null for any key the map lacked.
	 */
	public final String getName()
	{
		return _name;
	}

	public final String getDefinition()
	{
		return _definition;
	}

	public final String getProcess()
	{
		return _process;
	}

	public final String getMoldLow()
	{
		return _moldLow;
	}

	public final String getMoldHigh()
	{
		return _moldHigh;
	}

	public final String getMeltLow()
	{
		return _meltLow;
	}

	public final String getMeltHigh()
	{
		return _meltHigh;
	}

	public final String getMaxTemp()
	{
		return _maxTemp;
	}

	public final String getDryingLow()
	{
		return _dryingLow;
	}

	public final String getDryingHigh()
	{
		return _dryingHigh;
	}

	public final String getInjectionSpeed()
	{
		return _injectionSpeed;
	}

	public final String getPurge()
	{
		return _purge;
	}

	public final String getStructure()
	{
		return _structure;
	}

	public final String getOpacity()
	{
		return _opacity;
	}

	public final String getPhysical()
	{
		return _physical;
	}

	public final String getSG()
	{
		return _sg;
	}

	public final String getShrinkage()
	{
		return _shrinkage;
	}

	public final String getMeltingPoint()
	{
		return _meltingPoint;
	}

	public final String getHDTLow()
	{
		return _hdtLow;
	}

	public final String getHDTHigh()
	{
		return _hdtHigh;
	}

	public final String getServiceTemp()
	{
		return _serviceTemp;
	}

	public final String getDescription()
	{
		return _description;
	}

}
