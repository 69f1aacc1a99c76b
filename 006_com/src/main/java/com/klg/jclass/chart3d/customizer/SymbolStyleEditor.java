/*
 * Edits the colour, shape and size of a JCSymbolStyle that a subclass supplies through
 * getSelectedSymbolStyle. getEditor builds, once, a colour chooser, a combo box of the default
 * symbol shapes and a size field. refreshEditor loads those controls from the style. Each action
 * or focus event goes through handleChange, which writes back only the property of the control
 * that fired. The combo box shows display names while the style stores the strings from
 * getDefaultShapes, so two parallel lists map between them by index.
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public abstract class SymbolStyleEditor extends Chart3dPropertyEditor
                                        implements ActionListener, FocusListener
{
    private static String nameKey = "Symbol Style";

    /**
     * Set while refreshEditor fills the controls, so that handleChange ignores callbacks in that
     * window instead of writing the same values back.
     */
    private boolean refreshing = false;
    private Container content;
    private JCColorChooser colorChooser;
    private JTextField sizeField;
    private JComboBox shapesComboBox;
    /**
     * The two lists run in parallel: entry n of shapeNames is the label at combo index n, and
     * entry n of shapeClassNames is the string the style's setShape receives for it.
     */
    private List shapeNames;
    private List shapeClassNames;

    public SymbolStyleEditor()
    {
        super(nameKey);
    }

    // PropertyEditor implementation
    public Component getEditor()
    {
        if (content == null)
        {
            // symbol style group box
            String local = getLocalizedString("Symbol");
            // color chooser
            colorChooser = getColorChooser();
            colorChooser.addActionListener(this);
            colorChooser.setAlignmentX(Component.LEFT_ALIGNMENT);
            colorChooser.setBorder(BorderFactory.createTitledBorder(local));

            // size field
            local = getLocalizedString("Size");
            JLabel sizeLabel = new JLabel(local);
            sizeField = createTextField(8, this, this);

            // symbol shapes combo box
            local = getLocalizedString("Symbol");
            JLabel shapeLabel = new JLabel(local);
            String [] defaultShapeNames = JCSymbolStyle.getDefaultShapes();
            shapeClassNames = new ArrayList();
            shapeNames = new ArrayList();
            JCSymbolShape shape;
            for (int each = 0; each < defaultShapeNames.length; each++)
            {
                shape = JCSymbolStyle.getSymbolShapeInstance(defaultShapeNames[each]);
                // A null instance drops that entry from both lists, keeping them equal in length;
                // for example, five defaults with one failing give four combo items, indices 0 to
                // 3.
                if (shape != null)
                {
                    shapeClassNames.add(defaultShapeNames[each]);
                    shapeNames.add(shape.getName());
                }
            }
            String [] shapesModel = (String[]) shapeNames.toArray(new String[0]);
            shapesComboBox = new JComboBox(shapesModel);
            shapesComboBox.addActionListener(this);
            shapesComboBox.setAlignmentX(Component.LEFT_ALIGNMENT);

            JPanel sizePanel = createBorderPanel();
            sizePanel.setBorder(null);
            sizePanel.add(sizeLabel, BorderLayout.WEST);
            sizePanel.add(sizeField);
            sizePanel.setAlignmentX(Component.LEFT_ALIGNMENT);

            // now layout everything
            content = createBorderPanel();
            // The panel's layout is replaced by a vertical BoxLayout, and the LEFT_ALIGNMENT set
            // on each child keeps the stack flush left.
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
     * Unhooks the three controls and clears them, so the next getEditor builds new ones and new
     * shape lists; it does nothing when the editor is not built.
     */
    public void finalizeEditor ()
    {
        if (content != null)
        {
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

    public void refreshEditor ()
    {
        if (content != null)
        {
            refreshing = true;

            JCSymbolStyle symbolStyle = getSelectedSymbolStyle();
            // With no selected style, the controls keep whatever they showed before.
            if (symbolStyle != null)
            {
                colorChooser.setColor(symbolStyle.getColor());
                sizeField.setText(String.valueOf(symbolStyle.getSize()));
                // A shape string not among the default shapes gives -1, which leaves the combo
                // selection unchanged.
                int index = shapeClassNames.indexOf(symbolStyle.getShape());
                if (index != -1)
                {
                    shapesComboBox.setSelectedIndex(index);
                }
            }

            refreshing = false;
        }
    }

    // ActionListener implementation
    public void actionPerformed (ActionEvent e)
    {
        handleChange(e.getSource());
    }

    // FocusListener implementation
    public void focusGained(FocusEvent e)
    {
        handleChange(e.getSource());
    }

    public void focusLost(FocusEvent e)
    {
        if (!e.isTemporary())
        {
            handleChange(e.getSource());
        }
    }

    // handles event changes in various user controls
    private void handleChange(Object source)
    {
        if (refreshing)
        {
            return;
        }

        if (content != null)
        {
            JCSymbolStyle symbolStyle = getSelectedSymbolStyle();
            if (symbolStyle != null)
            {
                // Only the property of the control that fired is written; the other two stay as
                // they are in the style.
                if (source == colorChooser)
                {
                    symbolStyle.setColor(colorChooser.getColor());
                }
                else if (source == sizeField)
                {
                    Integer i = parseIntegerInput(sizeField);
                    // A null or negative size is rejected, and refreshEditor puts the style's
                    // current size back; for example, -3 reverts, while 0 is accepted.
                    if (i == null || i.intValue() < 0)
                    {
                        refreshEditor();
                        return;
                    }
                    else
                    {
                        symbolStyle.setSize(i.intValue());
                    }
                }
                else if (source == shapesComboBox)
                {
                    int index = shapesComboBox.getSelectedIndex();
                    // An index of -1 means nothing is selected, which leaves the shape unchanged.
                    if (index != -1)
                    {
                        symbolStyle.setShape((String) shapeClassNames.get(index));
                    }
                }
            }
        }
    }

    /**
     * Returns the style to edit, or null, in which case refreshing and change handling do nothing.
     */
    protected abstract JCSymbolStyle getSelectedSymbolStyle();
}
