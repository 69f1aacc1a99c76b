/*
 * Converts SystemSettingsManagerInterface references to and from CORBA Any values and streams, and
 * narrows plain object references to the typed interface. insert and extract go through write and
 * read, read goes through narrow, and every caller shares the typecode that type() caches in a
 * static field.
 */
package com.huawei.iview.corbahelpers;

public class SystemSettingsManagerInterfaceHelper
{
  /**
   * Null until the first type() call; from then on, the same TypeCode serves every insert, extract
   * and Holder.
   */
  private static org.omg.CORBA.TypeCode _type = null;
  public static void insert (org.omg.CORBA.Any any, com.huawei.iview.corbahelpers.SystemSettingsManagerInterface value)
  {
    any.type( type() );
    org.omg.CORBA.portable.OutputStream _stream = any.create_output_stream();
    write( _stream, value );
    // Reading the written stream back stores the reference in the Any with the typecode set above,
    // which extract later compares.
    any.read_value(_stream.create_input_stream(), type());
  }

  public static com.huawei.iview.corbahelpers.SystemSettingsManagerInterface extract( org.omg.CORBA.Any any )
  {
    // check the type first: this will ensure that
    // read/write compatibility is not broken.
    if( !any.type().equal( type() ) ) {
      throw new org.omg.CORBA.BAD_TYPECODE( "Error inserting/extracting value from typecode." );
    }
    return read( any.create_input_stream() );

  }

  public static org.omg.CORBA.TypeCode type()
  {
    if( _type == null ) {
      _type = _orb().create_interface_tc( id(), "SystemSettingsManagerInterface" );
    }
    return _type;
  }

  public static org.omg.CORBA.ORB _orb()
  {
    return org.omg.CORBA.ORB.init();

  }

  public static String id()
  {
    return "IDL:com/huawei/iview/corbahelpers/SystemSettingsManagerInterface:1.0";
  }

  public static com.huawei.iview.corbahelpers.SystemSettingsManagerInterface read( org.omg.CORBA.portable.InputStream _stream )
  {
    return narrow( _stream.read_Object() );
  }

  public static void write( org.omg.CORBA.portable.OutputStream _stream, com.huawei.iview.corbahelpers.SystemSettingsManagerInterface value )
  {
    _stream.write_Object(value);
  }

  public static com.huawei.iview.corbahelpers.SystemSettingsManagerInterface narrow( org.omg.CORBA.Object _obj ) throws org.omg.CORBA.BAD_PARAM
  {
    if( _obj == null ) {
      return null;
    }
    else if( _obj instanceof com.huawei.iview.corbahelpers.SystemSettingsManagerInterface ) {
      return (com.huawei.iview.corbahelpers.SystemSettingsManagerInterface ) _obj;
    }
    else if( _obj._is_a( id() ) ) {
      com.huawei.iview.corbahelpers._SystemSettingsManagerInterfaceStub _ref = new com.huawei.iview.corbahelpers._SystemSettingsManagerInterfaceStub();
      _ref._set_delegate( ( ( org.omg.CORBA.portable.ObjectImpl ) _obj )._get_delegate() );
      return _ref;
    }
    else {
      throw new org.omg.CORBA.BAD_PARAM();
    }
  }

}
