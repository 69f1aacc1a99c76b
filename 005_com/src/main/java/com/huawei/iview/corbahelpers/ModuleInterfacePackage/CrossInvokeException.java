/*
 * Checked CORBA user exception whose message is its repository id, optionally followed by a space
 * and the given reason.
 */
package com.huawei.iview.corbahelpers.ModuleInterfacePackage;

import org.omg.CORBA.UserException;

public final class CrossInvokeException
  extends UserException
{
  public CrossInvokeException() {
    super(CrossInvokeExceptionHelper.id());
  }
  public CrossInvokeException(String reason) {
    super(String.valueOf(String.valueOf((new StringBuffer()).append(CrossInvokeExceptionHelper.id()).append(" ").append(reason))));
  }
}
