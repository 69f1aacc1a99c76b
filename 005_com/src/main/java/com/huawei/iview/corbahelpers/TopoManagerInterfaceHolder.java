/*
 * Streamable box for passing a TopoManagerInterface reference as an out or inout parameter.
 * Reading, writing and the TypeCode are all delegated to TopoManagerInterfaceHelper, and _read
 * replaces value with the reference read from the stream.
 */
package com.huawei.iview.corbahelpers;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class TopoManagerInterfaceHolder implements Streamable {
	public TopoManagerInterface value;

	public TopoManagerInterfaceHolder() {
	}

	public TopoManagerInterfaceHolder(TopoManagerInterface initialValue) {
		value = initialValue;
	}

	public void _read(InputStream _istream) {
		value = TopoManagerInterfaceHelper.read(_istream);
	}

	public void _write(OutputStream _ostream) {
		TopoManagerInterfaceHelper.write(_ostream, value);
	}

	public TypeCode _type() {
		return TopoManagerInterfaceHelper.type();
	}
}
