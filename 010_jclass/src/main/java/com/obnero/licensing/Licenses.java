package com.obnero.licensing;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The licences in a licence file. Each licence is a block of "name=value" lines in the form of
 * java.util.Properties; blocks are separated by blank lines.
 */
public class Licenses {

    protected List<LicenseProperties> licenses = new ArrayList<LicenseProperties>();

    /**
     * Reads the licence file at the URL.
     * @exception IOException if the file cannot be read
     */
    public Licenses(URL url) throws IOException {
	BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), "ISO-8859-1"));
	try {
	    StringBuffer block = new StringBuffer();
	    String line;
	    while ((line = in.readLine()) != null) {
		if (line.trim().length() == 0) {
		    addLicense(block);
		} else {
		    block.append(line).append('\n');
		}
	    }
	    addLicense(block);
	} finally {
	    in.close();
	}
    }

    private void addLicense(StringBuffer block) throws IOException {
	if (block.length() == 0) {
	    return;
	}
	LicenseProperties license = new LicenseProperties();
	license.load(new StringReader(block.toString()));
	block.setLength(0);
	if (!license.isEmpty()) {
	    licenses.add(license);
	}
    }

    public int size() {
	return licenses.size();
    }

    public Iterator<LicenseProperties> iterator() {
	return licenses.iterator();
    }
}
