/*
 * Client-side CORBA proxy for a shared data source that keeps a set of change listeners.
 * addDataChangeListener passes a listener object reference and gets an int back, and
 * removeDataChangeListener passes that int and gets a boolean back. Each method runs the same
 * loop: if the target is in another process it marshals the argument, invokes through the ORB and
 * unmarshals the reply. If the target is colocated it calls the servant directly between a
 * preinvoke and a postinvoke. A remarshal request from the ORB, or a null servant from preinvoke,
 * restarts the loop so the route is chosen again.
 */
package com.huawei.iview.corbahelpers;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _DataShareInterfaceStub extends ObjectImpl implements DataShareInterface {
    
    public static final String[] _interfaces = new String[] { "IDL:com/huawei/iview/corbahelpers/DataShareInterface:1.0" };
    static Class dataShareOperationsClass = null;
    public static final Class _opsClass;
    
    @Override
    public int addDataChangeListener(final DataChangeListenerInterface dataChangeListener) {
        while (true) {
            if (!this._is_local()) {
                OutputStream _output = null;
                InputStream _input = null;
                try {
                    _output = this._request("addDataChangeListener", true);
                    // The listener goes over the wire as an object reference written by its
                    // helper, so the server can call it back later.
                    DataChangeListenerInterfaceHelper.write(_output, dataChangeListener);
                    _input = this._invoke(_output);
                    // An IDL long is 32 bits and maps to a Java int, so the id is read with
                    // read_long.
                    final int _result = _input.read_long();
                    return _result;
                }
                catch (RemarshalException ex) {
                    // the ORB asked for the request to be sent again
                    continue;
                }
                catch (ApplicationException ex) {
                    final String _exception_id = ex.getId();
                    // Neither operation here handles a user exception, so any that arrives is
                    // turned into the system exception UNKNOWN naming its repository id.
                    throw new UNKNOWN("Unexpected User Exception;" + String.valueOf(String.valueOf(_exception_id)));
                }
                finally {
                    // Frees the reply stream on every exit from the try, including the retry path.
                    this._releaseReply(_input);
                }
            }
            final ServantObject _so = this._servant_preinvoke("addDataChangeListener", _DataShareInterfaceStub._opsClass);
            // No matching local servant was returned, so the loop starts over and re-checks
            // locality.
            if (_so == null) {
                continue;
            }
            final DataShareInterfaceOperations _self = (DataShareInterfaceOperations)_so.servant;
            try {
                return _self.addDataChangeListener(dataChangeListener);
            }
            finally {
                // Must follow every preinvoke that returned a servant, whether the call returns or
                // throws.
                this._servant_postinvoke(_so);
            }
        }
    }
    
    @Override
    public boolean removeDataChangeListener(final int listenerId) {
        while (true) {
            if (!this._is_local()) {
                OutputStream _output = null;
                InputStream _input = null;
                try {
                    _output = this._request("removeDataChangeListener", true);
                    // The id travels as a 32-bit IDL long, the same width addDataChangeListener
                    // reads back.
                    _output.write_long(listenerId);
                    _input = this._invoke(_output);
                    // The boolean reply is taken from the reply stream as is; its meaning is set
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
                    throw new UNKNOWN("Unexpected User Exception;" + String.valueOf(String.valueOf(_exception_id)));
                }
                finally {
                    this._releaseReply(_input);
                }
            }
            final ServantObject _so = this._servant_preinvoke("removeDataChangeListener", _DataShareInterfaceStub._opsClass);
            if (_so == null) {
                // Same retry as above when the ORB gives no local servant for this call.
                continue;
            }
            final DataShareInterfaceOperations _self = (DataShareInterfaceOperations)_so.servant;
            try {
                return _self.removeDataChangeListener(listenerId);
            }
            finally {
                this._servant_postinvoke(_so);
            }
        }
    }
    
    @Override
    public String[] _ids() {
        // Returns the repository id array shared by every instance of this stub.
        return _DataShareInterfaceStub._interfaces;
    }
    
    /**
     * Turns a checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the static
     * initializer can call it without a throws clause; a failed lookup stops this class from
     * initializing.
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
        // The cache field is null on first load, so the ternary loads the operations class by name
        // and stores it in both fields.
        _opsClass = ((_DataShareInterfaceStub.dataShareOperationsClass == null) ? (_DataShareInterfaceStub.dataShareOperationsClass = classForName("com.huawei.iview.corbahelpers.DataShareInterfaceOperations")) : _DataShareInterfaceStub.dataShareOperationsClass);
    }
}
