/*
 * Extends the SSLex lexer with integer codes for three expression lists and for the tokens of a
 * grammar, plus tokenToString, which turns a token code back into its name for messages. The
 * constructor hands its lex table and consumer straight to SSLex, so all scanning is done by the
 * superclass driven by that table. The token constants and the switch in tokenToString repeat the
 * same numbers, so each constant's value must match a case that returns the text after the
 * SitParserLexToken prefix. Codes run from 52 to 100 with 97 unused.
 */
package candle.fw.util;

import candle.fw.FW_Globals;

import com.sandstone.vparse.SSLex;
import com.sandstone.vparse.SSLexConsumer;
import com.sandstone.vparse.SSLexTable;

public class SitParserLexClass
  extends SSLex
{

  public static final String  IBMCopyright = FW_Globals.IBMCopyright;		

  // Expression lists
  public static final int SitParserLexExprMain = 0;

  /**
   * Expression list codes are 0, 1 and 2, counted apart from token codes, which start at 52 and do
   * not overlap them.
   */
  public static final int SitParserLexExpraction = 1;

  public static final int SitParserLexExproperator = 2;

  // Token Definitions
  public static final int SitParserLexTokenIF = 52;

  public static final int SitParserLexTokenSIT = 53;

  public static final int SitParserLexTokenAND = 54;

  public static final int SitParserLexTokenOR = 55;

  public static final int SitParserLexTokenEQ = 56;

  public static final int SitParserLexTokenNE = 57;

  public static final int SitParserLexTokenLE = 58;

  public static final int SitParserLexTokenLT = 59;

  public static final int SitParserLexTokenGE = 60;

  public static final int SitParserLexTokenGT = 61;

  public static final int SitParserLexTokenIN = 62;

  public static final int SitParserLexTokenHNODE = 63;

  public static final int SitParserLexTokenHSITNAME = 64;

  public static final int SitParserLexTokenHDELTASTAT = 65;

  public static final int SitParserLexTokenACTION = 66;

  public static final int SitParserLexTokenUNTIL = 67;

  public static final int SitParserLexTokenTTL = 68;

  public static final int SitParserLexTokenOPEN_PAREN = 69;

  public static final int SitParserLexTokenCLOSE_PAREN = 70;

  public static final int SitParserLexTokenPARM_SEP = 71;

  public static final int SitParserLexTokenVALUE = 72;

  public static final int SitParserLexTokenMISSING = 73;

  public static final int SitParserLexTokenMIN = 74;

  public static final int SitParserLexTokenMAX = 75;

  public static final int SitParserLexTokenAVG = 76;

  public static final int SitParserLexTokenSUM = 77;

  public static final int SitParserLexTokenCOUNT = 78;

  public static final int SitParserLexTokenDATE = 79;

  public static final int SitParserLexTokenSCAN = 80;

  public static final int SitParserLexTokenTIME = 81;

  public static final int SitParserLexTokenSTR = 82;

  public static final int SitParserLexTokenCHANGE = 83;

  public static final int SitParserLexTokenPCTCHANGE = 84;

  public static final int SitParserLexTokenMCSRULE = 85;

  /**
   * Token codes rise by one from IF at 52 through CHARS at 96, so inserting a token in the middle
   * would shift every later value and every matching case below.
   */
  public static final int SitParserLexTokenTERMINATOR = 86;

  public static final int SitParserLexTokenSTRING = 87;

  public static final int SitParserLexTokenNODENAME = 88;

  public static final int SitParserLexTokenSYMBOL = 89;

  public static final int SitParserLexTokenNAME = 90;

  public static final int SitParserLexTokenDECIMALNUM = 91;

  public static final int SitParserLexTokenNUMBER = 92;

  public static final int SitParserLexTokenSIGNEDNUMBER = 93;

  public static final int SitParserLexTokenQUOTED_STRING = 94;

  public static final int SitParserLexTokenTIMESPEC = 95;

  public static final int SitParserLexTokenCHARS = 96;

  /**
   * No constant and no case uses 97: the sequence jumps from CHARS at 96 to TRUE at 98, so
   * tokenToString(97) falls to the default branch.
   */
  public static final int SitParserLexTokenTRUE = 98;

  public static final int SitParserLexTokenFALSE = 99;

  public static final int SitParserLexTokenSPLATSYMBOL = 100;


  /**
   * Takes no state of its own; which text becomes which token depends entirely on the SSLexTable
   * passed in, whose codes must agree with the constants above.
   */
  public SitParserLexClass(SSLexTable lexTable, SSLexConsumer consumer)
  {
    super(lexTable, consumer);
  }

  /**
   * Gets its result from a switch on the raw number, not on the constants. For example,
   * tokenToString(SitParserLexTokenGE) passes 60, hits case 60 and returns "GE";
   * tokenToString(100) returns "SPLATSYMBOL".
   */
  public String tokenToString( int token ) {
    String returnString = null;

    // Cases use literal numbers, so changing a constant's value without changing its case here
    // would make that token print under another name or as "Token Not Found".
    switch( token ) {
      // The two negative codes have no constant in this class but are still named, as the case
      // comments say, for the error token (-2) and end of file (-1).
      case -2: // error token
        returnString = "%error";
        break;
      case -1: // end of file token
        returnString = "eof";
        break;
      case 52:
        returnString = "IF";
        break;
      case 53:
        returnString = "SIT";
        break;
      case 54:
        returnString = "AND";
        break;
      case 55:
        returnString = "OR";
        break;
      case 56:
        returnString = "EQ";
        break;
      case 57:
        returnString = "NE";
        break;
      case 58:
        returnString = "LE";
        break;
      case 59:
        returnString = "LT";
        break;
      case 60:
        returnString = "GE";
        break;
      case 61:
        returnString = "GT";
        break;
      case 62:
        returnString = "IN";
        break;
      case 63:
        returnString = "HNODE";
        break;
      case 64:
        returnString = "HSITNAME";
        break;
      case 65:
        returnString = "HDELTASTAT";
        break;
      case 66:
        returnString = "ACTION";
        break;
      case 67:
        returnString = "UNTIL";
        break;
      case 68:
        returnString = "TTL";
        break;
      case 69:
        returnString = "OPEN_PAREN";
        break;
      case 70:
        returnString = "CLOSE_PAREN";
        break;
      case 71:
        returnString = "PARM_SEP";
        break;
      case 72:
        returnString = "VALUE";
        break;
      case 73:
        returnString = "MISSING";
        break;
      case 74:
        returnString = "MIN";
        break;
      case 75:
        returnString = "MAX";
        break;
      case 76:
        returnString = "AVG";
        break;
      case 77:
        returnString = "SUM";
        break;
      case 78:
        returnString = "COUNT";
        break;
      case 79:
        returnString = "DATE";
        break;
      case 80:
        returnString = "SCAN";
        break;
      case 81:
        returnString = "TIME";
        break;
      case 82:
        returnString = "STR";
        break;
      case 83:
        returnString = "CHANGE";
        break;
      case 84:
        returnString = "PCTCHANGE";
        break;
      case 85:
        returnString = "MCSRULE";
        break;
      case 86:
        returnString = "TERMINATOR";
        break;
      case 87:
        returnString = "STRING";
        break;
      case 88:
        returnString = "NODENAME";
        break;
      case 89:
        returnString = "SYMBOL";
        break;
      case 90:
        returnString = "NAME";
        break;
      case 91:
        returnString = "DECIMALNUM";
        break;
      case 92:
        returnString = "NUMBER";
        break;
      case 93:
        returnString = "SIGNEDNUMBER";
        break;
      case 94:
        returnString = "QUOTED_STRING";
        break;
      case 95:
        returnString = "TIMESPEC";
        break;
      case 96:
        returnString = "CHARS";
        break;
      case 98:
        returnString = "TRUE";
        break;
      case 99:
        returnString = "FALSE";
        break;
      case 100:
        returnString = "SPLATSYMBOL";
        break;
      // Any code outside -2, -1, 52 to 96 and 98 to 100, including 0 and the expression list
      // codes, ends here.
      default:
        returnString = "Token Not Found";
    }

    // Every branch, the default included, assigns a string, so the result is never null and
    // callers need no null check.
    return( returnString );
  }

}
