package com.klg.jclass.chart.beans;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The editor for the DataSource multi-series property
 */
public class MultiDataSourceEditor extends RadioEditor implements
        DocumentListener,
        ItemListener {
    /**
     * data_ta holds typed data and datafile_tf holds a file name. The two checkboxes share a
     * ButtonGroup, so one mode is on at a time.
     */
    protected JTextArea data_ta;
    protected ButtonGroup data_cbg;
    protected JCheckBox datafile_cb,
            dataarea_cb;
    protected JTextField datafile_tf;

    /**
     * Constructor that specifies how the property
     * editor will look.
     */
    public MultiDataSourceEditor() {
        super(MultiChart.DATA_RADIO_TITLE, MultiChart.DATA_RADIO_NAMES);
    }

    /**
     * Makes the custom property editor
     */
    protected JPanel makePropertyPanel()  {
        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createTitledBorder(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key269")));
        panel.setLayout(new GridLayout(1, 1));
        panel.add(makeDataEditor());
        add("Center", panel);
        return panel;
    }

    /**
     * True when the selected radio's data is a file name. It decides which control's text goes to
     * wrap.data and which goes to wrap.data_other.
     */
    boolean isFile = false;

    /**
     * Custom editor to allow a data string to be edited as if it
     * were a file or as a heavy text field for data
     */
    public JPanel makeDataEditor() {
        JPanel editor = new JPanel();
        JPanel boxes = new JPanel();
        JPanel fileLocation = new JPanel();

        data_ta = new JTextArea();
        data_ta.setText("");
        data_cbg = new ButtonGroup();
        datafile_cb = new JCheckBox(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key171"), false);
        // Text-area mode starts selected, matching isFile = false and the enabled states set
        // below.
        dataarea_cb = new JCheckBox(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key172"), true);
        data_cbg.add(datafile_cb);
        data_cbg.add(dataarea_cb);
        datafile_tf = new JTextField("", 30);
        
        editor.setLayout(new BorderLayout());
        boxes.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));
        fileLocation.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));

        boxes.add(dataarea_cb);
        boxes.add(datafile_cb);
        fileLocation.add(new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key173")+":"));
        fileLocation.add(datafile_tf);

        data_ta.setEnabled(true);
        datafile_tf.setEnabled(false);

        // Every edit in either field reaches checkProperties through the DocumentListener methods.
        data_ta.getDocument().addDocumentListener(this);
        datafile_tf.getDocument().addDocumentListener(this);

        datafile_cb.addItemListener(this);
        dataarea_cb.addItemListener(this);

        editor.add(boxes, "North");
        editor.add(data_ta, "Center");
        editor.add(fileLocation, "South");
        return editor;
    }

    MultiDataSourceWrapper wrap = null;
    /**
     * The fields are filled from the wrapper only on the first setValue. Later calls replace wrap
     * but leave the text on screen as it is.
     */
    boolean firstTime = true;

    /**
     * Sets this Editor's value
     * @param value The value to set as an Object (MultiDataSourceWrapper)
     */
    public void setValue(Object value) {
        if (value != null) {
            try  {
                wrap = (MultiDataSourceWrapper)value;
            } catch (ClassCastException e) {

            }
        }
        if (wrap == null) {
            wrap = new MultiDataSourceWrapper(numOfRadios);
        }
        if (firstTime)  {
            switchValues(radioSel);
            firstTime = false;
        }
    }

    /**
     * switches values on the screen depending on which 
     * radio "index" is selected
     */
    protected void switchValues(int index)  {
        if (index < 0) {
            return;
        }

        if (wrap == null) {
            return;
        }

	// Null or empty data counts as a file name. Otherwise data containing "ARRAY" anywhere goes to
	// the text area, and anything else goes to the file field.
	if(wrap.data[index] == null || wrap.data[index].equals("")) 
	    isFile = true;
	else
	    isFile = wrap.data[index].indexOf("ARRAY") < 0;

        if (isFile) {
            // setText fires the document listeners, so isFile must already be set for each text to
            // land in the right wrapper array.
            datafile_tf.setText(wrap.data[index]);
            data_ta.setText(wrap.data_other[index]);
            // Selecting the checkbox runs checkProperties, which copies both fields into the
            // wrapper. It therefore has to come after both setText calls.
            if (! datafile_cb.isSelected()) {
                datafile_cb.setSelected(true);
            }
        } else {
            data_ta.setText(wrap.data[index]);
            datafile_tf.setText(wrap.data_other[index]);
            if (! dataarea_cb.isSelected()) {
                dataarea_cb.setSelected(true);
            }
        }
        // Only the control for the current mode is editable.
        data_ta.setEnabled(! isFile);
        datafile_tf.setEnabled(isFile);

    }

    /**
     * Gets the Editor's value object
     */
    public Object getValue() {
        return wrap;
    }


    /**
     * Takes a string that is valid for a property of the
	 * type controlled by this editor.
     */
    public void setAsText(String text) throws IllegalArgumentException {
        Vector paramVector = BeanTextParser.parse(text);
        // Exactly one group is expected, holding the main data for all radios.
        if (paramVector.size() != 1) {
            throw new IllegalArgumentException();
        }
        MultiDataSourceWrapper setWrapper = null;
        try  {
            setWrapper = new MultiDataSourceWrapper((String)paramVector.elementAt(0));
            setValue(setWrapper);
            support.firePropertyChange("", null, null);
        } catch (Exception e)  {
            throw new IllegalArgumentException();
        }
    }


    /**
     * Returns a string representation of this editor's value,
     * based on the methods provided in the wrapper;
     */
    public String getAsText() {
        if (wrap != null) {
            return wrap.toString();
        }
        return null;
    }

    /**
     * Returns the string needed to create an edited object
     */
    public String getJavaInitializationString() {
        return "new com.klg.jclass.chart.beans.MultiDataSourceWrapper(" + wrap + ")";
    }


    /*
     * Returns the preferred size for the custom editor
     */
    public Dimension getPreferredSize()  {
        Dimension dim = super.getPreferredSize();
        // At least 450 pixels wide and 350 pixels taller than the base editor, to fit the text
        // area and file field.
        dim.width = Math.max(dim.width, 450);
        dim.height += 350;
        return dim;
    }


    /**
     * method for ItemListener
     * listens to clicking events on various
     * properties, writing these as changes to the variable
     * wrap. If any changes are occured, signals change
     * in the PropertyEditorSupport.
     */
    public void itemStateChanged(ItemEvent e) {
        super.itemStateChanged(e);
        Object src = e.getSource();
        // Radio buttons only switch the shown series, which RadioEditor handles. They must not be
        // taken as a data mode change.
        if (src instanceof JRadioButton)
            return;
        checkProperties(src);
    }


    /**
     * methods for DocumentListener
     * listens to data being inserted or removed
     * from strings, and resets the master string accordingly
     */
    public void changedUpdate(DocumentEvent e) {
        // The document callbacks pass the Document, not the text component, so checkProperties
        // compares the source with getDocument().
        Object src = e.getDocument();
        checkProperties(src);
    }


    public void insertUpdate(DocumentEvent e) {
        Object src = e.getDocument();
        checkProperties(src);
    }


    public void removeUpdate(DocumentEvent e) {
        Object src = e.getDocument();
        checkProperties(src);
    }


    /**
	 * Copies the edited text or the chosen data mode into the wrapper
	 * for the selected radio and signals a property change where the
	 * main data changed
	 */
	public void checkProperties(Object src){
		// Exceptions are swallowed, for example an edit arriving before setValue has created the
		// wrapper. The edit is then not stored.
		try{
			// Only the text of the active mode goes into wrap.data and fires a change. The other
			// control's text is kept in data_other, so switching modes back restores it.
			if (src == data_ta.getDocument()) { // data text area change
                if (! isFile) { // data is taken from the text area
                    String data_text = data_ta.getText();
                    // Compared first, so filling the area with the text it already holds fires no
                    // property change.
                    if (! data_text.equals(wrap.data[radioSel])) {
                        wrap.data[radioSel] = data_ta.getText();
                        if (support != null)
                            support.firePropertyChange("", null, null);
                    }
                } else { // data is a file, keep the text aside
                    wrap.data_other[radioSel] = data_ta.getText();
                }
            } else if (src == datafile_tf.getDocument()) { // datafile change
                if (isFile) { // data is a file
                    wrap.data[radioSel] = datafile_tf.getText();
                    if (support != null)
                        support.firePropertyChange("", null, null);
                } else { // data is taken from the text area, keep the file name aside
                    wrap.data_other[radioSel] = datafile_tf.getText();
                }
            } else if (src == datafile_cb) { // "datafile" was selected
                // Switching mode swaps the roles: the file name becomes the data and the typed
                // text is kept in data_other.
                datafile_tf.setEnabled(true);
                data_ta.setEnabled(false);
                isFile = true;
                wrap.data[radioSel] = datafile_tf.getText();
                wrap.data_other[radioSel] = data_ta.getText();
                if (support != null)
                    support.firePropertyChange("", null, null);
            } else if (src == dataarea_cb) { // "dataarea" was selected
                data_ta.setEnabled(true);
                datafile_tf.setEnabled(false);
                isFile = false;
                wrap.data[radioSel] = data_ta.getText();
                wrap.data_other[radioSel] = datafile_tf.getText();
                if (support != null)
                    support.firePropertyChange("", null, null);
            }
		}catch (Exception e){
			// do nothing...pretend you haven't seen an error
		}
	}
}
