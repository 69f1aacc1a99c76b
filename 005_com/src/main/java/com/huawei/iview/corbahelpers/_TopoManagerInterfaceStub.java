/*
 * Client stub for topoFn, which takes no arguments and returns nothing. It sends an empty CORBA
 * request, or calls the colocated servant directly, and retries the whole call when the ORB asks
 * for a remarshal or no local servant is available.
 */
package com.huawei.iview.corbahelpers;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

/**
 * Client stub for TopoManagerInterface: the ModuleInterface operations of its base stub, plus
 * topoFn, sent remotely or called on a colocated servant.
 */
public class _TopoManagerInterfaceStub extends _ModuleInterfaceStub
        implements TopoManagerInterface
{
    public static final String _interfaces[] = {
        "IDL:com/huawei/iview/corbahelpers/TopoManagerInterface:1.0",
        "IDL:com/huawei/iview/corbahelpers/ModuleInterface:1.0" };

    public String[] _ids()
    {
        return _interfaces;
    }

    public void topoFn()
    {
        while (true) {
            if (!_is_local()) {
                OutputStream _newOut = null;
                InputStream _newIn = null;
                try {
                    // true asks for a reply, so the call waits for the server even though nothing
                    // is read from the reply.
                    _newOut = _request("topoFn", true);
                    _newIn = _invoke(_newOut);
                    return;
                } catch (RemarshalException remarshalException) {
                    continue;
                } catch (ApplicationException applicationException) {
                    throw new UNKNOWN("Unexpected User Exception;" + applicationException.getId());
                } finally {
                    // Releases the reply on return and on retry alike; _newIn is still null when
                    // _invoke threw.
                    _releaseReply(_newIn);
                }
            }
            ServantObject _so = _servant_preinvoke("topoFn", TopoManagerInterfaceOperations.class);
            if (_so == null) {
                continue;
            }
            try {
                ((TopoManagerInterfaceOperations) _so.servant).topoFn();
                return;
            } finally {
                // Runs after every successful preinvoke, even when the servant throws, so the ORB
                // can end the local call.
                _servant_postinvoke(_so);
            }
        }
    }
}
