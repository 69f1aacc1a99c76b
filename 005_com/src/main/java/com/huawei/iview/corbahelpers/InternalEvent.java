/*
 * Event struct of a sender id string, an int event id and an EventPayload; the string and payload
 * start null and eventId starts at 0.
 */
package com.huawei.iview.corbahelpers;

public final class InternalEvent implements org.omg.CORBA.portable.IDLEntity
{
  public String senderModuleId = null;
  public int eventId = 0;
  public com.huawei.iview.corbahelpers.EventPayload payload = null;

  public InternalEvent ()
  {
  } // ctor

  public InternalEvent (String _senderModuleId, int _eventId, com.huawei.iview.corbahelpers.EventPayload _payload)
  {
    senderModuleId = _senderModuleId;
    eventId = _eventId;
    payload = _payload;
  } // ctor

} // class InternalEvent
