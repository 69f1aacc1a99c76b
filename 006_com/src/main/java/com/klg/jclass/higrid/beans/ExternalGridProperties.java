package com.klg.jclass.higrid.beans;

import com.klg.jclass.datasource.DataModelException;

/**
 * ExternalGridProperties class extends GridProperties class.
 * It provides the grid properties for an external data source.
 *
 */

public class ExternalGridProperties extends GridProperties
{
  /**
   * Keep unchanged so that previously serialized instances still deserialize.
   */
  static final long				serialVersionUID	= 8295898196648158105L;
// base of an external Grid properties serialization file (to distinguish it from JDataSource)
	private final static String base				= "jchigriddb";
	private final static boolean TRACE				= false; // Use only for debugging purposes.
	/**
	 * Starts at 0, so the first new file is "jchigriddb0.ser".
	 */
	private static int counter						= 0;

/**
 * Constructor.
 */
	public ExternalGridProperties()
	{
		this(1, true);
	}

/**
 * Constructor.
 */
	public ExternalGridProperties(boolean externalDS)
	{
		// Passes true whatever externalDS holds.
		super(1, true);  // keep a track of the External Datasource flag.
	}

/**
 * Constructor.
 */
	public ExternalGridProperties(int type, boolean externalDS)
	{
		// The externalDS argument is not forwarded; true is always passed, so every instance is
		// flagged external.
		super(type, true);    // keep a track of the External Datasource flag.
	}

/**
 * Constructor.
 * @param resource_name Resource name of the serialized currently running at launch file.
 * @param cl Caller class loader.
 * @exception DataModelException Errors creating the serialized runtime properties.
 * @see com.klg.jclass.datasource.beans.SerializedProperties
 * NodeProperties#setDataSource(Object)
 */
	public ExternalGridProperties(String resource_name, ClassLoader cl)
		throws DataModelException
	{
		// Resolves to the (String, ClassLoader, String[], Object[]) constructor with null names
		// and sources.
		this(resource_name, cl, null, null);
	}

/**
 * Constructor.
 * @param resource_name Resource name of the serialized currently running at launch file.
 * @param caller_class Caller class.
 * @param sfile Serialization file name (all runtime relevant information are saved into).
 * @exception DataModelException Errors creating the serialized runtime properties.
 * @see com.klg.jclass.datasource.beans.SerializedProperties
 * NodeProperties#setDataSource(Object)
 */
	public ExternalGridProperties(String resource_name, Class caller_class,
		String sfile)
		throws DataModelException
	{
		// Resolves to the (String, Class, String, String[], Object[]) constructor with null names
		// and sources.
		this(resource_name, caller_class, sfile, null, null);
	}

/**
 * Constructor.
 * @param resource_name Resource name of the serialized currently running at launch file.
 * @param caller_class Caller class.
 * @param sfile Serialization file name (all runtime relevant information are saved into).
 * @param names Array of data source names.
 * @param data_sources Array of data source objects.
 * @exception DataModelException Errors creating the serialized runtime properties.
 * @see com.klg.jclass.datasource.beans.SerializedProperties
 * NodeProperties#setDataSource(Object)
 */
	public ExternalGridProperties(String resource_name, Class caller_class,
		String sfile, String[] names, Object[] data_sources)
 		throws DataModelException
	{
		super(resource_name, caller_class, sfile, names, data_sources, true);    // External DS flag
	}

/**
 * Constructor.
 * @param resource_name Resource name of the serialized currently running at launch file.
 * @param caller_class Caller class.
 * @exception DataModelException Errors creating the serialized runtime properties.
 * @see com.klg.jclass.datasource.beans.SerializedProperties
 * NodeProperties#setDataSource(Object)
 */
	public ExternalGridProperties(String resource_name, Class caller_class)
 		throws DataModelException
	{
		this(resource_name, caller_class, null, null);
	}

/**
 * Constructor.
 * @param resource_name Resource name of the serialized currently running at launch file.
 * @param caller_class Caller class.
 * @param names Array of data source names.
 * @param data_sources Array of data source objects. NodeProperties#setDataSource(Object)
 * @exception DataModelException Errors creating the serialized runtime properties.
 */
	public ExternalGridProperties(String resource_name, Class caller_class,
 		String[] names, Object[] data_sources)
 		throws DataModelException
	{
		super(resource_name, caller_class, names, data_sources, true);   // External DS flag
	}

/**
 * Constructor.
 * @param resource_name Resource name of the serialized currently running at launch file.
 * @param cl Caller class loader.
 * @param names Array of data source names.
 * @param data_sources Array of data source objects. NodeProperties#setDataSource(Object)
 * @exception DataModelException Errors creating the serialized runtime properties.
 */
    public ExternalGridProperties(String resource_name, ClassLoader cl,
		String[] names, Object[] data_sources)
		throws DataModelException
	{
		super(resource_name, cl, names, data_sources, true);   // External DS Flag
	}

/**
 * Get current base to drive the serialization file name.
 * @return base Base to drive the serialization file name.
 */
	protected String getBase()
	{
		// Overrides the superclass base, so the files are named "jchigriddb<n>.ser" and not
		// "jchigrid<n>.ser". This works during superclass construction because the static field is
		// already set.
		return base;
	}

/**
 * Get current counter to drive the serialization file name.
 * @return counter Counter to drive the serialization file name.
 */
	protected int getCounter()
	{
		// Returns this class's own static counter, separate from the GridProperties counter, so
		// the two name sequences advance independently.
		return counter;
	}

/**
 * Set new counter for the current base to drive the serialization file name.
 * @param counter Counter to drive the serialization file name.
 */
	protected void setCounter(int counter)
	{
		// The counter is static, so every ExternalGridProperties instance shares one sequence.
		ExternalGridProperties.counter = counter;
	}
}
