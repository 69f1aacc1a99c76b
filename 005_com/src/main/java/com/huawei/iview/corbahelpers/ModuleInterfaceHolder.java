/*
 * Streamable wrapper that carries a ModuleInterface reference through CORBA out and inout
 * parameters, with read, write and TypeCode all delegated to ModuleInterfaceHelper.
 */
package com.huawei.iview.corbahelpers;

public final class ModuleInterfaceHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Starts null; _read stores the narrowed reference from ModuleInterfaceHelper.read, which is
   * null for a nil reference.
   */
  public com.huawei.iview.corbahelpers.ModuleInterface value = null;

  public ModuleInterfaceHolder ()
  {
  }

  public ModuleInterfaceHolder (com.huawei.iview.corbahelpers.ModuleInterface initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.huawei.iview.corbahelpers.ModuleInterfaceHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.huawei.iview.corbahelpers.ModuleInterfaceHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.huawei.iview.corbahelpers.ModuleInterfaceHelper.type ();
  }

}
