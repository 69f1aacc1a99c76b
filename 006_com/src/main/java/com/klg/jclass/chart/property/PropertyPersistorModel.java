package com.klg.jclass.chart.property;

/**
 * @exclude Exclude from JavaDoc
 */
public interface PropertyPersistorModel
{
	/**
	 * data save options
	 */
	public static final int NO_DATA        = 0;
	public static final int EMBED_DATA     = 1;
	public static final int DATA_FILE_TEXT = 2;
	/**
	 * JCStringPersistor.setDataSaveType accepts only NO_DATA to DATA_FILE_XML, so these values
	 * must stay contiguous.
	 */
	public static final int DATA_FILE_XML  = 3;

	/**
	 * Set the type of data saving requested
	 */
	public void setDataSaveType(int type);

	/**
	 * get the type of save data requires
	 */
	public int getDataSaveType();

	/**
	 * set the name of the data file to create
	 * this property is ignored if no data options are enforced
	 */
	public void setDataFileName(String name);

	/**
	 * get the data file name
	 */
	public String getDataFileName();

	/**
	 * get the type of this persistor
	 */
	public String getType();

	/**
	 * get the subdirectory where the savers reside
	 */
	public String getSubDirectory();

	/**
	 * elementCount is the value writeBegin returned for the enclosing element.
	 */
	public void writeProperty(String tag, String propName, int elementCount, Object value);

	/**
	* open a tag
	* returns the element count to pass in to writeProperty
	*/
	public int writeBegin(String string, int tabLevel);

	/**
	 * Each writeBegin is matched by a writeEnd at the same tabLevel.
	 */
	public void writeEnd(String string, int tabLevel, boolean openTag, boolean first);

	/**
	* arbitrary string
	*/
	public void writeString(String string, int tabLevel);

	/**
	 * expand a string, i.e. escape invalid characters
	 * @param string the string to expand
	 */
	public String expandText(String string);
}
