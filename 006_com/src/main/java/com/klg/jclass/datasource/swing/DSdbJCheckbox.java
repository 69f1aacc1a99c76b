/*
 * Binds a Swing check box to one field of a data source through an inner FieldDataBinding, to
 * which every setDataBinding overload and getDataBinding delegate. Values flow in through
 * refreshCell, which turns the field value into the checked state. Values flow out as a Boolean
 * passed to saveItem whenever the item state changes or focus leaves the box.
 */
package com.klg.jclass.datasource.swing;

import com.klg.jclass.datasource.BindingModel;
import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.MetaDataModel;

import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

public class DSdbJCheckbox extends JCheckBox
    implements FocusListener,
        ItemListener
{

    /**
     * Created by the label constructor, which the other constructors reach through this(label) or
     * this(""), so it is set before any binding call.
     */
    protected FieldDataBinding fieldBinding;

    public DSdbJCheckbox() {
        this("");
    }

    public DSdbJCheckbox(String label) {
        super(label);
        fieldBinding = new FieldDataBinding();
        addFocusListener(this);
        addItemListener(this);
    }

    public DSdbJCheckbox(String label, DataModel dataModel, MetaDataModel metaDataModel, String columnName) {
        this(label);
        setDataBinding(dataModel, metaDataModel, columnName);
    }

    public DSdbJCheckbox(String label, BindingModel binding, String columnName) {
        this(label);
        setDataBinding(binding, columnName);
    }

    public void setDataBinding(DataModel dataModel, MetaDataModel metaDataModel, String columnName) {
        // Binds through the binding held by metaDataModel, with the column name picking the field
        // within it.
        fieldBinding.setDataBinding(metaDataModel.getBinding(), columnName);
    }

    public void setDataBinding(DataModel dataModel, String metaPath) {
        fieldBinding.setDataBinding(dataModel, metaPath);
    }

    public void setDataBinding(String dataBinding) {
        fieldBinding.setDataBinding(dataBinding);
    }

    public void setDataBinding(BindingModel b, String columnName) {
        fieldBinding.setDataBinding(b, columnName);
    }

    public String getDataBinding() {
        return fieldBinding.getDataBinding();
    }

    public void focusGained(FocusEvent evt) {
    }

    /**
     * Re-entry guard that is set while focusLost is saving, so a nested focusLost raised during
     * the save returns without saving again.
     */
    private boolean focusRequested;

    public void focusLost(FocusEvent evt) {
        if (focusRequested == true) {
            return;
        }
        focusRequested = true;
        fieldBinding.saveItem(new Boolean(isSelected()));
        focusRequested = false;
    }

    public void itemStateChanged(ItemEvent evt) {
        fieldBinding.saveItem(new Boolean(isSelected()));
    }

    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        // Until data is available the width is fixed at 70 pixels and the height stays that of the
        // normal box, so a 40x20 box is reported as 70x20.
        return ((fieldBinding.isDataAvailable()) ? d : new Dimension(70, d.height));
    }

        class FieldDataBinding extends com.klg.jclass.datasource.util.FieldDataBinding {

        public FieldDataBinding() {
            super(DSdbJCheckbox.this);
        }

        /**
         * A Boolean true, or any Number whose long value is above zero, checks the box. For
         * example 1 checks it, while 0, -3 and 0.9 (long value 0) clear it, as do null and any
         * other type.
         */
        protected void refreshCell(Object item) {
            // data may be bits, booleans or just numeric
            if ((item instanceof Boolean) && ((Boolean)item).booleanValue()) {
                DSdbJCheckbox.this.setSelected(true);
            } else if ((item instanceof Number) && (((Number)item).longValue() > 0L)) {
                DSdbJCheckbox.this.setSelected(true);
            } else {
                DSdbJCheckbox.this.setSelected(false);
            }
        }

        protected boolean saveCell() {
            saveItem(new Boolean(DSdbJCheckbox.this.isSelected()));
            return true;
        }

    }

}
