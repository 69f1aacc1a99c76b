/*
 * Receives requests for SystemSettingsManagerInterface on the server. _invoke looks up each
 * operation name in a static map of reflected skeleton methods and calls the match. Each skeleton
 * reads its arguments from the request stream, calls the operation on this servant, and writes the
 * result into a reply from the ResponseHandler. The map is filled once, during class
 * initialization.
 */
package com.huawei.iview.corbahelpers;

import com.huawei.iview.corbahelpers.ModuleInterfacePackage.CrossInvokeException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

abstract public class SystemSettingsManagerInterfacePOA extends Servant
        implements InvokeHandler, SystemSettingsManagerInterfaceOperations, ModuleInterfaceOperations
{
    /**
     * Class objects cached by _SystemSettingsManagerInterface_init_hash; each stays null only
     * until that method first loads it.
     */
    static Class responseHandlerClass = null;
    static Class inputStreamClass = null;
    static Class systemSettingsManagerInterfaceOperationsClass = null;
    static Class systemSettingsManagerInterfacePOAClass = null;
    
    /**
     * Each operation of both interfaces is redeclared abstract, so a concrete servant such as the
     * POATie subclass must supply all of them.
     */
    public abstract String getModuleName();
    public abstract void processEvent(InternalEvent event);
    public abstract Any processCrossInvoke(String methodName, String returnType, Any[] parameters)
            throws CrossInvokeException;
    public abstract DataShareInterface getRemoteDataShare(String dataShareName);
    public abstract void initialize();
    public abstract void reinitialize();
    public abstract void stop();
    public abstract boolean isAlive();
    public abstract void lock();
    public abstract void unlock();
    public abstract void restartIdleTimer();
    public abstract int getIdleTimeLeft();
    public abstract int addClientModuleSettings(String clientSettingClassId, String moduleId);
    public abstract boolean removeSetting(int cookie);

    /**
     * Declared before the static block because Java runs static initializers in source order;
     * declared after it, the map would still be null when the block fills it.
     */
    private static HashMap _SystemSettingsManagerInterface_hashtable = new HashMap();

    static
    {
        try
        {
            _SystemSettingsManagerInterface_init_hash(_SystemSettingsManagerInterface_hashtable);
            // Both calls fill the same map, so a later put for a name already present replaces the
            // earlier method.
            ModuleInterfacePOA._ModuleInterface_init_hash(_SystemSettingsManagerInterface_hashtable);
        }
        catch(Exception excep)
        {
            // A BAD_OPERATION from a failed lookup is only printed. The class still loads, the
            // remaining registrations are skipped, and those names then fail in _invoke with
            // BAD_OPERATION.
            excep.printStackTrace();
        }
    }

  public SystemSettingsManagerInterface _this()
  {
    // _this_object obtains this servant's object reference from the ORB and POA; narrow then
    // returns it as the typed interface.
    return SystemSettingsManagerInterfaceHelper.narrow(_this_object());
  }
  public SystemSettingsManagerInterface _this(ORB orb)
  {
    return SystemSettingsManagerInterfaceHelper.narrow(_this_object(orb));
  }

  public OutputStream _invoke(String opName, InputStream input, ResponseHandler handler)
  {
    Object[] _params = {input, handler, this};

    Method _meth = (Method)_SystemSettingsManagerInterface_hashtable.get(opName);

    if (_meth == null)
        throw new org.omg.CORBA.BAD_OPERATION();

    Object return_value = null;
    try
    {
      return_value = _meth.invoke(this, _params);
    }
    catch (InvocationTargetException ite)
    {
      // An exception thrown by the skeleton or the operation, such as a CORBA system exception, is
      // unwrapped and rethrown so the ORB sees it rather than the reflection wrapper.
      throw (RuntimeException)ite.getTargetException();
    }
    catch (IllegalAccessException iae)
    {
      throw new org.omg.CORBA.BAD_OPERATION();
    }

    return (OutputStream)return_value;
  }

  public static OutputStream _addClientModuleSettings_static(InputStream _input, ResponseHandler handler, SystemSettingsManagerInterfaceOperations _obj)
  {
    OutputStream _output = null;
    int _result;
    // Arguments must be read in the order the client wrote them: clientSettingClassId first, then
    // moduleId.
    String clientSettingClassId = _input.read_string();
    String moduleId = _input.read_string();
    _result = _obj.addClientModuleSettings(clientSettingClassId, moduleId);
    // The reply is created only after the operation returns, so an exception from it leaves no
    // half-written reply.
    _output = handler.createReply();
    _output.write_long(_result);
    return _output;
  }

  public static OutputStream _removeSetting_static(InputStream _input, ResponseHandler handler, SystemSettingsManagerInterfaceOperations _obj)
  {
    OutputStream _output = null;
    boolean _result;
    int cookie = _input.read_long();
    _result = _obj.removeSetting(cookie);
    _output = handler.createReply();
    _output.write_boolean(_result);
    return _output;
  }

  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    // Repository ids with the most derived interface first, then its base. The ORB answers type
    // checks such as _is_a on this servant from this list.
    String[] __ids = {
      "IDL:com/huawei/iview/corbahelpers/SystemSettingsManagerInterface:1.0", 
      "IDL:com/huawei/iview/corbahelpers/ModuleInterface:1.0"
    };
    return __ids;
  }

  public static void _SystemSettingsManagerInterface_init_hash(HashMap _hash)
  {
    // getDeclaredMethod matches these parameter types exactly, so each skeleton must keep the
    // (InputStream, ResponseHandler, operations) signature to be found.
    Class[] params = new Class[]
      {
        inputStreamClass == null ? (inputStreamClass = loadClass("org.omg.CORBA.portable.InputStream"))
                                 : inputStreamClass,
        responseHandlerClass == null ? (responseHandlerClass = loadClass("org.omg.CORBA.portable.ResponseHandler"))
                                     : responseHandlerClass,
        systemSettingsManagerInterfaceOperationsClass == null
            ? (systemSettingsManagerInterfaceOperationsClass =
                            loadClass("com.huawei.iview.corbahelpers.SystemSettingsManagerInterfaceOperations"))
            : systemSettingsManagerInterfaceOperationsClass
    };

    try {
      // Keys are the operation names exactly as they arrive in requests.
      _hash.put("addClientModuleSettings",
              (systemSettingsManagerInterfacePOAClass == null
                  ? (systemSettingsManagerInterfacePOAClass =
                                  loadClass("com.huawei.iview.corbahelpers.SystemSettingsManagerInterfacePOA"))
                  : systemSettingsManagerInterfacePOAClass
              ).getDeclaredMethod("_addClientModuleSettings_static",
                      params));
    }
    catch (NoSuchMethodException nsme) {
      throw new org.omg.CORBA.BAD_OPERATION();
     }
    try {
      _hash.put("removeSetting",
              (systemSettingsManagerInterfacePOAClass == null
              ? (systemSettingsManagerInterfacePOAClass =
                              loadClass("com.huawei.iview.corbahelpers.SystemSettingsManagerInterfacePOA"))
                  : systemSettingsManagerInterfacePOAClass
              ).getDeclaredMethod("_removeSetting_static",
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
        // A missing class becomes NoClassDefFoundError. That is an Error, which the static block's
        // catch of Exception does not stop, so class initialization itself fails.
        return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
        throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
