package com.klg.jclass.util;

import java.io.IOException;
import java.io.StreamTokenizer;

public class JCFormatParserUtil {

  public static final char QUOTE = '\'';

  

  /**
   * Returns a Double for numbers, a String for words and quoted text, "10" at end of line and null
   * at EOF. Any other token prints an error and throws IOException.
   */
  public static Object getNextToken(StreamTokenizer tokenizer) throws IOException {
    Object value = null;
    tokenizer.nextToken();

    switch (tokenizer.ttype){

    case StreamTokenizer.TT_NUMBER:
      double rval = tokenizer.nval;

      // Check for exponent
      tokenizer.nextToken();

      // For exponential numbers, see if the next word
      // token starts with an E.  If it does, multiply
      // the value by Math.pow(10,x).
      if (tokenizer.ttype == tokenizer.TT_WORD && tokenizer.sval != null &&
          (tokenizer.sval.charAt(0) == 'e' || 
          tokenizer.sval.charAt(0) == 'E')) {
        // this handles stuff like "0E 0"
        if (tokenizer.sval.length() == 1) {
          tokenizer.nextToken();
          if (tokenizer.ttype == tokenizer.TT_NUMBER) {
            rval = rval * Math.pow(10,tokenizer.nval);
          } else {
            tokenizer.pushBack();
          }
        }
        // this handles the "0E0" case, where the
        // exponent follows the "E" in the same word
        else {
          int mult = 0;
          // A word that is not an exponent is returned to the stream.
          try {
            mult = Integer.valueOf(tokenizer.sval.substring(1)).intValue();
            rval = rval * Math.pow(10,mult);
          } catch (NumberFormatException e) {
            tokenizer.pushBack();
          }
        }
      }
      else {
        // push back onto stream
        tokenizer.pushBack();
      }

      value = new Double(rval);
      
      break;
    case StreamTokenizer.TT_WORD:
      value = new String(tokenizer.sval);  
      break;
    case StreamTokenizer.TT_EOL:
      // an end of line is returned as the string "10"
      value = new String("10");
      break;
    case StreamTokenizer.TT_EOF:
      value = null;
      break;
    // Reached only if the tokenizer was set up with this quote character. sval then holds the text
    // without the quotes.
    case QUOTE:
      value = new String(tokenizer.sval);  
      break;
                  
    default:
      displayErrorMessage(tokenizer,null);
      throw new IOException("Error in data file format - " + tokenizer);
    }

    return value;
  }

  /**
   * A null str uses the default message. The offending token is appended, with quoted tokens shown
   * in single quotes.
   */
  public static void displayErrorMessage(StreamTokenizer tokenizer, String str) {
    String strError;

    if (str == null) {
      strError = new String("Expected data value and not ");
    }
    else {
      strError = str;
    }

    strError = "Error reading data: line " + tokenizer.lineno() + ": " + strError;

    if (tokenizer.ttype == QUOTE) {
      strError += "'" + tokenizer.sval + "'";
    }
    else if (tokenizer.ttype == tokenizer.TT_WORD) {
      strError += tokenizer.sval;
    }
    else if (tokenizer.ttype == tokenizer.TT_NUMBER) {
      strError += tokenizer.nval;
    }
    else {
      strError += tokenizer.toString();
    }

    System.err.println(strError);
  }
}
