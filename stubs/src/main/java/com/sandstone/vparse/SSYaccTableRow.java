/*
 * Stand-in for com.sandstone.vparse.SSYaccTableRow (a lexer/parser runtime, not served by any
 * registry), with only the members the program calls. A parser state: a fixed part of three
 * ints (the entry count, the default action and flags) followed in the table data by its
 * entries.
 */
package com.sandstone.vparse;

public class SSYaccTableRow
{
  protected int entries;
  protected int defaultAction;
  protected int flags;
  protected byte[] data;
  protected int offset;

  /**
   * @param data the table data
   * @param offset where the entries of this row start in the data
   */
  public SSYaccTableRow(int entries, int defaultAction, int flags, byte[] data, int offset)
  {
    this.entries = entries;
    this.defaultAction = defaultAction;
    this.flags = flags;
    this.data = data;
    this.offset = offset;
  }

  /** @return the number of entries of this row. */
  public int numEntries()
  {
    return entries;
  }
}
