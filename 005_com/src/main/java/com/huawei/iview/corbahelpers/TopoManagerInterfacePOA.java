/*
 * Server-side skeleton for TopoManagerInterface. The ORB passes each incoming request to _invoke,
 * which looks up the operation name in a static name-to-Method table. It then reflectively calls a
 * static dispatcher that takes the request stream, the response handler and this servant, and
 * returns the reply stream. The static initializer fills the table once, first with the
 * ModuleInterface entries and then with topoFn, so an entry added here under an existing name
 * replaces the inherited one. Subclasses such as the tie class supply the operation bodies.
 */
package com.huawei.iview.corbahelpers;

import com.huawei.iview.corbahelpers.ModuleInterfacePackage.CrossInvokeException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class TopoManagerInterfacePOA extends Servant 
implements InvokeHandler, TopoManagerInterfaceOperations, com.huawei.iview.corbahelpers.ModuleInterfaceOperations{

    public TopoManagerInterface _this() {
	return TopoManagerInterfaceHelper.narrow(_this_object());
    }

    public TopoManagerInterface _this(ORB orb) {
	return TopoManagerInterfaceHelper.narrow(_this_object(orb));
    }

    /**
     * Maps each operation name to its static dispatcher Method; it is shared by all instances and
     * filled during class initialization.
     */
    static private HashMap _TopoManagerInterface_hashtable = new HashMap();

    static {
	// Exceptions here are printed and not rethrown; an operation whose entry was never added then
	// fails in _invoke with BAD_OPERATION.
	try {
	    ModuleInterfacePOA._ModuleInterface_init_hash(_TopoManagerInterface_hashtable);
	    _TopoManagerInterface_init_hash(_TopoManagerInterface_hashtable);
	} catch (Exception excep) {
	     excep.printStackTrace();
	}

    }

    /**
     * The three-element array matches the dispatchers' (InputStream, ResponseHandler, Operations)
     * parameter list, with this servant as the Operations argument. Because the Methods are
     * static, the target passed to invoke is ignored.
     */
    public OutputStream _invoke(String opName, InputStream input, ResponseHandler handler) {
	Object[] _params = new Object[3];
	_params[0] = input;
	_params[1] = handler;
	_params[2] = this;

	Method _meth = (Method) _TopoManagerInterface_hashtable.get(opName);
	// An operation name with no table entry, such as a misspelled one, is reported to the caller
	// as BAD_OPERATION.
	if(_meth == null) {
	   throw new BAD_OPERATION();
	}

	Object return_value = null;
	try {
		return_value = _meth.invoke(this, _params);
	} catch (InvocationTargetException ite){
		// unwrap the target exception and throw it
		throw (RuntimeException)(ite.getTargetException());
	} catch (IllegalAccessException iae){
		// shouldn't ever get this becuase we published the method
		// we obtained using getDeclaredMethod.
	    throw new BAD_OPERATION();
	}

	// Hands back to the ORB the reply stream that the dispatcher created through
	// handler.createReply.
	return (OutputStream) return_value;
    }

    /**
      * Method for topoFn
      */
    public static OutputStream _topoFn_static(InputStream _input, ResponseHandler handler, TopoManagerInterfaceOperations _obj){
		OutputStream _output = null;
		// The operation runs before the reply is created, so an exception from topoFn propagates
		// without a reply stream being made.
		_obj.topoFn();
		_output = handler.createReply();

		return _output;
    }

    /**
     * Repository ids this servant supports, most derived first. poa and objectId are not
     * consulted, and a new array is built on each call.
     */
    public String[] _all_interfaces(POA poa, byte[] objectId) {
	String[] __ids = { "IDL:com/huawei/iview/corbahelpers/TopoManagerInterface:1.0", "IDL:com/huawei/iview/corbahelpers/ModuleInterface:1.0" };
	return __ids;
    }

    /**
     * Class objects cached across calls to _TopoManagerInterface_init_hash; each one is loaded by
     * name only while it is still null.
     */
    static Class responseHandlerClass, inputStreamClass;
    static Class topoManagerInterfacePOAClass, topoManagerInterfaceOperationsClass;

    /**
     * Looks up _topoFn_static by its exact parameter types and stores it under the IDL operation
     * name topoFn. If that signature changes, getDeclaredMethod fails and BAD_OPERATION is thrown.
     */
    public static void _TopoManagerInterface_init_hash(HashMap _hash) {

	// create array parameter types...

	Class[] params = new Class[3];

	if (inputStreamClass == null){
	    inputStreamClass = loadClass("org.omg.CORBA.portable.InputStream");
	}
	params[0] = inputStreamClass;

	if (responseHandlerClass == null){
	    responseHandlerClass = loadClass("org.omg.CORBA.portable.ResponseHandler");
	}
	params[1] = responseHandlerClass;

	if (topoManagerInterfaceOperationsClass == null){
	    topoManagerInterfaceOperationsClass =
		loadClass("com.huawei.iview.corbahelpers.TopoManagerInterfaceOperations");
	}

	params[2] = topoManagerInterfaceOperationsClass;

	// create method object for _topoFn_static method and add the
	// hash table, using the method name as the key

	try {
		if (topoManagerInterfacePOAClass == null){
		topoManagerInterfacePOAClass =
		    loadClass("com.huawei.iview.corbahelpers.TopoManagerInterfacePOA");
		}

	    _hash.put("topoFn", topoManagerInterfacePOAClass.getDeclaredMethod("_topoFn_static", params));
	} catch (NoSuchMethodException nsme) {
	    throw new BAD_OPERATION();
	}
    }



    //operations

    public abstract void topoFn() ;

    /**
     * Subclasses must implement these ModuleInterfaceOperations methods as well as topoFn.
     */
    public abstract int getIdleTimeLeft() ;

    public abstract void restartIdleTimer() ;

    public abstract void unlock() ;

    public abstract void lock() ;

    public abstract boolean isAlive() ;

    public abstract void stop() ;

    public abstract void reinitialize() ;

    public abstract void initialize() ;

    public abstract com.huawei.iview.corbahelpers.DataShareInterface getRemoteDataShare(String dataShareName) ;

    public abstract Any processCrossInvoke(String methodName, String returnType, Any[] parameters) throws CrossInvokeException ;

    public abstract void processEvent(com.huawei.iview.corbahelpers.InternalEvent e) ;

    public abstract String getModuleName() ;

    /**
     * Turns a missing class into NoClassDefFoundError. That is an Error, which the static
     * initializer's catch of Exception does not intercept, so class initialization itself fails.
     */
    static Class loadClass(String className){
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

}
