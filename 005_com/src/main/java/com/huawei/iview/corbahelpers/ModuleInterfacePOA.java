/*
 * Server-side CORBA skeleton that turns incoming requests into calls on the abstract operations a
 * subclass implements. A static table, filled once when the class loads, maps each operation name
 * to a static _xxx_static handler. _invoke looks the name up and calls that handler reflectively
 * with the request stream, the response handler and the servant itself. Each handler unmarshals
 * its arguments in wire order, calls the matching operation on the servant, then asks the handler
 * for a reply stream and marshals the result into it. Operation names absent from the table are
 * rejected with BAD_OPERATION.
 */
package com.huawei.iview.corbahelpers;

import com.huawei.iview.corbahelpers.ModuleInterfacePackage.CrossInvokeException;
import com.huawei.iview.corbahelpers.ModuleInterfacePackage.CrossInvokeExceptionHelper;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.omg.CORBA.Any;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;

/**
 * Subclasses supply the abstract operations; the skeleton keeps no per-instance state, so all
 * dispatch data lives in the shared static table.
 */
public abstract class ModuleInterfacePOA extends org.omg.PortableServer.Servant implements ModuleInterfaceOperations, InvokeHandler
{
  /**
   * Keys are IDL operation names exactly as clients send them, and values are the reflected static
   * handler methods; the table is shared by all servants and written only during class
   * initialization.
   */
  private static HashMap _ModuleInterface_hashtable = new HashMap();

  /**
   * Runs once at class load, so the table is filled before any _invoke; an exception here is only
   * printed, and any operation not yet registered then fails later with BAD_OPERATION.
   */
  static
  {
    try {
      _ModuleInterface_init_hash(_ModuleInterface_hashtable);
    } catch (Exception excep) {
      excep.printStackTrace();
    }
  }

  /**
   * Narrows the servant's object reference through the helper, so callers get the typed
   * ModuleInterface rather than a plain CORBA object.
   */
  public ModuleInterface _this() {
    return ModuleInterfaceHelper.narrow(_this_object());
  }

  /**
   * Same as the no-argument form, but the reference is obtained through the given ORB.
   */
  public ModuleInterface _this(org.omg.CORBA.ORB orb) {
    return ModuleInterfaceHelper.narrow(_this_object(orb));
  }

  // Method which services the requests
  public OutputStream _invoke(String opName, InputStream input, ResponseHandler handler) {
    // The order matches the three parameters every static handler declares (InputStream,
    // ResponseHandler, ModuleInterfaceOperations); passing this last is how a handler reaches the
    // subclass's operations.
    Object[] _params = { input, handler, this };
    Object return_value = null;

    // Lookup is by exact operation name, e.g. a request for "isAlive" finds _isAlive_static.
    Method _meth = (Method)_ModuleInterface_hashtable.get(opName);

    // An unknown or misspelled operation name has no entry and is reported to the client as
    // BAD_OPERATION.
    if (_meth == null)
      throw new org.omg.CORBA.BAD_OPERATION();

    try {
      // The handlers are static, so the receiver argument is ignored and the servant reaches them
      // only through _params. Tracing "isAlive": _isAlive_static calls isAlive() on this servant
      // and returns a reply stream holding the boolean.
      return_value = _meth.invoke(this, _params);
    } catch (java.lang.reflect.InvocationTargetException ite) {
      // Unwraps the handler's own exception, so a CORBA system exception raised inside an
      // operation reaches the ORB as itself rather than wrapped in InvocationTargetException.
      throw (RuntimeException)ite.getTargetException();
    } catch (IllegalAccessException iae) {
      throw new org.omg.CORBA.BAD_OPERATION();
    }

    // Each handler returns the stream it got from the ResponseHandler, either a normal reply or an
    // exception reply.
    return (OutputStream)return_value;
  }


  // Method which processes the request for getModuleName

  public static OutputStream _getModuleName_static( InputStream _input, ResponseHandler handler, ModuleInterfaceOperations _obj)  {
    OutputStream _output = null;

    // Get Return value
    String _result = _obj.getModuleName();

    // The reply is created only after the operation returns, so an exception thrown by
    // getModuleName leaves no half-built reply; the string is then the whole reply body.
    _output = handler.createReply();
    _output.write_string(_result);

    return _output;
  }


