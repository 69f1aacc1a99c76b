/*
 * Holds one SystemSettingsManagerInterface reference in a mutable value field so ORB code can
 * stream it as a Streamable. _read, _write and _type all go through
 * SystemSettingsManagerInterfaceHelper, so the wire format and typecode match that class.
 */
package com.huawei.iview.corbahelpers;

final public class SystemSettingsManagerInterfaceHolder implements org.omg.CORBA.portable.Streamable
{
  public com.huawei.iview.corbahelpers.SystemSettingsManagerInterface value;
  public SystemSettingsManagerInterfaceHolder ()
  {
  }
  public SystemSettingsManagerInterfaceHolder (com.huawei.iview.corbahelpers.SystemSettingsManagerInterface initialValue)
  {
    value = initialValue;
  }
  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.huawei.iview.corbahelpers.SystemSettingsManagerInterfaceHelper.read (i);
  }
  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.huawei.iview.corbahelpers.SystemSettingsManagerInterfaceHelper.write (o, value);
  }
  public org.omg.CORBA.TypeCode _type ()
  {
    return com.huawei.iview.corbahelpers.SystemSettingsManagerInterfaceHelper.type ();
  }
}
