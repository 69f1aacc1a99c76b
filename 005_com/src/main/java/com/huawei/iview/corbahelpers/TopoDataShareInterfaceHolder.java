/*
 * Wraps one TopoDataShareInterface reference in a mutable Streamable box. Reading, writing and the
 * typecode are handed to TopoDataShareInterfaceHelper, so the box streams exactly like a bare
 * reference.
 */
package com.huawei.iview.corbahelpers;

final public class TopoDataShareInterfaceHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null after a null reference is read, since the Helper's narrow maps null to null.
   */
  public com.huawei.iview.corbahelpers.TopoDataShareInterface value;
  public TopoDataShareInterfaceHolder ()
  {
  }
  public TopoDataShareInterfaceHolder (com.huawei.iview.corbahelpers.TopoDataShareInterface initialValue)
  {
    value = initialValue;
  }
  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.huawei.iview.corbahelpers.TopoDataShareInterfaceHelper.read (i);
  }
  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.huawei.iview.corbahelpers.TopoDataShareInterfaceHelper.write (o, value);
  }
  public org.omg.CORBA.TypeCode _type ()
  {
    return com.huawei.iview.corbahelpers.TopoDataShareInterfaceHelper.type ();
  }
}
