/*
 * Splits a comma-separated property-sheet string into trimmed fields, honouring double quotes and
 * backslash escapes; it keeps no state between calls and returns a Vector of Strings.
 */
package com.klg.jclass.chart3d.beans;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Class used to parse the result from a TextArea based custom Property Sheet
 */
public class BeanTextParser {


  /**
   * For input "x+y",z the result is [x+y, z]; an empty string gives one empty field, and a
   * trailing comma gives a trailing empty field.
   */
  public static Vector parse(String beanText) {

    // Pick out each of the fields
    StringTokenizer tokenizer = new StringTokenizer(beanText,
                                                    "+\n\r\t\f\\,\"", true);
    Vector parseResults = new Vector();
    boolean inQuotes = false;
    boolean slashPending = false;
    boolean takeThisToken = false;
    boolean fullTokenDone = false;
    StringBuffer tokenSoFar = new StringBuffer("");

    while (tokenizer.hasMoreTokens()) {
      fullTokenDone = false;
      takeThisToken = false;
      String token = tokenizer.nextToken();

      // Two backslashes in a row give one literal backslash; a single one escapes a following
      // quote or comma, and before any other text it is kept as written.
      if (token.equals("\\")) {
	if (!slashPending) {
	  slashPending = true;
	} else {
	  slashPending = false;
	  takeThisToken = true;
	}
      } else if (token.equals("\"")) {
	if (slashPending) {
	  slashPending = false;
	  takeThisToken = true;
	} else if (!inQuotes) {
	  inQuotes = true;
	} else {
	  inQuotes = false;
	}
      } else if (token.equals("+")) {
	if (inQuotes) {
	  takeThisToken = true;
	}
      } else if (token.equals(",")) {
	if (slashPending) {
	  slashPending = false;
	  takeThisToken = true;
	} else if (!inQuotes) {
	  fullTokenDone = true;
	} else {
	  takeThisToken = true;
	}
      } else if (!(token.equals("\n") || token.equals("\r"))) {
	if (slashPending) {
	  tokenSoFar.append("\\");
	  slashPending = false;
	}
	takeThisToken = true;
      }

      if (takeThisToken) {
	tokenSoFar.append(token);
      }

      if (fullTokenDone) {
	parseResults.addElement(tokenSoFar.toString().trim());
	tokenSoFar = new StringBuffer("");
      }

    } // while

    // The last field has no closing comma, so it is added after the loop.
    parseResults.addElement(tokenSoFar.toString().trim());

    return parseResults;
  }
}
