/*
 * Object reference type that combines the listener operations with CORBA object behaviour.
 */
package com.huawei.iview.corbahelpers;

public interface DataShareInterface extends DataShareInterfaceOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface DataShareInterface
