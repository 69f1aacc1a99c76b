package com.obnero.licensing;

import com.obnero.licensing.util.Platform;
import com.obnero.licensing.util.HostUtils;
import com.obnero.licensing.util.PropertyUtils;

import java.util.Properties;
import java.util.SortedSet;
import java.util.StringTokenizer;

/**
 * One licence from a licence file: its properties, such as product, serial_number, type,
 * license_version, expiry (a date as PropertyUtils reads it), production.hosts and
 * development.hosts, and the signature that vouches for them.
 * <p>
 * A licence is valid only when it names a serial number and a product and its signature
 * verifies. No verification key ships with the program, so no signature verifies and every
 * licence is refused.
 */
public class LicenseProperties extends Properties {

    public static final String PRODUCT = "product";
    public static final String SERIAL_NUMBER = "serial_number";
    public static final String SIGNATURE = "signature";

    /** validateHost: the local host is licensed. */
    public static final int HOST_VALID = 1;
    /** validateHost: the local host is not in the list. */
    public static final int HOST_NOT_LISTED = 2;
    /** validateHost: the local host is listed for fewer processors than it has. */
    public static final int HOST_TOO_MANY_PROCESSORS = 3;
    /** validateHost: a null property name was given. */
    public static final int VALIDATION_ERROR = 11;
    /** validateHost: the licence has no such host list. */
    public static final int HOST_LIST_NOT_DEFINED = 12;
    /** validateHost: the local host's name cannot be found. */
    public static final int HOST_UNDETERMINABLE = 13;

    protected String errorMessage = null;

    public LicenseProperties() {
	super();
    }

    public String getProduct() {
	return getProperty(PRODUCT);
    }

    public String getSerialNumber() {
	return getProperty(SERIAL_NUMBER);
    }

    /**
     * True when the licence names a serial number and a product and its signature verifies.
     * Otherwise getErrorMessage says why.
     */
    public boolean isValid() {
	if (getSerialNumber() == null) {
	    errorMessage = "The licence has no serial number";
	} else if (getProduct() == null) {
	    errorMessage = "The licence names no product";
	} else if (getProperty(SIGNATURE) == null) {
	    errorMessage = "The licence has no signature";
	} else {
	    errorMessage = "The licence signature cannot be verified: no verification key is available";
	}
	return false;
    }

    /**
     * Returns why the licence is not valid, after isValid.
     */
    public String getErrorMessage() {
	return errorMessage;
    }

    /**
     * True when the property holds a date: the licence is time limited.
     */
    public boolean isEvalCopy(String key) {
	return PropertyUtils.readShortDate(this, key) > 0;
    }

    /**
     * True when the property holds a date that has passed.
     */
    public boolean isDateExpired(String key) {
	long date = PropertyUtils.readShortDate(this, key);
	return date > 0 && date < System.currentTimeMillis();
    }

    /**
     * Checks the local host against the comma-separated host list in the property. An entry is a
     * host name, optionally followed by ":" and the number of processors it is licensed for.
     * @return HOST_VALID, HOST_NOT_LISTED, HOST_TOO_MANY_PROCESSORS, VALIDATION_ERROR,
     * HOST_LIST_NOT_DEFINED or HOST_UNDETERMINABLE
     */
    public int validateHost(String key) {
	if (key == null) {
	    return VALIDATION_ERROR;
	}
	String list = getProperty(key);
	if (list == null) {
	    return HOST_LIST_NOT_DEFINED;
	}
	SortedSet<String> names = HostUtils.getValidHostNames();
	if (names.isEmpty()) {
	    return HOST_UNDETERMINABLE;
	}
	int result = HOST_NOT_LISTED;
	StringTokenizer toker = new StringTokenizer(list, ",");
	while (toker.hasMoreTokens()) {
	    String entry = toker.nextToken().trim().toLowerCase();
	    int cpus = -1;
	    int idx = entry.indexOf(':');
	    if (idx >= 0) {
		try {
		    cpus = Integer.parseInt(entry.substring(idx + 1).trim());
		} catch (NumberFormatException e) {
		    continue;
		}
		entry = entry.substring(0, idx).trim();
	    }
	    if (names.contains(entry)) {
		if (cpus < 0 || cpus >= Platform.getPhysicalProcessors()) {
		    return HOST_VALID;
		}
		result = HOST_TOO_MANY_PROCESSORS;
	    }
	}
	return result;
    }
}
