/*
 * Client-side CORBA proxy for a name-keyed store of module object references. register sends a
 * name with a module reference, unregister and getRemoteReference send a name, and
 * getAllRemoteModules sends nothing and reads back an array of references. Each method repeats one
 * loop: when the target is remote it marshals the arguments in declared order, invokes through the
 * ORB and unmarshals the typed reply. When the target is colocated it calls the servant directly
 * between preinvoke and postinvoke. A remarshal request from the ORB or a null servant from
 * preinvoke sends control back to the top of the loop to choose the route again.
 */
package com.huawei.iview.corbahelpers;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _RemoteReferenceStoreInterfaceStub extends ObjectImpl implements RemoteReferenceStoreInterface {
    
    public static final String[] _interfaces = new String[] { "IDL:com/huawei/iview/corbahelpers/RemoteReferenceStoreInterface:1.0" };
    static Class remoteReferenceStoreOperationsClass = null;
    public static final Class _opsClass;
    
    @Override
    public boolean register(final String name, final ModuleInterface module) {
        // Each pass picks a route; only a return or a thrown exception leaves the loop.
        while (true) {
            if (!this._is_local()) {
                OutputStream _output = null;
                InputStream _input = null;
                try {
                    _output = this._request("register", true);
                    // Arguments are written in parameter order, name first and then the module
                    // reference, since the receiving side reads them back in that same order.
                    _output.write_string(name);
                    ModuleInterfaceHelper.write(_output, module);
                    _input = this._invoke(_output);
                    // The boolean reply is returned unchanged; what true or false means is decided
                    // by the servant.
                    final boolean _result = _input.read_boolean();
                    return _result;
                }
                catch (RemarshalException ex) {
                    // the ORB asked for the request to be sent again
                    continue;
                }
                catch (ApplicationException ex) {
                    final String _exception_id = ex.getId();
                    // None of the four operations here handles a user exception, so any one in the
                    // reply becomes the system exception UNKNOWN carrying its repository id.
                    throw new UNKNOWN("Unexpected User Exception;" + String.valueOf(String.valueOf(_exception_id)));
                }
                finally {
                    // Runs on return, retry and failure, handing the reply stream back to the ORB.
                    this._releaseReply(_input);
                }
            }
            // Reached only when the object is colocated; the ORB checks the servant against the
            // operations type, so the cast below matches it.
            final ServantObject _so = this._servant_preinvoke("register", _RemoteReferenceStoreInterfaceStub._opsClass);
            if (_so == null) {
                // A null servant restarts the loop, which re-checks locality and may fall back to
                // the remote route.
                continue;
            }
            final RemoteReferenceStoreInterfaceOperations _self = (RemoteReferenceStoreInterfaceOperations)_so.servant;
            try {
                return _self.register(name, module);
            }
            finally {
                // Paired with every successful preinvoke, even when the servant throws.
                this._servant_postinvoke(_so);
            }
        }
    }
    
    @Override
    public ModuleInterface getRemoteReference(final String name) {
        while (true) {
            if (!this._is_local()) {
                OutputStream _output = null;
                InputStream _input = null;
                try {
                    _output = this._request("getRemoteReference", true);
                    // Only the name is sent; the module reference comes back in the reply.
                    _output.write_string(name);
                    _input = this._invoke(_output);
                    // The helper rebuilds a typed ModuleInterface proxy from the object reference
                    // in the reply.
                    final ModuleInterface _result = ModuleInterfaceHelper.read(_input);
                    return _result;
                }
                catch (RemarshalException ex) {
                    // the ORB asked for the request to be sent again
                    continue;
                }
                catch (ApplicationException ex) {
                    final String _exception_id = ex.getId();
                    throw new UNKNOWN("Unexpected User Exception;" + String.valueOf(String.valueOf(_exception_id)));
                }
                finally {
                    this._releaseReply(_input);
                }
            }
            final ServantObject _so = this._servant_preinvoke("getRemoteReference", _RemoteReferenceStoreInterfaceStub._opsClass);
            if (_so == null) {
                continue;
            }
            final RemoteReferenceStoreInterfaceOperations _self = (RemoteReferenceStoreInterfaceOperations)_so.servant;
            try {
                return _self.getRemoteReference(name);
            }
            finally {
                this._servant_postinvoke(_so);
            }
        }
    }
    
    @Override
    public ModuleInterface[] getAllRemoteModules() {
        while (true) {
            if (!this._is_local()) {
                OutputStream _output = null;
                InputStream _input = null;
                try {
                    // This operation takes no arguments, so the request is invoked as soon as it
                    // is created, with nothing written.
                    _output = this._request("getAllRemoteModules", true);
                    _input = this._invoke(_output);
                    // The reply carries a sequence of object references, which the sequence helper
                    // reads into a ModuleInterface array.
                    final ModuleInterface[] _result = UnboundedModuleHelper.read(_input);
                    return _result;
                }
                catch (RemarshalException ex) {
                    // the ORB asked for the request to be sent again
                    continue;
                }
                catch (ApplicationException ex) {
                    final String _exception_id = ex.getId();
                    throw new UNKNOWN("Unexpected User Exception;" + String.valueOf(String.valueOf(_exception_id)));
                }
                finally {
                    this._releaseReply(_input);
                }
            }
            final ServantObject _so = this._servant_preinvoke("getAllRemoteModules", _RemoteReferenceStoreInterfaceStub._opsClass);
            if (_so == null) {
                continue;
            }
            final RemoteReferenceStoreInterfaceOperations _self = (RemoteReferenceStoreInterfaceOperations)_so.servant;
            try {
                // In the colocated case the servant's array is returned directly, without
                // marshalling.
                return _self.getAllRemoteModules();
            }
            finally {
                this._servant_postinvoke(_so);
            }
        }
    }
    
    @Override
    public boolean unregister(final String name) {
        while (true) {
            if (!this._is_local()) {
                OutputStream _output = null;
                InputStream _input = null;
                try {
                    _output = this._request("unregister", true);
                    // Like getRemoteReference, only the name travels; the reply is a single
                    // boolean.
                    _output.write_string(name);
                    _input = this._invoke(_output);
                    final boolean _result = _input.read_boolean();
                    return _result;
                }
                catch (RemarshalException ex) {
                    // the ORB asked for the request to be sent again
                    continue;
                }
                catch (ApplicationException ex) {
                    final String _exception_id = ex.getId();
                    throw new UNKNOWN("Unexpected User Exception;" + String.valueOf(String.valueOf(_exception_id)));
                }
                finally {
                    this._releaseReply(_input);
                }
            }
            final ServantObject _so = this._servant_preinvoke("unregister", _RemoteReferenceStoreInterfaceStub._opsClass);
            if (_so == null) {
                // Same restart as the other operations when no local servant is returned.
                continue;
            }
            final RemoteReferenceStoreInterfaceOperations _self = (RemoteReferenceStoreInterfaceOperations)_so.servant;
            try {
                return _self.unregister(name);
            }
            finally {
                // Releases the servant whether unregister returns or throws.
                this._servant_postinvoke(_so);
            }
        }
    }
    
    @Override
    public String[] _ids() {
        // Returns the repository id array shared by every instance of this stub.
        return _RemoteReferenceStoreInterfaceStub._interfaces;
    }
    
    /**
     * Rethrows a missing class as NoClassDefFoundError, an unchecked error, so the static
     * initializer needs no throws clause; if the lookup fails, this class cannot initialize.
     */
    static Class classForName(final String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    static {
        // On first load the cache field is null, so the ternary loads the operations class by name
        // and stores it in both fields; the other branch would reuse the value already in the
        // cache.
        _opsClass = ((_RemoteReferenceStoreInterfaceStub.remoteReferenceStoreOperationsClass == null) ? (_RemoteReferenceStoreInterfaceStub.remoteReferenceStoreOperationsClass = classForName("com.huawei.iview.corbahelpers.RemoteReferenceStoreInterfaceOperations")) : _RemoteReferenceStoreInterfaceStub.remoteReferenceStoreOperationsClass);
    }
}
