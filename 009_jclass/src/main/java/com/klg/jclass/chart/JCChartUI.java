/*
 * Swing UI delegate for JCChart. createUI hands out one shared instance. installUI applies panel
 * and label colours and font, then fills in background, foreground, font and border from
 * UIManager. It only touches a value that is null or a UIResource, so values the application set
 * itself survive a look-and-feel change.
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

public class JCChartUI extends ComponentUI {
    protected static JCChartUI chartUI;

    public void installUI(JComponent c) {
        LookAndFeel.installColorsAndFont(c, "Panel.background", "Label.foreground", "Label.font");
        installDefaults(c);
    }

    protected void installDefaults(JComponent c) {
        JCChart chart = (JCChart) c;
        Color bgColor = chart.getBackground();
        // A UIResource value came from a look-and-feel and may be replaced; any other value was
        // set directly and is kept.
        if (bgColor == null || bgColor instanceof UIResource) {
            chart.setBackground(UIManager.getColor("Panel.background"));
        }
        Color fgColor = chart.getForeground();
        if (fgColor == null || fgColor instanceof UIResource) {
            chart.setForeground(UIManager.getColor("Label.foreground"));
        }
        Font chFont = chart.getFont();
        if (chFont == null || chFont instanceof UIResource) {
            chart.setFont(UIManager.getFont("Label.font"));
        }
        Border chBorder = chart.getBorder();
        if (chBorder == null || chBorder instanceof UIResource) {
            chart.setBorder(UIManager.getBorder("Panel.border"));
        }
    }

    public static ComponentUI createUI(JComponent c) {
        // One instance serves every chart, so the delegate must hold no per-component state.
        if (chartUI == null) {
            chartUI = new JCChartUI();
        }
        return chartUI;
    }

    /**
     * Installed defaults remain on the component after uninstall.
     */
    public void uninstallUI(JComponent c) {

    }
}
