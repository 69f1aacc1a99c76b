/*
 * Tie-style servant that lets any ModuleInterfaceOperations implementation be served without
 * extending the skeleton. The inherited dispatch calls each operation here, and each one forwards
 * unchanged to the held delegate, returning its result and letting its exceptions pass. A POA
 * given at construction overrides the default POA.
 */
package com.huawei.iview.corbahelpers;

import com.huawei.iview.corbahelpers.ModuleInterfacePackage.CrossInvokeException;

import org.omg.CORBA.Any;
import org.omg.PortableServer.POA;

public class ModuleInterfacePOATie extends ModuleInterfacePOA
{


  //Constructors

  private ModuleInterfaceOperations _delegate;

  /**
   * Null unless the two-argument constructor is used; _default_POA falls back to the inherited
   * default while it is null.
   */
  private POA _poa;
  public ModuleInterfacePOATie(ModuleInterfaceOperations delegate)
  {
    _delegate = delegate;
  }
  public ModuleInterfacePOATie(ModuleInterfaceOperations delegate, POA poa)
  {
    _delegate = delegate;
    _poa = poa;
  }
  public ModuleInterfaceOperations _delegate()
  {
    return _delegate;
  }
  /**
   * Replaces the target of every later forwarded call.
   */
  public void _delegate(ModuleInterfaceOperations delegate)
  {
    _delegate = delegate;
  }
  public POA _default_POA()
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

  //Get Name of the Module
  public String getModuleName()  {
    return _delegate.getModuleName();
      

  } // getModuleName


  //Process all events changes
  public void processEvent(InternalEvent e)  {
    _delegate.processEvent(e);
      

  } // processEvent


  //Process all reflective io calls
  public Any processCrossInvoke(String methodName, String returnType, Any[] parameters) throws CrossInvokeException  {
    // A CrossInvokeException from the delegate passes through here, and the skeleton's handler
    // turns it into an exception reply.
    return _delegate.processCrossInvoke(methodName,returnType,parameters);
      

  } // processCrossInvoke


  //Get Data Share Interface
  public DataShareInterface getRemoteDataShare(String dataShareName)  {
    return _delegate.getRemoteDataShare(dataShareName);
      

  } // getRemoteDataShare


  //Lifecycle methods
  public void initialize()  {
    _delegate.initialize();
      

  } // initialize


  public void reinitialize()  {
    _delegate.reinitialize();
      

  } // reinitialize


  public void stop()  {
    _delegate.stop();
      

  } // stop


  //Idle Timer Methods
  public boolean isAlive()  {
    return _delegate.isAlive();
      

  } // isAlive


  public void lock()  {
    _delegate.lock();
      

  } // lock


  public void unlock()  {
    _delegate.unlock();
      

  } // unlock


  public void restartIdleTimer()  {
    _delegate.restartIdleTimer();
      

  } // restartIdleTimer


  public int getIdleTimeLeft()  {
    return _delegate.getIdleTimeLeft();
      

  } // getIdleTimeLeft


}
