package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Outline edit of chart labels.
 */
public class ChartLabelList extends OutlinedPropertyPage {

	private JCChart	target	= null;
		
	public String[] getOutlineDesc() { return labelOutline; }

	/**
	 * Returns the chart being customized.
	 */
	public Object getObject() {
		return target;
	}
	
	/**
	 * Sets the new chart to customize. The type must be a JCChart.
	 */
	public void setObject(Object source) {
		if (source	instanceof JCChart) {
			target	= (JCChart)source;
			List	kids	= target.getChartLabelManager().getChartLabels();
			// i counts every label, including those whose component is not a JLabel. Such labels
			// get no node, but they still use up a number, so node numbers match positions in the
			// manager's list. For example, if label 1 is not a JLabel, the nodes read "0:" and
			// "2:" and i ends at 3.
			int i	= 0;
			if (kids != null) {
				Iterator	iter	= kids.iterator();
				i	= 0;
				while (iter.hasNext()) {
					JCChartLabel label	= (JCChartLabel)iter.next();
					JComponent	c	= label.getComponent();
					if (c != null && c instanceof JLabel ) {
						String	s	= reduceText(((JLabel)c).getText());
						setNode(tree.getRoot(), "" + i + ": " + s, i, label);
					}
					i++;
				}
			}
			// This runs with a null label at position i, one past the last label counted.
			setNode(tree.getRoot(), null, i, null);
			
			// No labels uses the Key242 text. Exactly one uses the Key243 form, and more than one
			// uses Key245, each prefixed with the count.
			if (i == 0) {
				title.setText(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key242"));
			} else {
				String	s	= null;
				if (i == 1) {
					s	= ""+i+" "+JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key243") + ":";
				} else {
					s	= ""+i+" "+JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key245") + ":";
				}
				title.setText(s);
			}
		
			initSelection(false);
		
		}
		
		// This check runs even when source was not a JCChart.
		if (editor.getObject() == null) {
			// Give the editor an empty, hidden label when it has nothing to edit.
			JCChartLabel	dummy	= new JCChartLabel();
			dummy.setText("");
			dummy.getComponent().setVisible(false);
			editor.setObject(dummy);
		}
		
		
	}

	/**
	 * Receives notification of property changes from subeditors
	 * (ie the dialog that added or removed the label)
	 * and updates the target set with setObject().
	 * 
	 * @param source The editor (or object) which changed.
	 * @param value The new value of the property that changed.
	 */
	public void propertyChanged(Object source, Object value) {
		if (target	== null || value == null) {
			return;
		} else {
			// Only the add/remove dialog is handled. After an add or remove its frame is hidden,
			// and the list is rebuilt from the chart in every dialog case.
			if (source == dialog) {
				JCChartLabel	label	= (JCChartLabel)value;
				if (dialog.getMode() == JAddRemoveDialog.MODE_ADD) {
					target.getChartLabelManager().addChartLabel(label);
					getFrame(dialog).setVisible(false);
				} else if (dialog.getMode() == JAddRemoveDialog.MODE_REMOVE) {
					target.getChartLabelManager().removeChartLabel(label);
					getFrame(dialog).setVisible(false);
				}
				setObject();
			}
		}
	}
	
	/**
	 * For testing only.
	 */
	public static void main(String[] args) {
		JFrame	frame;
		try {
			Class	klass	= Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
			frame	= (JFrame)klass.newInstance();
		}
		catch (Exception ex) {
			System.out.println(ex);
			frame	= new JFrame();
		}
		frame.setTitle(getPageTitle());

		ChartLabelList chartLabelList	= new ChartLabelList();
		chartLabelList.setBackground(Color.lightGray);
		chartLabelList.init();
		frame.getContentPane().add(chartLabelList);
		frame.pack();
		Dimension bigness	= chartLabelList.getPreferredSize();
		frame.setSize(bigness.width + 200, bigness.height + 100);
		frame.show();
	}
	
	public static String getPageTitle() {
		return	JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key244");
	}

	public static String getPageName() {
		return	"ChartLabelList";
	}
}
