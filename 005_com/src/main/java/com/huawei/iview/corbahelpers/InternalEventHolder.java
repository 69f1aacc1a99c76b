/*
 * Streamable wrapper that carries one InternalEvent through CORBA out and inout parameters, using
 * InternalEventHelper for every operation.
 */
package com.huawei.iview.corbahelpers;

public final class InternalEventHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Left null by the no-argument constructor, and _write then fails because
   * InternalEventHelper.write dereferences the struct.
   */
  public com.huawei.iview.corbahelpers.InternalEvent value = null;

  public InternalEventHolder ()
  {
  }

  public InternalEventHolder (com.huawei.iview.corbahelpers.InternalEvent initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.huawei.iview.corbahelpers.InternalEventHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.huawei.iview.corbahelpers.InternalEventHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.huawei.iview.corbahelpers.InternalEventHelper.type ();
  }

}
