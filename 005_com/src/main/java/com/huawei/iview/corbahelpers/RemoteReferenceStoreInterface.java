/*
 * CORBA reference type combining the reference-store operations with the CORBA object contract.
 */
package com.huawei.iview.corbahelpers;

public interface RemoteReferenceStoreInterface extends RemoteReferenceStoreInterfaceOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
}
