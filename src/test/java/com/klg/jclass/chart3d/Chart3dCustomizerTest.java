package com.klg.jclass.chart3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.chart3d.customizer.AbstractChart3dCustomizer;
import com.klg.jclass.chart3d.j2d.JCChart3dJava2d;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The chart's property page: the customizer that JCChart3d.launchPropertyPage opens.
 */
public class Chart3dCustomizerTest {

    static JTabbedPane tabs(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JTabbedPane) return (JTabbedPane) child;
            if (child instanceof Container) {
                JTabbedPane found = tabs((Container) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void propertyPageShowsEditors() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JCChart3d chart = new JCChart3dJava2d();
            chart.setAllowUserChanges(true);
            chart.setSize(300, 200);
            chart.launchPropertyPage(new Point(0, 0));
            AbstractChart3dCustomizer customizer = (AbstractChart3dCustomizer) chart.customizer;
            assertTrue(customizer.customizerFrame.isVisible());
            JTabbedPane top = tabs(customizer.customizerFrame);
            assertEquals(8, top.getTabCount());
            assertEquals("Chart 3D", top.getTitleAt(0));
            // the chart's own editors: border, interior and about
            JTabbedPane control = tabs((Container) top.getComponentAt(0));
            assertEquals("Border", control.getTitleAt(0));
            assertEquals("Interior", control.getTitleAt(1));
            // the About tab shows the banner that ships in beans/resources
            control.setSelectedIndex(control.indexOfTab("About"));
            assertTrue(AbstractChart3dCustomizer.createAboutPage().getIcon().getIconWidth() > 0);
            customizer.customizerFrame.dispose();
        });
    }
}
