package com.taldatec.mib;

import com.taldatec.smi.IObjectID;

import java.io.Serializable;
import java.util.Arrays;

/**
 * An object identifier of unsigned 32-bit sub-identifiers. A string that is
 * not a dotted number sequence (for example an object name such as
 * "ifDescr.1") is kept as text; such an instance is not valid and has no
 * sub-identifiers until a repository resolves it.
 */
public class ObjectID implements IObjectID, Comparable, Serializable {

  private static final long serialVersionUID = 4213471846293717235L;
  private static final int[] EMPTY = new int[0];

  private int[] value = EMPTY;
  private String text;

  public ObjectID() {
  }

  /**
   * Parses a dotted object identifier; a leading dot is accepted. Anything else
   * gives an invalid instance that keeps the text.
   */
  public ObjectID(String oid) {
    int[] parsed = parse(oid);
    if (parsed == null) {
      text = oid;
    }
    else {
      value = parsed;
    }
  }

  public ObjectID(int[] subIDs) {
    value = (subIDs == null) ? EMPTY : subIDs.clone();
  }

  public ObjectID(ObjectID other) {
    value = other.value.clone();
    text = other.text;
  }

  private static int[] parse(String oid) {
    if (oid == null) {
      return null;
    }
    String s = oid.trim();
    if (s.startsWith(".")) {
      s = s.substring(1);
    }
    if (s.length() == 0) {
      return EMPTY;
    }
    String[] parts = s.split("\\.", -1);
    int[] result = new int[parts.length];
    for (int i = 0; i < parts.length; i++) {
      String p = parts[i];
      if ((p.length() == 0) || (p.length() > 10)) {
        return null;
      }
      for (int c = 0; c < p.length(); c++) {
        if (!Character.isDigit(p.charAt(c))) {
          return null;
        }
      }
      long l = Long.parseLong(p);
      if (l > 0xFFFFFFFFL) {
        return null;
      }
      result[i] = (int) l;
    }
    return result;
  }

  /**
   * Converts each byte (unsigned) into one sub-identifier.
   */
  public static ObjectID asOID(byte[] bytes) {
    int[] v = new int[bytes.length];
    for (int i = 0; i < bytes.length; i++) {
      v[i] = bytes[i] & 0xFF;
    }
    return new ObjectID(v);
  }

  /**
   * Returns a copy without the last sub-identifier; an empty ID stays empty.
   */
  public static ObjectID trim(ObjectID oid) {
    int n = Math.max(0, oid.value.length - 1);
    return new ObjectID(Arrays.copyOf(oid.value, n));
  }

  /**
   * Tells whether the string starts like an object descriptor (a letter), not
   * like a number.
   */
  public static boolean isIdentifier(String s) {
    return (s != null) && (s.length() > 0) && Character.isLetter(s.charAt(0));
  }

  public boolean isValid() {
    return text == null;
  }

  public boolean isEmpty() {
    return value.length == 0;
  }

  public int size() {
    return value.length;
  }

  /**
   * Returns the sub-identifier at the given position as an unsigned value.
   */
  public long get(int index) {
    return value[index] & 0xFFFFFFFFL;
  }

  public long getLastSubID() {
    if (value.length == 0) {
      throw new ObjectIDFormatException("Empty object identifier has no last sub-identifier");
    }
    return get(value.length - 1);
  }

  /**
   * Returns the last <code>length</code> sub-identifiers.
   *
   * @throws ObjectIDFormatException if this ID is not valid or shorter than
   *         the requested suffix.
   */
  public ObjectID getSuffix(int length) {
    if (!isValid()) {
      throw new ObjectIDFormatException("Not a numeric object identifier: " + text);
    }
    if ((length < 0) || (length > value.length)) {
      throw new ObjectIDFormatException("Suffix length " + length +
                                        " out of range for " + this);
    }
    return new ObjectID(Arrays.copyOfRange(value, value.length - length, value.length));
  }

  /**
   * Returns the first <code>length</code> sub-identifiers.
   */
  public ObjectID getPrefix(int length) {
    return new ObjectID(Arrays.copyOf(value, Math.min(length, value.length)));
  }

  public boolean startsWith(ObjectID prefix) {
    if (prefix.value.length > value.length) {
      return false;
    }
    for (int i = 0; i < prefix.value.length; i++) {
      if (prefix.value[i] != value[i]) {
        return false;
      }
    }
    return true;
  }

  public ObjectID append(ObjectID suffix) {
    int[] v = Arrays.copyOf(value, value.length + suffix.value.length);
    System.arraycopy(suffix.value, 0, v, value.length, suffix.value.length);
    value = v;
    return this;
  }

  public ObjectID append(int subID) {
    int[] v = Arrays.copyOf(value, value.length + 1);
    v[value.length] = subID;
    value = v;
    return this;
  }

  public int[] asIntArray() {
    return value.clone();
  }

  /**
   * Returns each sub-identifier as one byte, the inverse of asOID.
   *
   * @throws ObjectIDFormatException if a sub-identifier exceeds 255.
   */
  public byte[] asByteArray() {
    byte[] b = new byte[value.length];
    for (int i = 0; i < value.length; i++) {
      if ((value[i] & 0xFFFFFFFFL) > 255) {
        throw new ObjectIDFormatException("Sub-identifier " + get(i) +
                                          " does not fit into a byte");
      }
      b[i] = (byte) value[i];
    }
    return b;
  }

  public String toString() {
    if (text != null) {
      return text;
    }
    StringBuilder sb = new StringBuilder(value.length * 4);
    for (int i = 0; i < value.length; i++) {
      if (i > 0) {
        sb.append('.');
      }
      sb.append(get(i));
    }
    return sb.toString();
  }

  public boolean equals(Object o) {
    if (!(o instanceof ObjectID)) {
      return false;
    }
    ObjectID other = (ObjectID) o;
    if ((text != null) || (other.text != null)) {
      return toString().equals(other.toString());
    }
    return Arrays.equals(value, other.value);
  }

  public int hashCode() {
    return (text != null) ? text.hashCode() : Arrays.hashCode(value);
  }

  /**
   * Orders lexicographically by unsigned sub-identifier, shorter first on a
   * common prefix.
   */
  public int compareTo(Object o) {
    ObjectID other = (ObjectID) o;
    int n = Math.min(value.length, other.value.length);
    for (int i = 0; i < n; i++) {
      int c = Long.compare(get(i), other.get(i));
      if (c != 0) {
        return c;
      }
    }
    int c = value.length - other.value.length;
    if ((c == 0) && ((text != null) || (other.text != null))) {
      return toString().compareTo(other.toString());
    }
    return c;
  }
}
