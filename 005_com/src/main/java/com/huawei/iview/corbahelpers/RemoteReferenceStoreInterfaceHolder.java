/*
 * Holder for passing a reference-store reference as an out or inout argument. Its _read, _write
 * and _type all defer to the helper, and value stays null after the no-argument constructor.
 */
package com.huawei.iview.corbahelpers;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class RemoteReferenceStoreInterfaceHolder implements org.omg.CORBA.portable.Streamable
{
  public RemoteReferenceStoreInterface value;
  public RemoteReferenceStoreInterfaceHolder()
  {
  }
  public RemoteReferenceStoreInterfaceHolder(RemoteReferenceStoreInterface value)
  {
    this.value = value;
  }
  public void _read(InputStream _stream)
  {
    value = RemoteReferenceStoreInterfaceHelper.read(_stream);
  }
  public void _write(OutputStream _stream)
  {
    RemoteReferenceStoreInterfaceHelper.write(_stream,value);
  }
  public TypeCode _type()
  {
    return RemoteReferenceStoreInterfaceHelper.type();
  }
}
