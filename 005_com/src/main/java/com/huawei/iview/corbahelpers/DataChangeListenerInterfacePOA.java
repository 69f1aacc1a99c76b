/*
 * Server skeleton that subclasses complete by implementing dataChanged. The ORB calls _invoke with
 * an operation name, which is looked up in a static map filled when the class loads. That map
 * links dataChanged to _dataChanged_static, which reads the notification array, calls the servant
 * and returns the reply stream. _this turns the servant into a narrowed object reference.
 */
package com.huawei.iview.corbahelpers;

public abstract class DataChangeListenerInterfacePOA extends org.omg.PortableServer.Servant
	implements org.omg.CORBA.portable.InvokeHandler, DataChangeListenerInterfaceOperations
{

	public DataChangeListenerInterface _this()
	{
		return DataChangeListenerInterfaceHelper.narrow(_this_object());
	}

	public DataChangeListenerInterface _this(org.omg.CORBA.ORB orb)
	{
		return DataChangeListenerInterfaceHelper.narrow(_this_object(orb));
	}

	/**
	 * An unknown operation name gives BAD_OPERATION. A runtime exception thrown by the servant is
	 * rethrown without its reflective wrapper.
	 */
	public org.omg.CORBA.portable.OutputStream _invoke(String opName, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler handler)
	{
		Object _args[] = {
			in, handler, this
		};
		java.lang.reflect.Method _meth = (java.lang.reflect.Method)_DataChangeListenerInterface_hashtable.get(opName);
		if(_meth == null)
			throw new org.omg.CORBA.BAD_OPERATION();
		Object _return = null;
		try
		{
			// The target method is static, so the receiver is ignored, and the argument order in,
			// handler, servant matches its parameters.
			_return = _meth.invoke(this, _args);
		}
		catch(java.lang.reflect.InvocationTargetException ex)
		{
			throw (RuntimeException)ex.getTargetException();
		}
		catch(IllegalAccessException ex)
		{
			throw new org.omg.CORBA.BAD_OPERATION();
		}
		return (org.omg.CORBA.portable.OutputStream)_return;
	}

	/**
	 * The reply is created only after dataChanged returns, so an exception from the servant ends
	 * the call before any reply exists.
	 */
	public static org.omg.CORBA.portable.OutputStream _dataChanged_static(org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler, DataChangeListenerInterfaceOperations _obj)
	{
		org.omg.CORBA.portable.OutputStream _output = null;
		DataChangeNotification data[] = UnboundedDataChangeNotificationHelper.read(_input);
		_obj.dataChanged(data);
		_output = handler.createReply();
		return _output;
	}

	/**
	 * Returns the same repository id that the helper uses.
	 */
	public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte objectId[])
	{
		String _ids[] = {
			"IDL:com/huawei/iview/corbahelpers/DataChangeListenerInterface:1.0"
		};
		return _ids;
	}

	public abstract void dataChanged(DataChangeNotification data[]);

	/**
	 * Each parameter Class is resolved by name on first use and cached in a static field.
	 */
	public static void _DataChangeListenerInterface_init_hash(java.util.HashMap _hash)
	{
		Class _typeCodes[] = {
			inputStreamClass == null ? (inputStreamClass = classForName("org.omg.CORBA.portable.InputStream")) : inputStreamClass, responseHandlerClass == null ? (responseHandlerClass = classForName("org.omg.CORBA.portable.ResponseHandler")) : responseHandlerClass, dataChangeListenerInterfaceOperationsClass == null ? (dataChangeListenerInterfaceOperationsClass = classForName("com.huawei.iview.corbahelpers.DataChangeListenerInterfaceOperations")) : dataChangeListenerInterfaceOperationsClass
		};
		try
		{
			_hash.put("dataChanged", (dataChangeListenerInterfacePOAClass == null ? (dataChangeListenerInterfacePOAClass = classForName("com.huawei.iview.corbahelpers.DataChangeListenerInterfacePOA")) : dataChangeListenerInterfacePOAClass).getDeclaredMethod("_dataChanged_static", _typeCodes));
		}
		catch(NoSuchMethodException ex)
		{
			throw new org.omg.CORBA.BAD_OPERATION();
		}
	}

	/**
	 * Turns a missing class into NoClassDefFoundError.
	 */
	static Class classForName(String typename)
	{
		try
		{
			return Class.forName(typename);
		}
		catch(ClassNotFoundException ex)
		{
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	private static java.util.HashMap _DataChangeListenerInterface_hashtable;
	static Class dataChangeListenerInterfacePOAClass;
	static Class responseHandlerClass;
	static Class inputStreamClass;
	static Class dataChangeListenerInterfaceOperationsClass;

	/**
	 * If filling the map throws an exception, it is printed and the map stays without a
	 * dataChanged entry, so every later _invoke throws BAD_OPERATION.
	 */
	static 
	{
		try
		{
			_DataChangeListenerInterface_hashtable = new java.util.HashMap();
			_DataChangeListenerInterface_init_hash(_DataChangeListenerInterface_hashtable);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
