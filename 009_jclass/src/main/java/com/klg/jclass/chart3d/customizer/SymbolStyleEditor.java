/*
 * Edits the color, shape and size of a symbol style that a subclass supplies through
 * getSelectedSymbolStyle. getEditor builds the widgets once and registers this object as their
 * listener. refreshEditor copies the style's values into the widgets, and handleChange writes a
 * changed widget's value back into the style. finalizeEditor detaches the listeners and drops the
 * widgets, so the next getEditor rebuilds them. The shape combo box shows display names while the
 * style stores class names; two parallel lists keep them matched by index.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCSymbolStyle;
import com.klg.jclass.chart3d.customizer.util.JCColorChooser;
import com.klg.jclass.chart3d.shape.JCSymbolShape;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
* This is used to edit a JCSymbolStyle graph element's properties
*
* @see JCSymbolStyle
*/
public abstract class SymbolStyleEditor extends Chart3dPropertyEditor
                                        implements ActionListener,
                                                   FocusListener {


    private static String nameKey = "Symbol Style";
    /**
     * Set only while refreshEditor pushes style values into the widgets; handleChange returns at
     * once while it is true, so those programmatic updates are not written back into the style.
     */
    private boolean refreshing = false;

    /**
     * Null until getEditor builds the widgets and again after finalizeEditor; refreshEditor,
     * finalizeEditor and handleChange all do nothing while it is null.
     */
    private Container content;

    private JCColorChooser colorChooser;
    private JTextField sizeField;
    private JComboBox shapesComboBox;
    /**
     * Parallel to shapeClassNames: entry i here is the display name of the shape whose class name
     * is entry i there, and the combo box items use the same order, so a combo index is also an
     * index into both lists.
     */
    private List shapeNames;
    private List shapeClassNames;


    public SymbolStyleEditor() {
        super(nameKey);
    }


    //-------------------------------------------------------------------------
    // PropertyEditor abstract overrides
    //-------------------------------------------------------------------------

    public Component getEditor() {
    
        // Widgets are built on the first call only; later calls return the same container until
        // finalizeEditor clears it.
        if (content == null) {
        
            // create all widgets
            String local = getLocalizedString("Symbol");
            colorChooser = getColorChooser();
            colorChooser.addActionListener(this);
            colorChooser.setAlignmentX(JComponent.LEFT_ALIGNMENT);
            colorChooser.setBorder(BorderFactory.createTitledBorder(local));
            
            local = getLocalizedString("Size");
            JLabel sizeLabel = new JLabel(local);
            // finalizeEditor removes both an action listener and a focus listener from this field,
            // so size changes are handled on Enter and on focus changes.
            sizeField = createTextField(8, this, this);

            local = getLocalizedString("Symbol");
            JLabel shapeLabel = new JLabel(local);

            String[] defaultShapeNames = JCSymbolStyle.getDefaultShapes();
            //get a list of the class names...
            shapeClassNames = new ArrayList();
            shapeNames = new ArrayList();
            // A default shape name whose instance comes back null is skipped in both lists, so the
            // two lists stay the same length and aligned.
            for (int i=0; i < defaultShapeNames.length; i++) {
                JCSymbolShape shape = JCSymbolStyle.getSymbolShapeInstance(defaultShapeNames[i]);
                if (shape != null) {
                    shapeClassNames.add(defaultShapeNames[i]);
                    shapeNames.add(shape.getName());
                }
            }
            // toArray with an empty String array returns a String array sized to the list, in list
            // order, which becomes the combo box model.
            String[] shapesModel = (String[])(String[])shapeNames.toArray(new String[0]);

            shapesComboBox = new JComboBox(shapesModel);
            shapesComboBox.addActionListener(this);
            shapesComboBox.setAlignmentX(JComponent.LEFT_ALIGNMENT);

            //size row panel
            JPanel sizePanel = createBorderPanel();
            sizePanel.setBorder(null);
            sizePanel.add(sizeLabel, BorderLayout.WEST);
            sizePanel.add(sizeField);
            sizePanel.setAlignmentX(JComponent.LEFT_ALIGNMENT);

            // main panel
            content = createBorderPanel();
            // The widgets are stacked vertically in this order: color chooser, shape combo box,
            // size row, with 10-pixel gaps between them.
            content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
            content.add(colorChooser);
            content.add(Box.createVerticalStrut(10));
            content.add(shapesComboBox);
            content.add(Box.createVerticalStrut(10));
            content.add(sizePanel);
        }
        return content;
    }


    /**
     * Listeners are removed before the fields are nulled, so the discarded widgets no longer call
     * into this editor. The shape lists are left as they are; getEditor replaces them when it
     * rebuilds.
     */
    public void finalizeEditor() {
        if (content != null) {
            colorChooser.removeActionListener(this);
            colorChooser = null;
    
            sizeField.removeActionListener(this);
            sizeField.removeFocusListener(this);
            sizeField = null;
            
            shapesComboBox.removeActionListener(this);
            shapesComboBox = null;
    
            content = null;
        }
    }


    public void refreshEditor() {
        if (content != null) {
            refreshing = true;

            JCSymbolStyle symbolStyle = getSelectedSymbolStyle();
            if (symbolStyle != null) {
                colorChooser.setColor(symbolStyle.getColor());
                sizeField.setText(String.valueOf(symbolStyle.getSize()));
                // the shape is looked up among the shape class names
                int index = shapeClassNames.indexOf(symbolStyle.getShape());
                if (index != -1) {
                    shapesComboBox.setSelectedIndex(index);
                }
            }
            refreshing = false;
        }
    }


    //-------------------------------------------------------------------------
    // ActionListener method overrides
    //-------------------------------------------------------------------------
    
    public void actionPerformed(ActionEvent e) {
        handleChange(e.getSource());
    }


    //-------------------------------------------------------------------------
    // FocusListener method overrides
    //-------------------------------------------------------------------------
    
    public void focusGained(FocusEvent e) {
        // Gaining focus also runs handleChange, which re-applies the field's current text to the
        // style.
        handleChange(e.getSource());
    }
    
    public void focusLost(FocusEvent e) {
        // Temporary focus loss is ignored; a permanent one commits the size field's text.
        if (!e.isTemporary()) {
            handleChange(e.getSource());
        }
    }


    //-------------------------------------------------------------------------
    // SymbolStyleEditor interface
    //-------------------------------------------------------------------------
    
    protected abstract JCSymbolStyle getSelectedSymbolStyle();


    //-------------------------------------------------------------------------
    // Internal methods
    //-------------------------------------------------------------------------
    
    private void handleChange(Object source) {
        // Skips the events that refreshEditor itself causes by setting widget values.
        if (refreshing) {
            return;
        }
        if (content != null) {
            JCSymbolStyle symbolStyle = getSelectedSymbolStyle();
            if (symbolStyle != null) {
                // color
                if (source == colorChooser) {
                    symbolStyle.setColor(colorChooser.getColor());
                }

                // size
                else if (source == sizeField) {
                    // A null or negative result rejects the input: refreshEditor puts the style's
                    // current size back into the field and the style is left unchanged. For
                    // example, "-3" is restored to the old size, while "0" is accepted.
                    Integer i = parseIntegerInput(sizeField);
                    if (i == null || i.intValue() < 0) {
                        refreshEditor();
                        return;
                    }
                    symbolStyle.setSize(i.intValue());
                }

                // shapes
                else if (source == shapesComboBox) {
                    int index = shapesComboBox.getSelectedIndex();
                    // -1 means no item is selected, so the style's shape is left unchanged.
                    if (index != -1) {
                        symbolStyle.setShape((String)shapeClassNames.get(index));
                    }
                }
            }
        }
    }
}
