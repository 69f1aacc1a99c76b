/*
 * Stand-in for com.sandstone.vparse.SSLex (a lexer/parser runtime, not served by any
 * registry), with only the members the program calls. A lexer: reads tokens from its consumer
 * as its table directs.
 */
package com.sandstone.vparse;

public class SSLex
{
  protected SSLexTable table;
  protected SSLexConsumer consumer;

  public SSLex(SSLexTable table, SSLexConsumer consumer)
  {
    this.table = table;
    this.consumer = consumer;
  }
}
