/*
 * Converts SecurityManagerInterface references to and from streams and Any values. It turns
 * generic CORBA objects into the typed interface by narrowing. The TypeCode is an interface
 * TypeCode, created once and cached.
 */
package com.huawei.iview.corbahelpers;

/**
 *	Generated from IDL interface "SecurityManagerInterface"
 */

public class SecurityManagerInterfaceHelper
{
	public static void insert(org.omg.CORBA.Any any,SecurityManagerInterface s)
	{
		any.type(type());
		org.omg.CORBA.portable.OutputStream _stream = any.create_output_stream();
		write(_stream,s);
		any.read_value(_stream.create_input_stream(), type());
	}
	public static SecurityManagerInterface extract(org.omg.CORBA.Any any)
	{
		if (!any.type().equal(type()))
			throw new org.omg.CORBA.BAD_TYPECODE("Error inserting/extracting value from typecode.");
		org.omg.CORBA.portable.InputStream _stream = any.create_input_stream();
		return read(_stream);
	}
	private static org.omg.CORBA.TypeCode _type;
	public static org.omg.CORBA.TypeCode type()
	{
		if (_type == null)
			_type = _orb().create_interface_tc(id(),"SecurityManagerInterface");
		return _type;
	}
	public static org.omg.CORBA.ORB _orb()
	{
		return org.omg.CORBA.ORB.init();
	}
	public static String id()
	{
		return "IDL:com/huawei/iview/corbahelpers/SecurityManagerInterface:1.0";
	}
	public static SecurityManagerInterface read(org.omg.CORBA.portable.InputStream _stream)
	{
		// The wire form is a plain object reference, which is narrowed to the typed interface
		// after reading.
		return narrow(_stream.read_Object());
	}
	public static void write(org.omg.CORBA.portable.OutputStream _stream, SecurityManagerInterface s)
	{
		_stream.write_Object(s);
	}
/**
 * Null returns null, and an object that already implements the interface is cast. Otherwise _is_a
 * is asked about this repository id, which may be a remote call. If it agrees, a new stub shares
 * the object's delegate; if it does not, BAD_PARAM is thrown.
 */
public static SecurityManagerInterface narrow(org.omg.CORBA.Object _obj) throws org.omg.CORBA.BAD_PARAM
{
	if (_obj == null)
		return null;
	if (_obj instanceof SecurityManagerInterface)
		return (SecurityManagerInterface)_obj;
	if (_obj._is_a(id()))
	{
		_SecurityManagerInterfaceStub _ref = new _SecurityManagerInterfaceStub();
		_ref._set_delegate(((org.omg.CORBA.portable.ObjectImpl)_obj)._get_delegate());
		return _ref;
	}
	throw new org.omg.CORBA.BAD_PARAM();
}
}
