/*
 * Turns MIB text into Module and Definition records in two stages. tokenize splits the text into
 * names, numbers, quoted strings, binary or hex literals and symbols, each tagged with its line,
 * and a recursive-descent reader walks that list through the shared pos cursor. module() reads the
 * header, imports and definitions; definition() reads one assignment, clauses() its macro clauses
 * and type() a syntax with its enumerations and ranges. Reader errors are runtime exceptions,
 * which parse turns into IOExceptions naming the line and token.
 */
package com.taldatec.smiparser;

import com.taldatec.mib.MIBEnum;
import com.taldatec.mib.MIBRange;
import com.taldatec.mib.MIBSyntax;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads MIB modules written in SMIv1 (RFC 1155, 1212, 1215) or SMIv2
 * (RFC 2578, 2579, 2580) into definitions whose object identifier values
 * are still symbolic. Macro definitions, SEQUENCE and CHOICE types are read
 * over; the clauses the repository uses are kept.
 */
public class SMIParser {

  /** A MIB module as read: its name, its imports and its definitions. */
  public static class Module {
    public String name;
    /** Maps each imported symbol to the module it is imported from. */
    public final Map<String, String> imports = new LinkedHashMap<String, String>();
    public final List<Definition> definitions = new ArrayList<Definition>();
  }

  /** One definition of a module, with its clauses and symbolic OID value. */
  public static class Definition {
    public String name;
    /** The entry type, a code of SMI (OBJECT_TYPE, TEXTUAL_CONVENTION...). */
    public int type;
    public MIBSyntax syntax;
    public String access;
    public String status;
    public String description;
    public String reference;
    public String units;
    public String displayHint;
    public String defaultValue;
    public String[] index;
    public boolean impliedLast;
    public String augments;
    public String enterprise;
    /**
     * Names from the first OBJECTS, NOTIFICATIONS or VARIABLES list of the definition.
     */
    public final List<String> objects = new ArrayList<String>();
    /**
     * The OID value components: the first may be a name, the others are
     * numbers. A TRAP-TYPE holds only its trap number here.
     */
    public final List<String> oidValue = new ArrayList<String>();
    public int line;
  }

  /**
   * Token kinds; only SYMBOL tokens count when skipGroup matches braces, and STRING tokens never
   * match a keyword in is().
   */
  private static final int IDENT = 0, NUMBER = 1, STRING = 2, SYMBOL = 3, BINHEX = 4;

  private static final class Token {
    final int kind;
    final String text;
    final int line;

    Token(int kind, String text, int line) {
      this.kind = kind;
      this.text = text;
      this.line = line;
    }

    public String toString() {
      return text;
    }
  }

  /**
   * The token list and the read cursor; reader methods consume tokens by advancing pos, while
   * clauses() steps it back once and DEFVAL reads the list by index.
   */
  private final List<Token> tokens;
  private int pos;

  private SMIParser(List<Token> tokens) {
    this.tokens = tokens;
  }

  /**
   * Parses all modules of a MIB text.
   *
   * @throws IOException if the text is not a valid MIB module; the message
   *         names the line.
   */
  public static List<Module> parse(String text) throws IOException {
    SMIParser p;
    try {
      // tokenize fails only on an unterminated quoted literal; that error is converted here before
      // any module is read.
      p = new SMIParser(tokenize(text));
    }
    catch (IllegalArgumentException ex) {
      throw new IOException("MIB syntax error: " + ex.getMessage());
    }
    List<Module> modules = new ArrayList<Module>();
    try {
      // Modules are read back to back until the tokens run out, so text after the last END must be
      // another module or parsing fails.
      while (p.pos < p.tokens.size()) {
        modules.add(p.module());
      }
    }
    catch (RuntimeException ex) {
      // The error position is the token at the cursor, or the last token when reading ran past the
      // end; an empty token list gives no position.
      Token t = p.pos < p.tokens.size() ? p.tokens.get(p.pos) :
          (p.tokens.isEmpty() ? null : p.tokens.get(p.tokens.size() - 1));
      throw new IOException("MIB syntax error" + ((t == null) ? "" : " at line " + t.line +
                            " near '" + t.text + "'") + ": " + ex.getMessage());
    }
    // A text of only comments or whitespace has no tokens and ends here.
    if (modules.isEmpty()) {
      throw new IOException("No MIB module found");
    }
    return modules;
  }

