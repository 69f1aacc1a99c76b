package com.taldatec.explorer.ber;

import java.util.List;

import org.snmp4j.asn1.BER;
import org.snmp4j.smi.AbstractVariable;
import org.snmp4j.smi.Variable;

/**
 * One element of a BER encoded SNMP message as shown in the analysis tree:
 * its tag, position and header length in the message, its decoded value
 * (primitive elements) or content length (constructed elements), the field
 * description from the message template, and the tags that would have
 * fitted where the element does not match any template.
 */
public class BERNode {

  private final int tag;
  private final int pos;
  private final int headerLength;
  private final Variable data;
  private String description = "";
  private int sequenceLength = -1;
  private boolean decrypted;
  private List expectedTags;

  /**
   * @param tag the tag (as a signed byte value for constructed PDU tags), -1
   *        for a decoding error.
   * @param pos the element's offset in the message.
   * @param headerLength the length of tag and length octets.
   * @param data the decoded value of a primitive element, else null.
   */
  public BERNode(int tag, int pos, int headerLength, Variable data) {
    this.tag = tag;
    this.pos = pos;
    this.headerLength = headerLength;
    this.data = data;
  }

  public BERNode(int tag, int pos, int headerLength, Variable data, String description) {
    this(tag, pos, headerLength, data);
    this.description = description;
  }

  public int getTag() {
    return tag;
  }

  public int getPos() {
    return pos;
  }

  public Variable getData() {
    return data;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setSequenceLength(int sequenceLength) {
    this.sequenceLength = sequenceLength;
  }

  public void setDecrypted(boolean decrypted) {
    this.decrypted = decrypted;
  }

  public List getExpectedTags() {
    return expectedTags;
  }

  public void setExpectedTags(List expectedTags) {
    this.expectedTags = expectedTags;
  }

  /**
   * Returns the tag's name.
   */
  public String getTagName() {
    switch (tag & 0xFF) {
      case 0xFF:
        return "error";
      case BER.SEQUENCE:
        return "SEQUENCE";
      case 0xA0:
        return "GetRequest-PDU";
      case 0xA1:
        return "GetNextRequest-PDU";
      case 0xA2:
        return "Response-PDU";
      case 0xA3:
        return "SetRequest-PDU";
      case 0xA4:
        return "Trap-PDU (v1)";
      case 0xA5:
        return "GetBulkRequest-PDU";
      case 0xA6:
        return "InformRequest-PDU";
      case 0xA7:
        return "SNMPv2-Trap-PDU";
      case 0xA8:
        return "Report-PDU";
      default:
        return AbstractVariable.getSyntaxString(tag & 0xFF);
    }
  }

  /**
   * Returns the tool tip text: tag, offset, lengths and, on a mismatch, the
   * expected tags.
   */
  public String getTagInfo() {
    StringBuilder sb = new StringBuilder();
    sb.append("Tag ").append(getTagName()).append(" (0x")
        .append(Integer.toHexString(tag & 0xFF)).append(") at offset ").append(pos)
        .append(", header length ").append(headerLength);
    if (sequenceLength >= 0) {
      sb.append(", content length ").append(sequenceLength);
    }
    if (decrypted) {
      sb.append(", decrypted");
    }
    if ((expectedTags != null) && !expectedTags.isEmpty()) {
      sb.append(", expected tags ").append(expectedTags);
    }
    return sb.toString();
  }

  public String toString() {
    if (data != null) {
      return description + data.toString() + " [" + getTagName() + "]";
    }
    return description + getTagName();
  }
}
