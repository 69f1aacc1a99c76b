/*
 * Client-side CORBA proxy for one listener operation, dataChanged, which takes an array of
 * notifications and returns nothing. On each pass it either marshals the array into a request sent
 * through the ORB, or, when the target object lives in the same ORB, hands the array straight to
 * the local servant. Both routes share one retry loop, so a remarshal request or a missing local
 * servant sends control back to the top to choose a route again. The operations class resolved
 * once at class load is the type the local route asks the ORB to match.
 */
package com.huawei.iview.corbahelpers;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _DataChangeListenerInterfaceStub extends ObjectImpl implements DataChangeListenerInterface {
    
    public static final String[] _interfaces = new String[] { "IDL:com/huawei/iview/corbahelpers/DataChangeListenerInterface:1.0" };
    static Class dataChangeListenerOperationsClass = null;
    public static final Class _opsClass;
    
    @Override
    public void dataChanged(final DataChangeNotification[] notification) {
        // Each pass picks a route by locality; only a return or a thrown exception leaves the
        // loop.
        while (true) {
            if (!this._is_local()) {
                OutputStream _output = null;
                InputStream _input = null;
                try {
                    // The flag true asks for a reply, so the call blocks until the servant has
                    // handled the notifications instead of being one-way.
                    _output = this._request("dataChanged", true);
                    UnboundedDataChangeNotificationHelper.write(_output, notification);
                    _input = this._invoke(_output);
                    return;
                }
                catch (RemarshalException ex) {
                    // the ORB asked for the request to be sent again
                    continue;
                }
                catch (ApplicationException ex) {
                    // This operation handles no user exceptions, so any that comes back is
                    // rethrown as the system exception UNKNOWN, with its repository id after the
                    // semicolon.
                    final String _exception_id = ex.getId();
                    throw new UNKNOWN("Unexpected User Exception;" + String.valueOf(String.valueOf(_exception_id)));
                }
                finally {
                    // Runs on success, retry and failure alike, handing the reply stream back to
                    // the ORB before the next pass or the exit.
                    this._releaseReply(_input);
                }
            }
            // Reached only when the object is colocated; the ORB is asked for the servant, checked
            // against the operations type.
            final ServantObject _so = this._servant_preinvoke("dataChanged", _DataChangeListenerInterfaceStub._opsClass);
            if (_so == null) {
                // A null result means no usable local servant right now; the next pass re-checks
                // locality and may take the remote route.
                continue;
            }
            final DataChangeListenerInterfaceOperations _self = (DataChangeListenerInterfaceOperations)_so.servant;
            try {
                _self.dataChanged(notification);
            }
            finally {
                // Paired with every preinvoke that returned a servant, even when the servant
                // throws.
                this._servant_postinvoke(_so);
            }
            return;
        }
    }
    
    @Override
    public String[] _ids() {
        return _DataChangeListenerInterfaceStub._interfaces;
    }
    
    static Class classForName(final String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    static {
        _opsClass = ((_DataChangeListenerInterfaceStub.dataChangeListenerOperationsClass == null) ? (_DataChangeListenerInterfaceStub.dataChangeListenerOperationsClass = classForName("com.huawei.iview.corbahelpers.DataChangeListenerInterfaceOperations")) : _DataChangeListenerInterfaceStub.dataChangeListenerOperationsClass);
    }
}
