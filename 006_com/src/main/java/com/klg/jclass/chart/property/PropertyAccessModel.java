package com.klg.jclass.chart.property;

/**
 * Supplies property strings to loaders; getType and getSubDirectory choose which loader class the
 * factory looks for.
 */
public interface PropertyAccessModel
{
	public String getType();

	/**
	 * get the subdirectory where the bean resides
	 */
	public String getSubDirectory();

	/**
	* get the character value for a property
	*/
	public String getProperty(String tag);

	/**
	 * set a string data property
	 */
	public void setProperty(String id, String value);

	/**
	 * get an object data property
	 * @param id A unique identifier for the object
	 */
	public Object getPropertyObject(String id);

	/**
	 * set a data object for a property
	 * @param id A unique identifier for this object (used for saving)
	 * @param value The data object
	 */
	public void setPropertyObject(String id, Object value);
}
