/*
 * Converts TopoManagerInterface object references to and from CORBA streams and Any values, and
 * turns plain CORBA objects into that interface. insert and extract go through write and read,
 * which marshal the reference itself, and read passes what it reads through narrow. type() builds
 * the interface TypeCode from id() on first use and caches it in a static field. insert, extract
 * and TopoManagerInterfaceHolder all use that cached TypeCode.
 */
package com.huawei.iview.corbahelpers;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public class TopoManagerInterfaceHelper {
	private static TypeCode _type;

	public TopoManagerInterfaceHelper() {
	}

	/**
	 * Sets the Any's TypeCode first, marshals the reference into a scratch output stream, then
	 * loads the Any from that stream with the same TypeCode.
	 */
	public static void insert(Any any, TopoManagerInterface value) {
		any.type(type());
		OutputStream _stream = any.create_output_stream();
		write(_stream, value);
		any.read_value(_stream.create_input_stream(), type());
	}

	/**
	 * Requires exact TypeCode equality through equal, not the looser equivalent check used by the
	 * sequence helpers; a mismatch raises BAD_TYPECODE.
	 */
	public static TopoManagerInterface extract(Any any) {
		if (!any.type().equal(type()))
			throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
		return read(any.create_input_stream());
	}

	public static TypeCode type() {
		if (_type == null)
			_type = _orb().create_interface_tc(id(), "TopoManagerInterface");
		return _type;
	}

	public static ORB _orb() {
		return ORB.init();
	}

	public static String id() {
		return "IDL:com/huawei/iview/corbahelpers/TopoManagerInterface:1.0";
	}

	public static TopoManagerInterface read(InputStream _stream) {
		return narrow(_stream.read_Object());
	}

	public static void write(OutputStream _stream, TopoManagerInterface value) {
		_stream.write_Object(value);
	}

	/**
	 * Returns null for null, and the object itself when it already implements the interface.
	 * Otherwise it builds a new stub that shares the object's delegate, but only if _is_a confirms
	 * the repository id; anything else raises BAD_PARAM.
	 */
	public static TopoManagerInterface narrow(org.omg.CORBA.Object _obj) throws BAD_PARAM {
		if (_obj == null)
			return null;
		if (_obj instanceof TopoManagerInterface)
			return (TopoManagerInterface) _obj;
		if (_obj._is_a(id())) {
			_TopoManagerInterfaceStub _ref = new _TopoManagerInterfaceStub();
			_ref._set_delegate(((ObjectImpl) _obj)._get_delegate());
			return _ref;
		} else
			throw new BAD_PARAM();
	}
}