  /**
   * Returns the name of the first module of a MIB text without parsing it all.
   *
   * @throws IOException if the text does not start a MIB module.
   */
  public static String moduleName(String text) throws IOException {
    List<Token> t = tokenize(text);
    // Only the first two tokens are checked: a name followed by DEFINITIONS.
    if ((t.size() < 2) || (t.get(0).kind != IDENT) || !t.get(1).text.equals("DEFINITIONS")) {
      throw new IOException("Not a MIB module");
    }
    return t.get(0).text;
  }

  static List<Token> tokenize(String s) {
    List<Token> list = new ArrayList<Token>();
    int i = 0, n = s.length(), line = 1;
    while (i < n) {
      char c = s.charAt(i);
      if (c == '\n') {
        line++;
        i++;
      }
      else if (Character.isWhitespace(c)) {
        i++;
      }
      else if ((c == '-') && (i + 1 < n) && (s.charAt(i + 1) == '-')) {
        // comment up to the end of the line or the next "--"
        i += 2;
        // ASN.1 comments end at the line end or at a second "--", so in "-- a -- INTEGER" the word
        // INTEGER is read as code.
        while ((i < n) && (s.charAt(i) != '\n')) {
          if ((s.charAt(i) == '-') && (i + 1 < n) && (s.charAt(i + 1) == '-')) {
            i += 2;
            break;
          }
          i++;
        }
      }
      else if (c == '"') {
        // A string may span lines; its token carries the line it starts on while line keeps
        // counting. An unterminated string runs to the end of the text.
        int start = ++i;
        int startLine = line;
        while ((i < n) && (s.charAt(i) != '"')) {
          if (s.charAt(i) == '\n') {
            line++;
          }
          i++;
        }
        list.add(new Token(STRING, s.substring(start, Math.min(i, n)), startLine));
        i++;
      }
      else if (c == '\'') {
        // A quoted binary or hex literal keeps its quotes and the one character after the closing
        // quote, the B or H suffix: '0A'H becomes the token '0A'H. A closing quote that is the
        // text's last character is an error.
        int end = s.indexOf('\'', i + 1);
        if ((end < 0) || (end + 1 >= n)) {
          throw new IllegalArgumentException("Unterminated quoted value at line " + line);
        }
        list.add(new Token(BINHEX, s.substring(i, end + 2), line));
        i = end + 2;
      }
      else if (s.startsWith("::=", i)) {
        // Multi-character symbols are matched before the one-character fallback so that "::=" and
        // ".." stay whole.
        list.add(new Token(SYMBOL, "::=", line));
        i += 3;
      }
      else if (s.startsWith("..", i)) {
        list.add(new Token(SYMBOL, "..", line));
        i += 2;
      }
      else if (Character.isDigit(c) || ((c == '-') && (i + 1 < n) &&
                                        Character.isDigit(s.charAt(i + 1)))) {
        // A minus directly before a digit starts a number, so "-1" is one token; "--" was already
        // taken as a comment.
        int start = i++;
        while ((i < n) && Character.isDigit(s.charAt(i))) {
          i++;
        }
        list.add(new Token(NUMBER, s.substring(start, i), line));
      }
      else if (Character.isLetter(c)) {
        // Names may contain hyphens but stop before "--", so "ifIndex--x" yields the name ifIndex
        // followed by a comment.
        int start = i++;
        while ((i < n) && (Character.isLetterOrDigit(s.charAt(i)) || (s.charAt(i) == '_') ||
                           ((s.charAt(i) == '-') && !((i + 1 < n) && (s.charAt(i + 1) == '-'))))) {
          i++;
        }
        list.add(new Token(IDENT, s.substring(start, i), line));
      }
      else {
        // Anything else, such as braces, parentheses, comma, semicolon, bar, brackets or a lone
        // dot, becomes a one-character symbol.
        list.add(new Token(SYMBOL, String.valueOf(c), line));
        i++;
      }
    }
    return list;
  }

  private Token peek(int ahead) {
    int p = pos + ahead;
    // Looking past the end gives a placeholder token with line -1 instead of throwing, so is() is
    // simply false there and the following next() reports the end of text.
    return (p < tokens.size()) ? tokens.get(p) : new Token(SYMBOL, "<EOF>", -1);
  }

