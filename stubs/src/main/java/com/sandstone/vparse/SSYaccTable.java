/*
 * Stand-in for com.sandstone.vparse.SSYaccTable (a lexer/parser runtime, not served by any
 * registry), with only the members the program calls. A parse table: states (rows),
 * productions and lookahead tables.
 */
package com.sandstone.vparse;

public abstract class SSYaccTable
{
  /** @return the row of the given parser state. */
  public abstract SSYaccTableRow lookupRow(int state);

  /** @return the production with the given number. */
  public abstract SSYaccTableProd lookupProd(int prodno);

  /** @return the lookahead lexer table of the given token. */
  public abstract SSLexSubtable larTable(int tokenno);
}
