/*
 * Installs look-and-feel defaults on a JCChart, taking the foreground and font from label settings
 * and the background and border from panel settings. Under the Synth look and feel it builds a
 * style context from a placeholder UIDComponent, first with the label class ID and then switched
 * to the panel one, and passes it to the UIResourceUtil lookups; otherwise the context stays null.
 * createUI hands every chart one shared instance.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.graphics.UIDComponent;
import com.klg.jclass.util.graphics.UIResourceUtil;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;

@SuppressWarnings("serial")
public class JCChartUI extends ComponentUI  {
    
    /**
     * Created on first use in createUI and returned for every chart after that.
     */
    protected static JCChartUI chartUI;

    public void installUI(JComponent c)
    {
        // installColorsAndFont runs first. installDefaults then replaces any property that is null
        // or still holds a UIResource value.
        LookAndFeel.installColorsAndFont(c, "Panel.background", "Label.foreground", "Label.font");
        installDefaults(c);
    }

    protected void installDefaults(JComponent c)
    {
        // The cast means this works only on JCChart components; any other JComponent throws
        // ClassCastException.
        JCChart chart = (JCChart)c;

        LookAndFeel laf = UIManager.getLookAndFeel();
        String id = laf.getID();
        // Only the look and feel whose ID is exactly Synth takes the context path.
        boolean isSynthetic = "Synth".equals(id);
        SynthContext context = null;
        if(isSynthetic) {
            UIDComponent dummy = new UIDComponent("LabelUI");
            Region region = SynthLookAndFeel.getRegion(dummy);
            SynthStyle style = SynthLookAndFeel.getStyle(dummy, region);
            context = new SynthContext(dummy, region, style, SynthConstants.ENABLED);
            style.installDefaults(context);
        }

        Color fgColor = chart.getForeground();
        // A color set by the application is not a UIResource, so it is kept; only null or
        // look-and-feel values are replaced.
        if(fgColor == null || (fgColor instanceof UIResource))
        {
            Color color = UIResourceUtil.getUIResourceColor("Label.foreground",
                                                         context, 
                                                         ColorType.FOREGROUND,
                                                         Color.black);
            // Wrapping the color in ColorUIResource marks it as supplied by the look and feel, so
            // a later install can replace it again.
            chart.setForeground(new ColorUIResource(color));
        }

        Font chFont = chart.getFont();
        if(chFont == null || (chFont instanceof UIResource))
        {
            // If the lookup yields nothing, it falls back to a plain 12-point Dialog font.
            Font f = UIResourceUtil.getUIResourceFont("Label.font",
                                                    context, 
                                                    new Font("Dialog", Font.PLAIN, 12));
            chart.setFont(new FontUIResource(f));
        }


        if(isSynthetic) {
            // switch the context to reflect the background
            UIDComponent dummy = (UIDComponent)context.getComponent();
            // Reuses the same placeholder and changes only its class ID, so the next region and
            // style lookups use PanelUI.
            dummy.setUIClassID("PanelUI");
            Region region = SynthLookAndFeel.getRegion(dummy);
            SynthStyle style = SynthLookAndFeel.getStyle(dummy, region);
            // The literal 1 equals SynthConstants.ENABLED, the same state given to the label
            // context.
            context = new SynthContext(dummy, region, style, 1);
            style.installDefaults(context);
        }

        Color bgColor = chart.getBackground();

        if(bgColor == null || (bgColor instanceof UIResource))
        {
            // Color.yellow is passed as the default argument here, just as Color.black is passed
            // for the foreground.
            Color color = UIResourceUtil.getUIResourceColor( "Panel.background",
                                                         context, 
                                                         ColorType.BACKGROUND,
                                                         Color.yellow);
            chart.setBackground(new ColorUIResource(color));
        }
        Border chBorder = chart.getBorder();
        if(chBorder == null || (chBorder instanceof UIResource))
        {
            Border b = UIResourceUtil.getUIResourceBorder("Panel.border",
                                                        context);
            // The border is set as returned and is not wrapped the way the color and font are.
            chart.setBorder(b);
        }

    }

    public static ComponentUI createUI(JComponent c)
    {
        if (chartUI == null) {
            chartUI = new JCChartUI();
        }

        return chartUI;
    }

    /**
     * Removes nothing, so the properties installed above stay on the chart.
     */
    public void uninstallUI(JComponent c)
    {
    }
}