  // Method which processes the request for processEvent

  public static OutputStream _processEvent_static( InputStream _input, ResponseHandler handler, ModuleInterfaceOperations _obj)  {
    OutputStream _output = null;

    // Get Parameters
    InternalEvent e = InternalEventHelper.read(_input);
    // processEvent returns nothing, so the reply is empty and only tells the client the call
    // completed.
    _obj.processEvent(e);
    _output = handler.createReply();

    return _output;
  }


  // Method which processes the request for processCrossInvoke

  public static OutputStream _processCrossInvoke_static( InputStream _input, ResponseHandler handler, ModuleInterfaceOperations _obj)  {
    OutputStream _output = null;

    // Get Parameters
    try
    {
      // Arguments must be read in the order the client wrote them: method name, return type, then
      // the Any sequence; reading them in another order would misparse the stream.
      String methodName = _input.read_string();
      String returnType = _input.read_string();
      Any[] parameters = UnboundedAnyHelper.read(_input);
      // Get Return value
      Any _result = _obj.processCrossInvoke(methodName,returnType,parameters);

      // Reached only when processCrossInvoke returns normally; the result Any carries its own type
      // code, so a value of any type can be returned.
      _output = handler.createReply();
      _output.write_any(_result);
    }
    catch(CrossInvokeException _exception0)
    {
      // CrossInvokeException is the one user exception this operation declares; it is sent as an
      // exception reply so the client side can rethrow it, while other exceptions propagate out of
      // the handler.
      _output = handler.createExceptionReply();
      CrossInvokeExceptionHelper.write(_output,_exception0); // Write the exception
      return _output;
    }
    return _output;
  }


  // Method which processes the request for getRemoteDataShare

  public static OutputStream _getRemoteDataShare_static( InputStream _input, ResponseHandler handler, ModuleInterfaceOperations _obj)  {
    OutputStream _output = null;

    // Get Parameters
    String dataShareName = _input.read_string();
    // Get Return value
    DataShareInterface _result = _obj.getRemoteDataShare(dataShareName);

    _output = handler.createReply();
    // The returned DataShareInterface is marshalled by its helper as an object reference.
    DataShareInterfaceHelper.write(_output,_result);

    return _output;
  }


  // Method which processes the request for initialize

  public static OutputStream _initialize_static( InputStream _input, ResponseHandler handler, ModuleInterfaceOperations _obj)  {
    OutputStream _output = null;

    // initialize, reinitialize, stop, lock, unlock and restartIdleTimer all have this shape: no
    // arguments are read, the call is made, and an empty reply follows.
    _obj.initialize();
    _output = handler.createReply();

    return _output;
  }


  // Method which processes the request for reinitialize

  public static OutputStream _reinitialize_static( InputStream _input, ResponseHandler handler, ModuleInterfaceOperations _obj)  {
    OutputStream _output = null;

    _obj.reinitialize();
    _output = handler.createReply();

    return _output;
  }


  // Method which processes the request for stop

  public static OutputStream _stop_static( InputStream _input, ResponseHandler handler, ModuleInterfaceOperations _obj)  {
    OutputStream _output = null;

    _obj.stop();
    _output = handler.createReply();

    return _output;
  }


  // Method which processes the request for isAlive

  public static OutputStream _isAlive_static( InputStream _input, ResponseHandler handler, ModuleInterfaceOperations _obj)  {
    OutputStream _output = null;

    // Get Return value
    boolean _result = _obj.isAlive();

    _output = handler.createReply();
    // The reply body is a single boolean.
    _output.write_boolean(_result);

    return _output;
  }


  // Method which processes the request for lock

  public static OutputStream _lock_static( InputStream _input, ResponseHandler handler, ModuleInterfaceOperations _obj)  {
    OutputStream _output = null;

    _obj.lock();
    _output = handler.createReply();

    return _output;
  }


  // Method which processes the request for unlock

  public static OutputStream _unlock_static( InputStream _input, ResponseHandler handler, ModuleInterfaceOperations _obj)  {
    OutputStream _output = null;

    _obj.unlock();
    _output = handler.createReply();

    return _output;
  }


