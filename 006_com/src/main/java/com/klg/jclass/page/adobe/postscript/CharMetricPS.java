/*
 * Holds one character's metrics as read from AFM data: code, widths, name, bounding box, and two
 * tables linking it to the characters that follow it. AFMParser fills it through the setters, and
 * also puts entries directly into the tables returned by getLigatures and getKernPairs, since
 * those getters return the live Hashtables.
 */
package com.klg.jclass.page.adobe.postscript;

import java.util.Hashtable;

public class CharMetricPS {
	protected int	code;	/* Character code */
	protected int	wx;    /* WX, width in x direction */
	protected int	wy;
	protected String	name;       /* Character name */
	protected BoundBox charBBox = new BoundBox();
	/**
	 * Maps a successor character name to the name of the ligature it forms with this character.
	 */
	protected	Hashtable ligatures = new Hashtable ();
	/**
	 * Maps the name of the character that follows this one to its PairKern adjustment.
	 */
	protected	Hashtable kernPairs = new Hashtable ();

public	CharMetricPS () { }
	//----------------------------------------------------------

	public void setCode (int code)
	{
		this.code = code;
	}
	//----------------------------------------------------------

	public int getCode ()
	{
		return code;
	}
	//----------------------------------------------------------

	public void setWx (int wx)
	{
		this.wx = wx;
	}
	//----------------------------------------------------------

	public int getWx ()
	{
		return this.wx;
	}
	//----------------------------------------------------------

	public void setWy (int wy)
	{
		this.wy = wy;
	}
	//----------------------------------------------------------

	public int getWy ()
	{
		return this.wy;
	}
	//----------------------------------------------------------

	public void setName (String name)
	{
		this.name = name;
	}
	//----------------------------------------------------------

	public String getName ()
	{
		return this.name;
	}
	//----------------------------------------------------------

	public BoundBox getCharBBox ()
	{
		return charBBox;
	}
	//----------------------------------------------------------


	public Hashtable getLigatures ()
	{
		return ligatures;
	}
	//----------------------------------------------------------

	public Hashtable getKernPairs ()
	{
		return kernPairs;
	}
	//----------------------------------------------------------

	public PairKern getKernByName (String name)
	{
		// Returns null when no pair with that following character was recorded.
		return (PairKern)kernPairs.get(name);
	}
	//----------------------------------------------------------
}
