/*
 * Static marshalling support for DataShareInterface references: it builds the interface TypeCode
 * once, moves references into and out of Any values, and turns generic CORBA objects into typed
 * references. read decodes a reference and passes it through narrow, so each incoming reference
 * keeps its type, gets a new stub on the same delegate, or is rejected.
 */
package com.huawei.iview.corbahelpers;

public class DataShareInterfaceHelper
{
  public static void insert (org.omg.CORBA.Any a, com.huawei.iview.corbahelpers.DataShareInterface that)
  {
    a.type (type ());
    // The value is written to a scratch stream and read back, so the Any holds an encoded copy
    // tagged with this TypeCode.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static com.huawei.iview.corbahelpers.DataShareInterface extract (org.omg.CORBA.Any a)
  {
    // Only an Any tagged with this exact interface TypeCode is decoded; any other tag raises
    // BAD_TYPECODE.
    if (!a.type ().equal (type ()))
      throw new org.omg.CORBA.BAD_TYPECODE ("Error inserting/extracting value from typecode.");
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    // Built lazily on the first call and cached in __typeCode for every later call.
    if (__typeCode == null)
      {
        __typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (com.huawei.iview.corbahelpers.DataShareInterfaceHelper.id (), "DataShareInterface");
      }
    return __typeCode;
  }

  public static org.omg.CORBA.ORB _orb ()
  {
    return org.omg.CORBA.ORB.init ();
  }

  public static String id ()
  {
    return "IDL:com/huawei/iview/corbahelpers/DataShareInterface:1.0";
  }

  public static com.huawei.iview.corbahelpers.DataShareInterface read (org.omg.CORBA.portable.InputStream istream)
  {
    return narrow (istream.read_Object ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.huawei.iview.corbahelpers.DataShareInterface value)
  {
    ostream.write_Object ((org.omg.CORBA.Object) value);
  }

  public static com.huawei.iview.corbahelpers.DataShareInterface narrow (org.omg.CORBA.Object obj) throws org.omg.CORBA.BAD_PARAM
  {
    // A null input maps to null, a local object already of this type is returned unchanged, and
    // any other object is checked with _is_a against id() before it is wrapped.
    if (obj == null)
      return null;
    else if (obj instanceof com.huawei.iview.corbahelpers.DataShareInterface)
      return (com.huawei.iview.corbahelpers.DataShareInterface)obj;
    else if (!obj._is_a (id ()))
      throw new org.omg.CORBA.BAD_PARAM ();
    else
    {
      _DataShareInterfaceStub stub = new _DataShareInterfaceStub ();
      // The stub reuses the original object's delegate, so calls made through it reach the same
      // target.
      stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate ());
      return stub;
    }
  }

}
