package com.klg.jclass.field.cell;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCComponentCellRenderer;
import com.klg.jclass.field.JCComboField;
import com.klg.jclass.field.validate.JCValidator;

import java.awt.Component;

/**
 * This class is the cell renderer for a combo.  We basically
 * piggy back on JCComboField, drawn without a border.
 */
public class JCComboFieldCellRenderer
    extends JCComboField
    implements JCComponentCellRenderer
{

    /**
     * Default Constructor
     */
    public JCComboFieldCellRenderer() {
        // The border is removed so the combo fits inside the cell's bounds.
        super();
        setBorder(null);
    }

    /**
     * Constructor that takes a data type and validator
     */
    public JCComboFieldCellRenderer(Class dataType,
        JCValidator validator) {
        super(dataType, validator);
        setBorder(null);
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
        // Focus picks the selected colour pair. Otherwise the cell's normal colours are used.
        setBackground(hasFocus ? info.getSelectedBackground() : info.getBackground());
        setForeground(hasFocus ? info.getSelectedForeground() : info.getForeground());
        return this;
    }
}
