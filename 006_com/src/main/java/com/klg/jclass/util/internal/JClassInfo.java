package com.klg.jclass.util.internal;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.prefs.Preferences;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Facts shared by the packages: the logo shown in about boxes and the user's settings of each
 * package, such as whether a customizer shows its tips at start.
 */
public class JClassInfo {

    /** The size of the logo, in pixels. */
    static final int LOGO_SIZE = 32;

    /**
     * Returns the logo as an icon, drawn in the color (gray for null). The vendor's logo does not
     * ship; a plain framed square stands in for it.
     */
    public static Icon makeKLIcon(Color color) {
	return new ImageIcon(makeLogo(color == null ? Color.gray : color));
    }

    /**
     * Returns the logo as an image, drawn in the component's foreground color.
     */
    public static Image makeKLImage(Component c) {
	Color color = (c == null || c.getForeground() == null) ? Color.gray : c.getForeground();
	return makeLogo(color);
    }

    private static Image makeLogo(Color color) {
	BufferedImage image = new BufferedImage(LOGO_SIZE, LOGO_SIZE, BufferedImage.TYPE_INT_ARGB);
	Graphics2D g = image.createGraphics();
	g.setColor(color);
	g.setStroke(new BasicStroke(3f));
	g.drawRect(2, 2, LOGO_SIZE - 5, LOGO_SIZE - 5);
	g.fillRect(10, 10, LOGO_SIZE - 20, LOGO_SIZE - 20);
	g.dispose();
	return image;
    }

    /**
     * Returns the user's setting of the package, or null when it was never set.
     * @param pkg the package's short name, such as "higrid"
     */
    public static String getProperty(String pkg, String key) {
	return node(pkg).get(key, null);
    }

    /**
     * Stores the user's setting of the package, so later runs read it back.
     */
    public static void setProperty(String pkg, String key, String value) {
	node(pkg).put(key, value);
    }

    private static Preferences node(String pkg) {
	return Preferences.userNodeForPackage(JClassInfo.class).node(pkg);
    }
}
