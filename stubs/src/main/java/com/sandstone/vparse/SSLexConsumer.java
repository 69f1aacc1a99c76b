/*
 * Stand-in for com.sandstone.vparse.SSLexConsumer (a lexer/parser runtime, not served by any
 * registry), with only the members the program calls. The source of the characters a lexer
 * reads.
 */
package com.sandstone.vparse;

public class SSLexConsumer
{
}
