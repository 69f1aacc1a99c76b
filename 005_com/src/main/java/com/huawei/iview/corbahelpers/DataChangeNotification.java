/*
 * IDL struct with public fields for a data flag, an integer type and two string arrays, marshalled
 * by its helper in declaration order.
 */
package com.huawei.iview.corbahelpers;

public final class DataChangeNotification
	implements org.omg.CORBA.portable.IDLEntity
{

	public boolean hasData;
	public int type;
	public String properties[];
	public String values[];

	public DataChangeNotification()
	{
	}

	public DataChangeNotification(boolean _hasData, int _type, String _properties[], String _values[])
	{
		hasData = _hasData;
		type = _type;
		properties = _properties;
		values = _values;
	}
}