  private boolean is(String text) {
    // A quoted string never counts as a keyword, so a DESCRIPTION text reading END does not end a
    // module.
    return peek(0).text.equals(text) && (peek(0).kind != STRING);
  }

  private Token next() {
    if (pos >= tokens.size()) {
      throw new IllegalArgumentException("unexpected end of text");
    }
    return tokens.get(pos++);
  }

  private Token expect(String text) {
    Token t = next();
    if (!t.text.equals(text)) {
      throw new IllegalArgumentException("expected '" + text + "'");
    }
    return t;
  }

  private String ident() {
    Token t = next();
    if (t.kind != IDENT) {
      throw new IllegalArgumentException("expected a name");
    }
    return t.text;
  }

  /** Skips a balanced group starting at the current opening symbol. */
  private void skipGroup(String open, String close) {
    // Must start on the opening token: depth rises to 1 and the loop consumes through the matching
    // close, counting nested pairs, so "{ a { b } c }" is consumed whole.
    int depth = 0;
    do {
      Token t = next();
      if (t.kind == SYMBOL) {
        if (t.text.equals(open)) {
          depth++;
        }
        else if (t.text.equals(close)) {
          depth--;
        }
      }
    }
    while (depth > 0);
  }

  private Module module() {
    Module m = new Module();
    m.name = ident();
    expect("DEFINITIONS");
    expect("::=");
    expect("BEGIN");
    while (!is("END")) {
      if (is("IMPORTS")) {
        next();
        imports(m);
      }
      else if (is("EXPORTS")) {
        // An EXPORTS list is consumed up to and including its semicolon.
        while (!next().text.equals(";")) {
          // skip
        }
      }
      else if (peek(1).text.equals("MACRO")) {
        // A macro definition, name MACRO ::= BEGIN ... END, is skipped through its first END
        // token.
        while (!next().text.equals("END")) {
          // skip the macro definition
        }
      }
      else {
        Definition d = definition();
        if (d != null) {
          m.definitions.add(d);
        }
      }
    }
    expect("END");
    return m;
  }

  private void imports(Module m) {
    List<String> symbols = new ArrayList<String>();
    // Names gather until FROM, which assigns them all to the module name after it; commas are
    // symbols and ignored. IMPORTS a, b FROM X c FROM Y; maps a and b to X and c to Y.
    while (!is(";")) {
      Token t = next();
      if (t.text.equals("FROM")) {
        String from = ident();
        for (String s : symbols) {
          m.imports.put(s, from);
        }
        symbols.clear();
      }
      else if (t.kind == IDENT) {
        symbols.add(t.text);
      }
    }
    // Consumes the semicolon that ends the imports.
    next();
  }

  private Definition definition() {
    Definition d = new Definition();
    Token nameToken = next();
    d.name = nameToken.text;
    d.line = nameToken.line;
    // A name followed by ::= is either a TEXTUAL-CONVENTION, read only up to its SYNTAX clause and
    // left with no OID value, or a plain type assignment such as DisplayString ::= OCTET STRING.
    if (is("::=")) {
      next();
      if (is("TEXTUAL-CONVENTION")) {
        next();
        d.type = SMI.TEXTUAL_CONVENTION;
        clauses(d, true);
        return d;
      }
      d.type = SMI.TYPE_ASSIGNMENT;
      d.syntax = type();
      return d;
    }
    if (is("OBJECT") && peek(1).text.equals("IDENTIFIER")) {
      next();
      next();
      d.type = SMI.OBJECT_IDENTIFIER;
    }
    else {
      String macro = ident();
      switch (macro) {
        case "MODULE-IDENTITY":
          d.type = SMI.MODULE_IDENTITY;
          break;
        case "OBJECT-IDENTITY":
          d.type = SMI.OBJECT_IDENTITY;
          break;
        case "OBJECT-TYPE":
          d.type = SMI.OBJECT_TYPE;
          break;
        case "NOTIFICATION-TYPE":
          d.type = SMI.NOTIFICATION_TYPE;
          break;
        case "TRAP-TYPE":
          d.type = SMI.TRAP_TYPE;
          break;
        case "OBJECT-GROUP":
          d.type = SMI.OBJECT_GROUP;
          break;
        case "NOTIFICATION-GROUP":
          d.type = SMI.NOTIFICATION_GROUP;
          break;
        case "MODULE-COMPLIANCE":
          d.type = SMI.MODULE_COMPLIANCE;
          break;
        case "AGENT-CAPABILITIES":
          d.type = SMI.AGENT_CAPABILITIES;
          break;
        default:
          // an unknown macro: its clauses are skipped, the value is kept
          d.type = SMI.OBJECT_IDENTIFIER;
      }
      clauses(d, false);
    }
    expect("::=");
    // A braced value keeps numbers and names and, for a name(number) pair, only the number: {
    // iso(1) org(3) dod(6) 1 } gives 1, 3, 6, 1. Other tokens inside the braces are dropped.
    if (is("{")) {
      next();
      while (!is("}")) {
        Token t = next();
        if (t.kind == NUMBER) {
          d.oidValue.add(t.text);
        }
        else if (t.kind == IDENT) {
          if (is("(")) {
            next();
            d.oidValue.add(next().text);
            expect(")");
          }
          else {
            d.oidValue.add(t.text);
          }
        }
      }
      next();
    }
    else {
      // An unbraced value is a single token; a TRAP-TYPE uses this form for its trap number, as in
      // ::= 3.
      d.oidValue.add(next().text);
    }
    return d;
  }