  // Method which processes the request for restartIdleTimer

  public static OutputStream _restartIdleTimer_static( InputStream _input, ResponseHandler handler, ModuleInterfaceOperations _obj)  {
    OutputStream _output = null;

    _obj.restartIdleTimer();
    _output = handler.createReply();

    return _output;
  }


  // Method which processes the request for getIdleTimeLeft

  public static OutputStream _getIdleTimeLeft_static( InputStream _input, ResponseHandler handler, ModuleInterfaceOperations _obj)  {
    OutputStream _output = null;

    // Get Return value
    int _result = _obj.getIdleTimeLeft();

    _output = handler.createReply();
    // write_long writes an IDL long, which is 32 bits like a Java int, so the value is not
    // narrowed.
    _output.write_long(_result);

    return _output;
  }

  /**
   * Reports the single repository id this servant supports, whatever POA and object id are passed
   * in; the ORB uses it for type checks such as _is_a.
   */
  public String[] _all_interfaces(POA poa, byte[] objectId)   {
    String[] __ids = {
      "IDL:com/huawei/iview/corbahelpers/ModuleInterface:1.0"
    };
    return __ids;
  }

  /**
   * These Class objects are filled lazily inside _ModuleInterface_init_hash, so each name goes
   * through classForName only when its field is still null.
   */
  static Class responseHandlerClass;
  static Class moduleInterfaceOperationsClass;
  static Class inputStreamClass;
  static Class moduleInterfacePOAClass;


