package com.klg.jclass.util;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

/**
 * This class represents a network IP address.
 * The IP address can be set as either an String
 * or an InetAddress.
 */
public class JCIPAddress implements Serializable {

  /**
   * Always four octets, all zero until set.
   */
  protected int[] address = new int[4];
  public static int MAX_VALUE = 256 - 1;
  public static int MIN_VALUE = 0;

  /**
   * Create a new IP address from the String address.
   */
  public JCIPAddress(String ip) {
    parseStringIP(ip);
  }

  /**
   * Create a new IP address from the InetAddress.
   */
  public JCIPAddress(InetAddress inet) {
    parseStringIP(inet.getHostAddress());
  }

  public JCIPAddress(int[] address) {
    int count = Math.min(4, address.length);

    for (int i=0; i < count; i++) {
      this.address[i] = address[i];
    }
  }

  protected void parseStringIP(String ip) {
    // Null, empty or input that is not four dot-separated parts leaves the address unchanged.
    // Octets are not checked against MIN_VALUE or MAX_VALUE.
    if (ip == null || ip.length() == 0) {
      return;
    }

    StringTokenizer tokenizer = new StringTokenizer(ip, ".");

    if (tokenizer.countTokens() != 4) {
      return;
    }

    // A non-numeric part throws NumberFormatException, possibly after earlier octets were already
    // stored.
    address[0] = Integer.valueOf(tokenizer.nextToken()).intValue();
    address[1] = Integer.valueOf(tokenizer.nextToken()).intValue();
    address[2] = Integer.valueOf(tokenizer.nextToken()).intValue();
    address[3] = Integer.valueOf(tokenizer.nextToken()).intValue();
  }

  public String toString() {
    return address[0] + "." + address[1] + "." + address[2] + "." + address[3];
  }

  public InetAddress getInetAddress() {
    InetAddress inet = null;

    try {
      // Returns null when the lookup throws UnknownHostException.
      inet = InetAddress.getByName(toString());
    }
    catch (UnknownHostException e) {
    }

    return inet;
  }

  public int[] getIPAddress() {
    // Returns the internal array, so writes through it change this address.
    return address;
  }
}