  /**
   * Reads the clauses of a macro up to "::=", or for a textual convention up
   * to the end of its SYNTAX clause. Only the first of repeated clauses is
   * kept (later ones belong to compliance or capability sub-clauses).
   */
  private void clauses(Definition d, boolean tc) {
    // Stops before ::= or END so that definition() can expect the assignment next; a textual
    // convention instead returns as soon as SYNTAX is read.
    while (!is("::=") && !is("END")) {
      Token t = next();
      if (t.kind != IDENT) {
        // Braces after an unhandled clause, such as MANDATORY-GROUPS { ... }, are skipped whole;
        // pos-- puts the cursor back on the brace that skipGroup must start on.
        if (t.text.equals("{")) {
          pos--;
          skipGroup("{", "}");
        }
        continue;
      }
      switch (t.text) {
        case "SYNTAX": {
          MIBSyntax s = type();
          if (d.syntax == null) {
            d.syntax = s;
          }
          if (tc) {
            return;
          }
          break;
        }
        case "WRITE-SYNTAX":
          type();
          break;
        case "MAX-ACCESS":
        case "ACCESS": {
          String a = ident();
          if (d.access == null) {
            d.access = a;
          }
          break;
        }
        case "STATUS": {
          String s = ident();
          if (d.status == null) {
            d.status = s;
          }
          break;
        }
        case "DESCRIPTION":
        case "REFERENCE":
        case "UNITS":
        case "DISPLAY-HINT": {
          Token s = next();
          if (t.text.equals("DESCRIPTION") && (d.description == null)) {
            d.description = s.text;
          }
          else if (t.text.equals("REFERENCE") && (d.reference == null)) {
            d.reference = s.text;
          }
          else if (t.text.equals("UNITS") && (d.units == null)) {
            d.units = s.text;
          }
          else if (t.text.equals("DISPLAY-HINT")) {
            d.displayHint = s.text;
          }
          break;
        }
        case "INDEX": {
          expect("{");
          List<String> names = new ArrayList<String>();
          while (!is("}")) {
            Token x = next();
            // IMPLIED marks the last index name; commas are symbols and skipped.
            if (x.text.equals("IMPLIED")) {
              d.impliedLast = true;
            }
            else if (x.kind == IDENT) {
              names.add(x.text);
            }
          }
          next();
          if (d.index == null) {
            d.index = names.toArray(new String[0]);
          }
          break;
        }
        case "AUGMENTS":
          expect("{");
          d.augments = ident();
          expect("}");
          break;
        case "DEFVAL": {
          // start is the opening brace; after skipGroup, pos is one past the matching close, so
          // the tokens strictly between are joined with spaces and strings get their quotes back:
          // DEFVAL { { 0 0 } } gives "{ 0 0 }".
          int start = pos;
          skipGroup("{", "}");
          StringBuilder sb = new StringBuilder();
          for (int i = start + 1; i < pos - 1; i++) {
            Token x = tokens.get(i);
            if (sb.length() > 0) {
              sb.append(' ');
            }
            sb.append((x.kind == STRING) ? ("\"" + x.text + "\"") : x.text);
          }
          d.defaultValue = sb.toString();
          break;
        }
        case "OBJECTS":
        case "NOTIFICATIONS":
        case "VARIABLES": {
          // Only the first list is collected; later lists, such as those in compliance
          // sub-clauses, are consumed without being kept.
          boolean first = d.objects.isEmpty();
          expect("{");
          while (!is("}")) {
            Token x = next();
            if (first && (x.kind == IDENT)) {
              d.objects.add(x.text);
            }
          }
          next();
          break;
        }
        case "ENTERPRISE":
          // A braced ENTERPRISE value is skipped; only the name form is kept, which is what a
          // TRAP-TYPE's OID is resolved from.
          if (is("{")) {
            skipGroup("{", "}");
          }
          else if (d.enterprise == null) {
            d.enterprise = ident();
          }
          break;
        default:
          // other clauses (LAST-UPDATED, MODULE, GROUP, OBJECT...) are read over
      }
    }
  }

