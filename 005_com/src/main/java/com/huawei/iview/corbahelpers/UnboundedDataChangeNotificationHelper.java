/*
 * Marshals unbounded sequences of DataChangeNotification as a count followed by each element,
 * leaving element encoding to DataChangeNotificationHelper. It also moves such arrays into and out
 * of Any values. type() builds and caches an alias TypeCode over a sequence of the element's
 * TypeCode, so the element TypeCode is resolved the first time type() is called.
 */
package com.huawei.iview.corbahelpers;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.TypeCodePackage.BadKind;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class UnboundedDataChangeNotificationHelper {
	private static TypeCode _type;

	public UnboundedDataChangeNotificationHelper() {
	}

	/**
	 * Sets the alias TypeCode, writes the array into a scratch stream, then reloads the Any from
	 * that stream.
	 */
	public static void insert(Any any, DataChangeNotification[] value) {
		any.type(type());
		OutputStream _stream = any.create_output_stream();
		write(_stream, value);
		any.read_value(_stream.create_input_stream(), type());
	}

	/**
	 * Accepts any TypeCode equivalent to the alias, which includes the unaliased sequence type;
	 * any other TypeCode raises BAD_TYPECODE.
	 */
	public static DataChangeNotification[] extract(Any any) {
		if (!any.type().equivalent(type()))
			throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
		return read(any.create_input_stream());
	}

	public static TypeCode type() {
		if (_type == null) {
			TypeCode _tc_td_seq_1 = DataChangeNotificationHelper.type();
			// A bound of 0 marks the sequence as unbounded.
			TypeCode _tc_td_0 = _orb().create_sequence_tc(0, _tc_td_seq_1);
			_type = _orb().create_alias_tc("IDL:com/huawei/iview/corbahelpers/UnboundedDataChangeNotification:1.0", "UnboundedDataChangeNotification", _tc_td_0);
		}
		return _type;
	}

	public static ORB _orb() {
		return ORB.init();
	}

	public static String id() {
		return "IDL:com/huawei/iview/corbahelpers/UnboundedDataChangeNotification:1.0";
	}

	public static DataChangeNotification[] read(InputStream _stream) {
		// For example, a count of 2 allocates two slots, and DataChangeNotificationHelper.read
		// fills them in wire order.
		int _l_seq0 = _stream.read_ulong();
		DataChangeNotification[] value = new DataChangeNotification[_l_seq0];
		try {
			type().content_type();
			for (int _i_seq0 = 0; _i_seq0 < _l_seq0; _i_seq0++)
				value[_i_seq0] = DataChangeNotificationHelper.read(_stream);
		} catch (BadKind badKind) {
		}
		return value;
	}

	public static void write(OutputStream _stream, DataChangeNotification[] value) {
		// value must be non-null; elements go out in array order, and read relies on that order.
		_stream.write_ulong(value.length);
		for (int _i_seq0 = 0; _i_seq0 < value.length; _i_seq0++)
			DataChangeNotificationHelper.write(_stream, value[_i_seq0]);
	}
}
