/*
 * Tie servant that forwards both listener operations to a separate DataShareInterfaceOperations
 * object, so an implementation can serve requests without extending the skeleton. A POA given at
 * construction is returned by _default_POA in place of the inherited default.
 */
package com.huawei.iview.corbahelpers;

public class DataShareInterfacePOATie extends DataShareInterfacePOA
{

  // Constructors
  public DataShareInterfacePOATie (com.huawei.iview.corbahelpers.DataShareInterfaceOperations delegate) {
    this._delegate = delegate;
  }

  public DataShareInterfacePOATie (com.huawei.iview.corbahelpers.DataShareInterfaceOperations delegate, org.omg.PortableServer.POA poa) {
    this._delegate = delegate;
    this._poa = poa;
  }

  public com.huawei.iview.corbahelpers.DataShareInterfaceOperations _delegate() {
    return this._delegate;
  }

  /**
   * The delegate can be replaced at any time, and later calls go to the new object; a null
   * delegate makes the next operation throw NullPointerException.
   */
  public void _delegate(com.huawei.iview.corbahelpers.DataShareInterfaceOperations delegate) {
    this._delegate = delegate;
  }

  public org.omg.PortableServer.POA _default_POA()
  {
    if (_poa != null) {
      return _poa;
    } else {
      return super._default_POA();
    }
  }


  /* Data changed listeners */
  public int addDataChangeListener(com.huawei.iview.corbahelpers.DataChangeListenerInterface listener) {
      return _delegate.addDataChangeListener(listener);
  }

  public boolean removeDataChangeListener(int listenerId) {
      return _delegate.removeDataChangeListener(listenerId);
  }

  private com.huawei.iview.corbahelpers.DataShareInterfaceOperations _delegate;

  private org.omg.PortableServer.POA _poa;


} // class DataShareInterfacePOATie