  // Method which builds a hashtable of operations
  public static void _ModuleInterface_init_hash(HashMap _hash) {
    // These are the parameter types every handler must declare, in this exact order.
    // getDeclaredMethod matches on them, so a handler with a different signature is not found and
    // its registration fails with BAD_OPERATION.
    Class[] params = {
      inputStreamClass == null ?
      inputStreamClass = classForName("org.omg.CORBA.portable.InputStream") :
        inputStreamClass,
      responseHandlerClass == null ?
        responseHandlerClass = classForName("org.omg.CORBA.portable.ResponseHandler") :
          responseHandlerClass,
        moduleInterfaceOperationsClass == null ?
          moduleInterfaceOperationsClass = classForName("com.huawei.iview.corbahelpers.ModuleInterfaceOperations") :
            moduleInterfaceOperationsClass
    };

    try {
      // Each block registers one operation name against its handler; the POA class is resolved in
      // the first block and reused after that. A new operation needs both a static handler and a
      // matching block here, or requests for it fail in _invoke.
      _hash.put("getModuleName",(moduleInterfacePOAClass == null ?
        moduleInterfacePOAClass = classForName("com.huawei.iview.corbahelpers.ModuleInterfacePOA") :
          moduleInterfacePOAClass).getDeclaredMethod("_getModuleName_static",params));
    } catch (NoSuchMethodException nsme) {
      throw new org.omg.CORBA.BAD_OPERATION();
    }

    try {
      _hash.put("processEvent",(moduleInterfacePOAClass == null ?
        moduleInterfacePOAClass = classForName("com.huawei.iview.corbahelpers.ModuleInterfacePOA") :
          moduleInterfacePOAClass).getDeclaredMethod("_processEvent_static",params));
    } catch (NoSuchMethodException nsme) {
      throw new org.omg.CORBA.BAD_OPERATION();
    }

    try {
      _hash.put("processCrossInvoke",(moduleInterfacePOAClass == null ?
        moduleInterfacePOAClass = classForName("com.huawei.iview.corbahelpers.ModuleInterfacePOA") :
          moduleInterfacePOAClass).getDeclaredMethod("_processCrossInvoke_static",params));
    } catch (NoSuchMethodException nsme) {
      throw new org.omg.CORBA.BAD_OPERATION();
    }

    try {
      _hash.put("getRemoteDataShare",(moduleInterfacePOAClass == null ?
        moduleInterfacePOAClass = classForName("com.huawei.iview.corbahelpers.ModuleInterfacePOA") :
          moduleInterfacePOAClass).getDeclaredMethod("_getRemoteDataShare_static",params));
    } catch (NoSuchMethodException nsme) {
      throw new org.omg.CORBA.BAD_OPERATION();
    }

    try {
      _hash.put("initialize",(moduleInterfacePOAClass == null ?
        moduleInterfacePOAClass = classForName("com.huawei.iview.corbahelpers.ModuleInterfacePOA") :
          moduleInterfacePOAClass).getDeclaredMethod("_initialize_static",params));
    } catch (NoSuchMethodException nsme) {
      throw new org.omg.CORBA.BAD_OPERATION();
    }

    try {
      _hash.put("reinitialize",(moduleInterfacePOAClass == null ?
        moduleInterfacePOAClass = classForName("com.huawei.iview.corbahelpers.ModuleInterfacePOA") :
          moduleInterfacePOAClass).getDeclaredMethod("_reinitialize_static",params));
    } catch (NoSuchMethodException nsme) {
      throw new org.omg.CORBA.BAD_OPERATION();
    }

    try {
      _hash.put("stop",(moduleInterfacePOAClass == null ?
        moduleInterfacePOAClass = classForName("com.huawei.iview.corbahelpers.ModuleInterfacePOA") :
          moduleInterfacePOAClass).getDeclaredMethod("_stop_static",params));
    } catch (NoSuchMethodException nsme) {
      throw new org.omg.CORBA.BAD_OPERATION();
    }

    try {
      _hash.put("isAlive",(moduleInterfacePOAClass == null ?
        moduleInterfacePOAClass = classForName("com.huawei.iview.corbahelpers.ModuleInterfacePOA") :
          moduleInterfacePOAClass).getDeclaredMethod("_isAlive_static",params));
    } catch (NoSuchMethodException nsme) {
      throw new org.omg.CORBA.BAD_OPERATION();
    }

    try {
      _hash.put("lock",(moduleInterfacePOAClass == null ?
        moduleInterfacePOAClass = classForName("com.huawei.iview.corbahelpers.ModuleInterfacePOA") :
          moduleInterfacePOAClass).getDeclaredMethod("_lock_static",params));
    } catch (NoSuchMethodException nsme) {
      throw new org.omg.CORBA.BAD_OPERATION();
    }

    try {
      _hash.put("unlock",(moduleInterfacePOAClass == null ?
        moduleInterfacePOAClass = classForName("com.huawei.iview.corbahelpers.ModuleInterfacePOA") :
          moduleInterfacePOAClass).getDeclaredMethod("_unlock_static",params));
    } catch (NoSuchMethodException nsme) {
      throw new org.omg.CORBA.BAD_OPERATION();
    }

    try {
      _hash.put("restartIdleTimer",(moduleInterfacePOAClass == null ?
        moduleInterfacePOAClass = classForName("com.huawei.iview.corbahelpers.ModuleInterfacePOA") :
          moduleInterfacePOAClass).getDeclaredMethod("_restartIdleTimer_static",params));
    } catch (NoSuchMethodException nsme) {
      throw new org.omg.CORBA.BAD_OPERATION();
    }

    try {
      _hash.put("getIdleTimeLeft",(moduleInterfacePOAClass == null ?
        moduleInterfacePOAClass = classForName("com.huawei.iview.corbahelpers.ModuleInterfacePOA") :
          moduleInterfacePOAClass).getDeclaredMethod("_getIdleTimeLeft_static",params));
    } catch (NoSuchMethodException nsme) {
      throw new org.omg.CORBA.BAD_OPERATION();
    }

  }

  // Get Name of the Module
  abstract public String getModuleName();

  // Process all events changes
  abstract public void processEvent(InternalEvent e);

  // Process all reflective io calls
  abstract public Any processCrossInvoke(String methodName,String returnType,Any[] parameters) throws CrossInvokeException;

  // Get Data Share Interface
  abstract public DataShareInterface getRemoteDataShare(String dataShareName);

  // Lifecycle methods
  abstract public void initialize();
  abstract public void reinitialize();
  abstract public void stop();

  // Idle Timer Methods
  abstract public boolean isAlive();
  abstract public void lock();
  abstract public void unlock();
  abstract public void restartIdleTimer();
  abstract public int getIdleTimeLeft();

  /**
   * Resolves a class through the caller's class loader; a missing class becomes
   * NoClassDefFoundError, an unchecked Error, so the method can be called inside the initializer
   * expressions above.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
