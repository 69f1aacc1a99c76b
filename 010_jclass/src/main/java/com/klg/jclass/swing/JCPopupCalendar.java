package com.klg.jclass.swing;

import com.klg.jclass.field.validate.JCPopupListener;
import com.klg.jclass.swing.plaf.CalendarPopup;
import com.klg.jclass.swing.plaf.CalendarPopupUI;
import com.klg.jclass.swing.plaf.MetalCalendarPopupUI;
import com.klg.jclass.swing.plaf.MotifCalendarPopupUI;
import com.klg.jclass.swing.plaf.WindowsCalendarPopupUI;
import com.klg.jclass.swing.resources.LocaleBundle;
import com.klg.jclass.util.JCDebug;
import com.klg.jclass.util.JCEnvironment;
import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.swing.JCCheckBoxList;
import com.klg.jclass.util.swing.JCExitFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.ComboBoxEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.ComboBoxUI;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

/**
 * <code>JCPopupCalendar</code> is a combo box that pops up
 * a date/time chooser.
 */
public class JCPopupCalendar extends JComboBox
    implements KeyListener,PropertyChangeListener,
    DocumentListener, // for the editor
    FocusListener     // for the editor
{
    /** Indicates the calendar chooser should display a date and time chooser */
    public static final int DATE_TIME = 1;

    /** Indicates the calendar chooser should display only a date chooser */
    public static final int DATE = 2;

    protected int     calendarType = DATE_TIME;
    protected JCPopupCalendarEditor
                      popupEditor = null;
    protected boolean showPopupOnUpDownArrow = true;
    protected DefaultComboBoxModel
                      model = null;
    private   Border  editorUIBorder;

    //
    // Data structure to contain the minimum and maximum
    // dates used in the editor to validate entry.
    //
    private Bounds    minimum = new Bounds(),
                      maximum = new Bounds();

    // Flag set on keyPress to indicate update on the next document insert
    private boolean   editorChanged = false;

    public JCPopupCalendar() {
        this(DATE_TIME, new Date(), Locale.getDefault());
    }

    public JCPopupCalendar(int calendarType) {
        this(calendarType, new Date(), Locale.getDefault());
    }

    public JCPopupCalendar(Date d) {
        this(DATE_TIME, d, Locale.getDefault());
    }

    public JCPopupCalendar(int calendarType, Date d) {
        this(calendarType, d, Locale.getDefault());
    }

    public JCPopupCalendar(Date d, Locale l) {
        this(DATE_TIME, d, l);
    }

    public JCPopupCalendar(int calendarType, Date d, Locale l) {
        
        // An invalid type throws before anything is built. At this point the popup is null and the
        // editor and renderer are not date parts, so only the field changes.
        setCalendarType(calendarType);
        if (l == null) {
            l = Locale.getDefault();
        }
        setLocale(l);

        // The locale is set before the popup, editor and renderer are made, so each is built with
        // it. The model must be set before the renderer, because the renderer's format step reads
        // element 0 of the model.
        Calendar c = Calendar.getInstance(getLocale());
        if (d == null) {
            d = new Date();
        }
        c.setTime(d);
        
        // Create the popup
        setPopupEditor(new DateTimePopup(this,
                                         2,
                                         calendarType == DATE_TIME,
                                         false,
                                         getLocale(),
                                         c));
        
        // We're going to add to the model just once
        model = new DefaultComboBoxModel(new Object[]{d});

        // This sets the default initial model
        setModel(model);

        // This sets the user visible editor for the chooser
        setEditor(new DateEditor(this, getCalendarType(), d, getLocale()));

        // This sets the renderer for the calendar
        setRenderer(new DateRenderer(this, getCalendarType(), d, getLocale()));

        // Add listeners
        addKeyListener(this);
    }

    // This attempts to figure out the Look and Feel that's in use and
    // then returns the matching UI for this popup calendar
    protected ComboBoxUI inferLookAndFeelUI() {
        CalendarPopupUI currentUI;
        String          lf = javax.swing.UIManager.getLookAndFeel().getID();

        if (lf.equals("Windows")) {
            currentUI = new com.klg.jclass.swing.plaf.WindowsCalendarPopupUI(null);
        } else
        if (lf.equals("Motif")) {
            currentUI = new com.klg.jclass.swing.plaf.MotifCalendarPopupUI(null);
        } else {
            currentUI = new com.klg.jclass.swing.plaf.MetalCalendarPopupUI(null);
        }

        Component editorComponent = currentUI.getEditor().getEditorComponent();
        if(editorComponent instanceof JComponent) {
            // DateEditor copies this border onto its field. updateUI runs inside the JComboBox
            // constructor, and this field has no initializer, so the border is already set when
            // the constructor below builds its DateEditor.
            editorUIBorder = ((JComponent)editorComponent).getBorder();
        }

        return (ComboBoxUI)currentUI;
    }

    /**
     * Sets the chooser that controls the popup
     */
    public void setPopupEditor(JCPopupCalendarEditor popup) {
        if (popupEditor != popup) {
            popupEditor = popup;
            if (popupEditor != null) {
                // A newly set popup takes the current locale and bounds, so it matches this box
                // from the start.
                popupEditor.setLocale(getLocale());

                // Add the current max and min dates
                popupEditor.setMinimumDate(minimum.getValue());
                popupEditor.setMaximumDate(maximum.getValue());
            }
            // This runs even for a null popup, so the UI also drops a removed popup.
            if (JCEnvironment.isWindows()) {
                ((WindowsCalendarPopupUI)ui).setPopupCalendarEditor(popup);
            } else if (JCEnvironment.isMotif()) {
                ((MotifCalendarPopupUI)ui).setPopupCalendarEditor(popup);
            } else {
                ((MetalCalendarPopupUI)ui).setPopupCalendarEditor(popup);
            }
        }
    }

    /**
     * Returns the chooser that controls the popup
     */
    public JCPopupCalendarEditor getPopupEditor() {
        return popupEditor;
    }

    /**
     * Sets the value of the chooser to the passed in <code>Date</code>
     * instance.  If <code>d</code> is <code>null</code> then this
     * resets the internal date to <code>new Date()</code>
     * @see #getValue
     */
    public void setValue(Date d) {
        setValue(d, true);
    }

    /**
     * Internal edition of the setValue API.  The parameter <code>updatePopupEditor</code>
     * determines whether the current popup editor is updated or not.
     */
    protected void setValue(Date d, boolean updatePopupEditor) {
        // A null date means the current time, as it does in DateEditor.setItem.
        if (d == null) {
            d = new Date();
        }
        // First, update the ComboBox's model, editor and renderer
        updateComboBoxModel(d);
        updateComboBoxEditor(d);
        // The model change above is silent, so a non-editable box must repaint to show the new
        // date.
        updateComboBoxRenderer();

        // Then update the popup editor only if requested
        if (updatePopupEditor) {
            if (popupEditor != null) {
                popupEditor.setValue(d);
            }
        }
    }

    /**
     * Retrieves the current set date as a <code>Date</code> object.
     * @see #setValue
     */
    public Date getValue() {
        // We know that the date to set would always be at index 0 and would be a Date
        Date d = (Date)model.getElementAt(0); 
        // Return a copy so the internal date can't be changed
        return (Date)d.clone();
    }

    /**
     * Returns the minimum selectable date.
     */
    public Date getMinimumDate() {
        Calendar min = minimum.getValue();
        Date     d   = null;
        if (min != null) {
            d = min.getTime();
        }
        return d;
    }

    /**
     * Sets the minimum selectable date.
     */
    public void setMinimumDate(Date minDate) {
        Calendar min = null;
        if (minDate != null) {
            min = Calendar.getInstance();
            min.setTime(minDate);
        }
        // A null date clears the bound. The Calendar uses the default locale, which does not
        // affect comparisons, since only the instant is compared.
        minimum.setValue(min);
        if (popupEditor != null) {
            popupEditor.setMinimumDate(min);
        }
    }

    /**
     * Returns the maximum selectable date.
     */
    public Date getMaximumDate() {
        Calendar max = maximum.getValue();
        Date     d   = null;
        if (max != null) {
            d = max.getTime();
        }
        return d;
    }

    /**
     * Sets the maximum selectable date.
     */
    public void setMaximumDate(Date maxDate) {
        Calendar max = null;
        if (maxDate != null) {
            max = Calendar.getInstance();
            max.setTime(maxDate);
        }
        maximum.setValue(max);
        if (popupEditor != null) {
            popupEditor.setMaximumDate(max);
        }
    }

    /**
     * Returns the kind of calendar chooser this is.
     * @see #setCalendarType
     * @see #DATE_TIME
     * @see #DATE
     */
    public int getCalendarType() {        
        return this.calendarType;
    }

    /**
     * Sets the value for <code>calendarType</code>.
     * @see #getCalendarType
     * @see #DATE_TIME
     * @see #DATE
     */
    public void setCalendarType(int calendarType) {
        if (calendarType != JCPopupCalendar.DATE_TIME &&
            calendarType != JCPopupCalendar.DATE) {
            throw new IllegalArgumentException(LocaleBundle.string("Bad calendar type.  Must be one of JCPopupCalendar.DATE_TIME or JCPopupCalendar.DATE"));
        }
        if (this.calendarType == calendarType) {
            return;
        }
        this.calendarType = calendarType;

        // Now, go through each of the items in this composite and update their
        // respective values
        if (popupEditor != null) {
            popupEditor.setShowTimeComponent(calendarType == JCPopupCalendar.DATE_TIME);
        }

        //
        // Update the editor if the editor isn't already customized
        //
        ComboBoxEditor e = getEditor();
        if (e instanceof DateEditor) {
            DateEditor de = (DateEditor)e;
            de.setCalendarType(calendarType);
        }

        //
        // Update the renderer if the renderer isn't already customized
        //
        ListCellRenderer r = getRenderer();
        if (r instanceof DateRenderer) {
            DateRenderer dr = (DateRenderer)r;
            dr.setCalendarType(calendarType);
        }
    }

    /**
     * Returns whether or not a key press on the UP and DOWN
     * arrows should bring up the popup.
     */
    public boolean getShowPopupOnUpDownArrow() {
        return showPopupOnUpDownArrow;
    }

    /**
     * Sets the property for whether or not a key press on the UP and DOWN
     * arrows should bring up the popup.
     */
    public void setShowPopupOnUpDownArrow(boolean showPopupOnUpDownArrow) {
        this.showPopupOnUpDownArrow = showPopupOnUpDownArrow;
    }

    public boolean getHidePopupOnDayTableClick(){
        // Without a popup this reports false, and the setter below does nothing.
        return (popupEditor != null && popupEditor.getHidePopupOnDayTableClick());
    }

    public void setHidePopupOnDayTableClick(boolean hidePopupOnDayTableClick){
        if(popupEditor != null){
            popupEditor.setHidePopupOnDayTableClick(hidePopupOnDayTableClick);
        }
    }

    // API for the Apply button //

    /**
     * Gets whether to show the "Apply" button in the PopupEditor for this component
     */
    public boolean getShowApplyButton() {
        // Without a popup this reports false, and the setter below does nothing.
        return (popupEditor != null) && (popupEditor.getShowApplyButton());
    }

    /**
     * Sets whether to show the "Apply" button in the PopupEditor for this component
     */
    public void setShowApplyButton(boolean showApplyButton) {
        if (popupEditor != null) {
            popupEditor.setShowApplyButton(showApplyButton);
        }
    }    

    //////////////////////////////////////////////////////////////
    // JCPopupCalendar-related listener methods
    //////////////////////////////////////////////////////////////
    
    //
    // KeyListener
    //
    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
        editorChanged = false;
        int keyCode = e.getKeyCode();
        JCDebug.println("popupCalendar", "keyPressed: " + keyCode);
        Component editor = getEditor().getEditorComponent();
        // This listener is on both the combo box and its editor component. Only arrows pressed in
        // the editor set the flag.
        if (editor != null &&
            e.getSource() == editor &&
            (keyCode == KeyEvent.VK_UP ||
             keyCode == KeyEvent.VK_DOWN)) {
            // Arrow keys in the date field step the field under the caret and replace its text.
            // This flag makes the insertUpdate that follows push that new date to the popup and
            // the model. The flag is cleared at the start of every key press and after every
            // insert, so typed characters are not pushed this way.
            editorChanged = true;
            if (showPopupOnUpDownArrow && !isPopupVisible()) {
                showPopup();
            }
        }

        //
        // Revert value to previous date/time on escape
        //
        if (keyCode == KeyEvent.VK_ESCAPE && isPopupVisible()) {
            // Escape restores the date held by the popup as its original and closes it. With no
            // original date, the key does nothing here.
            ComboBoxUI ui = getUI();
            if (ui instanceof CalendarPopupUI) {
                CalendarPopup popup = ((CalendarPopupUI)ui).getPopup();
                Date originalDate = popup.getOriginalDate();
                if (originalDate != null) {
                    setValue(originalDate);
                    hidePopup();
                }
            }
        }
    }

    public void keyReleased(KeyEvent e) {
    }

    //
    // PropertyChangeListener
    //
    public void propertyChange(PropertyChangeEvent e) {
        JCDebug.println("popupCalendar", "propertyChange:" + e.getPropertyName());
        if ("value".equals(e.getPropertyName())) {
            // The text is parsed again rather than taken from the event. Unparsable or
            // out-of-range text gives null and leaves the popup and the model unchanged.
            Date d = extractCurrentEditorValue();
            if (d != null) {
                updatePopupEditor(d);
                updateComboBoxModel(d);
            }
        }
    }

    //
    // FocusListener
    //
    public void focusGained(FocusEvent e) {
    }

    public void focusLost(FocusEvent e) {
        JCDebug.println("popupCalendar", "focusLost:" + e);
        
        //
        // Restore the editor from the date held in the model
        //
        Date dateObject = (Date)model.getElementAt(0);
        // Text the field did not commit into the model is replaced by the model's date. Nothing
        // changes when the box is not editable.
        updateComboBoxEditor(dateObject);
    }
    
    //
    // DocumentListener
    //
    public void insertUpdate(DocumentEvent event) {
        JCDebug.println("popupCalendar", "insertUpdate:" + editorChanged);
        if (editorChanged) {
            Date d = extractCurrentEditorValue();
            JCDebug.println("popupCalendar", "\t" + d);
            if (d != null) {
                updatePopupEditor(d);
                updateComboBoxModel(d);
            }
        }
        editorChanged = false;
    }

    public void removeUpdate(DocumentEvent e) {
    }

    public void changedUpdate(DocumentEvent e) {
    }

    //
    // End listener methods
    //

    /**
     * Determine the current value in the <code>JFormattedTextField</code> and convert it within the formatter
     * This should be called upon an actual editing event (i.e. removed, inserted)
     */
    protected Date extractCurrentEditorValue() {
        Date      d         = null;
        ComboBoxEditor curEditor = getEditor();
        if (curEditor != null) {
            Component editorComponent = curEditor.getEditorComponent();
            if (editorComponent instanceof JFormattedTextField) {
                JFormattedTextField ftf = (JFormattedTextField)editorComponent;
                // The field's formatter must be a DateFormatter, as DateEditor.setFormat installs.
                DateFormatter    df  = (DateFormatter)ftf.getFormatter();
                Object           o   = null;

                try {
                    // DateFormatter rejects text outside the minimum and maximum with a
                    // ParseException. It is swallowed here, so the caller sees null.
                    o = df.stringToValue(ftf.getText());
                } catch(ParseException pe) {
                }
                if (o instanceof Date) {
                    d = (Date)o;
                }
            }
        }

        return d;
    }

    /**
     * Update the ComboBox editor with the new incoming date
     */
    protected void updateComboBoxEditor(Date d) {
        // Only bother if, in the first place, the combo box is editable
        if (!isEditable()) {
            return;
        }
        // Set editor's item
        ComboBoxEditor curEditor = getEditor();
        if (curEditor != null && d != null) {
            curEditor.setItem(d);
        }
    }

    /**
     * Update the ComboBox renderer with the new incoming date
     */
    protected void updateComboBoxRenderer() {
        // Only bother if, in the first place, the combo box is not editable
        if (isEditable()) {
            return;
        }
        // This re-renders the JCPopupCalendar
        repaint();
    }

    /**
     * Update the ComboBox model with the new incoming date
     */
    protected void updateComboBoxModel(Date d) {
        // Only bother if there is a model and a date
        if (model != null && d != null) {
            Date dateObject = (Date)model.getElementAt(0); 
            // The single model element is changed in place, so the model fires no change event.
            // Nothing here can feed back into the editor, and a non-editable box needs the
            // explicit repaint in updateComboBoxRenderer. The Date passed to the constructor is
            // this element, so its time changes along with the value.
            dateObject.setTime(d.getTime());
        }
    }

    /**
     * Update the popup editor with the new incoming date
     */
    protected void updatePopupEditor(Date d) {
        if (popupEditor != null && d != null) {
            popupEditor.setValue(d);
        }
    }

    /**
     * Sets the chooser UI.  The passed in <code>ui</code> is ignored;
     * the UI is inferred from the current look and feel.
     * @see #updateUI()
     */
    public void setUI(ComboBoxUI ui) {
        // Just let it be handled from inferLookAndFeel
        //
        super.setUI(inferLookAndFeelUI());
    }

    /**
     * Sets the UI delegate to the default UI for the current look and feel.
     * @see #setUI
     */ 
    public void updateUI() {
        // We changed Look and Feels so we need to redetermine the UI
        //
        setUI(null);

        // JComboBox's constructor calls updateUI before this class's fields are initialized.
        // popupEditor is still null then, so the rebuild is skipped.
        if (popupEditor != null) {
            Font userFont = null;
            int  chooserType = 2;
            JComponent jComp = popupEditor.getEditorComponent();
            if (jComp instanceof DateTimeChooser) {
                DateTimeChooser chooser = (DateTimeChooser) jComp;
                userFont = chooser.getUserFont();
                chooserType = chooser.getChooserType();
            }
            Calendar c = Calendar.getInstance(getLocale());
            c.setTime(getValue());
            // getShowApplyButton still reads the old popup here, so the new popup must be built
            // before setPopupEditor replaces it. Chooser type 2 is used when the old editor
            // component is not a DateTimeChooser, the same value the constructor passes.
            DateTimePopup newDTPopup = new DateTimePopup(this,
                                                         chooserType,
                                                         calendarType == DATE_TIME,
                                                         getShowApplyButton(),
                                                         getLocale(), c);
            //
            // Save listeners from old popup
            //
            JCListenerList list = null;
            if (popupEditor instanceof DateTimePopup) {
                DateTimePopup oldDTPopup = (DateTimePopup) popupEditor;
                // Listeners move to the new popup and are cleared on the old one, so the old popup
                // no longer notifies them.
                list = oldDTPopup.popupListeners;
                oldDTPopup.popupListeners = null;
            }
            newDTPopup.popupListeners = list;

            // Transfer any font the user may have set on the popup to the new popup.
            if (userFont != null) {
                newDTPopup.setFont(userFont);
            }
            // This will also add the new popup to the newly inferred UI 
            setPopupEditor(newDTPopup);
        }
    }

    /**
     * @see java.util.Locale
     * @see #setEditor
     */
    public void setLocale(Locale l) {
        super.setLocale(l);
        if (popupEditor != null) {
            popupEditor.setLocale(l);
        }

        //
        // Update the editor if the editor isn't already customized
        //
        ComboBoxEditor e = getEditor();
        if (e instanceof DateEditor) {
            DateEditor de = (DateEditor)e;
            de.setLocale(l);
        }

        //
        // Update the renderer if the renderer isn't already customized
        //
        ListCellRenderer r = getRenderer();
        if (r instanceof DateRenderer) {
            DateRenderer dr = (DateRenderer)r;
            dr.setLocale(l);
        }
    }

    public void setEditor(ComboBoxEditor anEditor)
    {
        ComboBoxEditor oldEditor = getEditor();
        if (oldEditor != null) {
            // Now we have to remove the old listeners
            Component editorComponent = oldEditor.getEditorComponent();

            // The four listeners move from the old editor component to the new one, so this box
            // follows only the field in use. The old editor's component must not be null.
            editorComponent.removeKeyListener(this);
            editorComponent.removePropertyChangeListener(this);
            editorComponent.removeFocusListener(this);
            if (editorComponent instanceof JTextField)
            {
                JTextField tf = (JTextField)editorComponent;
                tf.getDocument().removeDocumentListener(this);
            }
        }
        super.setEditor(anEditor);

        ComboBoxEditor newEditor = getEditor();
        if (newEditor != null) {
            // Now we have to add the listeners
            Component editorComponent = newEditor.getEditorComponent();

            editorComponent.addKeyListener(this);
            editorComponent.addPropertyChangeListener(this);
            editorComponent.addFocusListener(this);
            if (editorComponent instanceof JTextField)
            {
                JTextField tf = (JTextField)editorComponent;
                tf.getDocument().addDocumentListener(this);
            }
        }
    }

    /**
     * Returns a default instance of a <code>java.text.DateFormat</code>
     * based on the given type and locale.
     * <OL>
     * <LI>
     *   A type of <code>JCPopupCalendar.DATE_TIME</code> will return a
     *   DateFormat obtained via:
     *   <PRE>
     *   DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
     *                                  DateFormat.MEDIUM,
     *                                  locale);
     *   </PRE>
     * </LI>
     * <LI>
     *   A type of <code>JCPopupCalendar.DATE</code> will return a
     *   DateFormat obtained via:
     *   <PRE>
     *   DateFormat.getDateInstance(DateFormat.MEDIUM,
     *                              locale);
     *   </PRE>
     * </LI>
     * </OL>
     */
    public static DateFormat getDefaultDateFormat(int type, Locale l) {
        DateFormat df=null;

        // The type is checked before the locale falls back to the default, so a bad type throws
        // even with a null locale.
        if (type != JCPopupCalendar.DATE_TIME &&
            type != JCPopupCalendar.DATE) {
            throw new IllegalArgumentException(LocaleBundle.string("Bad calendar type.  Must be one of JCPopupCalendar.DATE_TIME or JCPopupCalendar.DATE"));
        }
        if (l == null) {
            l = Locale.getDefault();
        }

        if (type == JCPopupCalendar.DATE) {
            df = DateFormat.getDateInstance(DateFormat.MEDIUM, l);
        } else {
            df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                                DateFormat.MEDIUM,
                                                l);
        }
        return df;
    }

    /**
     * Add a <code>JCPopupListener</code>.
     */
    public void addPopupListener(JCPopupListener listener) {
        if (popupEditor != null) {
            popupEditor.addPopupListener(listener);
        }
    }

    /**
     * Remove a <code>JCPopupListener</code>.
     */
    public void removePopupListener(JCPopupListener listener) {
        if (popupEditor != null) {
            popupEditor.removePopupListener(listener);
        }
    }

    public static void main(String[] args) {
        if (args.length > 0) {
            if (args[0].equals("windows")) {
                try {                    
                    String s = "com.sun.java.swing.plaf.windows." +
                                "WindowsLookAndFeel";
                    UIManager.setLookAndFeel(s);
                } catch (Exception e) {
                }
            }
            if (args[0].equals("motif")) {
                try {                    
                    String s = "com.sun.java.swing.plaf.motif." +
                                "MotifLookAndFeel";
                    UIManager.setLookAndFeel(s);
                } catch (Exception e) {
                }
            }
        }

        JCExitFrame frame = new JCExitFrame("JCPopupCalendar");
        Locale locale = new Locale("fr", "FR");
        final JCPopupCalendar t = new JCPopupCalendar(DATE_TIME, new Date(), locale);
        t.setEditable(true);
        Component editor = t.getEditor().getEditorComponent();
        ((JTextField)editor).setColumns(20);
        Calendar min = Calendar.getInstance();
        int year = min.get(Calendar.YEAR);
        // The demo bounds lie two years either side of the current date.
        min.set(Calendar.YEAR, year-2);
        t.setMinimumDate(min.getTime());        
        Calendar max = Calendar.getInstance();
        max.set(Calendar.YEAR, year+2);
        t.setMaximumDate(max.getTime());
        String[] types = new String[]{"English (US)",
                                      "French",
                                      "Spanish",
                                      "Russian"};
        final Locale[] locales = new Locale[] {new Locale("en", "US"),
                                               new Locale("fr", "FR"),
                                               new Locale("es", "ES"),
                                               new Locale("ru", "RU")};
        final JCCheckBoxList cb = new JCCheckBoxList(types);
        cb.setSelectedIndex(1);
        cb.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                t.setLocale(locales[cb.getSelectedIndex()]);
            }
        });
        JButton b = new JButton(LocaleBundle.string("Switch types"));
        b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // DATE_TIME + DATE - current swaps the type: 1 + 2 - 1 = 2 and 1 + 2 - 2 = 1.
                t.setCalendarType(JCPopupCalendar.DATE_TIME +
                                  JCPopupCalendar.DATE -
                                  t.getCalendarType());
            }
        });

        Container c = frame.getContentPane();
        c.setLayout(new BorderLayout());
        c.add(t,  BorderLayout.NORTH);
        c.add(cb, BorderLayout.CENTER);
        c.add(b,  BorderLayout.SOUTH);
        
        frame.pack();
        frame.setVisible(true);
    }
                                                      
    //
    // DateEditor default component //
    //

    public class DateEditor implements ComboBoxEditor,Serializable {
        protected JCPopupCalendar    popupCalendar;
        protected JFormattedTextField editor;
        protected int                calendarType = JCPopupCalendar.DATE_TIME;

        public DateEditor(JCPopupCalendar popupCalendar,
                          int             calendarType,
                          Date            d) {
            this(popupCalendar, calendarType, d, null);
        }

        public DateEditor(JCPopupCalendar popupCalendar,
                          int             calendarType,
                          Date            d,
                          Locale          l) {
            this.popupCalendar = popupCalendar;
            // The type is stored before setLocale, so the first format matches it. setCalendarType
            // would return early for an equal type and build no format.
            this.calendarType  = calendarType;
            editor = new JFormattedTextField();
            
            // Sets default for first invocation only
            if (d == null) {
                d = new Date();
            }
            editor.setValue(d);
            
            // Set the locale before setting the format
            if (l == null) {
                l = Locale.getDefault();
            }
            setLocale(l);

            // Change the default focus lost behavior
            editor.setFocusLostBehavior(JFormattedTextField.COMMIT_OR_REVERT);

            // Match the JCombobox's border
            editor.setBorder(editorUIBorder);
        }

        // Gets and sets
        public JCPopupCalendar getPopupCalendar() {
            return popupCalendar;
        }

        public int getCalendarType() {
            return calendarType;
        }

        public void setCalendarType(int calendarType) {
            if (calendarType != JCPopupCalendar.DATE_TIME &&
                calendarType != JCPopupCalendar.DATE) {
                throw new IllegalArgumentException(LocaleBundle.string("Bad calendar type.  Must be one of JCPopupCalendar.DATE_TIME or JCPopupCalendar.DATE"));
            }
            if (this.calendarType == calendarType) {
                return;
            }
            this.calendarType = calendarType;

            // Update the format accordingly
            setFormat(JCPopupCalendar.getDefaultDateFormat(calendarType, editor.getLocale()));
        }

        public void setLocale(Locale locale)
        {
            if (locale == null) {
                locale = Locale.getDefault();
            }
            editor.setLocale(locale);

            // Update the format accordingly
            if (popupCalendar != null) {
                // With a null calendar no formatter is installed here.
                setFormat(JCPopupCalendar.getDefaultDateFormat(calendarType, editor.getLocale()));
            }
        }

        public void setFormat(DateFormat df) {
            DateFormatter formatter =
                new DateFormatter(df);
            // Parsed values come back as Date, which extractCurrentEditorValue relies on.
            formatter.setValueClass(Date.class);
            // These are the enclosing calendar's own Bounds instances, so later calls to
            // setMinimumDate or setMaximumDate apply to this formatter too.
            formatter.setMinimum(minimum);
            formatter.setMaximum(maximum);
            DefaultFormatterFactory factory = new DefaultFormatterFactory(formatter);
            editor.setFormatterFactory(factory);
        }
        
        // ComboBoxEditor API methods
        public java.awt.Component getEditorComponent() {
            return editor;
        }

        public void setItem(Object anObject) {
            // Null becomes the current time, and any type other than Date throws
            // IllegalArgumentException.
            if (anObject == null) {
                editor.setValue(new Date());
            } else if (anObject instanceof Date) {
                editor.setValue(anObject);
            } else {
                String s = LocaleBundle.string("Object must be of type Date");
                throw new IllegalArgumentException(s);
            }
        }

        public Object getItem() {
            return editor.getValue();
        }

        /**
         * Besides selecting the text, this also requests focus for the field.
         */
        public void selectAll() {
            editor.selectAll();
            editor.requestFocus();
        }

        public void addActionListener(ActionListener l) {
            editor.addActionListener(l);
        }

        public void removeActionListener(ActionListener l) {
            editor.removeActionListener(l);
        }
    }

    //
    // Renderer
    //
    public class DateRenderer extends DefaultListCellRenderer {
        protected JCPopupCalendar popupCalendar;
        protected int             calendarType = JCPopupCalendar.DATE_TIME;
        protected DateFormat      format;

        public DateRenderer(JCPopupCalendar popupCalendar, int calendarType, Date d)
        {
            this(popupCalendar, calendarType, d, null);
        }

        public DateRenderer(JCPopupCalendar popupCalendar, int calendarType,
                            Date d, Locale l)
        {
            this.popupCalendar = popupCalendar;
            this.calendarType = calendarType;
            if (l == null) {
                l = Locale.getDefault();
            }
            setLocale(l);
        }

        public JCPopupCalendar getPopupCalendar() {
            return popupCalendar;
        }
        
        public int getCalendarType() {
            return calendarType;
        }

        public void setCalendarType(int calendarType) {
            if (calendarType != JCPopupCalendar.DATE_TIME &&
                calendarType != JCPopupCalendar.DATE) {
                throw new IllegalArgumentException(LocaleBundle.string("Bad calendar type.  Must be one of JCPopupCalendar.DATE_TIME or JCPopupCalendar.DATE"));
            }
            if (this.calendarType == calendarType) {
                return;
            }
            this.calendarType = calendarType;

            // Update the format accordingly
            setFormat(JCPopupCalendar.getDefaultDateFormat(calendarType, getLocale()));
        }

        public void setLocale(Locale locale)
        {
            if (locale == null) {
                locale = Locale.getDefault();
            }
            super.setLocale(locale);
            
            // Update the format accordingly
            if (popupCalendar != null) {
                setFormat(JCPopupCalendar.getDefaultDateFormat(calendarType, getLocale()));
            }
        }

        public java.text.DateFormat getFormat() {
            return format;
        }
        
        public void setFormat(java.text.DateFormat df) {
            if (df == null) {
                throw new IllegalArgumentException(LocaleBundle.string("Format cannot be null"));
            }
            this.format = df;
            // This reads element 0 of the calendar's model, so the model must hold a Date before
            // any format is set. The JCPopupCalendar constructor sets the model before making this
            // renderer.
            Date d = (Date)popupCalendar.getModel().getElementAt(0);
            setText(format.format(d));

            if (popupCalendar.isShowing()) {
                popupCalendar.repaint();
            }
        }

        public Component getListCellRendererComponent(javax.swing.JList list,
                                                      java.lang.Object value,
                                                      int index,
                                                      boolean isSelected,
                                                      boolean cellHasFocus)
        {
            // Dates use the current format, Icons pass through unchanged, and anything else shows
            // its toString, with null shown as an empty string.
            String s = null;
            if (value instanceof Date) {
                s = format.format((Date)value);
            } else if (value instanceof Icon) {
                // Icons are passed through unchanged
            } else {
                s = (value == null) ? "" : value.toString();
            }
            Object o = (s == null ? value : s);
            return super.getListCellRendererComponent(list,
                                                      o,
                                                      index,
                                                      isSelected,
                                                      cellHasFocus);
        }
    }
    
    //
    // Concrete class that implements Comparable to provide
    // validation of the input date/time
    //
    protected class Bounds implements Comparable<Date>,Serializable {
        /**
         * A null value means no bound. The formatters built by DateEditor.setFormat keep
         * references to the minimum and maximum Bounds objects. So setMinimumDate and
         * setMaximumDate reach the editor by changing this field, without rebuilding the
         * formatter.
         */
        protected Calendar value = null;

        public Bounds() {
        }

        public Bounds(Calendar value) {
            this.value = value;
        }

        // Get and sets
        public Calendar getValue() {
            return value;
        }

        public void setValue(Calendar value) {
            this.value = value;
        }

        // Compare method
        public int compareTo(Date d) {
            // If either is null, treat them as equal
            if (value == null || d == null) {
                // A null bound or a null date counts as equal, so an unset minimum or maximum
                // never rejects a value.
                return 0;
            }

            Calendar c = Calendar.getInstance();
            c.setTime(d);

            // The result is 0 when this bound and d are the same instant. It is -1 when this bound
            // lies before d, and 1 when the bound lies after d. DateFormatter compares
            // its minimum and maximum through this method, so these values decide which typed
            // dates are accepted.
            int returnValue = 0;
            if (value.before(c)) {
                returnValue = -1;
            } else if (value.after(c)) {
                returnValue = 1;
            }
            return returnValue;
        }
    }

}
