/*
 * Lets an implementation of RemoteReferenceStoreInterfaceOperations be served without extending
 * the skeleton: every operation is forwarded unchanged to a held delegate. An optional POA
 * supplied at construction is reported as the default POA.
 */
package com.huawei.iview.corbahelpers;

/**
 *	Tie class for skeleton interface com/huawei/iview/corbahelpers/RemoteReferenceStoreInterface
 *	Generated from IDL interface "RemoteReferenceStoreInterface"
 */

public class RemoteReferenceStoreInterfacePOATie extends RemoteReferenceStoreInterfacePOA
{

	// Constructors
	public RemoteReferenceStoreInterfacePOATie(RemoteReferenceStoreInterfaceOperations delegate)
	{
		_delegate = delegate;
	}

	public RemoteReferenceStoreInterfacePOATie(RemoteReferenceStoreInterfaceOperations delegate, org.omg.PortableServer.POA poa)

	{
		_delegate = delegate;
		// Stored only so _default_POA can return it in place of the base class default.
		_poa = poa;
	}

	// get the delegate
	public RemoteReferenceStoreInterfaceOperations _delegate()
	{
		return _delegate;
	}

	/**
	 * Replacing the delegate redirects every later request to the new object.
	 */
	public void _delegate(RemoteReferenceStoreInterfaceOperations delegate)
	{
		_delegate = delegate;
	}

	/**
	 * A POA passed to the constructor takes precedence; otherwise the Servant base class supplies
	 * the default.
	 */
	public org.omg.PortableServer.POA _default_POA()
	{
		if (_poa != null)
		{
			return _poa;
		}
		else
		{
			return super._default_POA();
		}
	}

	// Operations -- delegated
	public boolean register(String moduleName, ModuleInterface mi)

	{
		// Results and exceptions come straight from the delegate, with no extra handling here.
		return _delegate.register(moduleName,mi);
	}

	public ModuleInterface getRemoteReference(String moduleName)

	{
		return _delegate.getRemoteReference(moduleName);
	}

	public ModuleInterface[] getAllRemoteModules()


	{
		return _delegate.getAllRemoteModules();
	}

	public boolean unregister(String moduleName)

	{
		return _delegate.unregister(moduleName);
	}

	private RemoteReferenceStoreInterfaceOperations _delegate;
	private org.omg.PortableServer.POA _poa;
	}
