/*
 * Marshals EventPayload structs: the TypeCode describes two members, each typed by
 * UnboundedStringHelper, and read and write move the properties array and then the values array
 * through that helper. insert and extract wrap the same encoding in an Any and check the TypeCode
 * on the way out.
 */
package com.huawei.iview.corbahelpers;

public class EventPayloadHelper
{
  public static void insert (org.omg.CORBA.Any a, com.huawei.iview.corbahelpers.EventPayload that)
  {
    a.type (type ());
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static com.huawei.iview.corbahelpers.EventPayload extract (org.omg.CORBA.Any a)
  {
    // A TypeCode mismatch raises BAD_TYPECODE before any bytes are read.
    if (!a.type ().equal (type ()))
      throw new org.omg.CORBA.BAD_TYPECODE ("Error inserting/extracting value from typecode.");
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Built on first use and cached; the member names and order here must match the field order
      // used by read and write.
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (com.huawei.iview.corbahelpers.EventPayloadHelper.id (), "EventPayload", new org.omg.CORBA.StructMember[]{
            new org.omg.CORBA.StructMember (
              "properties",
              com.huawei.iview.corbahelpers.UnboundedStringHelper.type (),
              null),
            new org.omg.CORBA.StructMember (
              "values",
              com.huawei.iview.corbahelpers.UnboundedStringHelper.type (),
              null)
          });
    }
    return __typeCode;
  }

  public static org.omg.CORBA.ORB _orb ()
  {
    return org.omg.CORBA.ORB.init ();
  }

  public static String id ()
  {
    return "IDL:com/huawei/iview/corbahelpers/EventPayload:1.0";
  }

  public static com.huawei.iview.corbahelpers.EventPayload read (org.omg.CORBA.portable.InputStream istream)
  {
    com.huawei.iview.corbahelpers.EventPayload value = new com.huawei.iview.corbahelpers.EventPayload ();
    // Fields are read in the order write emits them; swapping these two lines would load the
    // values into properties and the properties into values.
    value.properties = com.huawei.iview.corbahelpers.UnboundedStringHelper.read (istream);
    value.values = com.huawei.iview.corbahelpers.UnboundedStringHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.huawei.iview.corbahelpers.EventPayload value)
  {
    // value is dereferenced directly, so passing a null EventPayload throws NullPointerException.
    com.huawei.iview.corbahelpers.UnboundedStringHelper.write (ostream, value.properties);
    com.huawei.iview.corbahelpers.UnboundedStringHelper.write (ostream, value.values);
  }

}
