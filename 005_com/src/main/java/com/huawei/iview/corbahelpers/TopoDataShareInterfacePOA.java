/*
 * Receives requests for TopoDataShareInterface on the server. _invoke maps the operation name of
 * each request to a reflected static skeleton and calls it with the request stream, the reply
 * handler and this servant. The skeletons call the operation and write its result into a new
 * reply. The shared map is filled once during class initialization, first by DataShareInterfacePOA
 * and then with the two topology operations.
 */
package com.huawei.iview.corbahelpers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

abstract public class TopoDataShareInterfacePOA extends Servant
        implements InvokeHandler, TopoDataShareInterfaceOperations, DataShareInterfaceOperations
{
    /**
     * Lazily loaded Class objects used to build the skeleton signatures; each stays null until
     * first needed.
     */
    static Class topoDataShareInterfaceOperationsClass = null;
    static Class responseHandlerClass = null;
    static Class inputStreamClass = null;
    static Class topoDataShareInterfacePOAClass = null;
    
    /**
     * All four operations stay abstract here; TopoDataShareInterfacePOATie supplies them by
     * forwarding.
     */
    public abstract int addDataChangeListener(DataChangeListenerInterface listener);
    public abstract boolean removeDataChangeListener(int cookie);
    public abstract String getTopoString();
    public abstract int getTopoInt();

    /**
     * Initialized before the static block below, which relies on source order to find a non-null
     * map.
     */
    private static HashMap _TopoDataShareInterface_hashtable = new HashMap();

    static
    {
        try
        {
            DataShareInterfacePOA._DataShareInterface_init_hash(_TopoDataShareInterface_hashtable);
            // Registered after the base operations, so a topology name equal to a base name would
            // replace the base entry.
            _TopoDataShareInterface_init_hash(_TopoDataShareInterface_hashtable);
        }
        catch(Exception excep)
        {
            // An exception here is only printed. The class still loads with whatever entries were
            // added, and missing names fail in _invoke.
            excep.printStackTrace();
        }
    }

  public TopoDataShareInterface _this()
  {
    return TopoDataShareInterfaceHelper.narrow(_this_object());
  }
  public TopoDataShareInterface _this(ORB orb)
  {
    return TopoDataShareInterfaceHelper.narrow(_this_object(orb));
  }

  public OutputStream _invoke(String opName, InputStream input, ResponseHandler handler)
  {
    Object[] _params = {input, handler, this};

    Method _meth = (Method)_TopoDataShareInterface_hashtable.get(opName);

    if (_meth == null)
        throw new org.omg.CORBA.BAD_OPERATION();

    Object return_value = null;
    try
    {
      return_value = _meth.invoke(this, _params);
    }
    catch (InvocationTargetException ite)
    {
      // The skeleton's own exception is rethrown unwrapped, so CORBA system exceptions reach the
      // ORB unchanged.
      throw (RuntimeException)ite.getTargetException();
    }
    catch (IllegalAccessException iae)
    {
      throw new org.omg.CORBA.BAD_OPERATION();
    }

    return (OutputStream)return_value;
  }

  public static OutputStream _getTopoString_static(InputStream _input, ResponseHandler handler, TopoDataShareInterfaceOperations _obj)
  {
    OutputStream _output = null;
    String _result;
    // No arguments are read: the operation has no parameters, so the request stream is left
    // untouched.
    _result = _obj.getTopoString();
    _output = handler.createReply();
    _output.write_string(_result);
    return _output;
  }

  public static OutputStream _getTopoInt_static(InputStream _input, ResponseHandler handler, TopoDataShareInterfaceOperations _obj)
  {
    OutputStream _output = null;
    int _result;
    _result = _obj.getTopoInt();
    _output = handler.createReply();
    // The int result is sent as an IDL long, which is 32 bits wide, so any int fits.
    _output.write_long(_result);
    return _output;
  }

  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    // The most derived id comes first, then the base; these are the ids this servant reports to
    // type checks.
    String[] __ids = {
      "IDL:com/huawei/iview/corbahelpers/TopoDataShareInterface:1.0", 
      "IDL:com/huawei/iview/corbahelpers/DataShareInterface:1.0"
    };
    return __ids;
  }

  public static void _TopoDataShareInterface_init_hash(HashMap _hash)
  {
    // getDeclaredMethod matches this exact signature, so each skeleton must take (InputStream,
    // ResponseHandler, TopoDataShareInterfaceOperations).
    Class[] params = new Class[]
      {
        inputStreamClass == null ? (inputStreamClass = loadClass("org.omg.CORBA.portable.InputStream"))
                                 : inputStreamClass,
        responseHandlerClass == null ? (responseHandlerClass = loadClass("org.omg.CORBA.portable.ResponseHandler"))
                                     : responseHandlerClass,
        topoDataShareInterfaceOperationsClass == null
            ? (topoDataShareInterfaceOperationsClass =
                            loadClass("com.huawei.iview.corbahelpers.TopoDataShareInterfaceOperations"))
            : topoDataShareInterfaceOperationsClass
    };

    try {
      _hash.put("getTopoString",
              (topoDataShareInterfacePOAClass == null
              ? (topoDataShareInterfacePOAClass =
                              loadClass("com.huawei.iview.corbahelpers.TopoDataShareInterfacePOA"))
                  : topoDataShareInterfacePOAClass
              ).getDeclaredMethod("_getTopoString_static",
                      params));
    }
    catch (NoSuchMethodException nsme) {
      throw new org.omg.CORBA.BAD_OPERATION();
     }
    try {
      _hash.put("getTopoInt",
              (topoDataShareInterfacePOAClass == null
              ? (topoDataShareInterfacePOAClass =
                              loadClass("com.huawei.iview.corbahelpers.TopoDataShareInterfacePOA"))
                  : topoDataShareInterfacePOAClass
              ).getDeclaredMethod("_getTopoInt_static",
                      params));
    }
    catch (NoSuchMethodException nsme) {
      throw new org.omg.CORBA.BAD_OPERATION();
     }
  }

  static Class loadClass(String className)
  {
    try
    {
        // ClassNotFoundException becomes NoClassDefFoundError, an Error that the static block's
        // catch of Exception does not stop.
        return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
        throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
