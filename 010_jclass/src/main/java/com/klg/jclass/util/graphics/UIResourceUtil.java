package com.klg.jclass.util.graphics;

import java.awt.Color;
import java.awt.Font;

import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.SynthContext;

/**
 * Reads look-and-feel defaults from a Synth context when one is given, else from UIManager, with
 * a fallback when neither has the value.
 */
public class UIResourceUtil {

    public static Color getUIResourceColor(String key, SynthContext context, ColorType type, Color def) {
	Color c = (context != null) ? context.getStyle().getColor(context, type) : UIManager.getColor(key);
	return (c != null) ? c : def;
    }

    public static Font getUIResourceFont(String key, SynthContext context, Font def) {
	Font f = (context != null) ? context.getStyle().getFont(context) : UIManager.getFont(key);
	return (f != null) ? f : def;
    }

    public static Object getUIResourceObject(String key, SynthContext context, Object def) {
	Object o = (context != null) ? context.getStyle().get(context, key) : UIManager.get(key);
	return (o != null) ? o : def;
    }

    /**
     * Returns the border, or null when there is none.
     */
    public static Border getUIResourceBorder(String key, SynthContext context) {
	Object o = getUIResourceObject(key, context, null);
	return (o instanceof Border) ? (Border) o : null;
    }
}
