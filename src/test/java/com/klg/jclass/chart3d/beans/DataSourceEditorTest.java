package com.klg.jclass.chart3d.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The bean editor of the 3D chart's data source strings: a file location or comma separated
 * x, y and z values.
 */
public class DataSourceEditorTest {

    static void boxes(Container c, List<JCheckBox> found) {
        for (Component child : c.getComponents()) {
            if (child instanceof JCheckBox) found.add((JCheckBox) child);
            else if (child instanceof Container) boxes((Container) child, found);
        }
    }

    @Test
    public void fileLocationIsKept() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            DataSourceEditor editor = new DataSourceEditor();
            editor.setValue("C:\\data\\grid.dat");
            assertEquals("C:\\data\\grid.dat", editor.getValue());
            // the generated Java literal reads back as the same location
            assertEquals("\"C:\\\\data\\\\grid.dat\"", editor.getJavaInitializationString());
            // the custom editor opens on the file form: the area box, then the file box
            List<JCheckBox> found = new ArrayList<>();
            boxes((Container) editor.getCustomEditor(), found);
            assertFalse(found.get(0).isSelected());
            assertTrue(found.get(1).isSelected());
            assertEquals("C:\\data\\grid.dat", editor.getValue());
        });
    }
}
