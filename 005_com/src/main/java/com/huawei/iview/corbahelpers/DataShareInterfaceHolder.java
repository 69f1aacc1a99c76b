/*
 * Streamable wrapper that carries a DataShareInterface reference through CORBA out and inout
 * parameters, with read, write and TypeCode all taken from DataShareInterfaceHelper.
 */
package com.huawei.iview.corbahelpers;

public final class DataShareInterfaceHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Starts null; _read stores the narrowed reference that DataShareInterfaceHelper.read returns,
   * which is null for a nil reference.
   */
  public com.huawei.iview.corbahelpers.DataShareInterface value = null;

  public DataShareInterfaceHolder ()
  {
  }

  public DataShareInterfaceHolder (com.huawei.iview.corbahelpers.DataShareInterface initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.huawei.iview.corbahelpers.DataShareInterfaceHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.huawei.iview.corbahelpers.DataShareInterfaceHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.huawei.iview.corbahelpers.DataShareInterfaceHelper.type ();
  }

}
