/*
 * Adapts any DataChangeListenerInterfaceOperations implementation into a servant by delegation.
 * dataChanged forwards to the delegate, which can be replaced later. _default_POA returns the POA
 * given at construction, or the servant default when none was given.
 */
package com.huawei.iview.corbahelpers;

public class DataChangeListenerInterfacePOATie extends DataChangeListenerInterfacePOA
{
  // Private reference to implementation object
  private DataChangeListenerInterfaceOperations _delegate;

  // Private reference to POA
  private org.omg.PortableServer.POA _poa;

  public DataChangeListenerInterfacePOATie(DataChangeListenerInterfaceOperations delegate)
  {
    _delegate = delegate;
  }

  public DataChangeListenerInterfacePOATie(DataChangeListenerInterfaceOperations delegate, org.omg.PortableServer.POA poa)
  {
    _delegate = delegate;
    _poa = poa;
  }

  public DataChangeListenerInterfaceOperations _delegate()
  {
    return _delegate;
  }

  public void _delegate(DataChangeListenerInterfaceOperations delegate)
  {
    _delegate = delegate;
  }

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

  /**
   * With a null delegate this throws NullPointerException.
   */
  public void dataChanged(DataChangeNotification[] data)
  {
    _delegate.dataChanged(data);
  }
}
