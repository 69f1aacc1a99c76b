package com.klg.jclass.field;

import com.klg.jclass.field.validate.JCValidator;
import com.klg.jclass.field.validate.TextCursorEvent;
import com.klg.jclass.field.validate.TextEvent;
import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;
import com.klg.jclass.util.value.JCValueModel;
import com.klg.jclass.util.value.MutableValueModel;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Enumeration;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.ListModel;
import javax.swing.event.ListDataListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;

/**
 * The engine behind the field components (JCTextField, JCSpinField,
 * JCComboField, JCPopupField, JCLabelField). It passes every change to the
 * text through the validator's changeText, turns committed text into a
 * value with the validator (on Enter, on losing the focus, or on
 * commitEdit), keeps accepted values in the value model, shows values in the
 * validator's format, and treats a refused value as the JCInvalidInfo says.
 * For a combo field it is also the combo's model: the validator's pick list,
 * formatted.
 */
public class Field extends AbstractListModel
    implements ComboBoxModel, JCValueListener, ActionListener, FocusListener, Serializable {

    /** The colours of the component while it is not invalid. */
    public Color validBackground;
    public Color validForeground;
    /** True while the field itself sets the component's colours. */
    public boolean internalBackgroundChange;
    public boolean internalForegroundChange;

    protected JComponent owner;
    /** The text the user edits; null for a label. */
    protected JTextComponent text;
    protected JCValidator validator;
    protected JCValueModel valueModel;
    protected Class valueClass;
    protected JCInvalidInfo invalidInfo = new JCInvalidInfo();
    protected int state = JCFieldComponent.ACTIVE_STATE;
    protected boolean selectOnEnter;
    protected boolean cellEditor;
    /** True while the field sets a label's text. */
    protected boolean allowTextChange;
    /** True while the field sets the text itself, which is then not filtered. */
    protected boolean settingText;
    /** True while the field sets the model's value. */
    protected boolean settingValue;
    /** True while a combo's pick list is narrowed to the entries matching the text. */
    protected boolean refined;
    protected transient JCListenerList valueListeners;
    protected PropertyChangeSupport support;

    /**
     * @param owner the field component
     * @param validator the validator, or null
     */
    public Field(JComponent owner, JCValidator validator) {
        this.owner = owner;
        support = new PropertyChangeSupport(owner);
        validBackground = owner.getBackground();
        validForeground = owner.getForeground();
        if (owner instanceof JTextComponent) {
            text = (JTextComponent) owner;
        } else if (owner instanceof JCSpinField) {
            text = ((JCSpinField) owner).text;
        } else if (owner instanceof JCComboField) {
            text = ((JCComboField) owner).text;
            ((JComboBox) owner).setModel(this);
        }
        if (text != null) {
            Document doc = text.getDocument();
            if (doc instanceof AbstractDocument) {
                ((AbstractDocument) doc).setDocumentFilter(new Filter());
            }
            text.addFocusListener(this);
            if (text instanceof javax.swing.JTextField) {
                ((javax.swing.JTextField) text).addActionListener(this);
            }
        }
        setValidator(validator);
    }

    // ----------------------------------------------------------------
    // properties
    // ----------------------------------------------------------------

    public JCValidator getValidator() {
        return validator;
    }

    /**
     * Sets the validator and shows the value in its format. A popup field
     * gets the validator's popup editor.
     */
    public void setValidator(JCValidator v) {
        validator = v;
        if (owner instanceof JCPopupField) {
            ((JCPopupField) owner).setPopupEditor(v == null ? null : v.createPopupComponent());
        } else if (owner instanceof JCComboField) {
            fireContentsChanged(this, 0, getSize());
        }
        display(getValue());
    }

    /**
     * Sets the class of the value. Without a validator, the one registered
     * for the class in DataPropertiesRegistry is used, and the value model
     * becomes the one registered for it.
     */
    public void setClass(Class c) {
        valueClass = c;
        if (c == null) return;
        if (validator == null && DataPropertiesRegistry.isRegistered(c)) {
            setValidator(DataPropertiesRegistry.createValidator(c));
        }
        if (valueModel == null || !c.equals(valueModel.getValueClass())) {
            JCValueModel m = DataPropertiesRegistry.isRegistered(c)
                ? DataPropertiesRegistry.createValueModel(c) : new MutableValueModel(c, null);
            setValueModel(m);
        }
    }

    /** The class of the values: the one set, the model's, or the validator's default value's. */
    protected Class getValueClass() {
        if (valueClass != null) return valueClass;
        if (valueModel != null && valueModel.getValueClass() != null
            && valueModel.getValueClass() != Object.class) {
            return valueModel.getValueClass();
        }
        if (validator != null && validator.getDefaultValue() != null) {
            return validator.getDefaultValue().getClass();
        }
        return Object.class;
    }

    public JCValueModel getValueModel() {
        return valueModel;
    }

    /**
     * Sets the model that holds the field's value, and shows its value.
     */
    public void setValueModel(JCValueModel m) {
        if (valueModel != null) valueModel.removeValueListener(this);
        valueModel = m;
        if (valueModel != null) valueModel.addValueListener(this);
        Object v = getValue();
        display(v);
        setState(v != null && (validator == null || validator.validate(v))
                 ? JCFieldComponent.ACCEPTED_STATE : JCFieldComponent.ACTIVE_STATE);
    }

    public JCInvalidInfo getInvalidInfo() {
        return invalidInfo;
    }

    public void setInvalidInfo(JCInvalidInfo info) {
        invalidInfo = (info == null) ? new JCInvalidInfo() : info;
    }

    public DataProperties getDataProperties() {
        return new DataProperties(validator, valueModel, invalidInfo);
    }

    /**
     * Takes the validator, value model and invalid info that are set in the
     * DataProperties.
     */
    public void setDataProperties(DataProperties dp) {
        if (dp == null) return;
        if (dp.getInvalidInfo() != null) setInvalidInfo(dp.getInvalidInfo());
        if (dp.getValidator() != null) setValidator(dp.getValidator());
        if (dp.getValueModel() != null) setValueModel(dp.getValueModel());
    }

    public boolean getSelectOnEnter() {
        return selectOnEnter;
    }

    /** Selects all the text when the field gets the focus. */
    public void setSelectOnEnter(boolean select) {
        selectOnEnter = select;
    }

    /** Marks the field as a table's cell editor, which the table ends. */
    public void setCellEditor(boolean cell_editor) {
        cellEditor = cell_editor;
    }

    /** True while a label's text may change: only the field changes it. */
    public boolean getAllowTextChange() {
        return allowTextChange;
    }

    public int getState() {
        return state;
    }

    /** Marks the value shown as accepted. */
    public void setStateValid() {
        setState(JCFieldComponent.ACCEPTED_STATE);
    }

    /**
     * Changes the state; the invalid state shows the invalid info's colours
     * and leaving it shows the valid colours again.
     */
    protected void setState(int new_state) {
        int old_state = state;
        if (old_state == new_state) return;
        state = new_state;
        if (new_state == JCFieldComponent.INVALID_STATE) {
            setColors(invalidInfo.getInvalidBackground(), invalidInfo.getInvalidForeground());
        } else if (old_state == JCFieldComponent.INVALID_STATE) {
            setColors(validBackground, validForeground);
        }
        support.firePropertyChange("state", old_state, new_state);
    }

    protected void setColors(Color background, Color foreground) {
        internalBackgroundChange = internalForegroundChange = true;
        try {
            if (background != null) {
                owner.setBackground(background);
                if (text != null && text != owner) text.setBackground(background);
            }
            if (foreground != null) {
                owner.setForeground(foreground);
                if (text != null && text != owner) text.setForeground(foreground);
            }
        } finally {
            internalBackgroundChange = internalForegroundChange = false;
        }
    }

    // ----------------------------------------------------------------
    // value
    // ----------------------------------------------------------------

    public Object getValue() {
        return valueModel == null ? null : valueModel.getValue();
    }

    /**
     * Sets the value: it is converted to the field's class, and taken if the
     * validator accepts it; otherwise it is shown and treated as the invalid
     * info says.
     */
    public void setValue(Object v) {
        v = convert(v);
        if (validator == null || validator.validate(v)) {
            accept(v);
        } else {
            display(v);
            invalid();
        }
    }

    /** Returns the value as the field's class, where the validator can convert it. */
    protected Object convert(Object v) {
        Class c = getValueClass();
        if (v == null || validator == null || c == Object.class || c.isInstance(v)
            || !validator.isClassSupported(v.getClass())) {
            return v;
        }
        Object converted = validator.convertFromSupported(validator.convertToSupported(v), c);
        return converted == null ? v : converted;
    }

    /** Stores the value in the model and shows it. */
    protected void accept(Object v) {
        if (valueModel == null) {
            setValueModel(new MutableValueModel(getValueClass(), null));
        }
        settingValue = true;
        try {
            valueModel.setValue(validator == null ? v : validator.copyValue(v));
        } finally {
            settingValue = false;
        }
        setState(JCFieldComponent.ACCEPTED_STATE);
        display(getValue());
    }

    /**
     * Treats a refused value as the invalid info says: beep, then show it as
     * invalid, or restore the default or previous value, or clear the field.
     */
    protected void invalid() {
        if (invalidInfo.getBeepOnInvalid()) Toolkit.getDefaultToolkit().beep();
        switch (invalidInfo.getInvalidPolicy()) {
        case JCInvalidInfo.RESTORE_DEFAULT:
            Object d = convert(validator.getDefaultValue());
            if (validator.validate(d)) {
                accept(d);
                return;
            }
            break;
        case JCInvalidInfo.RESTORE_PREVIOUS:
            display(getValue());
            setState(JCFieldComponent.ACCEPTED_STATE);
            return;
        case JCInvalidInfo.CLEAR_FIELD:
            if (valueModel != null) {
                settingValue = true;
                try {
                    valueModel.setValue(null);
                } finally {
                    settingValue = false;
                }
            }
            display(null);
            setState(JCFieldComponent.ACTIVE_STATE);
            return;
        default:
            break;
        }
        setState(JCFieldComponent.INVALID_STATE);
    }

    /**
     * Turns the text typed into the value. Empty text is null where null is
     * allowed and the default value elsewhere.
     */
    public void commitEdit() {
        if (text == null || state != JCFieldComponent.MODIFIED_STATE) return;
        String s = text.getText();
        if (validator == null) {
            accept(s);
            return;
        }
        Object v;
        boolean ok;
        try {
            if (s.length() == 0 || s.equals(validator.getParsedMask())) {
                v = validator.getAllowNull() ? null : validator.getDefaultValue();
            } else {
                v = validator.parse(getValueClass(), s);
            }
            v = convert(v);
            ok = validator.validate(v);
        } catch (IllegalArgumentException e) {
            v = null;
            ok = false;
        }
        if (ok) accept(v);
        else invalid();
    }

    // ----------------------------------------------------------------
    // display
    // ----------------------------------------------------------------

    /** Shows the value, in the edit format while the text has the focus. */
    protected void display(Object v) {
        String s;
        if (validator == null) {
            s = (v == null) ? "" : v.toString();
        } else if (text != null && text.hasFocus() && validator.hasEditFormat()) {
            s = validator.formatForEdit(v);
        } else {
            s = validator.format(v);
        }
        setText(s);
    }

    /** Sets the text without passing it through the validator. */
    protected void setText(String s) {
        if (text != null) {
            if (s.equals(text.getText())) return;
            settingText = true;
            try {
                text.setText(s);
            } finally {
                settingText = false;
            }
        } else if (owner instanceof JLabel) {
            allowTextChange = true;
            try {
                ((JLabel) owner).setText(s);
            } finally {
                allowTextChange = false;
            }
        }
    }

    /**
     * Shows the value again once the component is in a container. A popup
     * field whose popup editor was lost while it was constructed (its field
     * initializer runs after its superclass has set the validator) gets the
     * validator's again.
     */
    public void addNotify() {
        if (owner instanceof JCPopupField && validator != null
            && ((JCPopupField) owner).getPopupEditor() == null) {
            ((JCPopupField) owner).setPopupEditor(validator.createPopupComponent());
        }
        if (state != JCFieldComponent.MODIFIED_STATE && state != JCFieldComponent.INVALID_STATE) {
            display(getValue());
        }
    }

    // ----------------------------------------------------------------
    // listeners
    // ----------------------------------------------------------------

    public void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
    }

    /** Adds a listener told before and after the value changes. */
    public void addValueListener(JCValueListener l) {
        valueListeners = JCListenerList.add(valueListeners, l);
    }

    public void removeValueListener(JCValueListener l) {
        valueListeners = JCListenerList.remove(valueListeners, l);
    }

    /** Passes the model's event on to the field's value listeners. */
    public void valueChanging(JCValueEvent e) {
        Enumeration en = JCListenerList.elements(valueListeners);
        while (en.hasMoreElements()) {
            ((JCValueListener) en.nextElement()).valueChanging(e);
        }
    }

    /**
     * Shows a value that was set in the model from outside, and passes the
     * event on to the field's value listeners.
     */
    public void valueChanged(JCValueEvent e) {
        if (!settingValue) {
            display(e.getNewValue());
            setState(JCFieldComponent.ACCEPTED_STATE);
        }
        Enumeration en = JCListenerList.elements(valueListeners);
        while (en.hasMoreElements()) {
            ((JCValueListener) en.nextElement()).valueChanged(e);
        }
    }

    /** Enter commits the text. */
    public void actionPerformed(ActionEvent e) {
        commitEdit();
    }

    /**
     * The edit format is shown while the text has the focus; select on enter
     * selects it all.
     */
    public void focusGained(FocusEvent e) {
        if (validator != null && validator.hasEditFormat()
            && state != JCFieldComponent.MODIFIED_STATE && state != JCFieldComponent.INVALID_STATE) {
            display(getValue());
        }
        if (selectOnEnter && text != null) text.selectAll();
    }

    /** Losing the focus commits the text, and shows the value in the display format. */
    public void focusLost(FocusEvent e) {
        if (e.isTemporary()) return;
        commitEdit();
        if (state == JCFieldComponent.ACCEPTED_STATE && !cellEditor) display(getValue());
    }

    // ----------------------------------------------------------------
    // ComboBoxModel: the pick list, as the validator formats it
    // ----------------------------------------------------------------

    protected ListModel getPickList() {
        return validator == null ? null : validator.getPickList();
    }

    public int getSize() {
        ListModel list = getPickList();
        return list == null ? 0 : list.getSize();
    }

    public Object getElementAt(int index) {
        ListModel list = getPickList();
        if (list == null || index < 0 || index >= list.getSize()) return null;
        return validator.format(list.getElementAt(index));
    }

    /** The combo shows the field's text. */
    public Object getSelectedItem() {
        return text == null ? null : text.getText();
    }

    /**
     * An entry picked in the combo's list, or the text on Enter: it becomes
     * the text and is committed.
     */
    public void setSelectedItem(Object item) {
        if (item == null || text == null) return;
        String s = item.toString();
        if (!s.equals(text.getText())) {
            setText(s);
            setState(JCFieldComponent.MODIFIED_STATE);
        }
        commitEdit();
        if (!(owner instanceof JCPopupField)) fireContentsChanged(this, -1, -1);
    }

    /** A listener is added once. */
    public void addListDataListener(ListDataListener l) {
        ListDataListener[] listeners = getListDataListeners();
        for (int i = 0; i < listeners.length; i++) {
            if (listeners[i] == l) return;
        }
        super.addListDataListener(l);
    }

    protected void fireContentsChanged(Object source, int index0, int index1) {
        super.fireContentsChanged(source, index0, index1);
    }

    /** Ends auto completion: the combo's whole pick list comes back. */
    public void turnOffAutoCompleteMode() {
        if (refined && owner instanceof JCComboField) {
            refined = false;
            ((JCComboField) owner).restoreOriginalPickList();
        }
    }

    /**
     * Auto completion in a combo field, after text was typed at the end:
     * the first pick list entry that starts with the text (after one of the
     * prefixes) is appended and selected, the list narrowed to the matching
     * entries, and the popup shown.
     */
    protected void autoComplete() {
        JCComboField combo = (JCComboField) owner;
        String typed = text.getText();
        ListModel list = combo.getOriginalPickList();
        if (list == null) list = getPickList();
        if (typed.length() == 0 || list == null || text.getCaretPosition() != typed.length()) return;
        String first = null;
        DefaultListModel matches = new DefaultListModel();
        for (int i = 0; i < list.getSize(); i++) {
            String item = validator.format(list.getElementAt(i));
            String rest = completion(item, typed, combo.getPrefixList());
            if (rest != null) {
                if (first == null) first = rest;
                matches.addElement(list.getElementAt(i));
            }
        }
        if (combo.isAutoRefinement() && matches.getSize() > 0) {
            refined = true;
            combo.setTemporaryPickList(matches);
        }
        if (combo.isAutoAppend() && first != null && first.length() > 0) {
            settingText = true;
            try {
                text.getDocument().insertString(typed.length(), first, null);
            } catch (BadLocationException e) {
            } finally {
                settingText = false;
            }
            text.select(typed.length(), typed.length() + first.length());
        }
        if (combo.isAutoSuggest() && first != null && combo.isShowing()) combo.showPopup();
    }

    /**
     * The rest of the item after the typed text, or null if the item does
     * not start with it (ignoring case, and after any of the prefixes).
     */
    protected String completion(String item, String typed, String[] prefixes) {
        if (item.regionMatches(true, 0, typed, 0, typed.length())) return item.substring(typed.length());
        for (int i = 0; prefixes != null && i < prefixes.length; i++) {
            String p = prefixes[i];
            if (p != null && item.regionMatches(true, 0, p, 0, p.length())
                && item.regionMatches(true, p.length(), typed, 0, typed.length())) {
                return item.substring(p.length() + typed.length());
            }
        }
        return null;
    }

    // ----------------------------------------------------------------
    // the text filter
    // ----------------------------------------------------------------

    /**
     * Passes each change the user makes to the text through the validator's
     * changeText, which may change or refuse it.
     */
    protected class Filter extends DocumentFilter implements Serializable {

        public void insertString(FilterBypass fb, int offset, String s, AttributeSet a)
            throws BadLocationException {
            change(fb, offset, offset, s, false, a);
        }

        public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
            change(fb, offset, offset + length, "", true, null);
        }

        public void replace(FilterBypass fb, int offset, int length, String s, AttributeSet a)
            throws BadLocationException {
            change(fb, offset, offset + length, s, s == null || s.length() == 0, a);
        }

        protected void change(FilterBypass fb, int start, int end, String s, boolean deletion,
                              AttributeSet a) throws BadLocationException {
            if (settingText) {
                fb.replace(start, end - start, s, a);
                return;
            }
            Document doc = fb.getDocument();
            String original = doc.getText(0, doc.getLength());
            if (validator != null) {
                TextEvent tv = new TextEvent(original, start, end, s, deletion);
                validator.changeText(tv);
                if (!tv.getAllowChange()) {
                    if (invalidInfo.getBeepOnInvalid()) Toolkit.getDefaultToolkit().beep();
                    return;
                }
                start = Math.min(tv.getStartPosition(), original.length());
                end = Math.min(Math.max(start, tv.getEndPosition()), original.length());
                s = tv.getText() == null ? "" : tv.getText();
                deletion = tv.isDeletion();
            }
            if (s == null) s = "";
            int caret = text.getCaretPosition();
            if (s.length() > 0 || end > start) fb.replace(start, end - start, s, a);
            TextCursorEvent move = new TextCursorEvent(caret, deletion ? start : start + s.length());
            if (validator != null) validator.setCursor(move);
            if (move.getAllowMovement()) {
                text.setCaretPosition(Math.max(0, Math.min(doc.getLength(), move.getNewPosition())));
            }
            setState(JCFieldComponent.MODIFIED_STATE);
            if (!deletion && owner instanceof JCComboField && ((JCComboField) owner).isAutoComplete()) {
                autoComplete();
            }
        }
    }
}
