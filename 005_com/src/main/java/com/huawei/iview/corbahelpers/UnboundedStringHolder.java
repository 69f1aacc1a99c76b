/*
 * Streamable holder for a String[] passed as an out or inout parameter. UnboundedStringHelper does
 * all the stream work and supplies the TypeCode.
 */
package com.huawei.iview.corbahelpers;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class UnboundedStringHolder implements Streamable {
	public String[] value;

	public UnboundedStringHolder() {
	}

	public UnboundedStringHolder(String[] initialValue) {
		value = initialValue;
	}

	public void _read(InputStream _istream) {
		value = UnboundedStringHelper.read(_istream);
	}

	public void _write(OutputStream _ostream) {
		UnboundedStringHelper.write(_ostream, value);
	}

	public TypeCode _type() {
		return UnboundedStringHelper.type();
	}
}
