package com.klg.jclass.higrid;

/**
 * An abstract adapter for receiving validate events.
 * The class that wishes to receive validate events should
 * extend this class and then register itself with the HiGrid.
 *
 * @see HiGridValidateListener
 */
public abstract class HiGridValidateAdapter implements HiGridValidateListener 
{
	/**
	 * Notifies validate start is invoked before commiting  
	 */
	public void valueChangedBegin(HiGridValidateEvent event) {}

	/**
	 * Notifies validate end is invoked after commiting  
	 */
	public void valueChangedEnd(HiGridValidateEvent event) {}

	/**
	 * Notifies validate end is invoked after state is invalid.
	 * To and from column is decided this time. 
	 */
	public void stateIsInvalid(HiGridValidateEvent event) {}
}