  /**
   * Reads a type with its tag, enumerations and constraints.
   */
  private MIBSyntax type() {
    // A tag such as [APPLICATION 1] and an IMPLICIT or EXPLICIT keyword are read over; the syntax
    // keeps only the type name.
    if (is("[")) {
      skipGroup("[", "]");
    }
    if (is("IMPLICIT") || is("EXPLICIT")) {
      next();
    }
    String name;
    Token t = next();
    if (t.text.equals("OCTET") && is("STRING")) {
      next();
      name = "OCTET STRING";
    }
    else if (t.text.equals("OBJECT") && is("IDENTIFIER")) {
      next();
      name = "OBJECT IDENTIFIER";
    }
    else if (t.text.equals("SEQUENCE") && is("OF")) {
      // SEQUENCE OF Entry becomes the single name "SEQUENCE OF Entry", while a SEQUENCE or CHOICE
      // body is skipped and leaves just "SEQUENCE" or "CHOICE".
      next();
      name = "SEQUENCE OF " + ident();
    }
    else if ((t.text.equals("SEQUENCE") || t.text.equals("CHOICE")) && is("{")) {
      skipGroup("{", "}");
      name = t.text;
    }
    else if (t.kind == IDENT) {
      name = t.text;
      // a type reference qualified by its module: Module.Type
      if (is(".") && (peek(1).kind == IDENT)) {
        // Of Module.Type only Type is kept, so SNMPv2-TC.DisplayString gives DisplayString.
        next();
        name = next().text;
      }
    }
    else {
      throw new IllegalArgumentException("expected a type");
    }
    MIBSyntax syntax = new MIBSyntax(name);
    // Named numbers follow the type in braces as label(number), commas skipped: INTEGER { up(1),
    // down(2) } adds up = 1 and down = 2.
    if (is("{")) {
      next();
      while (!is("}")) {
        Token label = next();
        if (label.kind == IDENT) {
          expect("(");
          syntax.addEnum(new MIBEnum(label.text, next().text));
          expect(")");
        }
      }
      next();
    }
    // A constraint is a list of values or ranges separated by bars, optionally inside SIZE ( ):
    // (SIZE (0..255)) gives one range 0..255, and (1..10 | 20) gives 1..10 and 20..20.
    if (is("(")) {
      next();
      boolean size = false;
      if (is("SIZE")) {
        next();
        expect("(");
        size = true;
      }
      while (!is(")")) {
        String lower = next().text;
        String upper = lower;
        if (is("..")) {
          next();
          upper = next().text;
        }
        syntax.addRange(new MIBRange(bound(lower), bound(upper)));
        if (is("|")) {
          next();
        }
      }
      // Consumes the inner closing parenthesis; a SIZE constraint then needs the outer one as
      // well.
      next();
      if (size) {
        expect(")");
      }
    }
    return syntax;
  }

  /**
   * MIN becomes -2147483648 and MAX 4294967295, so both reach MIBRange as numbers; any other text,
   * such as a hex literal, passes unchanged.
   */
  private static String bound(String s) {
    // MIN and MAX bounds are used by SMIv1 modules; they stand for the type limits.
    if (s.equals("MIN")) {
      return "" + Integer.MIN_VALUE;
    }
    if (s.equals("MAX")) {
      return "4294967295";
    }
    return s;
  }
}
