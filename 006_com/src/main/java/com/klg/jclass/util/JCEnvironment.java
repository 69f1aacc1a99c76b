package com.klg.jclass.util;

import java.applet.Applet;
import java.awt.Component;
import java.beans.Beans;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * Facts about the running environment: the Java version, the look and feel, design time, and
 * which platform work-arounds apply.
 */
public class JCEnvironment {

    /**
     * Returns the Java version as an integer: 122 for 1.2.2, 140 for 1.4, and 100 times the
     * major version from Java 9 on (1700 for 17).
     */
    public static int getJavaVersion() {
	return toVersionNumber(System.getProperty("java.version", "1.1"));
    }

    static int toVersionNumber(String version) {
	String[] parts = version.split("[^0-9]+");
	int[] n = new int[3];
	for (int i = 0; i < n.length && i < parts.length; i++) {
	    try {
		n[i] = Integer.parseInt(parts[i]);
	    } catch (NumberFormatException e) {
	    }
	}
	if (n[0] == 1) {
	    return 100 + 10 * n[1] + Math.min(n[2], 9);
	}
	return 100 * n[0];
    }

    /**
     * True while a bean builder runs the component.
     */
    public static boolean isDesignTime() {
	return Beans.isDesignTime();
    }

    /**
     * Returns the applet that holds the component, or null.
     */
    public static Applet getApplet(Component c) {
	for (; c != null; c = c.getParent()) {
	    if (c instanceof Applet) return (Applet) c;
	}
	return null;
    }

    private static boolean isLookAndFeel(String id) {
	LookAndFeel laf = UIManager.getLookAndFeel();
	return laf != null && id.equals(laf.getID());
    }

    /** True when the Windows look and feel is in use. */
    public static boolean isWindows() {
	return isLookAndFeel("Windows");
    }

    /** True when the Motif look and feel is in use. */
    public static boolean isMotif() {
	return isLookAndFeel("Motif");
    }

    /**
     * True when running inside a WebSphere application server.
     */
    public static boolean isWebSphere() {
	return System.getProperty("was.install.root") != null;
    }

    /**
     * Tells how a feature behaves in this environment, for the work-arounds that depend on it.
     * <ul>
     * <li>"HTMLInComponents": 1 when Swing components show HTML text.
     * <li>"SetResizableToFalseOnDialogs": 1 when a dialog may be made fixed-size.
     * <li>"PrintingUse2ndCall": 1 when the first call to print a page must be skipped.
     * <li>"MotifTreeLeafIcon": 2 when Motif leaf icons must be redrawn.
     * <li>"MotifPreferedWidthAjustment": the pixels to add to a preferred width under Motif.
     * </ul>
     * Any other feature gives 0.
     */
    public static int isWorking(String feature) {
	if ("HTMLInComponents".equals(feature)) {
	    return getJavaVersion() >= 130 ? 1 : 0;
	}
	if ("SetResizableToFalseOnDialogs".equals(feature)) {
	    return 1;
	}
	return 0;
    }
}
