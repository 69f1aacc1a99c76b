/*
 * Client-side proxy for one CORBA module object: each public method forwards a single operation
 * either over the ORB or straight to a servant in the same process. Every method loops. When the
 * target is remote, it opens a request named after the operation, marshals the arguments, invokes,
 * unmarshals the reply and releases the reply stream; a RemarshalException restarts the loop. When
 * local, it asks the ORB for a ServantObject typed by the shared _opsClass, calls the operation on
 * it, and ends with postinvoke. Only processCrossInvoke lets a user exception through as its own
 * type; every other user exception reaching the remote path becomes CORBA UNKNOWN.
 */
package com.huawei.iview.corbahelpers;

import com.huawei.iview.corbahelpers.ModuleInterfacePackage.CrossInvokeException;
import com.huawei.iview.corbahelpers.ModuleInterfacePackage.CrossInvokeExceptionHelper;

import org.omg.CORBA.Any;
import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

/**
 * Callers hold this type through the ModuleInterface interface; the ORB delegate set on the
 * ObjectImpl base decides whether each call goes remote or local.
 */
public class _ModuleInterfaceStub extends org.omg.CORBA.portable.ObjectImpl
        implements com.huawei.iview.corbahelpers.ModuleInterface
{
    /**
     * Holds the loaded Operations interface class; the static initializer fills it and _opsClass
     * from the same value.
     */
    static Class opsOperationsClassCache;
    /**
     * Passed to every _servant_preinvoke so the ORB hands back a servant of this type; the casts
     * to ModuleInterfaceOperations rely on it.
     */
    public static final Class _opsClass;
    
    /**
     * Gets the module name either from the string in the remote reply or from the local servant's
     * own return value.
     */
    public String getModuleName()
    {
        ServantObject _so = null;
        // The loop ends only by return or by a thrown exception; a remarshal or a null servant
        // sends control back here to choose the path again.
        while (true) {
            // Checked on each pass, so a retry may switch between the remote and the local path.
            if (!_is_local()) {
                OutputStream _newOut = null;
                InputStream _newIn = null;
                try {
                    try {
                        // The true flag asks for a reply, so _invoke waits for the server's
                        // answer.
                        _newOut = _request("getModuleName", true);
                        // Sends the request and returns the reply stream; a declared user
                        // exception arrives as ApplicationException and a request that must be
                        // resent arrives as RemarshalException.
                        _newIn = _invoke(_newOut);
                        String _result = _newIn.read_string();
                        return _result;
                    } catch (RemarshalException remarshalException) {
                        // retry the whole call
                        continue;
                    } catch (ApplicationException applicationException) {
                        // The repository ID of the unexpected exception is kept in the message, so
                        // an ID of "IDL:X:1.0" gives "Unexpected User Exception;IDL:X:1.0", and a
                        // null ID gives the text "null".
                        String _exception_id = applicationException.getId();
                        throw new UNKNOWN(("Unexpected User Exception;".concat(String.valueOf(String.valueOf(_exception_id)))));
                    }
                } finally {
                    // Runs on return, continue and throw alike, so each reply stream is handed
                    // back before a retry; _newIn is still null when the failure came before a
                    // reply.
                    _releaseReply(_newIn);
                }
            }
            // Returns null when the ORB cannot serve this call locally, and the loop then tries
            // again.
            _so = _servant_preinvoke("getModuleName", _opsClass);
            if (_so == null) {
                continue;
            }
            // Safe only because preinvoke was given _opsClass, which is the type named in this
            // cast.
            ModuleInterfaceOperations _self = (ModuleInterfaceOperations) _so.servant;
            try {
                return _self.getModuleName();
            } finally {
                // Each successful preinvoke must be matched by postinvoke, even when the servant
                // throws, or the ORB's local dispatch state is left open.
                _servant_postinvoke(_so);
            }
        }
    }
    
    
    /**
     * Sends the event and waits for the reply, but reads no value from it.
     */
    public void processEvent(InternalEvent event)
    {
        ServantObject _so = null;
        while (true) {
            if (!_is_local()) {
                OutputStream _newOut = null;
                InputStream _newIn = null;
                try {
                    try {
                        _newOut = _request("processEvent", true);
                        // The helper writes the whole event into the request body; nothing is sent
                        // until _invoke below.
                        InternalEventHelper.write(_newOut, event);
                        _newIn = _invoke(_newOut);
                        // The reply carries no result, and _newIn is assigned only so the finally
                        // block can release it.
                        return;
                    } catch (RemarshalException remarshalException) {
                        // retry the whole call
                        continue;
                    } catch (ApplicationException applicationException) {
                        String _exception_id = applicationException.getId();
                        throw new UNKNOWN(("Unexpected User Exception;".concat(String.valueOf(String.valueOf(_exception_id)))));
                    }
                } finally {
                    _releaseReply(_newIn);
                }
            }
            _so = _servant_preinvoke("processEvent", _opsClass);
            if (_so == null) {
                continue;
            }
            ModuleInterfaceOperations _self = (ModuleInterfaceOperations) _so.servant;
            try {
                // The local servant gets the same event object with no marshaling, so any change
                // it makes to the event is visible to the caller.
                _self.processEvent(event);
                return;
            } finally {
                _servant_postinvoke(_so);
            }
        }
    }
    
    
    /**
     * Asks the module to run the method named by methodName with the given arguments and returns
     * the result wrapped in an Any.
     */
    public org.omg.CORBA.Any processCrossInvoke(
        String methodName, String returnType, org.omg.CORBA.Any[] parameters)
        throws CrossInvokeException
    {
        ServantObject _so = null;
        while (true) {
            if (!_is_local()) {
                OutputStream _newOut = null;
                InputStream _newIn = null;
                try {
                    try {
                        _newOut = _request("processCrossInvoke", true);
                        // Arguments are written in declaration order, method name, return type,
                        // then the parameter sequence, and the server must read them back in that
                        // order.
                        _newOut.write_string(methodName);
                        _newOut.write_string(returnType);
                        // The whole Any array is written as one sequence through the helper.
                        UnboundedAnyHelper.write(_newOut, parameters);
                        _newIn = _invoke(_newOut);
                        // The result comes back as an Any, so the caller must extract it by its
                        // own type.
                        Any _result = _newIn.read_any();
                        return _result;
                    } catch (RemarshalException remarshalException) {
                        // retry the whole call
                        continue;
                    } catch (ApplicationException applicationException) {
                        String _exception_id = applicationException.getId();
                        // The only user exception this operation declares is matched by repository
                        // ID, so it can be decoded into its own type.
                        if (_exception_id.equals(CrossInvokeExceptionHelper.id())) {
                            // Reads the exception body from the ApplicationException's stream and
                            // throws it as a checked CrossInvokeException.
                            throw CrossInvokeExceptionHelper.read(applicationException.getInputStream());
                        } else {
                            throw new UNKNOWN(("Unexpected User Exception;".concat(String.valueOf(String.valueOf(_exception_id)))));
                        }
                    }
                } finally {
                    _releaseReply(_newIn);
                }
            }
            _so = _servant_preinvoke("processCrossInvoke", _opsClass);
            if (_so == null) {
                continue;
            }
            ModuleInterfaceOperations _self = (ModuleInterfaceOperations) _so.servant;
            try {
                // On the local path, a CrossInvokeException from the servant reaches the caller
                // directly without being marshaled.
                return _self.processCrossInvoke(methodName, returnType, parameters);
            } finally {
                _servant_postinvoke(_so);
            }
        }
    }
    
    
    /**
     * Looks up a data share by name on the module and returns it as a DataShareInterface.
     */
    public DataShareInterface getRemoteDataShare(String dataShareName)
    {
        ServantObject _so = null;
        while (true) {
            if (!_is_local()) {
                OutputStream _newOut = null;
                InputStream _newIn = null;
                try {
                    try {
                        _newOut = _request("getRemoteDataShare", true);
                        // The name is the only argument; the reply body holds the data share the
                        // helper reads back.
                        _newOut.write_string(dataShareName);
                        _newIn = _invoke(_newOut);
                        // The helper turns the reply body into a DataShareInterface value for the
                        // caller.
                        DataShareInterface _result = DataShareInterfaceHelper.read(_newIn);
                        return _result;
                    } catch (RemarshalException remarshalException) {
                        // retry the whole call
                        continue;
                    } catch (ApplicationException applicationException) {
                        String _exception_id = applicationException.getId();
                        throw new UNKNOWN(("Unexpected User Exception;".concat(String.valueOf(String.valueOf(_exception_id)))));
                    }
                } finally {
                    _releaseReply(_newIn);
                }
            }
            _so = _servant_preinvoke("getRemoteDataShare", _opsClass);
            if (_so == null) {
                continue;
            }
            ModuleInterfaceOperations _self = (ModuleInterfaceOperations) _so.servant;
            try {
                // Locally the servant's returned object is passed through as it is.
                return _self.getRemoteDataShare(dataShareName);
            } finally {
                _servant_postinvoke(_so);
            }
        }
    }
    
    
    /**
     * Asks the module to initialize; no arguments or result cross the wire, only the operation
     * name.
     */
    public void initialize()
    {
        ServantObject _so = null;
        while (true) {
            if (!_is_local()) {
                OutputStream _newOut = null;
                InputStream _newIn = null;
                try {
                    try {
                        // As in the other void operations, the reply is awaited before return, so
                        // a server-side failure reaches the caller as an exception.
                        _newOut = _request("initialize", true);
                        _newIn = _invoke(_newOut);
                        return;
                    } catch (RemarshalException remarshalException) {
                        // retry the whole call
                        continue;
                    } catch (ApplicationException applicationException) {
                        String _exception_id = applicationException.getId();
                        throw new UNKNOWN(("Unexpected User Exception;".concat(String.valueOf(String.valueOf(_exception_id)))));
                    }
                } finally {
                    _releaseReply(_newIn);
                }
            }
            _so = _servant_preinvoke("initialize", _opsClass);
            if (_so == null) {
                continue;
            }
            ModuleInterfaceOperations _self = (ModuleInterfaceOperations) _so.servant;
            try {
                _self.initialize();
                return;
            } finally {
                _servant_postinvoke(_so);
            }
        }
    }
    
    
    /**
     * Same shape as initialize, sent under the operation name reinitialize.
     */
    public void reinitialize()
    {
        ServantObject _so = null;
        while (true) {
            if (!_is_local()) {
                OutputStream _newOut = null;
                InputStream _newIn = null;
                try {
                    try {
                        _newOut = _request("reinitialize", true);
                        _newIn = _invoke(_newOut);
                        return;
                    } catch (RemarshalException remarshalException) {
                        // retry the whole call
                        continue;
                    } catch (ApplicationException applicationException) {
                        String _exception_id = applicationException.getId();
                        throw new UNKNOWN(("Unexpected User Exception;".concat(String.valueOf(String.valueOf(_exception_id)))));
                    }
                } finally {
                    _releaseReply(_newIn);
                }
            }
            _so = _servant_preinvoke("reinitialize", _opsClass);
            if (_so == null) {
                continue;
            }
            ModuleInterfaceOperations _self = (ModuleInterfaceOperations) _so.servant;
            try {
                _self.reinitialize();
                return;
            } finally {
                _servant_postinvoke(_so);
            }
        }
    }
    
    
    /**
     * Sends stop and returns once the reply arrives; it adds no check that the module was started.
     */
    public void stop()
    {
        ServantObject _so = null;
        while (true) {
            if (!_is_local()) {
                OutputStream _newOut = null;
                InputStream _newIn = null;
                try {
                    try {
                        _newOut = _request("stop", true);
                        _newIn = _invoke(_newOut);
                        return;
                    } catch (RemarshalException remarshalException) {
                        // retry the whole call
                        continue;
                    } catch (ApplicationException applicationException) {
                        String _exception_id = applicationException.getId();
                        throw new UNKNOWN(("Unexpected User Exception;".concat(String.valueOf(String.valueOf(_exception_id)))));
                    }
                } finally {
                    _releaseReply(_newIn);
                }
            }
            _so = _servant_preinvoke("stop", _opsClass);
            if (_so == null) {
                continue;
            }
            ModuleInterfaceOperations _self = (ModuleInterfaceOperations) _so.servant;
            try {
                _self.stop();
                return;
            } finally {
                _servant_postinvoke(_so);
            }
        }
    }
    
    
    /**
     * Reports liveness as the boolean in the remote reply, or as the local servant's return value.
     */
    public boolean isAlive()
    {
        ServantObject _so = null;
        while (true) {
            if (!_is_local()) {
                OutputStream _newOut = null;
                InputStream _newIn = null;
                try {
                    try {
                        _newOut = _request("isAlive", true);
                        _newIn = _invoke(_newOut);
                        // A failure to reach the module surfaces as a system exception from
                        // _invoke, not as false.
                        boolean _result = _newIn.read_boolean();
                        return _result;
                    } catch (RemarshalException remarshalException) {
                        // retry the whole call
                        continue;
                    } catch (ApplicationException applicationException) {
                        String _exception_id = applicationException.getId();
                        throw new UNKNOWN(("Unexpected User Exception;".concat(String.valueOf(String.valueOf(_exception_id)))));
                    }
                } finally {
                    _releaseReply(_newIn);
                }
            }
            _so = _servant_preinvoke("isAlive", _opsClass);
            if (_so == null) {
                continue;
            }
            ModuleInterfaceOperations _self = (ModuleInterfaceOperations) _so.servant;
            try {
                return _self.isAlive();
            } finally {
                _servant_postinvoke(_so);
            }
        }
    }
    
    
    /**
     * Sends lock and waits for the reply; lock and unlock go out as separate requests, and this
     * stub does not pair them.
     */
    public void lock()
    {
        ServantObject _so = null;
        while (true) {
            if (!_is_local()) {
                OutputStream _newOut = null;
                InputStream _newIn = null;
                try {
                    try {
                        _newOut = _request("lock", true);
                        _newIn = _invoke(_newOut);
                        return;
                    } catch (RemarshalException remarshalException) {
                        // retry the whole call
                        continue;
                    } catch (ApplicationException applicationException) {
                        String _exception_id = applicationException.getId();
                        throw new UNKNOWN(("Unexpected User Exception;".concat(String.valueOf(String.valueOf(_exception_id)))));
                    }
                } finally {
                    _releaseReply(_newIn);
                }
            }
            _so = _servant_preinvoke("lock", _opsClass);
            if (_so == null) {
                continue;
            }
            ModuleInterfaceOperations _self = (ModuleInterfaceOperations) _so.servant;
            try {
                _self.lock();
                return;
            } finally {
                _servant_postinvoke(_so);
            }
        }
    }
    
    
    /**
     * Sends unlock under its own operation name, in the same shape as lock.
     */
    public void unlock()
    {
        ServantObject _so = null;
        while (true) {
            if (!_is_local()) {
                OutputStream _newOut = null;
                InputStream _newIn = null;
                try {
                    try {
                        _newOut = _request("unlock", true);
                        _newIn = _invoke(_newOut);
                        return;
                    } catch (RemarshalException remarshalException) {
                        // retry the whole call
                        continue;
                    } catch (ApplicationException applicationException) {
                        String _exception_id = applicationException.getId();
                        throw new UNKNOWN(("Unexpected User Exception;".concat(String.valueOf(String.valueOf(_exception_id)))));
                    }
                } finally {
                    _releaseReply(_newIn);
                }
            }
            _so = _servant_preinvoke("unlock", _opsClass);
            if (_so == null) {
                continue;
            }
            ModuleInterfaceOperations _self = (ModuleInterfaceOperations) _so.servant;
            try {
                _self.unlock();
                return;
            } finally {
                _servant_postinvoke(_so);
            }
        }
    }
    
    
    /**
     * Sends restartIdleTimer with no arguments and no result.
     */
    public void restartIdleTimer()
    {
        ServantObject _so = null;
        while (true) {
            if (!_is_local()) {
                OutputStream _newOut = null;
                InputStream _newIn = null;
                try {
                    try {
                        _newOut = _request("restartIdleTimer", true);
                        _newIn = _invoke(_newOut);
                        return;
                    } catch (RemarshalException remarshalException) {
                        // retry the whole call
                        continue;
                    } catch (ApplicationException applicationException) {
                        String _exception_id = applicationException.getId();
                        throw new UNKNOWN(("Unexpected User Exception;".concat(String.valueOf(String.valueOf(_exception_id)))));
                    }
                } finally {
                    _releaseReply(_newIn);
                }
            }
            _so = _servant_preinvoke("restartIdleTimer", _opsClass);
            if (_so == null) {
                continue;
            }
            ModuleInterfaceOperations _self = (ModuleInterfaceOperations) _so.servant;
            try {
                _self.restartIdleTimer();
                return;
            } finally {
                _servant_postinvoke(_so);
            }
        }
    }
    
    
    /**
     * Returns the module's remaining idle time as reported by the server or the local servant.
     */
    public int getIdleTimeLeft()
    {
        ServantObject _so = null;
        while (true) {
            if (!_is_local()) {
                OutputStream _newOut = null;
                InputStream _newIn = null;
                try {
                    try {
                        _newOut = _request("getIdleTimeLeft", true);
                        _newIn = _invoke(_newOut);
                        // read_long reads an IDL long, a 32-bit value that fits a Java int
                        // exactly.
                        int _result = _newIn.read_long();
                        return _result;
                    } catch (RemarshalException remarshalException) {
                        // retry the whole call
                        continue;
                    } catch (ApplicationException applicationException) {
                        String _exception_id = applicationException.getId();
                        throw new UNKNOWN(("Unexpected User Exception;".concat(String.valueOf(String.valueOf(_exception_id)))));
                    }
                } finally {
                    _releaseReply(_newIn);
                }
            }
            _so = _servant_preinvoke("getIdleTimeLeft", _opsClass);
            if (_so == null) {
                continue;
            }
            ModuleInterfaceOperations _self = (ModuleInterfaceOperations) _so.servant;
            try {
                return _self.getIdleTimeLeft();
            } finally {
                _servant_postinvoke(_so);
            }
        }
    }
    
    /**
     * The only repository ID this stub claims; _ids hands out this array, which the ORB can use in
     * type checks.
     */
    public static final String _interfaces[] = { "IDL:com/huawei/iview/corbahelpers/ModuleInterface:1.0" };
    
    public String[] _ids()
    {
        return _interfaces;
    }
    
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so a missing class fails
     * loading of this stub instead of returning null.
     */
    static Class loadClass(String s)
    {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
    
    static 
    {
        // Nothing assigns the cache before this runs, so the Operations class is loaded here and
        // stored in both fields once, when the stub class is initialized.
        _opsClass = opsOperationsClassCache != null ? opsOperationsClassCache : (opsOperationsClassCache = loadClass("com.huawei.iview.corbahelpers.ModuleInterfaceOperations"));
    }
}
