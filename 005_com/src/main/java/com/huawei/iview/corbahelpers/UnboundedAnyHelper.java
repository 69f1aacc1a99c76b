/*
 * Marshals an unbounded sequence of Any values, aliased as UnboundedAny, as a length prefix
 * followed by each element. It also wraps such arrays in an Any and unwraps them again. type()
 * builds the alias TypeCode over sequence<any> once and caches it in a static field, and insert
 * and extract both check against it.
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

public class UnboundedAnyHelper {
	private static TypeCode _type;

	public UnboundedAnyHelper() {
	}

	public static void insert(Any any, Any[] value) {
		any.type(type());
		OutputStream _stream = any.create_output_stream();
		write(_stream, value);
		any.read_value(_stream.create_input_stream(), type());
	}

	/**
	 * equivalent looks through aliases, so an Any typed as a plain sequence<any> is accepted too;
	 * anything else raises BAD_TYPECODE.
	 */
	public static Any[] extract(Any any) {
		if (!any.type().equivalent(type()))
			throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
		return read(any.create_input_stream());
	}

	public static TypeCode type() {
		if (_type == null) {
			TypeCode _tc_td_seq_1 = _orb().get_primitive_tc(TCKind.tk_any);
			// A bound of 0 makes the sequence unbounded, and the alias names it with the
			// repository id returned by id().
			TypeCode _tc_td_0 = _orb().create_sequence_tc(0, _tc_td_seq_1);
			_type = _orb().create_alias_tc("IDL:com/huawei/iview/corbahelpers/UnboundedAny:1.0", "UnboundedAny", _tc_td_0);
		}
		return _type;
	}

	public static ORB _orb() {
		return ORB.init();
	}

	public static String id() {
		return "IDL:com/huawei/iview/corbahelpers/UnboundedAny:1.0";
	}

	public static Any[] read(InputStream _stream) {
		// The count comes first on the wire; for example, a prefix of 3 allocates a three-element
		// array that three read_any calls then fill in order.
		int _l_seq0 = _stream.read_ulong();
		Any[] value = new Any[_l_seq0];
		try {
			type().content_type();
			for (int _i_seq0 = 0; _i_seq0 < _l_seq0; _i_seq0++)
				value[_i_seq0] = _stream.read_any();
		} catch (BadKind badKind) {
		}
		return value;
	}

	/**
	 * value must be non-null, and an empty array writes only a zero count. write_any sends each
	 * element's own TypeCode along with its value.
	 */
	public static void write(OutputStream _stream, Any[] value) {
		_stream.write_ulong(value.length);
		for (int _i_seq0 = 0; _i_seq0 < value.length; _i_seq0++)
			_stream.write_any(value[_i_seq0]);
	}
}
