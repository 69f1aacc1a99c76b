/*
 * Client-side proxy that forwards four topology data-sharing operations to a CORBA object, either
 * over the wire or directly to a colocated servant. Each method first checks _is_local(). If the
 * object is remote, it builds a request, marshals the arguments, invokes and unmarshals the reply.
 * Otherwise it gets the servant through _servant_preinvoke and calls it through the operations
 * interface. Both paths repeat the call when the ORB asks for a remarshal or no local servant is
 * available, and both release what they acquired in a finally block.
 */
package com.huawei.iview.corbahelpers;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _TopoDataShareInterfaceStub
  extends ObjectImpl
  implements TopoDataShareInterface, DataShareInterface{
  /**
   * Loaded during class initialisation and passed to _servant_preinvoke as the expected servant
   * type; if the class is missing, initialisation fails.
   */
  public static final Class _opsClass = _TopoDataShareInterfaceStub.classForName("com.huawei.iview.corbahelpers.TopoDataShareInterfaceOperations"); 
  
  /**
   * Repository ids returned by _ids(). The derived interface is listed before the base one.
   */
  public static final String[] _interfaces = { 
    "IDL:com/huawei/iview/corbahelpers/TopoDataShareInterface:1.0", 
    "IDL:com/huawei/iview/corbahelpers/DataShareInterface:1.0", };
  
   public int addDataChangeListener(DataChangeListenerInterface listener) { 
    // Remote path: passing true to _request means a reply is expected. The listener is marshalled
    // through its helper before _invoke waits for the answer, and any user exception in the reply
    // becomes UNKNOWN carrying its repository id.
    if (!_is_local()) { OutputStream _output = null; InputStream _input = null; 
      try {  _output = _request("addDataChangeListener", true);
        DataChangeListenerInterfaceHelper.write(_output, listener);
        _input = _invoke(_output);
        // The IDL long result is a 32-bit value and maps directly to Java int.
        int _result = _input.read_long();
        return _result;
      }
      catch (RemarshalException _exception) {
        // The ORB asked for the request to be rebuilt, so the whole call starts over and checks
        // locality again.
        return addDataChangeListener(listener);
      } catch (ApplicationException _exception) { String _exception_id = _exception.getId();  throw new UNKNOWN("Unexpected User Exception;" + String.valueOf(String.valueOf(_exception_id)));
      } finally { _releaseReply(_input); }
    } else {
      // Colocated path: a null from _servant_preinvoke means the servant cannot be used directly,
      // so the call is retried and may go remote.
      ServantObject _so = _servant_preinvoke("addDataChangeListener", _opsClass);
      if (_so == null)
        return addDataChangeListener(listener);
      try {
        TopoDataShareInterfaceOperations _self = (TopoDataShareInterfaceOperations)_so.servant;
        return _self.addDataChangeListener(listener);
      } finally {
        // Paired with the successful preinvoke so the ORB can release the servant even when the
        // operation throws.
        _servant_postinvoke(_so); }
    } } 
  
   public boolean removeDataChangeListener(int key) { if (!_is_local()) { OutputStream _output = null; InputStream _input = null; 
      try {  _output = _request("removeDataChangeListener", true);
        // Written as an IDL long, the same wire type addDataChangeListener uses for its result.
        _output.write_long(key);
        _input = _invoke(_output);
        boolean _result = _input.read_boolean();
        return _result;
      }
      catch (RemarshalException _exception) {
        return removeDataChangeListener(key);
      } catch (ApplicationException _exception) { String _exception_id = _exception.getId();  throw new UNKNOWN("Unexpected User Exception;" + String.valueOf(String.valueOf(_exception_id)));
      } finally { _releaseReply(_input); }
    } else {
      ServantObject _so = _servant_preinvoke("removeDataChangeListener", _opsClass);
      if (_so == null)
        return removeDataChangeListener(key);
      try {
        TopoDataShareInterfaceOperations _self = (TopoDataShareInterfaceOperations)_so.servant;
        return _self.removeDataChangeListener(key);
      } finally {
        _servant_postinvoke(_so); }
    } } 
  
   /**
    * Takes no arguments, so the request is invoked right after it is created.
    */
   public String getTopoString() { if (!_is_local()) { OutputStream _output = null; InputStream _input = null; 
      try {  _output = _request("getTopoString", true);
        _input = _invoke(_output);
        String _result = _input.read_string();
        return _result;
      }
      catch (RemarshalException _exception) {
        return getTopoString();
      } catch (ApplicationException _exception) { String _exception_id = _exception.getId();  throw new UNKNOWN("Unexpected User Exception;" + String.valueOf(String.valueOf(_exception_id)));
      } finally { _releaseReply(_input); }
    } else {
      ServantObject _so = _servant_preinvoke("getTopoString", _opsClass);
      if (_so == null)
        return getTopoString();
      try {
        TopoDataShareInterfaceOperations _self = (TopoDataShareInterfaceOperations)_so.servant;
        return _self.getTopoString();
      } finally {
        _servant_postinvoke(_so); }
    } } 
  
   public int getTopoInt() { if (!_is_local()) { OutputStream _output = null; InputStream _input = null; 
      try {  _output = _request("getTopoInt", true);
        _input = _invoke(_output);
        int _result = _input.read_long();
        return _result;
      }
      catch (RemarshalException _exception) {
        return getTopoInt();
      } catch (ApplicationException _exception) { String _exception_id = _exception.getId();  throw new UNKNOWN("Unexpected User Exception;" + String.valueOf(String.valueOf(_exception_id)));
      } finally { _releaseReply(_input); }
    } else {
      ServantObject _so = _servant_preinvoke("getTopoInt", _opsClass);
      if (_so == null)
        return getTopoInt();
      try {
        TopoDataShareInterfaceOperations _self = (TopoDataShareInterfaceOperations)_so.servant;
        return _self.getTopoInt();
      } finally {
        _servant_postinvoke(_so); }
    } } 
  
    /**
     * Returns the shared static array itself rather than a copy.
     */
    public String[] _ids() {
    return _interfaces;
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className); } 
    catch (ClassNotFoundException classNotFoundException) {
      // Turns a missing class into an Error so it can be thrown from the static initialiser of
      // _opsClass.
      throw new NoClassDefFoundError(classNotFoundException.getMessage()); }
  }
}
