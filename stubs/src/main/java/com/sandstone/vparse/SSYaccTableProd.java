/*
 * Stand-in for com.sandstone.vparse.SSYaccTableProd (a lexer/parser runtime, not served by any
 * registry), with only the members the program calls. A production: its left-hand side and its
 * length.
 */
package com.sandstone.vparse;

public class SSYaccTableProd
{
  protected int leftSide;
  protected int size;

  public SSYaccTableProd(int leftSide, int size)
  {
    this.leftSide = leftSide;
    this.size = size;
  }
}
