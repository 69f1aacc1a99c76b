package com.klg.jclass.higrid;

/**
 * Has a boolean to set whether the information will show or not.
 */
public abstract class ShowableRowFormat 
	extends RowFormat
{
	static final long serialVersionUID = 6951804625478449773L;
	
	private boolean showing;
	
	public ShowableRowFormat()
	{
		// New formats are not showing by default.
		this(false);
	}
	
	/**
	 * @param showing	boolean
	 */
	public ShowableRowFormat(boolean showing)
	{
		super();
		// Goes through setShowing, so a subclass override also runs for the initial value.
		setShowing(showing);
	}
	
	/**
	 * @return	boolean
	 */
	public boolean isShowing()
	{
		return showing;
	}
	
	/**
	 * @param showing	boolean
	 */
	public void setShowing(boolean showing)
	{
		this.showing = showing;
	}

}
