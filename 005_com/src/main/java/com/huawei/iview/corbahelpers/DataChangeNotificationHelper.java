/*
 * Marshals DataChangeNotification structs. write sends hasData, type, properties and values in
 * that order, and read consumes them in the same order, so the two methods and the TypeCode member
 * list must stay aligned. type() builds the four-member struct TypeCode once and caches it. insert
 * and extract go through an Any, and extract checks that the TypeCode matches first.
 */
package com.huawei.iview.corbahelpers;

public class DataChangeNotificationHelper
{

	public static void insert(org.omg.CORBA.Any any, DataChangeNotification s)
	{
		any.type(type());
		org.omg.CORBA.portable.OutputStream _stream = any.create_output_stream();
		write(_stream, s);
		any.read_value(_stream.create_input_stream(), type());
	}

	public static DataChangeNotification extract(org.omg.CORBA.Any any)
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
			// Member order here must match the order in which read and write handle the fields.
			org.omg.CORBA.StructMember _s[] = new org.omg.CORBA.StructMember[4];
			org.omg.CORBA.TypeCode _tc_hasData_0 = _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
			_s[0] = new org.omg.CORBA.StructMember("hasData", _tc_hasData_0, null);
			// A CORBA long is 32 bits, matching the Java int field.
			org.omg.CORBA.TypeCode _tc_type_0 = _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
			_s[1] = new org.omg.CORBA.StructMember("type", _tc_type_0, null);
			org.omg.CORBA.TypeCode _tc_properties_0 = UnboundedStringHelper.type();
			_s[2] = new org.omg.CORBA.StructMember("properties", _tc_properties_0, null);
			org.omg.CORBA.TypeCode _tc_values_0 = UnboundedStringHelper.type();
			_s[3] = new org.omg.CORBA.StructMember("values", _tc_values_0, null);
			_type = _orb().create_struct_tc(id(), "DataChangeNotification", _s);
		}
		return _type;
	}

	public static org.omg.CORBA.ORB _orb()
	{
		return org.omg.CORBA.ORB.init();
	}

	public static String id()
	{
		return "IDL:com/huawei/iview/corbahelpers/DataChangeNotification:1.0";
	}

	public static DataChangeNotification read(org.omg.CORBA.portable.InputStream istream)
	{
		DataChangeNotification value = new DataChangeNotification();
		value.hasData = istream.read_boolean();
		// read_long returns an int, so the value arrives without conversion.
		value.type = istream.read_long();
		value.properties = UnboundedStringHelper.read(istream);
		value.values = UnboundedStringHelper.read(istream);
		return value;
	}

	public static void write(org.omg.CORBA.portable.OutputStream ostream, DataChangeNotification value)
	{
		ostream.write_boolean(value.hasData);
		ostream.write_long(value.type);
		UnboundedStringHelper.write(ostream, value.properties);
		UnboundedStringHelper.write(ostream, value.values);
	}

	private static org.omg.CORBA.TypeCode _type;
}
