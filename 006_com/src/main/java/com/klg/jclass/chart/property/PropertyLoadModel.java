package com.klg.jclass.chart.property;

import com.klg.jclass.util.property.PropertyAccessModel;

/**
 * @exclude Exclude from JavaDoc
 */
public interface PropertyLoadModel
{
	/**
	* @param source Set the source Object on which the PropertyLoadModel
	* will operate. If this is not set, the PropertyLoadModel will assume
	* that there are no properties to be saved.
	*/
	public void setSource(Object source);

	/**
	 * perform the loading operation
	 * The source model can be queried for information
	 */
	public void loadProperties(PropertyAccessModel model, String tag) throws DataFileException;
}
