/*
 * Holds a listener reference in a mutable value field for out and inout parameters, reading and
 * writing it through the helper and reporting the helper's TypeCode.
 */
package com.huawei.iview.corbahelpers;

public final class DataChangeListenerInterfaceHolder
	implements org.omg.CORBA.portable.Streamable
{

	public DataChangeListenerInterface value;

	public DataChangeListenerInterfaceHolder()
	{
	}

	public DataChangeListenerInterfaceHolder(DataChangeListenerInterface initial)
	{
		value = initial;
	}

	public void _read(org.omg.CORBA.portable.InputStream input)
	{
		value = DataChangeListenerInterfaceHelper.read(input);
	}

	public void _write(org.omg.CORBA.portable.OutputStream output)
	{
		DataChangeListenerInterfaceHelper.write(output, value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return DataChangeListenerInterfaceHelper.type();
	}
}
