/*
 * Converts CrossInvokeException to and from CORBA Any values and streams, and supplies its
 * repository id and TypeCode. The exception has no members, so write puts only the id string on
 * the stream, and read consumes that string and returns a new exception without a reason. The
 * TypeCode is built on the first type() call using the singleton ORB, then cached in _type.
 */
package com.huawei.iview.corbahelpers.ModuleInterfacePackage;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class CrossInvokeExceptionHelper
{
  private static TypeCode _type = null;

  public static void insert(Any any, CrossInvokeException s) {
    any.type(type());
    OutputStream output = any.create_output_stream();
    write(output, s);
    // Reads the marshalled bytes back so the Any holds the value under the exception TypeCode.
    any.read_value(output.create_input_stream(), type());
  }

  public static CrossInvokeException extract(Any any) {
    if (!any.type().equal(type())) throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
    return read(any.create_input_stream());
  }

  public static TypeCode type() {
    if (_type == null) {
      StructMember[] _s = new StructMember[0];
      _type = _orb().create_exception_tc(id(), "CrossInvokeException", _s); 
    }
    return _type;
  }

  public static ORB _orb() {
    return ORB.init();
  }

  public static String id()
  {
    return "IDL:com/huawei/iview/corbahelpers/ModuleInterface/CrossInvokeException:1.0";
  }

  public static CrossInvokeException read(InputStream input) {
    input.read_string();
    CrossInvokeException _ex = new CrossInvokeException();
    return _ex; }

  public static void write(OutputStream output, CrossInvokeException s) {
    output.write_string(id());
  }
}
