/*
 * Moves SecurityInformation to and from CDR streams and Any values, and describes it with a
 * TypeCode that is built lazily. read and write must mirror each other: item1 as an IDL long, then
 * item2 as a boolean.
 */
package com.huawei.iview.corbahelpers;

/**
 *	Generated from IDL struct "SecurityInformation"
 */

public class SecurityInformationHelper
{
	public static void insert(org.omg.CORBA.Any any, SecurityInformation value)
	{
		// The Any is typed first; the value is then written to a scratch stream and loaded back
		// into the Any from it.
		any.type(type());
		org.omg.CORBA.portable.OutputStream _stream = any.create_output_stream();
		write(_stream, value);
		any.read_value(_stream.create_input_stream(), type());
	}
	public static SecurityInformation extract(org.omg.CORBA.Any any)
	{
		// A mismatched TypeCode is rejected before any bytes are read.
		if (!any.type().equal(type()))
		{
			throw new org.omg.CORBA.BAD_TYPECODE("Error inserting/extracting value from typecode.");
		}
		org.omg.CORBA.portable.InputStream _stream = any.create_input_stream();
		return read(_stream);
	}
	private static org.omg.CORBA.TypeCode _type;
	public static org.omg.CORBA.TypeCode type()
	{
		// Built on the first call and cached afterwards; member names and order must match read
		// and write.
		if (_type == null)
		{
			org.omg.CORBA.StructMember[] _s = new org.omg.CORBA.StructMember[2];
			// IDL long is 32 bits, matching Java int.
			org.omg.CORBA.TypeCode _tc_item1_0 = _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
			_s[0] = new org.omg.CORBA.StructMember("item1", _tc_item1_0, null);
			org.omg.CORBA.TypeCode _tc_item2_0 = _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
			_s[1] = new org.omg.CORBA.StructMember("item2", _tc_item2_0, null);
			_type = _orb().create_struct_tc(id(), "SecurityInformation", _s);
		}
		return _type;
	}
	public static org.omg.CORBA.ORB _orb()
	{
		// The argument-less ORB.init returns the singleton ORB, which is enough for creating
		// TypeCodes.
		return org.omg.CORBA.ORB.init();
	}
	public static String id()
	{
		return "IDL:com/huawei/iview/corbahelpers/SecurityInformation:1.0";
	}
	public static SecurityInformation read(org.omg.CORBA.portable.InputStream _stream)
	{
		SecurityInformation value = new SecurityInformation();
		value.item1 = _stream.read_long();
		value.item2 = _stream.read_boolean();
		return value;
	}
	public static void write(org.omg.CORBA.portable.OutputStream _stream, SecurityInformation value)
	{
		_stream.write_long(value.item1);
		_stream.write_boolean(value.item2);
	}
}
