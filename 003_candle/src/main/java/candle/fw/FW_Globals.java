package candle.fw;

/**
 * Values shared by the framework packages. Fields of an interface are public, static and final.
 */
public interface FW_Globals
{
	/** Copyright statement that each framework class carries in its copyright field. */
	public static final String IBMCopyright = "(C) Copyright IBM Corp. All Rights Reserved.";
}
