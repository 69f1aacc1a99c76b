/*
 * Streamable holder for an Any[] passed as an out or inout UnboundedAny parameter. _read replaces
 * value with a freshly read array, and writing and the TypeCode come from UnboundedAnyHelper.
 */
package com.huawei.iview.corbahelpers;

import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class UnboundedAnyHolder implements Streamable {
	public Any[] value;

	public UnboundedAnyHolder() {
	}

	public UnboundedAnyHolder(Any[] initialValue) {
		value = initialValue;
	}

	public void _read(InputStream _istream) {
		value = UnboundedAnyHelper.read(_istream);
	}

	public void _write(OutputStream _ostream) {
		UnboundedAnyHelper.write(_ostream, value);
	}

	public TypeCode _type() {
		return UnboundedAnyHelper.type();
	}
}
