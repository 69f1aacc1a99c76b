/*
 * Shows an about page in the customizer. getEditor builds the page once and wraps it in a vertical
 * box. finalizeEditor drops only that box, so the next getEditor call builds a new page.
 */
package com.klg.jclass.chart3d.customizer;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Box;
import javax.swing.JLabel;

public class ControlAboutEditor
    extends Chart3dPropertyEditor {

    private static final String nameKey = "About";

    private Container content;
    private JLabel aboutPage;

    // Constructors

    public ControlAboutEditor() {
        super(nameKey);
    }

    // ChartEditor Methods

    public void finalizeEditor() {
        this.content = null;
    }

    public Component getEditor() {
        if (content == null) {
            aboutPage = AbstractChart3dCustomizer.createAboutPage();
            Container cont;
            cont = Chart3dPropertyEditor.createPreferredSizePanel();
            cont.add(aboutPage);
            this.content = Box.createVerticalBox();
            this.content.add(cont);
        }
        return content;
    }

}
