/*
 * Declares the listener's CORBA object reference type with its dataChanged operation.
 */
package com.huawei.iview.corbahelpers;

public interface DataChangeListenerInterface
	extends DataChangeListenerInterfaceOperations, org.omg.CORBA.Object, 
		org.omg.CORBA.portable.IDLEntity
{
}
