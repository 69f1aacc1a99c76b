/*
 * Client stub that sends securityFn, the name string followed by the SecurityInformation struct,
 * as a CORBA request, or calls the servant directly when it is colocated. The loop retries the
 * whole call whenever the ORB asks for a remarshal or no local servant is available.
 */
package com.huawei.iview.corbahelpers;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

/**
 * Client stub for SecurityManagerInterface: the ModuleInterface operations of its base stub,
 * plus securityFn, sent remotely (the name, then the struct) or called on a colocated servant.
 */
public class _SecurityManagerInterfaceStub extends _ModuleInterfaceStub
        implements SecurityManagerInterface
{
    public static final String _interfaces[] = {
        "IDL:com/huawei/iview/corbahelpers/SecurityManagerInterface:1.0",
        "IDL:com/huawei/iview/corbahelpers/ModuleInterface:1.0" };

    public String[] _ids()
    {
        return _interfaces;
    }

    public void securityFn(String name, SecurityInformation info)
    {
        while (true) {
            if (!_is_local()) {
                OutputStream _newOut = null;
                InputStream _newIn = null;
                try {
                    // true requests a reply; the arguments must be written in the order the server
                    // reads them, name first, then the struct.
                    _newOut = _request("securityFn", true);
                    _newOut.write_string(name);
                    SecurityInformationHelper.write(_newOut, info);
                    _newIn = _invoke(_newOut);
                    return;
                } catch (RemarshalException remarshalException) {
                    // The ORB wants the request rebuilt, so the loop starts the call over.
                    continue;
                } catch (ApplicationException applicationException) {
                    // securityFn declares no user exceptions, so any application exception becomes
                    // a CORBA UNKNOWN carrying its id.
                    throw new UNKNOWN("Unexpected User Exception;" + applicationException.getId());
                } finally {
                    _releaseReply(_newIn);
                }
            }
            ServantObject _so = _servant_preinvoke("securityFn", SecurityManagerInterfaceOperations.class);
            // No usable local servant right now, so the loop retries and may take the remote path.
            if (_so == null) {
                continue;
            }
            try {
                ((SecurityManagerInterfaceOperations) _so.servant).securityFn(name, info);
                return;
            } finally {
                _servant_postinvoke(_so);
            }
        }
    }
}
