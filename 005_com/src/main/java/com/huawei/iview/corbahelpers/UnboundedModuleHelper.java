/*
 * Marshals unbounded sequences of ModuleInterface references as a count followed by each
 * reference, which ModuleInterfaceHelper encodes and decodes. It also wraps such arrays in Any
 * values and unwraps them. type() builds an alias TypeCode over a sequence of the ModuleInterface
 * TypeCode on first use and caches it in a static field that insert and extract share.
 */
package com.huawei.iview.corbahelpers;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.TypeCodePackage.BadKind;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class UnboundedModuleHelper {
	private static TypeCode _type;

	public UnboundedModuleHelper() {
	}

	/**
	 * Sets the alias TypeCode, marshals every reference into a scratch stream, then loads the Any
	 * from that stream.
	 */
	public static void insert(Any any, ModuleInterface[] value) {
		any.type(type());
		OutputStream _stream = any.create_output_stream();
		write(_stream, value);
		any.read_value(_stream.create_input_stream(), type());
	}

	/**
	 * Uses equivalent, so an Any whose TypeCode is the plain sequence without the alias also
	 * passes; a mismatch raises BAD_TYPECODE.
	 */
	public static ModuleInterface[] extract(Any any) {
		if (!any.type().equivalent(type()))
			throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
		return read(any.create_input_stream());
	}

	public static TypeCode type() {
		if (_type == null) {
			TypeCode _tc_td_seq_1 = ModuleInterfaceHelper.type();
			// A bound of 0 makes the sequence unbounded.
			TypeCode _tc_td_0 = _orb().create_sequence_tc(0, _tc_td_seq_1);
			_type = _orb().create_alias_tc("IDL:com/huawei/iview/corbahelpers/UnboundedModule:1.0", "UnboundedModule", _tc_td_0);
		}
		return _type;
	}

	public static ORB _orb() {
		return ORB.init();
	}

	public static String id() {
		return "IDL:com/huawei/iview/corbahelpers/UnboundedModule:1.0";
	}

	public static ModuleInterface[] read(InputStream _stream) {
		// For example, a count of 3 yields a three-element array, with each slot filled by
		// ModuleInterfaceHelper.read in wire order.
		int _l_seq0 = _stream.read_ulong();
		ModuleInterface[] value = new ModuleInterface[_l_seq0];
		try {
			type().content_type();
			for (int _i_seq0 = 0; _i_seq0 < _l_seq0; _i_seq0++)
				value[_i_seq0] = ModuleInterfaceHelper.read(_stream);
		} catch (BadKind badKind) {
		}
		return value;
	}

	public static void write(OutputStream _stream, ModuleInterface[] value) {
		// value must be non-null; an empty array writes only a zero count.
		_stream.write_ulong(value.length);
		for (int _i_seq0 = 0; _i_seq0 < value.length; _i_seq0++)
			ModuleInterfaceHelper.write(_stream, value[_i_seq0]);
	}
}
