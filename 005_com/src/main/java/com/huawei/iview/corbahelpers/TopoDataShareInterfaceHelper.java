/*
 * Moves TopoDataShareInterface references into and out of CORBA Any values and streams, and turns
 * plain object references into the typed interface. Any insertion and extraction go through write
 * and read, read relies on narrow, and every caller shares the typecode cached by type().
 */
package com.huawei.iview.corbahelpers;

public class TopoDataShareInterfaceHelper
{
  private static org.omg.CORBA.TypeCode _type = null;
  public static void insert (org.omg.CORBA.Any any, com.huawei.iview.corbahelpers.TopoDataShareInterface value)
  {
    any.type( type() );
    org.omg.CORBA.portable.OutputStream _stream = any.create_output_stream();
    write( _stream, value );
    any.read_value(_stream.create_input_stream(), type());
  }

  public static com.huawei.iview.corbahelpers.TopoDataShareInterface extract( org.omg.CORBA.Any any )
  {
    // A typecode mismatch fails with BAD_TYPECODE before any bytes are read.
    if( !any.type().equal( type() ) ) {
      throw new org.omg.CORBA.BAD_TYPECODE( "Error inserting/extracting value from typecode." );
    }
    return read( any.create_input_stream() );

  }

  public static org.omg.CORBA.TypeCode type()
  {
    // Built once and cached; _orb() is asked for an ORB only on that first call.
    if( _type == null ) {
      _type = _orb().create_interface_tc( id(), "TopoDataShareInterface" );
    }
    return _type;
  }

  public static org.omg.CORBA.ORB _orb()
  {
    return org.omg.CORBA.ORB.init();

  }

  public static String id()
  {
    return "IDL:com/huawei/iview/corbahelpers/TopoDataShareInterface:1.0";
  }

  public static com.huawei.iview.corbahelpers.TopoDataShareInterface read( org.omg.CORBA.portable.InputStream _stream )
  {
    return narrow( _stream.read_Object() );
  }

  public static void write( org.omg.CORBA.portable.OutputStream _stream, com.huawei.iview.corbahelpers.TopoDataShareInterface value )
  {
    _stream.write_Object(value);
  }

  public static com.huawei.iview.corbahelpers.TopoDataShareInterface narrow( org.omg.CORBA.Object _obj ) throws org.omg.CORBA.BAD_PARAM
  {
    if( _obj == null ) {
      return null;
    }
    else if( _obj instanceof com.huawei.iview.corbahelpers.TopoDataShareInterface ) {
      return (com.huawei.iview.corbahelpers.TopoDataShareInterface ) _obj;
    }
    else if( _obj._is_a( id() ) ) {
      com.huawei.iview.corbahelpers._TopoDataShareInterfaceStub _ref = new com.huawei.iview.corbahelpers._TopoDataShareInterfaceStub();
      _ref._set_delegate( ( ( org.omg.CORBA.portable.ObjectImpl ) _obj )._get_delegate() );
      return _ref;
    }
    else {
      throw new org.omg.CORBA.BAD_PARAM();
    }
  }

}
