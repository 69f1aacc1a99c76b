/*
 * Holds a four-part dotted IP address as an int array and converts it to and from strings and
 * InetAddress.
 */
package com.klg.jclass.util;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

/**
 *  IP address utility class
 */
public class JCIPAddress implements Serializable
{
    protected int[] address;
    public static int MAX_VALUE = 255;
    public static int MIN_VALUE = 0;

    public JCIPAddress(String ip)
    {
	address = new int[4];
	parseStringIP(ip);
    }

    public JCIPAddress(InetAddress inet)
    {
	address = new int[4];
	parseStringIP(inet.getHostAddress());
    }

    /**
     * Parts missing from a shorter array stay 0, so {10, 1} gives 10.1.0.0.
     */
    public JCIPAddress(int[] address)
    {
	this.address = new int[4];
	// copy at most four parts
	int length = Math.min(4, address.length);
	for (int i=0;i < length;i++)
	    this.address[i] = address[i];
    }

    /**
     * Input that does not split into exactly four dot-separated tokens leaves the array unchanged.
     * A non-numeric token throws NumberFormatException after the earlier parts have already been
     * stored.
     */
    protected void parseStringIP(String ip)
    {
	if (ip != null && ip.length() != 0) {
	    StringTokenizer st = new StringTokenizer(ip, ".");
	    if (st.countTokens() != 4) 
		return;
	    address[0] = Integer.valueOf(st.nextToken()).intValue();
	    address[1] = Integer.valueOf(st.nextToken()).intValue();
	    address[2] = Integer.valueOf(st.nextToken()).intValue();
	    address[3] = Integer.valueOf(st.nextToken()).intValue();
	}
    }

    public String toString()
    {
	return ""+address[0]+"."+address[1]+"."+address[2]+"."+address[3];
    }

    /**
     * Returns null when name resolution fails.
     */
    public InetAddress getInetAddress()
    {
	InetAddress inet = null;
	try { 
	    inet = InetAddress.getByName(toString());
	} catch (UnknownHostException e) { }

	return inet;
    }

    /**
     * Returns the internal array, so writes to it change this address.
     */
    public int[] getIPAddress() { return address; }
}
