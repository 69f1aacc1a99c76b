package com.talvador.smi;

/**
 * The kind of an SMI definition.
 */
public enum SmiType {
  objectIdentifier, objectIdentity, moduleIdentity, objectType, notificationType,
  textualConvention, objectGroup, notificationGroup, moduleCompliance, agentCapabilities
}
