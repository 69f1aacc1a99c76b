/*
 * Serves a SecurityManagerInterfaceOperations implementation without subclassing the skeleton.
 * Each of the twelve operations is forwarded unchanged to a replaceable delegate, covering
 * securityFn and the ModuleInterface operations. Return values and exceptions, including
 * CrossInvokeException, pass straight through. A POA given at construction overrides the base
 * class default POA.
 */
package com.huawei.iview.corbahelpers;

/**
 *	Tie class for skeleton interface com/huawei/iview/corbahelpers/SecurityManagerInterface
 *	Generated from IDL interface "SecurityManagerInterface"
 */

public class SecurityManagerInterfacePOATie extends SecurityManagerInterfacePOA
{

	// Constructors
	public SecurityManagerInterfacePOATie(SecurityManagerInterfaceOperations delegate)
	{
		_delegate = delegate;
	}

	public SecurityManagerInterfacePOATie(SecurityManagerInterfaceOperations delegate, org.omg.PortableServer.POA poa)

	{
		_delegate = delegate;
		// Kept only for _default_POA; the one-argument constructor leaves it null.
		_poa = poa;
	}

	// get the delegate
	public SecurityManagerInterfaceOperations _delegate()
	{
		return _delegate;
	}

	/**
	 * Every request after this call goes to the new delegate.
	 */
	public void _delegate(SecurityManagerInterfaceOperations delegate)
	{
		_delegate = delegate;
	}

	/**
	 * Returns the POA supplied at construction when one was given; otherwise it falls back to the
	 * Servant base class default.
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
	public String getModuleName()
	{
		return _delegate.getModuleName();
	}

	public void processEvent(InternalEvent e)
	{
		_delegate.processEvent(e);
	}

	public org.omg.CORBA.Any processCrossInvoke(String methodName, String className, org.omg.CORBA.Any args[])		
		throws com.huawei.iview.corbahelpers.ModuleInterfacePackage.CrossInvokeException
	{
		// CrossInvokeException from the delegate propagates to the caller unchanged.
		return _delegate.processCrossInvoke(methodName,className,args);
	}

	public DataShareInterface getRemoteDataShare(String dataShareName)
	{
		return _delegate.getRemoteDataShare(dataShareName);
	}

	public void initialize()
	{
		_delegate.initialize();
	}

	public void reinitialize()
	{
		_delegate.reinitialize();
	}

	public void stop()
	{
		_delegate.stop();
	}

	public boolean isAlive()
	{
		return _delegate.isAlive();
	}

	public void lock()
	{
		_delegate.lock();
	}

	public void unlock()
	{
		_delegate.unlock();
	}

	public void restartIdleTimer()
	{
		_delegate.restartIdleTimer();
	}

	public int getIdleTimeLeft()
	{
		return _delegate.getIdleTimeLeft();
	}

	/**
	 * The only operation specific to this interface; the rest above come from
	 * ModuleInterfaceOperations.
	 */
	public void securityFn(String name, SecurityInformation info)

	{
		_delegate.securityFn(name,info);
	}

	private SecurityManagerInterfaceOperations _delegate;
	private org.omg.PortableServer.POA _poa;
	}
