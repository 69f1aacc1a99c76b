/*
 * Stand-in for com.sandstone.vparse.SSLexTable (a lexer/parser runtime, not served by any
 * registry), with only the members the program calls. The lexer's state table.
 */
package com.sandstone.vparse;

public class SSLexTable
{
}
