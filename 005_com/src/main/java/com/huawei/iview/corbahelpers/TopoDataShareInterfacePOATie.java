/*
 * Serves any TopoDataShareInterfaceOperations object by forwarding each operation to the delegate,
 * which can be swapped at runtime. A POA given to the constructor replaces the default one.
 */
package com.huawei.iview.corbahelpers;

import org.omg.PortableServer.POA;

public class TopoDataShareInterfacePOATie extends TopoDataShareInterfacePOA
{
    private TopoDataShareInterfaceOperations _delegate;

    /**
     * Stays null with the one-argument constructor, so _default_POA falls back to the Servant
     * default.
     */
    private POA _poa;
    public TopoDataShareInterfacePOATie(TopoDataShareInterfaceOperations delegate) {
        _delegate = delegate;
    }
    public TopoDataShareInterfacePOATie(TopoDataShareInterfaceOperations delegate, POA poa) {
        _delegate = delegate;
        _poa = poa;
    }
    public TopoDataShareInterfaceOperations _delegate() {
        return _delegate;
    }
    public void _delegate(TopoDataShareInterfaceOperations delegate) {
        _delegate = delegate;
    }
    public POA _default_POA() {
        if (_poa != null) {
            return _poa;
        }
        else {
            return super._default_POA();
        }
    }

    /**
     * Results and exceptions pass through from the delegate unchanged.
     */
    public int addDataChangeListener(DataChangeListenerInterface listener) { return _delegate.addDataChangeListener(listener); }
    public boolean removeDataChangeListener(int i) { return _delegate.removeDataChangeListener(i); }
    public String getTopoString() { return _delegate.getTopoString(); }
    public int getTopoInt() { return _delegate.getTopoInt(); }
}
