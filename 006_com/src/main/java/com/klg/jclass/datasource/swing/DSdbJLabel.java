/*
 * Shows one bound field value as label text. The inner FieldDataBinding sets the text from each
 * field value. For as long as the binding reports no data, paint and getPreferredSize show and
 * size a centred placeholder text instead. Nothing is written back.
 */
package com.klg.jclass.datasource.swing;

import com.klg.jclass.datasource.BindingModel;
import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.MetaDataModel;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JLabel;

public class DSdbJLabel extends JLabel {

    FieldDataBinding fieldBinding;

    protected final static String nullDatabindingText = "DSdbJLabel";

    public DSdbJLabel() {
        // Starts with the placeholder text, which refreshCell replaces once a value arrives.
        super(nullDatabindingText);
        fieldBinding = new FieldDataBinding();
    }

    public DSdbJLabel(DataModel dataModel, MetaDataModel metaDataModel, String columnName) {
        this();
        fieldBinding.setDataBinding(dataModel, metaDataModel, columnName);
    }

    public DSdbJLabel(BindingModel binding, String columnName) {
        this();
        setDataBinding(binding, columnName);
    }

    public void setDataBinding(DataModel dataModel, MetaDataModel metaDataModel, String columnName) {
        fieldBinding.setDataBinding(dataModel, metaDataModel, columnName);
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

    /**
     * Padding in pixels on each side of the placeholder text.
     */
    protected int textMargin = 2;

    public void paint(Graphics gc) {
        if (fieldBinding.isDataAvailable()) {
            super.paint(gc);
        } else {
            // Without data, only the placeholder is drawn, placed at textMargin plus half the
            // spare clip width and height. Neither the normal label painting nor a background fill
            // takes place.
            FontMetrics fm = gc.getFontMetrics();
            Rectangle r = gc.getClipBounds();
            Dimension d = getPreferredSize();
            gc.drawString(nullDatabindingText, textMargin + (r.width - d.width)/2,
                          textMargin + fm.getLeading() + fm.getAscent() +
                                (r.height - d.height)/2);
        }
    }

    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        if (!fieldBinding.isDataAvailable()) {
            FontMetrics fm = getFontMetrics(getFont());
            // Sizes for the placeholder text plus the margin on each side, in place of the normal
            // label size.
            d = new Dimension(fm.stringWidth("DSdbJLabel") + textMargin*2,
                                  fm.getHeight() + textMargin*2);
        }
        return d;
    }
/**************************************************************************/
    class FieldDataBinding extends com.klg.jclass.datasource.util.FieldDataBinding {

        public FieldDataBinding() {
            super(DSdbJLabel.this);
        }

        protected void refreshCell(Object item) {
            // A null value shows as empty text rather than as the word null.
            if (item == null || item.toString() == null) {
                DSdbJLabel.this.setText("");
            } else {
                DSdbJLabel.this.setText(item.toString());
            }
        }

        protected boolean saveCell() {
            // Reports success without saving, so the label is display-only.
            return true;
        }
    }
}
