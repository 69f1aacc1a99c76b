package com.klg.jclass.page.pcl;

import static org.junit.Assert.assertTrue;

import com.klg.jclass.util.swing.encode.page.PCLEncoder;

import java.io.ByteArrayOutputStream;

import javax.swing.JLabel;

import org.junit.Test;

/**
 * PCLEncoder exports a component as a one-page PCL document.
 */
public class PCLEncoderTest {

    @Test
    public void encodesComponent() throws Exception {
        JLabel label = new JLabel("Exported label");
        label.setSize(200, 40);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new PCLEncoder().encode(label, out);
        String pcl = out.toString("ISO-8859-1");
        assertTrue(pcl.startsWith("\033%-12345X\n\033E\n"));
        assertTrue(pcl.contains("ted label"));
        assertTrue(pcl.endsWith("\f\n\033E\n\033%-12345X\n"));
    }
}
