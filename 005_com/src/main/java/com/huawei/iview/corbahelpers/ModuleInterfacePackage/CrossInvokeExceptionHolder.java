/*
 * Holder that lets a CrossInvokeException be passed as an out or inout value; _read, _write and
 * _type all delegate to CrossInvokeExceptionHelper.
 */
package com.huawei.iview.corbahelpers.ModuleInterfacePackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class CrossInvokeExceptionHolder
  implements Streamable
{
  /**
   * Stays null after the no-argument constructor until _read fills it.
   */
  public CrossInvokeException value;
  public CrossInvokeExceptionHolder() { }

  public CrossInvokeExceptionHolder(CrossInvokeException initialValue) {
    this.value = initialValue;
  }

  public void _read(InputStream i) {
    this.value = CrossInvokeExceptionHelper.read(i);
  }

  public void _write(OutputStream o) {
    CrossInvokeExceptionHelper.write(o, this.value);
  }

  public TypeCode _type() {
    return CrossInvokeExceptionHelper.type();
  }
}
