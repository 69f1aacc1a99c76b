/*
 * Streamable holder for a DataChangeNotification[] passed as an out or inout parameter. Each call
 * delegates to UnboundedDataChangeNotificationHelper, and _read replaces value with a newly read
 * array rather than filling the old one.
 */
package com.huawei.iview.corbahelpers;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class UnboundedDataChangeNotificationHolder implements Streamable {
	public DataChangeNotification[] value;

	public UnboundedDataChangeNotificationHolder() {
	}

	public UnboundedDataChangeNotificationHolder(DataChangeNotification[] initialValue) {
		value = initialValue;
	}

	public void _read(InputStream _istream) {
		value = UnboundedDataChangeNotificationHelper.read(_istream);
	}

	public void _write(OutputStream _ostream) {
		UnboundedDataChangeNotificationHelper.write(_ostream, value);
	}

	public TypeCode _type() {
		return UnboundedDataChangeNotificationHelper.type();
	}
}
