package com.klg.jclass.field.cell;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCComponentCellRenderer;
import com.klg.jclass.field.JCLabelField;
import com.klg.jclass.field.validate.JCValidator;

import java.awt.Component;

/**
 * This class is the cell renderer for a label.  We basically
 * piggy back on JCLabelField.
 */
public class JCLabelFieldCellRenderer
    extends JCLabelField
    implements JCComponentCellRenderer
{

    /**
     * Default Constructor
     */
    public JCLabelFieldCellRenderer() {
        // Keeps the label field's default appearance, border included, unlike the combo renderer.
        super();
    }

    /**
     * Constructor that takes a data type and validator
     */
    public JCLabelFieldCellRenderer(Class dataType,
        JCValidator validator) {
        super(dataType, validator);
    }

    /**
     * Returns a component that will render the value correctly.
     */
    public Component getRendererComponent(JCCellInfo info,
        Object value,
        boolean hasFocus) {
        // A null data type keeps the class set by an earlier call. This reused renderer then
        // formats with the previous cell's type.
        if (info.getDataType() != null) {
            field.setClass(info.getDataType());
        }
        setValue(value);
        setFont(info.getFont());
        // Focus selects the selected colours. Otherwise the cell's normal background and
        // foreground are used.
        setBackground(hasFocus ? info.getSelectedBackground() : info.getBackground());
        setForeground(hasFocus ? info.getSelectedForeground() : info.getForeground());
        return this;
    }
}
