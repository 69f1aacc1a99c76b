/*
 * Marshals InternalEvent structs in a fixed field order: the sender string, the event id as a
 * CORBA long, then the nested EventPayload through EventPayloadHelper. The cached TypeCode lists
 * the same three members and embeds EventPayloadHelper's TypeCode, and insert and extract reuse
 * this encoding inside an Any.
 */
package com.huawei.iview.corbahelpers;

public class InternalEventHelper
{
  public static void insert (org.omg.CORBA.Any a, com.huawei.iview.corbahelpers.InternalEvent that)
  {
    a.type (type ());
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static com.huawei.iview.corbahelpers.InternalEvent extract (org.omg.CORBA.Any a)
  {
    // Only an Any whose TypeCode equals this struct's TypeCode is decoded; any other tag raises
    // BAD_TYPECODE.
    if (!a.type ().equal (type ()))
      throw new org.omg.CORBA.BAD_TYPECODE ("Error inserting/extracting value from typecode.");
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      // Created on the first call and reused afterwards; building it also builds EventPayload's
      // TypeCode if that has not yet happened.
      __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (com.huawei.iview.corbahelpers.InternalEventHelper.id (), "InternalEvent", new org.omg.CORBA.StructMember[]{
            new org.omg.CORBA.StructMember (
              "senderModuleId",
              org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_string),
              null),
            new org.omg.CORBA.StructMember (
              "eventId",
              org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long),
              null),
            new org.omg.CORBA.StructMember (
              "payload",
              com.huawei.iview.corbahelpers.EventPayloadHelper.type (),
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
    return "IDL:com/huawei/iview/corbahelpers/InternalEvent:1.0";
  }

  public static com.huawei.iview.corbahelpers.InternalEvent read (org.omg.CORBA.portable.InputStream istream)
  {
    com.huawei.iview.corbahelpers.InternalEvent value = new com.huawei.iview.corbahelpers.InternalEvent ();
    value.senderModuleId = istream.read_string ();
    // A CORBA long is 32 bits like a Java int, so every int event id survives a round trip.
    value.eventId = istream.read_long ();
    value.payload = com.huawei.iview.corbahelpers.EventPayloadHelper.read (istream);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.huawei.iview.corbahelpers.InternalEvent value)
  {
    ostream.write_string (value.senderModuleId);
    ostream.write_long (value.eventId);
    // A null payload reaches EventPayloadHelper.write, which dereferences it and throws
    // NullPointerException.
    com.huawei.iview.corbahelpers.EventPayloadHelper.write (ostream, value.payload);
  }

}
