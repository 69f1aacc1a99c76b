/*
 * Lets an object that only implements SystemSettingsManagerInterfaceOperations act as a servant.
 * Every operation is forwarded unchanged to the current delegate, and an optional POA overrides
 * the default one. The delegate can be replaced at any time, and later requests go to the new one.
 */
package com.huawei.iview.corbahelpers;

import com.huawei.iview.corbahelpers.ModuleInterfacePackage.CrossInvokeException;

import org.omg.CORBA.Any;
import org.omg.PortableServer.POA;

public class SystemSettingsManagerInterfacePOATie extends SystemSettingsManagerInterfacePOA
{
    /**
     * Set by the constructors or the setter; if it is null, the first forwarded call throws
     * NullPointerException.
     */
    private SystemSettingsManagerInterfaceOperations _delegate;

    /**
     * Null unless it is given to the two-argument constructor, in which case _default_POA returns
     * it.
     */
    private POA _poa;
    public SystemSettingsManagerInterfacePOATie(SystemSettingsManagerInterfaceOperations delegate) {
        _delegate = delegate;
    }
    public SystemSettingsManagerInterfacePOATie(SystemSettingsManagerInterfaceOperations delegate, POA poa) {
        _delegate = delegate;
        _poa = poa;
    }
    public SystemSettingsManagerInterfaceOperations _delegate() {
        return _delegate;
    }
    public void _delegate(SystemSettingsManagerInterfaceOperations delegate) {
        _delegate = delegate;
    }
    public POA _default_POA() {
        if (_poa != null) {
            return _poa;
        }
        else {
            // Falls back to the Servant base class choice, which is the root POA of the servant's
            // ORB.
            return super._default_POA();
        }
    }

    /**
     * Each method returns or throws exactly what the delegate does; the tie keeps no state of its
     * own.
     */
    public String getModuleName() { return _delegate.getModuleName(); }
    public void processEvent(InternalEvent e) { _delegate.processEvent(e); }
    public Any processCrossInvoke(String targetModuleId, String methodName, Any[] arguments) throws CrossInvokeException { return _delegate.processCrossInvoke(targetModuleId, methodName, arguments); }
    public DataShareInterface getRemoteDataShare(String moduleId) { return _delegate.getRemoteDataShare(moduleId); }
    public void initialize() { _delegate.initialize(); }
    public void reinitialize() { _delegate.reinitialize(); }
    public void stop() { _delegate.stop(); }
    public boolean isAlive() { return _delegate.isAlive(); }
    public void lock() { _delegate.lock(); }
    public void unlock() { _delegate.unlock(); }
    public void restartIdleTimer() { _delegate.restartIdleTimer(); }
    public int getIdleTimeLeft() { return _delegate.getIdleTimeLeft(); }
    public int addClientModuleSettings(String clientSettingClassId, String moduleId) { return _delegate.addClientModuleSettings(clientSettingClassId, moduleId); }
    public boolean removeSetting(int cookie) { return _delegate.removeSetting(cookie); }
}
