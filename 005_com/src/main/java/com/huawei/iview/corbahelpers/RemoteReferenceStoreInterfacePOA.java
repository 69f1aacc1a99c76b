/*
 * Server-side skeleton for the remote reference store: a subclass supplies the four abstract
 * operations, and this class routes incoming requests to them. At class load a static map is
 * filled from operation names to reflected static dispatcher methods. _invoke looks up the
 * requested name and calls the matching dispatcher with the request stream, the response handler
 * and this servant. Each dispatcher reads the arguments in wire order, calls the abstract
 * operation, and writes any result into a reply stream created from the handler. An unknown
 * operation name ends in BAD_OPERATION.
 */
package com.huawei.iview.corbahelpers;

/**
 *	Generated from IDL interface "RemoteReferenceStoreInterface"
 */

public abstract class RemoteReferenceStoreInterfacePOA extends org.omg.PortableServer.Servant
	implements org.omg.CORBA.portable.InvokeHandler, RemoteReferenceStoreInterfaceOperations
{
	/**
	 * Shared by every instance; keys are wire operation names such as "register", and values are
	 * the Method objects of the matching _..._static dispatchers.
	 */
	private static java.util.HashMap _RemoteReferenceStoreInterface_hashtable;
	/**
	 * An exception while filling the map is printed and not rethrown, so the class still loads;
	 * operations whose entries were never added then fail in _invoke with BAD_OPERATION.
	 */
	static
	{
		try
		{
			_RemoteReferenceStoreInterface_hashtable = new java.util.HashMap();
			_RemoteReferenceStoreInterface_init_hash(_RemoteReferenceStoreInterface_hashtable);
		}
		catch (java.lang.Exception excep)
		{
			excep.printStackTrace();
		}
	}

	/**
	 * Takes the object reference the Servant base class yields for this servant and narrows it to
	 * the typed interface through the helper.
	 */
	public RemoteReferenceStoreInterface _this()
	{
		return RemoteReferenceStoreInterfaceHelper.narrow(_this_object());
	}

	/**
	 * Same as the no-argument form, but obtains the reference through the given ORB.
	 */
	public RemoteReferenceStoreInterface _this(org.omg.CORBA.ORB orb)
	{
		return RemoteReferenceStoreInterfaceHelper.narrow(_this_object(orb));
	}

	public org.omg.CORBA.portable.OutputStream _invoke(String opName, 
							   org.omg.CORBA.portable.InputStream input, 
							   org.omg.CORBA.portable.ResponseHandler handler)
	{
		// The order must match the parameter types registered in
		// _RemoteReferenceStoreInterface_init_hash (InputStream, ResponseHandler, operations
		// object); passing this as the third lets the static dispatcher reach the subclass's
		// implementation.
		java.lang.Object[] _params = {input, handler, this};
		java.lang.reflect.Method _meth = (java.lang.reflect.Method)_RemoteReferenceStoreInterface_hashtable.get(opName);
		if (_meth == null) throw new org.omg.CORBA.BAD_OPERATION();
		java.lang.Object return_value = null;
		try
		{
			// The dispatchers are static, so reflection ignores the receiver argument and only
			// _params matters.
			return_value = _meth.invoke(this, _params);
		}
		catch (java.lang.reflect.InvocationTargetException ite)
		{
			// Rethrows what the dispatcher or the implementation raised, unwrapped from the
			// reflection wrapper, so the ORB sees the original exception, for example a CORBA
			// system exception.
			throw (java.lang.RuntimeException)ite.getTargetException();
		}
		catch (java.lang.IllegalAccessException iae)
		{
			throw new org.omg.CORBA.BAD_OPERATION();
		}
		return (org.omg.CORBA.portable.OutputStream)return_value;
	}

	/**
	 * Class objects cached lazily by the init_hash method, so each name is resolved through
	 * loadClass at most once per set-to-null state.
	 */
	static Class remoteReferenceStoreInterfacePOAClass;
	static Class inputStreamClass;
	static Class responseHandlerClass;
	static Class remoteReferenceStoreInterfaceOperationsClass;

	/**
	 * Reads the module name and then the ModuleInterface reference, in the order the caller
	 * marshalled them, and replies with the boolean result.
	 */
	public static org.omg.CORBA.portable.OutputStream _register_static(org.omg.CORBA.portable.InputStream _input, 
									   org.omg.CORBA.portable.ResponseHandler handler,
									   RemoteReferenceStoreInterfaceOperations _obj)
	{
		org.omg.CORBA.portable.OutputStream _output = null;
		String moduleName = _input.read_string();
		ModuleInterface mi = ModuleInterfaceHelper.read(_input);
		boolean _result = _obj.register(moduleName, mi);
		_output = handler.createReply();
		_output.write_boolean(_result);
		return _output;

	}
	/**
	 * Reads one string and replies with the reference the implementation returns, marshalled by
	 * ModuleInterfaceHelper.
	 */
	public static org.omg.CORBA.portable.OutputStream _getRemoteReference_static(org.omg.CORBA.portable.InputStream _input, 
									   org.omg.CORBA.portable.ResponseHandler handler,
									   RemoteReferenceStoreInterfaceOperations _obj)
	{
		org.omg.CORBA.portable.OutputStream _output = null;
		String moduleName = _input.read_string();
		ModuleInterface _result = _obj.getRemoteReference(moduleName);
		_output = handler.createReply();
		ModuleInterfaceHelper.write(_output, _result);
		return _output;

	}
	/**
	 * Reads no arguments; the returned array is written as a sequence through
	 * UnboundedModuleHelper.
	 */
	public static org.omg.CORBA.portable.OutputStream _getAllRemoteModules_static(org.omg.CORBA.portable.InputStream _input, 
									   org.omg.CORBA.portable.ResponseHandler handler,
									   RemoteReferenceStoreInterfaceOperations _obj)
	{
		org.omg.CORBA.portable.OutputStream _output = null;
		ModuleInterface _result[] = _obj.getAllRemoteModules();
		_output = handler.createReply();
		UnboundedModuleHelper.write(_output, _result);
		return _output;

	}
	/**
	 * Reads the module name and replies with the boolean from unregister.
	 */
	public static org.omg.CORBA.portable.OutputStream _unregister_static(org.omg.CORBA.portable.InputStream _input, 
									   org.omg.CORBA.portable.ResponseHandler handler,
									   RemoteReferenceStoreInterfaceOperations _obj)
	{
		org.omg.CORBA.portable.OutputStream _output = null;
		String moduleName = _input.read_string();
		boolean _result = _obj.unregister(moduleName);
		_output = handler.createReply();
		_output.write_boolean(_result);
		return _output;

	}


	/**
	 * Only one repository id is reported, because this interface extends no other IDL interface.
	 */
	public String[] _all_interfaces(org.omg.PortableServer.POA poa,
				    		byte[] objectId)
	{
		String[] __ids = {
			"IDL:com/huawei/iview/corbahelpers/RemoteReferenceStoreInterface:1.0"};
		return __ids;
	}

	/**
	 * Builds the shared parameter-type array once, then looks up each static dispatcher by name
	 * and those types. A renamed dispatcher or a changed signature raises NoSuchMethodException,
	 * which becomes BAD_OPERATION. The method is public and static, so a derived skeleton can add
	 * these entries to its own map.
	 */
	public static void _RemoteReferenceStoreInterface_init_hash(java.util.HashMap _hash)
	{
		Class[] params = {
			(inputStreamClass = (inputStreamClass == null ? loadClass("org.omg.CORBA.portable.InputStream") : inputStreamClass)),
			(responseHandlerClass = (responseHandlerClass == null ? loadClass("org.omg.CORBA.portable.ResponseHandler") : responseHandlerClass)),
			(remoteReferenceStoreInterfaceOperationsClass = (remoteReferenceStoreInterfaceOperationsClass == null ? loadClass("com.huawei.iview.corbahelpers.RemoteReferenceStoreInterfaceOperations") : remoteReferenceStoreInterfaceOperationsClass))};
		try
		{
			// For example, a request named "register" maps to _register_static taking
			// (InputStream, ResponseHandler, RemoteReferenceStoreInterfaceOperations).
			_hash.put("register", (remoteReferenceStoreInterfacePOAClass = 
((remoteReferenceStoreInterfacePOAClass == null) ? loadClass("com.huawei.iview.corbahelpers.RemoteReferenceStoreInterfacePOA") : remoteReferenceStoreInterfacePOAClass)).getDeclaredMethod("_register_static", params));
		}
		catch (java.lang.NoSuchMethodException nsme)
		{
			throw new org.omg.CORBA.BAD_OPERATION();
		}
		try
		{
			_hash.put("getRemoteReference", (remoteReferenceStoreInterfacePOAClass = 
((remoteReferenceStoreInterfacePOAClass == null) ? loadClass("com.huawei.iview.corbahelpers.RemoteReferenceStoreInterfacePOA") : remoteReferenceStoreInterfacePOAClass)).getDeclaredMethod("_getRemoteReference_static", params));
		}
		catch (java.lang.NoSuchMethodException nsme)
		{
			throw new org.omg.CORBA.BAD_OPERATION();
		}
		try
		{
			_hash.put("getAllRemoteModules", (remoteReferenceStoreInterfacePOAClass = 
((remoteReferenceStoreInterfacePOAClass == null) ? loadClass("com.huawei.iview.corbahelpers.RemoteReferenceStoreInterfacePOA") : remoteReferenceStoreInterfacePOAClass)).getDeclaredMethod("_getAllRemoteModules_static", params));
		}
		catch (java.lang.NoSuchMethodException nsme)
		{
			throw new org.omg.CORBA.BAD_OPERATION();
		}
		try
		{
			_hash.put("unregister", (remoteReferenceStoreInterfacePOAClass = 
((remoteReferenceStoreInterfacePOAClass == null) ? loadClass("com.huawei.iview.corbahelpers.RemoteReferenceStoreInterfacePOA") : remoteReferenceStoreInterfacePOAClass)).getDeclaredMethod("_unregister_static", params));
		}
		catch (java.lang.NoSuchMethodException nsme)
		{
			throw new org.omg.CORBA.BAD_OPERATION();
		}
	}

	// Operations
	public abstract 	boolean unregister(
		String moduleName
	);
	/**
	 * Each static dispatcher above calls exactly one of these abstract operations; the tie class
	 * implements them by forwarding.
	 */
	public abstract 	ModuleInterface[] getAllRemoteModules();
	public abstract 	ModuleInterface getRemoteReference(
		String moduleName
	);
	public abstract 	boolean register(
		String moduleName,
		ModuleInterface mi
	);
		/**
		 * ClassNotFoundException becomes NoClassDefFoundError, an Error that the static
		 * initializer's catch of Exception does not intercept, so a missing class stops class
		 * initialization.
		 */
		static Class loadClass(String className)
		{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	}
