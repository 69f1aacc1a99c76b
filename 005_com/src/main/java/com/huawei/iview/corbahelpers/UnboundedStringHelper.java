/*
 * Marshals unbounded sequences of strings, aliased as UnboundedString, as a count followed by each
 * string. It also places such arrays in Any values and extracts them again. type() creates the
 * alias over sequence<string> once and caches it, so insert, extract and the holder all compare
 * against the same TypeCode.
 */
package com.huawei.iview.corbahelpers;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.TypeCodePackage.BadKind;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class UnboundedStringHelper {
	private static TypeCode _type;

	public UnboundedStringHelper() {
	}

	/**
	 * Sets the alias TypeCode, writes the strings into a scratch stream, then reloads the Any from
	 * that stream.
	 */
	public static void insert(Any any, String[] value) {
		any.type(type());
		OutputStream _stream = any.create_output_stream();
		write(_stream, value);
		any.read_value(_stream.create_input_stream(), type());
	}

	/**
	 * Uses equivalent, so an unaliased sequence<string> TypeCode also matches; any other TypeCode
	 * raises BAD_TYPECODE.
	 */
	public static String[] extract(Any any) {
		if (!any.type().equivalent(type()))
			throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
		return read(any.create_input_stream());
	}

	public static TypeCode type() {
		if (_type == null) {
			TypeCode _tc_td_seq_1 = _orb().get_primitive_tc(TCKind.tk_string);
			// A bound of 0 makes the string sequence unbounded.
			TypeCode _tc_td_0 = _orb().create_sequence_tc(0, _tc_td_seq_1);
			_type = _orb().create_alias_tc("IDL:com/huawei/iview/corbahelpers/UnboundedString:1.0", "UnboundedString", _tc_td_0);
		}
		return _type;
	}

	public static ORB _orb() {
		return ORB.init();
	}

	public static String id() {
		return "IDL:com/huawei/iview/corbahelpers/UnboundedString:1.0";
	}

	public static String[] read(InputStream _stream) {
		// For example, the array {"a", "bc"} arrives as a count of 2 followed by two strings, and
		// read_string restores them in that order.
		int _l_seq0 = _stream.read_ulong();
		String[] value = new String[_l_seq0];
		try {
			type().content_type();
			for (int _i_seq0 = 0; _i_seq0 < _l_seq0; _i_seq0++)
				value[_i_seq0] = _stream.read_string();
		} catch (BadKind badKind) {
		}
		return value;
	}

	public static void write(OutputStream _stream, String[] value) {
		// value must be non-null; an empty array writes only a zero count.
		_stream.write_ulong(value.length);
		for (int _i_seq0 = 0; _i_seq0 < value.length; _i_seq0++)
			_stream.write_string(value[_i_seq0]);
	}
}
