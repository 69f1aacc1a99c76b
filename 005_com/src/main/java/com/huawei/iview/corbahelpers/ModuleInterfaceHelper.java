/*
 * Static marshalling support for ModuleInterface references: it builds the interface TypeCode
 * once, moves references into and out of Any values, and converts generic CORBA objects into typed
 * references. read passes every decoded reference through narrow, which keeps an existing typed
 * object, wraps a matching remote one in a new stub, or rejects it.
 */
package com.huawei.iview.corbahelpers;

public class ModuleInterfaceHelper
{
  public static void insert (org.omg.CORBA.Any a, com.huawei.iview.corbahelpers.ModuleInterface that)
  {
    a.type (type ());
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    // The reference is written to a scratch stream and read back, so the Any holds an encoded copy
    // under this TypeCode.
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static com.huawei.iview.corbahelpers.ModuleInterface extract (org.omg.CORBA.Any a)
  {
    // Extraction is refused with BAD_TYPECODE unless the Any carries this exact interface
    // TypeCode.
    if (!a.type ().equal (type ()))
      throw new org.omg.CORBA.BAD_TYPECODE ("Error inserting/extracting value from typecode.");
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    // Created lazily on the first call and cached in __typeCode for every later call.
    if (__typeCode == null)
      {
        __typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (com.huawei.iview.corbahelpers.ModuleInterfaceHelper.id (), "ModuleInterface");
      }
    return __typeCode;
  }

  public static org.omg.CORBA.ORB _orb ()
  {
    return org.omg.CORBA.ORB.init ();
  }

  public static String id ()
  {
    return "IDL:com/huawei/iview/corbahelpers/ModuleInterface:1.0";
  }

  public static com.huawei.iview.corbahelpers.ModuleInterface read (org.omg.CORBA.portable.InputStream istream)
  {
    return narrow (istream.read_Object ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.huawei.iview.corbahelpers.ModuleInterface value)
  {
    ostream.write_Object ((org.omg.CORBA.Object) value);
  }

  public static com.huawei.iview.corbahelpers.ModuleInterface narrow (org.omg.CORBA.Object obj) throws org.omg.CORBA.BAD_PARAM
  {
    // A null input returns null, an object already of this type is returned unchanged, and any
    // other object must pass _is_a against id() or BAD_PARAM is thrown.
    if (obj == null)
      return null;
    else if (obj instanceof com.huawei.iview.corbahelpers.ModuleInterface)
      return (com.huawei.iview.corbahelpers.ModuleInterface)obj;
    else if (!obj._is_a (id ()))
      throw new org.omg.CORBA.BAD_PARAM ();
    else
    {
      _ModuleInterfaceStub stub = new _ModuleInterfaceStub ();
      // The stub shares the original object's delegate, so its calls reach the same target.
      stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate ());
      return stub;
    }
  }

}
