/*
 * Operations of a module: name lookup, event delivery, cross-module calls, data share lookup,
 * lifecycle, liveness, locking and an idle timer.
 */
package com.huawei.iview.corbahelpers;

import com.huawei.iview.corbahelpers.ModuleInterfacePackage.CrossInvokeException;

import org.omg.CORBA.Any;

public interface ModuleInterfaceOperations 
{
  String getModuleName ();
  void processEvent (InternalEvent event);
  /**
   * The only operation that declares a checked exception, CrossInvokeException; its arguments and
   * result travel as Any values.
   */
  Any processCrossInvoke (String targetModuleId, String methodName, Any[] arguments) throws CrossInvokeException;
  DataShareInterface getRemoteDataShare (String moduleId);
  void initialize ();
  void reinitialize ();
  void stop ();
  boolean isAlive ();
  void lock ();
  void unlock ();
  void restartIdleTimer ();
  int getIdleTimeLeft ();
} // interface ModuleInterfaceOperations
