/*
 * Stand-in for com.sandstone.vparse.SSLexSubtable (a lexer/parser runtime, not served by any
 * registry), with only the members the program calls. One lookahead lexer table of a parse
 * table.
 */
package com.sandstone.vparse;

public class SSLexSubtable
{
}
