/*
 * Holds a four-part dotted address as an int array and converts it to and from dotted text and
 * java.net.InetAddress. Text and InetAddress input go through parseStringIP, int arrays are copied
 * directly, and toString rebuilds the dotted text that getInetAddress resolves. Slots never filled
 * stay 0, so null, empty or wrongly split text gives 0.0.0.0.
 */
package com.klg.jclass.util;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

/**
 * This class converts IP address into and from a int[].
 */
public class JCIPAddress implements Serializable {

    /** Maximum value for an IP address component */
    public static int MAX_VALUE = 255;
    /** Minimum value for an IP address component */
    public static int MIN_VALUE = 0;
    /**
     * Always four slots, each 0 until a constructor overwrites it.
     */
    protected int [] address = new int[4];

    public JCIPAddress(String ip) {
	parseStringIP(ip);
    }

    public JCIPAddress(InetAddress ip) {
	parseStringIP(ip.getHostAddress());
    }

    public JCIPAddress(int [] ip) {
        // Copies at most four entries, so {10, 1} gives 10.1.0.0.
        int max = Math.min(4, ip.length);
	for (int i=0; i<max; i++) {
	    address[i] = ip[i];
	}
    }

    public int [] getIPAddress() {
	// Returns the backing array itself, so writes to it change this address.
	return address;
    }

    public InetAddress getInetAddress() {
	InetAddress a = null;
	try {
	    // Resolves the dotted text, and returns null if an UnknownHostException is thrown.
	    a = InetAddress.getByName(this.toString());
	} catch (UnknownHostException ex) {}
	return a;
    }
    
    protected void parseStringIP(String stringip) {
	if (stringip == null || stringip.length() == 0) {
	    return;
	}

	StringTokenizer tok = new StringTokenizer(stringip, ".");
	// Text without exactly four dot-separated parts, such as 10.1.2, leaves the address unchanged.
	if (tok.countTokens() != 4) {
            return;
        }

	// A non-numeric part makes Integer.valueOf throw NumberFormatException, and earlier slots may
	// already be overwritten.
	address[0] = Integer.valueOf(tok.nextToken()).intValue();
	address[1] = Integer.valueOf(tok.nextToken()).intValue();
	address[2] = Integer.valueOf(tok.nextToken()).intValue();
	address[3] = Integer.valueOf(tok.nextToken()).intValue();

    }
    
    public String toString() {
	StringBuffer buff = new StringBuffer();
	buff.append(address[0]).append(".").append(address[1]).append(".").
	     append(address[2]).append(".").append(address[3]);
	return buff.toString();
    }

}
