/*
 * Tie servant that lets any TopoManagerInterfaceOperations object serve requests without extending
 * the skeleton. Each operation the skeleton dispatches is forwarded unchanged to the held
 * delegate, and results and exceptions pass straight back. The delegate can be swapped at run time
 * through _delegate(TopoManagerInterfaceOperations). A POA given at construction overrides the
 * default one.
 */
package com.huawei.iview.corbahelpers;

import com.huawei.iview.corbahelpers.ModuleInterfacePackage.CrossInvokeException;

import org.omg.CORBA.Any;
import org.omg.PortableServer.POA;

public class TopoManagerInterfacePOATie extends com.huawei.iview.corbahelpers.TopoManagerInterfacePOA {
	/**
	 * Must be set before any request arrives: every operation dereferences it, so a null delegate
	 * fails with NullPointerException.
	 */
	private TopoManagerInterfaceOperations _delegate;

	private POA _poa;

	public TopoManagerInterfacePOATie(TopoManagerInterfaceOperations delegate) {
		_delegate = delegate;
	}

	/**
	 * Pairs the delegate with an explicit POA, which _default_POA then returns instead of the
	 * inherited default.
	 */
	public TopoManagerInterfacePOATie(TopoManagerInterfaceOperations delegate, POA poa) {
		_delegate = delegate;
		_poa = poa;
	}
	public TopoManagerInterfaceOperations _delegate() {
		return _delegate;
	}
	public void _delegate(TopoManagerInterfaceOperations delegate) {
		_delegate = delegate;
	}
	/**
	 * Returns the POA passed to the two-argument constructor, otherwise the inherited default; the
	 * one-argument constructor leaves _poa null.
	 */
	public POA _default_POA() {
		if (_poa != null) {
			return _poa;
		}
		else {
			return super._default_POA();
		}
	}
	public String getModuleName() {
		return _delegate.getModuleName();
	}

	public void processEvent(InternalEvent e ) {
		_delegate.processEvent(e);
	}

	/**
	 * A CrossInvokeException from the delegate is rethrown unchanged to the caller.
	 */
	public Any processCrossInvoke(String methodName, String returnType, Any[] parameters ) throws CrossInvokeException {
		return _delegate.processCrossInvoke(methodName, returnType, parameters);
	}

	public com.huawei.iview.corbahelpers.DataShareInterface getRemoteDataShare(String dataShareName ) {
		return _delegate.getRemoteDataShare(dataShareName);
	}

	public void initialize() {
		_delegate.initialize();
	}

	public void reinitialize() {
		_delegate.reinitialize();
	}

	public void stop() {
		_delegate.stop();
	}

	public boolean isAlive() {
		return _delegate.isAlive();
	}

	public void lock() {
		_delegate.lock();
	}

	public void unlock() {
		_delegate.unlock();
	}

	public void restartIdleTimer() {
		_delegate.restartIdleTimer();
	}

	public int getIdleTimeLeft() {
		return _delegate.getIdleTimeLeft();
	}

	public void topoFn() {
		_delegate.topoFn();
	}

}
