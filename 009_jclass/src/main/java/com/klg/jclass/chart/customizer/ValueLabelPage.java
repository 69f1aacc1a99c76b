/*
 * Edits an axis's value labels as table rows of value text and label text. init must run first,
 * since it builds the table with five blank rows and the Apply, Add and Remove buttons, with this
 * page as their listener. setObject blanks every row, copies the axis's labels in, grows the table
 * when needed, and enables the controls only when the axis annotation method is 1. Each button
 * click changes the table or the axis and then calls setObject again, so the table ends up showing
 * what the axis holds.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCValueLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

public class ValueLabelPage extends JPropertyPage implements ActionListener {
    
    private JCustomTable valueLabelList = null;
    private JButton applyButton = null;
    private JButton addRow = null;
    private JButton removeRow = null;
    /**
     * Blank value and label pair, appended by the Add button and by setObject when the axis has
     * more labels than the table has rows.
     */
    private static final Object[] newRow = { new String(""), new String("")};
    private JCAxis target;

    static final String[] valueLabel_columns = {JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key97"),
						JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key267")};
    
    public void init() {
	super.init();
	setToolTipText(getPageTitle());
	setLayout(new BorderLayout());
	setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
	
	valueLabelList = new JCustomTable();
	valueLabelList.setRowHeight(20);
	valueLabelList.setIntercellSpacing(new Dimension(3, 3));
	valueLabelList.setToolTipText(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key305"));
	valueLabelList.setModel(new DefaultTableModel(new Object[5][3], valueLabel_columns) {
		public boolean isCellEditable(int rowIndex, int columnIndex) {
		    return true;
		}
	    });
	add(valueLabelList.createTablePanel(), BorderLayout.CENTER);

        // Seeds each starting row with empty strings so the cells hold String objects, which the
        // Apply and Remove handlers cast and parse.
        for (int i=0; i < 5; i++ ) {
	    valueLabelList.setValueAt(new String(""), i, 0);
	    valueLabelList.setValueAt(new String(""), i, 1);
	}
	// Button Panel
	JPanel buttonsPanel = new JPanel();
	buttonsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 3,3));
	buttonsPanel.add(applyButton = new JButton(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key247")));
	buttonsPanel.add( addRow = new JButton(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key306")));
	buttonsPanel.add( removeRow =  new JButton(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key307")));
	applyButton.addActionListener(this);
	addRow.addActionListener(this);
	removeRow.addActionListener(this);
	add(buttonsPanel,BorderLayout.SOUTH);
    }
    
    public void setObject(Object source) {
	JCValueLabel[] labels;
	Vector vlabels = null;

        // Rows are blanked, never deleted, so rows beyond the axis's label count stay in the table
        // as empty rows.
        for (int i= 0; i < valueLabelList.getRowCount(); i++) {
	    valueLabelList.setValueAt("",i, 0);
	    valueLabelList.setValueAt("",i, 1);
	}
	if (source instanceof JCAxis) {
	    target = (JCAxis)source;
	    labels = target.getValueLabels();
	    if (labels != null) {
		for (int i=0; i < labels.length; i++) {
                    // Adds one row for each label past the current size; seven labels in a
                    // five-row table add two rows.
                    if (valueLabelList.getRowCount() <= i) {
			valueLabelList.addRow(newRow);
                    }
		    // The value is written as Double.toString text, so 2.5 becomes "2.5", which the Apply
		    // handler parses back.
		    valueLabelList.setValueAt(Double.toString(labels[i].getValue()), i, 0);
		    valueLabelList.setValueAt(labels[i].getText(), i, 1);
		}
	    }
	}

	valueLabelList.setItems(vlabels);
	
	// Annotation method 1 enables the table and all three buttons; any other value disables them
	// all.
	if (target.getAnnotationMethod() == 1) {
	    valueLabelList.setEnabled(true);
	    applyButton.setEnabled(true);
	    addRow.setEnabled(true);
	    removeRow.setEnabled(true);
	} else {
	    valueLabelList.setEnabled(false);
	    applyButton.setEnabled(false);
	    addRow.setEnabled(false);
	    removeRow.setEnabled(false);
	}
    }

    public void actionPerformed(ActionEvent ev) {
	JButton button;

        // Clicks are ignored until setObject has been given an axis.
        if (target == null) {
	    return;
	}
	if (ev.getSource() instanceof JButton) {
	    button = (JButton)ev.getSource();
	    if (button == addRow) {
		valueLabelList.addRow(newRow);
	    } else if (button == removeRow) {
		int rowSelected = valueLabelList.getSelectedRow();
		// A negative selection index means no row is selected, so Remove does nothing.
		if (rowSelected >= 0) {
		    try {
			double remove = 
			    (new Double(
				(String)valueLabelList.getValueAt(rowSelected,0))).doubleValue();
			JCValueLabel[] labels = target.getValueLabels();
			if (labels != null) {
			    // Copies every label except the first whose value equals the selected row's value. Any
			    // exception, such as an unparseable value cell, leaves the axis labels unchanged.
			    JCValueLabel[] vlabels = new JCValueLabel[labels.length -1];
			    for (int i=0, j=0; i<labels.length; i++) {
				// With labels 1, 2, 2 and a selected value of 2, index 1 is skipped because j
				// equals i there; after that j stays behind i, so the later 2 is kept, giving 1,
				// 2.
				if (labels[i].getValue() != remove || j < i) {
				    vlabels[j] = labels[i];
				    j++;
				}
			    }
			    target.setValueLabels(vlabels);
			}
		    } catch ( Exception e) {
		    }
		    // The table row is removed even when an exception left the axis labels unchanged.
		    valueLabelList.removeRow(rowSelected);
		}
	    } else if (button == applyButton) {
		int rowsNo = valueLabelList.getRowCount();
		Vector newLabels = new Vector();
		// A row whose value cell does not parse as a double, such as a blank row, throws inside
		// the try and is skipped; rows ("1.5", "low") and ("", "") give one label.
		for (int i=0; i < rowsNo; i++) {
		    try {
			double value = (new Double((String)valueLabelList.getValueAt(i, 0))).doubleValue();
			String text = (String)valueLabelList.getValueAt(i, 1);
			JCValueLabel label = new JCValueLabel(value, text);
			newLabels.addElement(label);
		    } catch (Exception e) {
		    }
		}
		int size = newLabels.size();
		JCValueLabel[] labels = new JCValueLabel[size];
		for (int i=0; i < size; i++) {
		    labels[i] = (JCValueLabel)newLabels.elementAt(i);
		}
		target.setValueLabels(labels);
	    }
	    // Reloading after Apply blanks the skipped rows, while rows added by Add stay, because
	    // setObject never shrinks the table.
	    setObject(target);
	}
    }
    
    /**
     * ValueLabelPage test main program.
     */
    public static void main(String[] args) {
	JFrame frame;
	
	// Uses the custom frame class when it can be loaded by name, otherwise falls back to a plain
	// JFrame.
	try {
	    Class frameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
	    frame = (JFrame)frameClass.newInstance();
	} catch (Exception ex) {
	    System.out.println(ex);
	    frame = new JFrame();
	}
	
	frame.setTitle(getPageTitle());
	
	ValueLabelPage valueLabelPage = new ValueLabelPage();
	valueLabelPage.setBackground(Color.lightGray);
	valueLabelPage.init();
	
	valueLabelPage.setObject(new JCAxis());
	
	frame.getContentPane().add(valueLabelPage);
	frame.pack();
	Dimension bigness = valueLabelPage.getPreferredSize();
	frame.setSize(bigness.width+200, bigness.height+100);
	frame.show();
    }
    
    // static methods
    
    public static String getPageTitle() {
	return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key268");
    }

    public static String getPageName() {
	return "ValueLabelPage";
    }
}
