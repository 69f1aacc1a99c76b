/*
 * Builds a customizer page that lists a chart's labels as tree nodes and applies add and remove
 * requests from an add/remove dialog. setObject reads the labels from the chart's label manager,
 * writes one node per text label, closes the run of nodes, updates the count title and resets the
 * selection. propertyChanged adds or removes the dialog's label through the manager, hides the
 * dialog's frame and rebuilds the page. The tree, title, editor and dialog fields are inherited.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCCustomizerPage;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class ChartLabelList extends OutlinedPropertyPage {
    private JCChart target = null;


    public Object getObject() { return target; }

    /**
     * Get the outline description.
     *
     * @return String[] of the outline description, root followed by children.
     */
    public String[] getOutlineDesc() {
	return OutlinedPropertyPage.labelOutline;
    }

    public static String getPageName() {
        return "ChartLabelList";
    }

    public static String getPageTitle() {
	return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key244");
    }

    public static void main(String[] args) {
        JFrame frame;
        try {
	    frame = (JFrame)Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame").newInstance();
        } catch (Exception e) {
            System.out.println(e);
            frame = new JFrame();
        }
	frame.setTitle(getPageTitle());

	ChartLabelList page = new ChartLabelList();
	page.setBackground(Color.lightGray);
	page.init();

        frame.getContentPane().add(page);

	frame.pack();
	Dimension size = page.getPreferredSize();
	frame.setSize(size.width+200, size.height+100);
	frame.show();
    }

    public void propertyChanged(Object comp, Object newValue) {
	if (target == null || newValue == null) {
	    return;
	}
	// Only events from the dialog are acted on, and the dialog's mode picks between adding and
	// removing. The rebuild after the mode check runs even when the mode is neither.
	if (comp == dialog) {
            JCChartLabel cl = (JCChartLabel) newValue;
            if (dialog.getMode() == JAddRemoveDialog.MODE_ADD) {
                target.getChartLabelManager().addChartLabel(cl);
		// Hides the frame that holds the dialog once the label has been handed to the manager.
		JCCustomizerPage.getFrame(dialog).setVisible(false);
            } else if (dialog.getMode() == JAddRemoveDialog.MODE_REMOVE) {
                target.getChartLabelManager().removeChartLabel(cl);
                JCCustomizerPage.getFrame(dialog).setVisible(false);
            }
	    setObject();
        }
    }

    public void setObject(Object object) {
	if (object instanceof JCChart) {
	    target = (JCChart)object;
            List labels = target.getChartLabelManager().getChartLabels();
            int j = 0;
            if (labels != null) {
                // set the label list text
                for (Iterator i = labels.iterator(); i.hasNext(); ++j) {
                    JCChartLabel cl = (JCChartLabel) i.next();
                    JComponent jc = cl.getComponent();
		    // j advances for every label, so node indexes follow list positions, and a label whose
		    // component is not a JLabel gets no node. For example, labels [text, image, text]
		    // produce nodes 0 and 2, titled "0: ..." and "2: ...", and j ends at 3.
		    if (jc != null && jc instanceof JLabel) {
			String s = ((JLabel) jc).getText();
			setNode(tree.getRoot(), (j + ": " + s), j, cl);
		    }
		}
	    }

	    // A null entry at index j, one past the last label, closes the run of nodes. With no
	    // labels it lands at index 0.
	    setNode(tree.getRoot(), null, j, null);
	    final String countLabels;
            // Set number of labels in title
	    if (j == 0) {
		countLabels = JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key242");
            } else if (j == 1) {
		countLabels = (j + " " + JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key243") + ":");
	    } else {
		countLabels = (j + " " + JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key245") + ":");
	    }
            title.setText(countLabels);
	    initSelection(false);
	}
	// Give the editor an empty, hidden label when it has no object.
	if (editor.getObject() == null) {
	    // This runs whether or not the object was a chart, so the editor is not left without an
	    // object after this call. The placeholder label is never added to the chart's label
	    // manager.
	    JCChartLabel cl = new JCChartLabel();
	    cl.setText("");
	    cl.getComponent().setVisible(false);
	    editor.setObject(cl);
	}
    }
}
