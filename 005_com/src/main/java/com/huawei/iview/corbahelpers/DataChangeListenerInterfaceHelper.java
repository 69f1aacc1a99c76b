/*
 * Moves listener references between CORBA streams and Any values. type() builds the interface
 * TypeCode from the repository id on first use and caches it. insert writes the reference through
 * a temporary output stream and reads it back into the Any, while extract first checks that the
 * Any's TypeCode matches. read narrows whatever object reference the stream yields.
 */
package com.huawei.iview.corbahelpers;

public class DataChangeListenerInterfaceHelper
{

	public static void insert(org.omg.CORBA.Any any, DataChangeListenerInterface s)
	{
		any.type(type());
		org.omg.CORBA.portable.OutputStream _stream = any.create_output_stream();
		write(_stream, s);
		any.read_value(_stream.create_input_stream(), type());
	}

	public static DataChangeListenerInterface extract(org.omg.CORBA.Any any)
	{
		if(!any.type().equal(type()))
		{
			throw new org.omg.CORBA.BAD_TYPECODE("Error inserting/extracting value from typecode.");
		}
		else
		{
			return read(any.create_input_stream());
		}
	}

	public static org.omg.CORBA.TypeCode type()
	{
		if(_type == null)
		{
			_type = _orb().create_interface_tc(id(), "DataChangeListenerInterface");
		}
		return _type;
	}

	public static org.omg.CORBA.ORB _orb()
	{
		// ORB.init() without arguments returns the singleton ORB, which is enough to build
		// TypeCodes.
		return org.omg.CORBA.ORB.init();
	}

	public static String id()
	{
		return "IDL:com/huawei/iview/corbahelpers/DataChangeListenerInterface:1.0";
	}

	public static DataChangeListenerInterface read(org.omg.CORBA.portable.InputStream _stream)
	{
		return narrow(_stream.read_Object());
	}

	public static void write(org.omg.CORBA.portable.OutputStream _stream, DataChangeListenerInterface value)
	{
		_stream.write_Object(value);
	}

	/**
	 * Returns null for null and returns the value itself when it already implements the interface.
	 * Otherwise it asks the object whether it supports this repository id and wraps its delegate
	 * in a stub, so calls on the stub reach the same object. A value that does not support the id
	 * gives BAD_PARAM.
	 */
	public static DataChangeListenerInterface narrow(org.omg.CORBA.Object value) throws org.omg.CORBA.BAD_PARAM
	{
		if(value == null)
			return null;
		if(value instanceof DataChangeListenerInterface)
		{
			return (DataChangeListenerInterface)value;
		} else
		{
			if(value._is_a(id()))
			{
				_DataChangeListenerInterfaceStub ref = new _DataChangeListenerInterfaceStub();
				ref._set_delegate(((org.omg.CORBA.portable.ObjectImpl)value)._get_delegate());
				return ref;
			}
			throw new org.omg.CORBA.BAD_PARAM();
		}
	}

	private static org.omg.CORBA.TypeCode _type;
}
