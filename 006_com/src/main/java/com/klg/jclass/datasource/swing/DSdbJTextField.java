package com.klg.jclass.datasource.swing;

import com.klg.jclass.datasource.BindingModel;
import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.MetaDataModel;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

/**
 * DSdbJTextField allows you to bind data to a JTextField component that is part of the swing library.
 * <p>
 * In the {@link FieldDataBinding} class you will find the methods that will allow you to
 * transfer, from your cursor to the corresponding component, the data that comes from the table <code>DataModel</code>.
 */
public class DSdbJTextField extends JTextField implements FocusListener, KeyListener {
    /**
     * Created in the no-argument constructor before the listeners are added, so every constructor
     * and listener callback can rely on it being non-null.
     */
    FieldDataBinding fieldBinding;

    public DSdbJTextField() {

        super("");

        fieldBinding = new FieldDataBinding();
        // The field listens to its own focus and key events so typed text is committed on focus
        // loss or Enter.
        this.addFocusListener(this);
        this.addKeyListener(this);
    }

    /**
     * Construct a <code>DSdbJTextField</code> with the given <code>BindingModel</code>
     * and fieldname.
     *
     * @param binding the <code>BindingModel</code> that provides the data for this field.
     * @param field the field that you want to bind to the meta data exposed by <var>binding</var>.
     * @see #setDataBinding
     */
    public DSdbJTextField(BindingModel binding, String field) {
        // Must run first so fieldBinding exists before the binding is applied.
        this();
        fieldBinding.setDataBinding(binding, field);
    }

    /**
     * Binds a field to a datamodel.
     *
     * @param dataModel the <code>DataModel</code> that provides the data for this field.
     * @param metaDataModel the metadata level for this model
     * @param field the field that you want to bind to the meta data exposed by <var>dataModel</var>.
     */
    public void setDataBinding(DataModel dataModel, MetaDataModel metaDataModel,
                               String field) {
        fieldBinding.setDataBinding(dataModel, metaDataModel, field);
    }

    /**
     * String data binding addressing.
     * <p>
     * Format is as follows:<p>
     * <i>data-source-bean-name:{meta-tree-node-name(as specified by the getDescription)|}field-name</i>
     * <p>
     * ex: <em> my-table-model : department | employee | employee-name</em>
     * <p>
     * @param dataBinding
     */
    public void setDataBinding(String dataBinding) {
        fieldBinding.setDataBinding(dataBinding);
    }

    /**
     * Binds a field of a <code>BindingModel</code> to this field view.
     * @param binding the associated <code>BindingModel</code>
     * @param field The field to bind to this field view.
     */
    public void setDataBinding(BindingModel binding, String field) {
        fieldBinding.setDataBinding(binding, field);
    }

    /**
     * Returns the result of the data binding addressing.
     * <p>
     * The result of this string can be used as the parameter to {@see #setDataBinding}.
     *
     * @return data binding
     */
    public String getDataBinding() {
        return fieldBinding.getDataBinding();
    }

    public void focusGained(FocusEvent e) {
    }

    /**
     * Re-entry guard: a focusLost that arrives while the previous save is still running is
     * ignored, so the text is converted and saved only once.
     */
    private boolean focusRequested = false;

    public void focusLost(FocusEvent e) {
        if (focusRequested) {
            // Already in the middle of doing this.
            return;
        }

        focusRequested = true;
        fieldBinding.convertAndSaveItem(this.getText());
        focusRequested = false;
    }

    /**
     * Enter commits the text without the field having to lose focus; all other keys are left to
     * the normal text handling.
     */
    public void keyPressed(KeyEvent e) {
        // trap return key and commit item.
        switch (e.getKeyCode()) {
            case KeyEvent.VK_ENTER:
                fieldBinding.convertAndSaveItem(this.getText());
                break;
        }
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    protected static final String nullDatabindingText = "DSdbJTextField";
    protected int textMargin = 2;

    /**
     * With no data, the normal text rendering is replaced by the placeholder text, drawn centered
     * in the clip area.
     */
    public void paint(Graphics gc) {
        if (fieldBinding.isDataAvailable()) {
            super.paint(gc);
        } else {
            // Display the placeholder text so the user will know they have a
            // text field component on their form.
            FontMetrics fm = gc.getFontMetrics();
            Rectangle r = gc.getClipBounds();
            Dimension d = this.getPreferredSize();
            // getPreferredSize() returns the placeholder size here, so the offsets center it. For
            // a 100x20 clip and an 80x16 placeholder, x = 2 + 10 = 12 and the baseline is 2 +
            // leading + ascent + 2.
            gc.drawString
                    (
                            nullDatabindingText,
                            textMargin + (r.width - d.width) / 2,
                            textMargin + fm.getLeading() + fm.getAscent() +
                                    (r.height - d.height) / 2
                    );
        }
    }

    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        // Without data the size fits the placeholder plus the margin on each side. A string width
        // of 84 and a font height of 15 give 88 x 19.
        if (!fieldBinding.isDataAvailable()) {
            FontMetrics fm = this.getFontMetrics(this.getFont());
            d = new Dimension
                    (
                            fm.stringWidth(nullDatabindingText) + (textMargin * 2),
                            fm.getHeight() + (textMargin * 2)
                    );
        }
        return d;
    }

    class FieldDataBinding extends com.klg.jclass.datasource.util.FieldDataBinding {
        public FieldDataBinding() {
            super(DSdbJTextField.this);
        }

        protected void refreshCell(Object item) {
            // A null item or a null toString() clears the field instead of showing "null".
            if (item == null || item.toString() == null) {
                DSdbJTextField.this.setText("");
            } else {
                DSdbJTextField.this.setText(item.toString());
            }
        }

        /**
         * Always reports success, so a text field never vetoes a row change. Conversion errors are
         * reported inside convertAndSaveItem and nothing is stored.
         */
        protected boolean saveCell() {
            convertAndSaveItem(DSdbJTextField.this.getText());
            return true;
        }
    }
}
