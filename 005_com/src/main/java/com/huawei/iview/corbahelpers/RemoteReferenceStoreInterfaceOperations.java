package com.huawei.iview.corbahelpers;

/**
 * Registry of module references keyed by module name. register and unregister report the outcome
 * as a boolean.
 */
public interface RemoteReferenceStoreInterfaceOperations
{

  //Register Module with Reference Store

  boolean register(String moduleName, ModuleInterface remoteModule);


  //Provide a reference to the requested remote module

  ModuleInterface getRemoteReference(String moduleName);


  //Return all remote module references

  ModuleInterface[] getAllRemoteModules();


  //Unregister Module from Reference Store

  boolean unregister(String moduleName);

} // interface RemoteReferenceStoreInterfaceOperations
