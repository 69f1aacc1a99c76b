/*
 * Server-side skeleton for DataShareInterface: the ORB calls _invoke with an operation name and
 * request stream, and _invoke looks the name up in a static table of reflected dispatch methods.
 * Each dispatch method decodes the arguments, calls the abstract operation on the servant passed
 * as its third argument, and writes the result into a reply made by the ResponseHandler.
 * Subclasses supply the two listener operations; _this narrows the activated servant's reference
 * to the typed interface.
 */
package com.huawei.iview.corbahelpers;

public abstract class DataShareInterfacePOA extends org.omg.PortableServer.Servant
 implements org.omg.CORBA.portable.InvokeHandler, DataShareInterfaceOperations
{

  // Operation name -> static dispatch method
  private static java.util.HashMap _DataShareInterface_hashtable;
  /**
   * Fills the dispatch table once at class load; if filling throws an Exception, the trace is
   * printed and any operation left unregistered is later answered with BAD_OPERATION by _invoke.
   */
  static
  {
    try {
        _DataShareInterface_hashtable = new java.util.HashMap ();
        _DataShareInterface_init_hash(_DataShareInterface_hashtable);
    } catch (Exception excep) {
        excep.printStackTrace();
    }
  }

  public com.huawei.iview.corbahelpers.DataShareInterface _this()
  {
    return com.huawei.iview.corbahelpers.DataShareInterfaceHelper.narrow(_this_object());
  }

  public com.huawei.iview.corbahelpers.DataShareInterface _this(org.omg.CORBA.ORB orb)
  {
    return com.huawei.iview.corbahelpers.DataShareInterfaceHelper.narrow(_this_object(orb));
  }

  public org.omg.CORBA.portable.OutputStream _invoke (String opName,
                                                    org.omg.CORBA.portable.InputStream input,
                                                    org.omg.CORBA.portable.ResponseHandler handler)
  {
    // Argument order must match the dispatch signature (InputStream, ResponseHandler,
    // DataShareInterfaceOperations); the servant itself is passed as the operations object.
    Object[] _params = {input, handler, this};
    java.lang.reflect.Method _meth =
        (java.lang.reflect.Method) _DataShareInterface_hashtable.get(opName);

    if(_meth != null) {
        Object return_value = null;
        try {
            // The dispatch methods are static, so the receiver is ignored and the real target is
            // the third parameter.
            return_value = _meth.invoke(this, _params);
        } catch(java.lang.reflect.InvocationTargetException ite) {
            // Exceptions thrown by the operation are unwrapped, so the ORB sees them and not the
            // reflection wrapper.
            throw (RuntimeException) ite.getTargetException();
        } catch(java.lang.IllegalAccessException iae) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }

        return (org.omg.CORBA.portable.OutputStream) return_value;
    } else {
        // Names that are absent from the table, such as a misspelled operation, are rejected with
        // BAD_OPERATION.
        throw new org.omg.CORBA.BAD_OPERATION();
    }
  } // _invoke

   /**
    * Cached Class objects for the dispatch signature; they have no initializer, so values stored
    * by the static block above are not reset later in class initialization.
    */
   static Class responseHandlerClass;

   static Class dataShareInterfacePOAClass;
   static Class inputStreamClass;
   static Class dataShareInterfaceOperationsClass;

   /**
    * Decodes the listener reference through its helper, calls addDataChangeListener on _obj, then
    * writes the int result as a CORBA long into a normal reply.
    */
   public static org.omg.CORBA.portable.OutputStream _addDataChangeListener_static(org.omg.CORBA.portable.InputStream input, org.omg.CORBA.portable.ResponseHandler handler, DataShareInterfaceOperations _obj) {
       org.omg.CORBA.portable.OutputStream _output = null;
       DataChangeListenerInterface listener = com.huawei.iview.corbahelpers.DataChangeListenerInterfaceHelper.read(input);

       int _result = _obj.addDataChangeListener(listener);
       // The reply is created only after the operation returns, so an exception from _obj leaves
       // no reply stream here.
       _output = handler.createReply();
       _output.write_long(_result);
       return _output;
   }

   /**
    * Reads a 32-bit listener id, calls removeDataChangeListener on _obj, and replies with its
    * boolean result.
    */
   public static org.omg.CORBA.portable.OutputStream _removeDataChangeListener_static(org.omg.CORBA.portable.InputStream input, org.omg.CORBA.portable.ResponseHandler handler, DataShareInterfaceOperations _obj) {
       org.omg.CORBA.portable.OutputStream _output = null;
       int listenerId = input.read_long();

       boolean _result = _obj.removeDataChangeListener(listenerId);
       _output = handler.createReply();
       _output.write_boolean(_result);
       return _output;
   }

  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    // The single repository ID this servant claims is the same string
    // DataShareInterfaceHelper.id() returns.
    String[] __ids = { "IDL:com/huawei/iview/corbahelpers/DataShareInterface:1.0"};
    return __ids;
  }

  /* Data changed listeners */
  public abstract int addDataChangeListener (DataChangeListenerInterface listener);
  public abstract boolean removeDataChangeListener (int listenerId);



  public static void _DataShareInterface_init_hash(java.util.HashMap hash) {
          // Parameter types shared by both lookups; they must match the static dispatch methods
          // exactly, or getDeclaredMethod fails.
          Class[] params = new Class[] { inputStreamClass == null ? (inputStreamClass = classForName("org.omg.CORBA.portable.InputStream")) : inputStreamClass, responseHandlerClass == null ? (responseHandlerClass = classForName("org.omg.CORBA.portable.ResponseHandler")) : responseHandlerClass, dataShareInterfaceOperationsClass == null ? (dataShareInterfaceOperationsClass = classForName("com.huawei.iview.corbahelpers.DataShareInterfaceOperations")) : dataShareInterfaceOperationsClass};
          try {
                  // Maps the wire operation name to its static dispatch method; a missing method
                  // becomes BAD_OPERATION and skips the registration that follows.
                  hash.put("addDataChangeListener", (dataShareInterfacePOAClass == null ? (dataShareInterfacePOAClass = classForName("com.huawei.iview.corbahelpers.DataShareInterfacePOA")) : dataShareInterfacePOAClass).getDeclaredMethod("_addDataChangeListener_static", params) );
          } catch(NoSuchMethodException nsme) {
               throw new org.omg.CORBA.BAD_OPERATION();
          }

          try {
                  hash.put("removeDataChangeListener", (dataShareInterfacePOAClass == null ? (dataShareInterfacePOAClass = classForName("com.huawei.iview.corbahelpers.DataShareInterfacePOA")) : dataShareInterfacePOAClass).getDeclaredMethod("_removeDataChangeListener_static", params) );
          } catch(NoSuchMethodException nsme) {
               throw new org.omg.CORBA.BAD_OPERATION();
          }

  }

  /**
   * Turns a missing class into NoClassDefFoundError, an Error rather than an Exception, so the
   * static block's catch does not absorb it.
   */
  static Class classForName(String name) {
     try {
            return Class.forName(name);
     } catch(ClassNotFoundException exception) {
        throw new NoClassDefFoundError(exception.getMessage());
     }
  }


} // class DataShareInterfacePOA
