/*
 * Adds two operations to ModuleInterfaceOperations: one takes two strings and returns an int, the
 * other takes an int cookie.
 */
package com.huawei.iview.corbahelpers;

public interface SystemSettingsManagerInterfaceOperations  extends com.huawei.iview.corbahelpers.ModuleInterfaceOperations
{
  public int addClientModuleSettings (String clientSettingClassId, String moduleId);
  public boolean removeSetting (int cookie);
} // interface SystemSettingsManagerInterfaceOperations
