package com.talvador.smi;

/**
 * The STATUS of an SMI definition.
 */
public enum SmiStatus {
  current, deprecated, obsolete, mandatory, optional
}
