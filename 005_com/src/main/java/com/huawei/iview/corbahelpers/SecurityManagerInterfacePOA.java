/*
 * Server-side skeleton for the security manager, using the same reflective dispatch as the other
 * skeletons. Its single static map holds the securityFn entry and the ModuleInterface entries, so
 * _invoke can route both the interface's own operation and the inherited ones. A subclass or the
 * tie supplies every abstract operation. An unknown operation name raises BAD_OPERATION.
 */
package com.huawei.iview.corbahelpers;

/**
 *	Generated from IDL interface "SecurityManagerInterface"
 */

public abstract class SecurityManagerInterfacePOA extends org.omg.PortableServer.Servant
	implements org.omg.CORBA.portable.InvokeHandler, SecurityManagerInterfaceOperations, ModuleInterfaceOperations
{
	private static java.util.HashMap _SecurityManagerInterface_hashtable;
	static
	{
		try
		{
			_SecurityManagerInterface_hashtable = new java.util.HashMap();
			_SecurityManagerInterface_init_hash(_SecurityManagerInterface_hashtable);
			// Adds the inherited ModuleInterface operations to the same map; if both sets shared
			// an operation name, this later put would replace the earlier entry.
			ModuleInterfacePOA._ModuleInterface_init_hash(_SecurityManagerInterface_hashtable);
		}
		catch (java.lang.Exception excep)
		{
			excep.printStackTrace();
		}
	}

	public SecurityManagerInterface _this()
	{
		return SecurityManagerInterfaceHelper.narrow(_this_object());
	}

	public SecurityManagerInterface _this(org.omg.CORBA.ORB orb)
	{
		return SecurityManagerInterfaceHelper.narrow(_this_object(orb));
	}

	public org.omg.CORBA.portable.OutputStream _invoke(String opName, 
							   org.omg.CORBA.portable.InputStream input, 
							   org.omg.CORBA.portable.ResponseHandler handler)
	{
		// Same parameter layout as the one registered in _SecurityManagerInterface_init_hash, with
		// this passed as the operations object.
		java.lang.Object[] _params = {input, handler, this};
		java.lang.reflect.Method _meth = (java.lang.reflect.Method)_SecurityManagerInterface_hashtable.get(opName);
		if (_meth == null) throw new org.omg.CORBA.BAD_OPERATION();
		java.lang.Object return_value = null;
		try
		{
			return_value = _meth.invoke(this, _params);
		}
		catch (java.lang.reflect.InvocationTargetException ite)
		{
			// Unwraps the exception raised inside the dispatcher or the implementation so the ORB
			// receives the original.
			throw (java.lang.RuntimeException)ite.getTargetException();
		}
		catch (java.lang.IllegalAccessException iae)
		{
			throw new org.omg.CORBA.BAD_OPERATION();
		}
		return (org.omg.CORBA.portable.OutputStream)return_value;
	}

	static Class securityManagerInterfaceOperationsClass;
	static Class responseHandlerClass;
	static Class securityManagerInterfacePOAClass;
	static Class inputStreamClass;

	/**
	 * Reads the name and then the struct in wire order. The operation is void, so the reply is
	 * created empty, and only after the call returns; an exception thrown by securityFn leaves no
	 * reply here.
	 */
	public static org.omg.CORBA.portable.OutputStream _securityFn_static(org.omg.CORBA.portable.InputStream _input, 
									   org.omg.CORBA.portable.ResponseHandler handler,
									   SecurityManagerInterfaceOperations _obj)
	{
		org.omg.CORBA.portable.OutputStream _output = null;
		String name = _input.read_string();
		SecurityInformation info = SecurityInformationHelper.read(_input);
		_obj.securityFn(name, info);
		_output = handler.createReply();
		return _output;

	}

	/**
	 * Reporting both repository ids lets the reference be recognised as the base ModuleInterface
	 * as well as this interface.
	 */
	public String[] _all_interfaces(org.omg.PortableServer.POA poa,
				    		byte[] objectId)
	{
		String[] __ids = {
			"IDL:com/huawei/iview/corbahelpers/SecurityManagerInterface:1.0",
			"IDL:com/huawei/iview/corbahelpers/ModuleInterface:1.0"};
		return __ids;
	}

	/**
	 * Registers only securityFn; the ModuleInterface entries are added separately by the static
	 * initializer.
	 */
	public static void _SecurityManagerInterface_init_hash(java.util.HashMap _hash)
	{
		Class[] params = {
			(inputStreamClass = (inputStreamClass == null ? loadClass("org.omg.CORBA.portable.InputStream") : inputStreamClass)),
			(responseHandlerClass = (responseHandlerClass == null ? loadClass("org.omg.CORBA.portable.ResponseHandler") : responseHandlerClass)),
			(securityManagerInterfaceOperationsClass = (securityManagerInterfaceOperationsClass == null ? loadClass("com.huawei.iview.corbahelpers.SecurityManagerInterfaceOperations") : securityManagerInterfaceOperationsClass))};
		try
		{
			_hash.put("securityFn", (securityManagerInterfacePOAClass = 
((securityManagerInterfacePOAClass == null) ? loadClass("com.huawei.iview.corbahelpers.SecurityManagerInterfacePOA") : securityManagerInterfacePOAClass)).getDeclaredMethod("_securityFn_static", params));
		}
		catch (java.lang.NoSuchMethodException nsme)
		{
			throw new org.omg.CORBA.BAD_OPERATION();
		}
	}

	// Operations
	public abstract 	void securityFn(
		String name,
		SecurityInformation info
	);
	/**
	 * These are the inherited ModuleInterface operations; their dispatchers come from
	 * ModuleInterfacePOA's map entries, not from this class.
	 */
	public abstract 	int getIdleTimeLeft();
	public abstract 	void restartIdleTimer();
	public abstract 	void unlock();
	public abstract 	void lock();
	public abstract 	boolean isAlive();
	public abstract 	void stop();
	public abstract 	void reinitialize();
	public abstract 	void initialize();
	public abstract 	DataShareInterface getRemoteDataShare(
		String dataShareName
	);
	public abstract 	org.omg.CORBA.Any processCrossInvoke(
		String methodName,
		String className,
		org.omg.CORBA.Any args[]
	)		
		throws com.huawei.iview.corbahelpers.ModuleInterfacePackage.CrossInvokeException;
	public abstract 	void processEvent(
		InternalEvent e
	);
	public abstract 	String getModuleName();
		/**
		 * Turns a missing class into NoClassDefFoundError, which the static initializer's catch of
		 * Exception does not intercept.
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
