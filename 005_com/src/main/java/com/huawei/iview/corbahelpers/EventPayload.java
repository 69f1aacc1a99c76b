/*
 * Data struct of two string arrays, both null until set; the constructor stores the given arrays
 * themselves, not copies.
 */
package com.huawei.iview.corbahelpers;

public final class EventPayload implements org.omg.CORBA.portable.IDLEntity
{
  public String properties[] = null;
  public String values[] = null;

  public EventPayload ()
  {
  } // ctor

  public EventPayload (String[] _properties, String[] _values)
  {
    properties = _properties;
    values = _values;
  } // ctor

} // class EventPayload
