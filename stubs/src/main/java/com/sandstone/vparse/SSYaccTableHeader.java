/*
 * Stand-in for com.sandstone.vparse.SSYaccTableHeader (a lexer/parser runtime, not served by
 * any registry), with only the members the program calls. The fixed header of a parse table:
 * its type, the production (or lookahead table) count, the row count and the offsets of the
 * row and production tables.
 */
package com.sandstone.vparse;

public class SSYaccTableHeader
{
  public int type;
  public int prodOrLar;
  public int numRows;
  public int rowOffset;
  public int prodOffset;

  /** @return the number of productions. */
  public int numProds()
  {
    return prodOrLar;
  }
}
