package com.klg.jclass.util;

/**
 * Thrown when a component is used without a valid licence. The message joins the title, the
 * second line and the reasons, one a line.
 */
public class RuntimeLicenseException extends RuntimeException {

    /**
     * @param text the title, such as "Invalid License"
     * @param text2 the line under it
     * @param messages the reasons; null entries are left out
     */
    public RuntimeLicenseException(String text, String text2, String[] messages) {
	super(join(text, text2, messages));
    }

    private static String join(String text, String text2, String[] messages) {
	StringBuffer sb = new StringBuffer(String.valueOf(text));
	if (text2 != null) sb.append('\n').append(text2);
	if (messages != null) {
	    for (int i = 0; i < messages.length; i++) {
		if (messages[i] != null) sb.append('\n').append(messages[i]);
	    }
	}
	return sb.toString();
    }
}
