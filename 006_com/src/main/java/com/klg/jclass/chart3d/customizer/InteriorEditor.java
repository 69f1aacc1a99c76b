package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.customizer.util.JCColorChooser;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * Interior properties for 3D Chart Customizer.<br>
 * <ul>
 * <LI>Subclasses provide the getInteriorComponent method for allowing
 * interior modification on a per-selection basis.</LI>
 * </ul>
 */
public abstract class InteriorEditor extends Chart3dPropertyEditor
                                     implements ActionListener {
    // Editor Panel Components:
    private Container content;
    /**
     * Set while refreshEditor loads the component's colors and opacity into the widgets, so that
     * loading them does not apply them back.
     */
    private boolean refreshing = false;

    private JCColorChooser bgColorChooser;
    private JCColorChooser fgColorChooser;
    private JCheckBox opaqueCheckBox;

    /**
     * Creates an InteriorEditor.
     * @param editorName   the name of the editor
     */
    public InteriorEditor(String editorName) {
        super(editorName);
    }

    /**
     * Handles changes from the editor components.
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        if (refreshing) {
            return;
        }

        if (content != null) {
            Object source = e.getSource();

            if (source == bgColorChooser) {
                // getInteriorComponent is called again on every change, so each edit goes to
                // whatever component the subclass returns at that moment.
                getInteriorComponent().setBackground(bgColorChooser.getColor());
            } else if (source == fgColorChooser) {
                getInteriorComponent().setForeground(fgColorChooser.getColor());
            } else if (source == opaqueCheckBox) {
                boolean opaque = opaqueCheckBox.isSelected();
                getInteriorComponent().setOpaque(opaque);

                // Turning opacity on also applies the background chooser's color again, so the
                // newly painted background matches the chooser.
                if (opaque) {
                    getInteriorComponent().setBackground(bgColorChooser.getColor());
                }
                // The repaint shows the opacity change.
                getInteriorComponent().repaint();
            }
        }
    }

    /**
     * Called when this editor will no longer be used.
     */
    public void finalizeEditor() {
        // The widgets exist only after getEditor has run; once content is null, the next getEditor
        // call builds them again.
        if (content != null) {
            bgColorChooser.removeActionListener(this);
            bgColorChooser = null;
            fgColorChooser.removeActionListener(this);
            fgColorChooser = null;
            opaqueCheckBox.removeActionListener(this);
            opaqueCheckBox = null;
            content = null;
        }
    }

    /**
     * Returns the component that an access layer dialog can use for editing.
     */
    public Component getEditor() {
        if (content == null) {
            String bg = getLocalizedString("Background");

            bgColorChooser = new JCColorChooser();
            bgColorChooser.setBorder(BorderFactory.createTitledBorder(bg));
            bgColorChooser.addActionListener(this);

            String fg = getLocalizedString("Foreground");
            fgColorChooser = new JCColorChooser();
            fgColorChooser.setBorder(BorderFactory.createTitledBorder(fg));
            fgColorChooser.addActionListener(this);

            opaqueCheckBox = createCheckBox(getLocalizedString("Opaque"), this);

            Container c = createPreferredSizePanel();
            c.setLayout(new BoxLayout(c, BoxLayout.Y_AXIS));
            c.add(bgColorChooser);
            c.add(fgColorChooser);
            c.add(opaqueCheckBox);

            content = Box.createVerticalBox();
            content.add(c);
        }
        return content;
    }

    /**
     * Subclasses should retrieve the actual component for interior modification in this method.
     * @return the interior component
     */
    public abstract JComponent getInteriorComponent();

    /**
     * Called when the editor state must refresh based on the currently selected objects.
     */
    public void refreshEditor() {
        if (content != null) {
            refreshing = true;

            // All three widgets are read from one component, so the two choosers and the check box
            // stay consistent with each other.
            bgColorChooser.setColor(getInteriorComponent().getBackground());
            fgColorChooser.setColor(getInteriorComponent().getForeground());
            opaqueCheckBox.setSelected(getInteriorComponent().isOpaque());

            refreshing = false;
        }
    }
}
