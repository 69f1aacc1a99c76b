/*
 * Supplies the Swing look-and-feel delegate for JCChart. createUI lazily builds one shared
 * instance and returns it for every component. installUI sets colors and font through LookAndFeel,
 * then installDefaults sets the border. Each property changes only while it is null or a
 * UIResource, so values the application chose are kept. uninstallUI does nothing.
 */
package com.klg.jclass.chart;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

/**
  * <em>This class is not intended to be instantiated by the user.</em>
  * JCChartUI is a component UI class used for Java/Swing Look and Feels.
  */
public class JCChartUI extends ComponentUI {

    /**
     * One delegate serves all charts because the class keeps no per-component fields.
     */
    protected static JCChartUI chartUI;

    //
    // ComponentUI Interface Implementation methods
    //

    /**
     * Create a UI
     */
    public static ComponentUI createUI(final JComponent c)
    {
        if (chartUI == null) {
            chartUI = new JCChartUI();
        }
        return chartUI;
    }

    protected void installDefaults(final JComponent c) {
        // The cast throws ClassCastException if c is not a JCChart.
        final JCChart chartComp = (JCChart)c;
        Color color = chartComp.getBackground();
        // A UIResource value came from a look and feel, so it may be replaced. A color the
        // application set stays.
        if (color == null || color instanceof UIResource) {
            chartComp.setBackground(UIManager.getColor("Panel.background"));
        }
        color = chartComp.getForeground();
        if (color == null || color instanceof UIResource) {
            chartComp.setForeground(UIManager.getColor("Label.foreground"));
        }
        Font font = chartComp.getFont();
        if (font == null || font instanceof UIResource) {
            chartComp.setFont(UIManager.getFont("Label.font"));
        }
        Border border = chartComp.getBorder();
        if (border == null || border instanceof UIResource) {
            chartComp.setBorder(UIManager.getBorder("Panel.border"));
        }
    }

    @Override
    public void installUI(final JComponent c)
    {
        // These keys match installDefaults, so colors and font agree and only the border is new.
        LookAndFeel.installColorsAndFont(c, "Panel.background", "Label.foreground", "Label.font");
        installDefaults(c);
    }

    @Override
    public void uninstallUI(final JComponent c) {}
}
