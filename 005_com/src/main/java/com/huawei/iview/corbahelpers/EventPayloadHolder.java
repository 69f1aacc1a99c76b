/*
 * Streamable wrapper that carries one EventPayload through CORBA out and inout parameters using
 * EventPayloadHelper for every operation.
 */
package com.huawei.iview.corbahelpers;

public final class EventPayloadHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Left null by the no-argument constructor, and _write then fails because
   * EventPayloadHelper.write dereferences the struct.
   */
  public com.huawei.iview.corbahelpers.EventPayload value = null;

  public EventPayloadHolder ()
  {
  }

  public EventPayloadHolder (com.huawei.iview.corbahelpers.EventPayload initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.huawei.iview.corbahelpers.EventPayloadHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.huawei.iview.corbahelpers.EventPayloadHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.huawei.iview.corbahelpers.EventPayloadHelper.type ();
  }

}
