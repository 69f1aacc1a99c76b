package com.talvador.smi;

/**
 * An SMI definition that has a syntax.
 */
public interface SmiValueType {

  SmiSyntax getSyntax();
}
