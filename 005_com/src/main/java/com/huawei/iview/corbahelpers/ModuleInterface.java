/*
 * Object reference type that combines module operations with CORBA object behaviour.
 */
package com.huawei.iview.corbahelpers;

public interface ModuleInterface extends ModuleInterfaceOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface ModuleInterface
