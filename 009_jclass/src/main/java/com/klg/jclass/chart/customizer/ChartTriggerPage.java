/*
 * Edits a chart's event triggers as a table with one row per event modifier. Each row holds an
 * action chosen from a combo box, the modifier name, which cannot be edited, and a checkbox that
 * enables the row. setObject fills rows from the chart's existing triggers, and only the Apply
 * button writes back, replacing every trigger on the chart with one per checked row. The cell
 * renderers also clear the checkbox of a row whose action reads "None". Arrays in
 * JCChartEnumMappings are indexed in step, so row i stands for modifier i.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.EventTrigger;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartEnumMappings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class ChartTriggerPage extends JPropertyPage implements ActionListener {

	private JCustomTable triggerList=null;
	private ComboBoxRenderer comboBoxRenderer = null;
	private JButton applyButton=null;
	private JCChart target=null;

	// column headers
	static final String[] triggerList_columns = new String[] { 
		JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key262"), 
		JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key263"),
		JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key302")
	};

	public void init() {
		super.init();
		setToolTipText(getPageTitle());
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		
		// The row count comes from eventMod_strings, while captions and values below come from
		// eventMod_i18n_strings and eventMod_values, so the three arrays are read as having the
		// same length and order.
		int row=JCChartEnumMappings.eventMod_strings.length;
		
		JComboBox actionCombo = new JComboBox();

		triggerList=new JCustomTable();
		triggerList.setRowHeight(20);
		triggerList.setIntercellSpacing(new Dimension(3, 3));
		triggerList.setToolTipText(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key303"));

		// Every cell starts null and is filled by the loop below; column 1 holds the modifier and
		// is the only read-only column.
		triggerList.setModel(new DefaultTableModel(new Object[row][ 3 ], triggerList_columns) {
								 public boolean isCellEditable(int rowIndex, int columnIndex) { 
									return columnIndex != 1;
} } );

		triggerList.getTableHeader().setReorderingAllowed(false);
		
		comboBoxRenderer=new ComboBoxRenderer();
		// The editor combo and the renderer get the same items in the same order as
		// trigger_values, so an item's position matches its action value's index.
		for (int i = 0; i<JCChartEnumMappings.trigger_values.length; i++) {
			actionCombo.addItem(JCChartEnumMappings.trigger_i18n_strings[i]);
			comboBoxRenderer.addItem(JCChartEnumMappings.trigger_i18n_strings[i]);
		}

		TableColumn column0 = triggerList.getColumn(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key262"));
		triggerList.getColumn(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key263"));
		TableColumn column2 = triggerList.getColumn(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key302"));
		column0.setCellEditor(new DefaultCellEditor(actionCombo));
		column2.setCellEditor(new DefaultCellEditor(new JCheckBox()));
		column0.setCellRenderer(comboBoxRenderer);
		column2.setCellRenderer(new CheckBoxRenderer());

		for (int i = 0; i<row; i++) {
			triggerList.setValueAt(new String(JCChartEnumMappings.trigger_i18n_strings[0]), i, 0);
			triggerList.setValueAt(JCChartEnumMappings.eventMod_i18n_strings[i], i, 1);
			triggerList.setValueAt(new Boolean(false), i, 2);
		}

		add(triggerList.createTablePanel(), BorderLayout.CENTER);

		applyButton=new JButton(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key247"));
		applyButton.addActionListener(this);
		add(applyButton,BorderLayout.SOUTH);
	}    

  // Get the object being customized
  public Object getObject() {
	return target;
  }

  public void setObject(Object source) {
	if(source instanceof JCChart) {
	    target=(JCChart) source;

	    int numtriggers = target.getNumTriggers();

	    // A trigger's modifier picks its row, and a modifier not found in eventMod_values maps to
	    // row 0; rows without a matching trigger keep their current contents.
	    for(int i=0;i<numtriggers;i++) {
		EventTrigger trigger = target.getTrigger(i);
		if (trigger!=null) {
		    int modifier=getModifierIndex(trigger.getModifiers());
		    triggerList.setValueAt(new String(JCChartEnumMappings.trigger_i18n_strings[getActionIndex(trigger.getAction())]), modifier, 0);
		    triggerList.setValueAt(new Boolean(true), modifier, 2);
		}
	    }
	}
    }

    public void actionPerformed(ActionEvent ev) {
			
	if(target == null) return;

	if(ev.getSource() instanceof JButton) {
	    JButton button = (JButton) ev.getSource();
			int row, modifier, action, triggerNo = 0;
			
			if( button == applyButton) { 

				// Every existing trigger is removed, highest index first, before the table is
				// written back.
				for (int j=target.getNumTriggers()-1;j>=0;j--) { 
					target.removeTrigger(j);
				}
								
				// Checked rows become triggers numbered from 0 with no gaps; a row whose action
				// text matches no known action gets -1 and is skipped without using a number.
				for (row=0;row<triggerList.getRowCount();row++) {
					boolean useIt = ((Boolean)triggerList.getValueAt(row,2)).booleanValue();
					if(useIt) {
						action=getActionValue(triggerList.getValueAt(row,0).toString());
						modifier=JCChartEnumMappings.eventMod_values[row];
						if(action!=-1) {
							target.setTrigger(triggerNo ++, new EventTrigger(modifier,action));
						}
					}
				}		    
    	}
	}
    }
	
	/**
	 * Empty: edits on this page reach the chart only through the Apply button.
	 */
	public void propertyChanged(Object source, Object value) {}

	/**
	 * Linear search; it returns 0 when nothing matches, the same result as a match at index 0.
	 */
	private int getModifierIndex(int modifier) {
        int index=0;
        for(int i=0;i<JCChartEnumMappings.eventMod_values.length;i++) {
			if (modifier == JCChartEnumMappings.eventMod_values[i]) {
				index = i;
				break;
			}
        }
        return index;
    }
	
	private int getActionIndex(int action) {
        int index=0;
        for(int i=0;i<JCChartEnumMappings.trigger_values.length;i++) {
			if(action == JCChartEnumMappings.trigger_values[i]) {
				index = i;
				break;
			}
        }
        return index;
    }

	/**
	 * Matches the displayed text exactly against trigger_i18n_strings and returns the action value
	 * at that index, or -1 when nothing matches.
	 */
	private int getActionValue(String actionName){
		int value=-1;
		for(int i=0;i<JCChartEnumMappings.trigger_i18n_strings.length;i++) {
			if(actionName.compareTo(JCChartEnumMappings.trigger_i18n_strings[i]) == 0) {
				value = JCChartEnumMappings.trigger_values[i];
				break;
			}
		}
		return value;
	}

	/**
	 * Painting a cell has a side effect: a checked row whose action text is the literal "None" is
	 * set back to unchecked in the model.
	 */
	private class CheckBoxRenderer extends JCheckBox implements TableCellRenderer {

		public Component getTableCellRendererComponent(
												JTable table, Object value,
												boolean isSelected, boolean hasFocus, int row, int column) {
				
			if(value != null) {

				if(value instanceof Boolean) {
					setSelected(((Boolean)value).booleanValue());
				}
				if(triggerList.getValueAt(row, 0).toString().compareTo("None") == 0 
												&& ((Boolean)triggerList.getValueAt(row,2)).booleanValue()) {
					triggerList.setValueAt(new Boolean(false), row, 2);
				}
				
			}
				return this;
		}
	}
	

	/**
	 * Integers select by index and strings by item; the string "None" writes false to the row's
	 * checkbox, even when it is already false.
	 */
	private class ComboBoxRenderer extends JComboBox implements TableCellRenderer {
			
			public Component getTableCellRendererComponent(
							JTable table, Object value,
							boolean isSelected, boolean hasFocus, int row, int column) {
									
				if(value != null) {
					if(value instanceof Integer) {
						setSelectedIndex(((Integer)value).intValue());
					}
					if(value instanceof String) {
						setSelectedItem(value);
						if( value.toString().compareTo("None") ==0) {
							triggerList.setValueAt(new Boolean(false), row, 2);
						}
					}
			}
			return this;
		}
	}

    public static void main(String[] args) {
	JFrame frame;

	try {
	    Class frameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
	    frame = (JFrame)frameClass.newInstance();
	} catch (Exception e) {
	    System.out.println(e);
	    frame = new JFrame();
	}

	frame.setTitle(getPageTitle());
	ChartTriggerPage chartTriggerPage = new ChartTriggerPage();
	chartTriggerPage.setBackground(Color.lightGray);
	chartTriggerPage.init();
	// A fresh JCChart is set so the table shows its triggers and Apply has a target.
	chartTriggerPage.setObject(new JCChart());
	frame.getContentPane().add(chartTriggerPage);
	frame.pack();
	Dimension bigness = chartTriggerPage.getPreferredSize();
	frame.setSize(bigness.width + 200, bigness.height + 100);
	frame.show();
    }

  /**
   * Get the title.
   */
  public static String getPageTitle() {
	return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key264");
  }

  /**
   * Get the Page Name.
   */
  public static String getPageName() {
	return "ChartTriggerPage";
  }
}
