/*
 * Declares the single dataChanged operation that the CORBA interface and the server skeleton
 * share.
 */
package com.huawei.iview.corbahelpers;

public interface DataChangeListenerInterfaceOperations
{

	public abstract void dataChanged(DataChangeNotification data[]);
}
