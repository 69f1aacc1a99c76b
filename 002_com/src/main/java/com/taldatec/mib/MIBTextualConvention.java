package com.taldatec.mib;

import com.taldatec.smiparser.SMI;

/**
 * A TEXTUAL-CONVENTION (or a plain type assignment such as the SMIv1
 * <code>DisplayString ::= OCTET STRING</code>): a named syntax with an
 * optional DISPLAY-HINT. It has no object identifier. The repository also
 * hands out instances of this class as the effective syntax of an object:
 * the base syntax with the display hint that applies.
 */
public class MIBTextualConvention extends MIBObject {

  private static final long serialVersionUID = -4381186244389733452L;

  private MIBSyntax syntax;
  private String displayHint;

  public MIBTextualConvention(String name, int moduleID, MIBSyntax syntax,
                              String displayHint, boolean typeAssignment) {
    super(new ObjectID(), name, moduleID,
          typeAssignment ? SMI.TYPE_ASSIGNMENT : SMI.TEXTUAL_CONVENTION);
    this.syntax = syntax;
    this.displayHint = displayHint;
  }

  public MIBSyntax getSyntax() {
    return syntax;
  }

  public String getDisplayHint() {
    return displayHint;
  }
}
