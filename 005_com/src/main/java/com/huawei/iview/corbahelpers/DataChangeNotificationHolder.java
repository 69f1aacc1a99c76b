/*
 * Streamable wrapper that carries one DataChangeNotification through CORBA out and inout
 * parameters, with reading, writing and TypeCode lookup all handed to
 * DataChangeNotificationHelper.
 */
package com.huawei.iview.corbahelpers;

public final class DataChangeNotificationHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Starts null; _read replaces it with a freshly decoded value, and _write sends whatever it
   * holds at call time.
   */
  public com.huawei.iview.corbahelpers.DataChangeNotification value = null;

  public DataChangeNotificationHolder ()
  {
  }

  public DataChangeNotificationHolder (com.huawei.iview.corbahelpers.DataChangeNotification initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.huawei.iview.corbahelpers.DataChangeNotificationHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.huawei.iview.corbahelpers.DataChangeNotificationHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.huawei.iview.corbahelpers.DataChangeNotificationHelper.type ();
  }

}
