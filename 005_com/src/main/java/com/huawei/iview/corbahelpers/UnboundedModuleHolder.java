/*
 * Streamable holder for a ModuleInterface[] passed as an out or inout parameter. It reads, writes
 * and reports its TypeCode through UnboundedModuleHelper.
 */
package com.huawei.iview.corbahelpers;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class UnboundedModuleHolder implements Streamable {
	public ModuleInterface[] value;

	public UnboundedModuleHolder() {
	}

	public UnboundedModuleHolder(ModuleInterface[] initialValue) {
		value = initialValue;
	}

	public void _read(InputStream _istream) {
		value = UnboundedModuleHelper.read(_istream);
	}

	public void _write(OutputStream _ostream) {
		UnboundedModuleHelper.write(_ostream, value);
	}

	public TypeCode _type() {
		return UnboundedModuleHelper.type();
	}
}
