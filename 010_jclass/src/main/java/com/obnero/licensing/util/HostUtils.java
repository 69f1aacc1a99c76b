package com.obnero.licensing.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The names by which this machine is known, as licences name hosts.
 */
public class HostUtils {

    /**
     * Returns the local host names, in lower case: the name the network gives, its fully
     * qualified form and the name the system reports. Empty when none can be found.
     */
    public static SortedSet<String> getValidHostNames() {
	SortedSet<String> names = new TreeSet<String>();
	try {
	    InetAddress addr = InetAddress.getLocalHost();
	    names.add(addr.getHostName().toLowerCase());
	    names.add(addr.getCanonicalHostName().toLowerCase());
	} catch (UnknownHostException e) {
	    Debug.println("HostUtils", "getValidHostNames()\n" + e);
	}
	String name = Platform.getHostName();
	if (name != null && name.trim().length() > 0) {
	    names.add(name.trim().toLowerCase());
	}
	return names;
    }

    /**
     * Returns the fully qualified name of the local host, or null when it cannot be found.
     */
    public static String getBestHostName() {
	try {
	    return InetAddress.getLocalHost().getCanonicalHostName().toLowerCase();
	} catch (UnknownHostException e) {
	    Debug.println("HostUtils", "getBestHostName()\n" + e);
	    return null;
	}
    }
}
