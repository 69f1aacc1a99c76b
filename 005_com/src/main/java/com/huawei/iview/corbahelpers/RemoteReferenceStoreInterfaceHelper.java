/*
 * Marshalling helper for the reference-store interface. It reads and writes references on CORBA
 * streams, puts them into and takes them out of Any values, builds the interface type code once,
 * and narrows generic object references to the typed interface, creating a stub when needed.
 */
package com.huawei.iview.corbahelpers;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public class RemoteReferenceStoreInterfaceHelper
{
  private static TypeCode _type;
  public static void insert(Any any, RemoteReferenceStoreInterface value)
  {
    any.type(type());
    OutputStream _stream = any.create_output_stream();
    write(_stream,value);
    // Reading the written bytes back makes the Any hold the value under the interface type code
    // set above.
    any.read_value(_stream.create_input_stream(), type());
  }
  public static RemoteReferenceStoreInterface extract(Any any)
  {
    // Extraction is refused unless the Any's type code equals this interface's, so an Any holding
    // any other type raises BAD_TYPECODE.
    if (!any.type().equal(type()))
    {
      throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
    }
    return read(any.create_input_stream());
  }
  public static TypeCode type()
  {
    if (_type == null)
    {
      // Built on the first call and cached in _type, so later calls reuse it.
      _type = _orb().create_interface_tc(id(),"RemoteReferenceStoreInterface");
    }
    return _type;
  }

  public static ORB _orb()
  {
    return ORB.init();
  }

  public static String id()
  {
    return "IDL:com/huawei/iview/corbahelpers/RemoteReferenceStoreInterface:1.0";
  }
  public static RemoteReferenceStoreInterface read(InputStream _stream)
  {
    return narrow(_stream.read_Object());
  }
  public static void write(OutputStream _stream, RemoteReferenceStoreInterface value)
  {
    _stream.write_Object(value);
  }
  public static RemoteReferenceStoreInterface narrow(org.omg.CORBA.Object _obj) throws BAD_PARAM
  {
    if (_obj == null)
    {
      return null;
    }
    else if (_obj instanceof RemoteReferenceStoreInterface)
    {
      return (RemoteReferenceStoreInterface)_obj;
    }
    else if (_obj._is_a(id()))
    {
      _RemoteReferenceStoreInterfaceStub _ref = new _RemoteReferenceStoreInterfaceStub();
      _ref._set_delegate(((ObjectImpl)_obj)._get_delegate());
      return _ref;
    }
    else
    {
      // Neither null, nor this interface, nor a matching id.
      throw new BAD_PARAM();
    }
  }
}
