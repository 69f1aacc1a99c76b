/*
 * Edits the text labels of one ChartDataView: its series labels and point labels, typed one per
 * line in two text areas, plus the auto-label flag and, for pie charts, the label of the "other"
 * slice. setObject copies the view's values into the widgets. The apply buttons (actionPerformed)
 * and editor changes (propertyChanged) copy widget values back into the view and then refresh the
 * page. init must run before setObject, because setObject writes to widgets that init creates.
 * Every edit is ignored until a ChartDataView has been given to setObject.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCPieChartFormat;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

    /** @shortdesc DataView label property page.
     * This is page controls the setting of the labels for the DataView.
     */
public class DataViewLabelPage extends JPropertyPage implements ActionListener{
    private JTextArea pointLabelArea = null;
    private JButton applyPointLabels = null;
    private JTextArea setLabelArea = null;
    private JButton applySetLabels = null;
    private JBooleanEditor autoLabelCheck = null;
    private JFieldEditor otherSliceLabel = null;
    private JLabel otherSliceLabelLabel = null;
    /**
     * The view being edited. It stays null until setObject receives a ChartDataView, and every
     * write-back method returns early while it is null.
     */
    private ChartDataView view = null;

   public void init() {
       super.init();
       setToolTipText(getPageTitle());
       // One row of three columns: series labels, point labels, then the auto-label check with the
       // other-slice field.
       setLayout(new GridLayout(1,3));
       JScrollPane sScrollPane = new JScrollPane();
       sScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
       setLabelArea = new JTextArea(null,6,20);
       // Sizes the scroll pane from the text area's 6-row, 20-column preferred viewport, so the
       // pane keeps that size in the grid.
       sScrollPane.setPreferredSize(new Dimension(setLabelArea.getPreferredScrollableViewportSize()));
       sScrollPane.getViewport().add(setLabelArea);
       JPanel sLabels = new JPanel();
       sLabels.setLayout(new BorderLayout(2,2));
       sLabels.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key246") + ":"),"North");
       sLabels.add(sScrollPane,"Center");
       applySetLabels = new JButton(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key247"));
       applySetLabels.addActionListener(this);
       sLabels.add(applySetLabels,"South");
       add(sLabels);
         
       JScrollPane pScrollPane = new JScrollPane();
       pScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
       pointLabelArea = new JTextArea(null,6,20);
       pScrollPane.setPreferredSize(new Dimension(pointLabelArea.getPreferredScrollableViewportSize()));
       pScrollPane.getViewport().add(pointLabelArea);
       JPanel pLabels = new JPanel();
       pLabels.setLayout(new BorderLayout(2,2));
       pLabels.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key248") + ":"),"North");
       pLabels.add(pScrollPane,"Center");
       applyPointLabels = new JButton(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key247"));
       applyPointLabels.addActionListener(this);
       pLabels.add(applyPointLabels,"South");
       add(pLabels);

       JPanel other = new JPanel();
       GridBagLayout layout = new GridBagLayout();
       GridBagConstraints constraints = new GridBagConstraints();
       other.setLayout(layout);
       autoLabelCheck = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key249"));
       autoLabelCheck.setBorder(BorderFactory.createEmptyBorder(10, 2, 0, 0));
       autoLabelCheck.addPropertyChangeListener(this);
       constraints.fill = GridBagConstraints.HORIZONTAL;
       constraints.gridwidth = GridBagConstraints.REMAINDER;
       constraints.weightx = 1.0;
       constraints.weighty = 1.0;
       constraints.anchor = GridBagConstraints.NORTHEAST;
       layout.setConstraints(autoLabelCheck,constraints);
       other.add(autoLabelCheck);

       otherSliceLabelLabel = new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key250") + ":");
       // The other-slice caption starts disabled; setObject enables it only for pie charts.
       otherSliceLabelLabel.setEnabled(false);
       constraints.anchor = GridBagConstraints.SOUTHWEST;
       constraints.fill = GridBagConstraints.NONE;
       layout.setConstraints(otherSliceLabelLabel,constraints);
       other.add(otherSliceLabelLabel);
       otherSliceLabel = new JFieldEditor("",10);
       constraints.fill = GridBagConstraints.HORIZONTAL;
       constraints.anchor = GridBagConstraints.NORTHEAST;
       layout.setConstraints(otherSliceLabel,constraints);
       otherSliceLabel.addPropertyChangeListener(this);
       other.add(otherSliceLabel);

       add(other);
       
    } 
/*
 * A convenience method to get a text string for an array of strings as lines
 */
   private String arrayToText(String[] labels){
	   StringBuffer out = new StringBuffer();
      // Returns null rather than an empty string when there are no labels. Every label is followed
      // by a newline, including the last one, which matters because the apply parser in
      // actionPerformed only takes text that ends in a newline.
      if (labels == null || labels.length == 0) return null;
	  for (int i=0;i < labels.length;i++){
	  	out.append(labels[i]);
		out.append("\n");
	  }
	  return out.toString(); 
   }
/*
 * A convenience method to get a text string for a list of strings as lines
 */
   private String listToText(List labels) {
   	  StringBuffer out = new StringBuffer();
   	  if (labels == null || labels.size() == 0) return null;
   	  for (int i=0;i < labels.size();i++) {
   	  	out.append(labels.get(i));
   	  	out.append("\n");
   	  }
   	  return out.toString();
   }
   

    /** Implements the PropertyPage.setObject method.
     * Fills the series and point label areas and the other
     * label settings from the ChartDataView.
     */
   public void setObject(Object source){
     // A source that is not a ChartDataView keeps the previously set view, so the page is refilled
     // from that view.
     if (source instanceof ChartDataView) view = (ChartDataView)source;
     if (view != null){
       List series = view.getSeries();
       // Series labels are read by index, one per series, so the text area shows one line per
       // series in series order.
       String[] setLabels = new String[view.getNumSeries()];
       for (int i=0;i<view.getNumSeries();i++)
         setLabels[i] = ((ChartDataViewSeries)(series.get(i))).getLabel();
       setLabelArea.setText(arrayToText(setLabels));
       String text = listToText(view.getPointLabels());
       pointLabelArea.setText(text);
       autoLabelCheck.setValue(new Boolean(view.getAutoLabel()));
	   // The other-slice label exists only in the pie chart format, so the format is cast to
	   // JCPieChartFormat only when the chart type is PIE. Other chart types clear and disable the
	   // field.
	   if (view.getChartType() == JCChart.PIE){
		 otherSliceLabel.setEnabled(true);
		 otherSliceLabelLabel.setEnabled(true);
		 otherSliceLabel.setValue(((JCPieChartFormat)(view.getChartFormat())).getOtherLabel());
		 }
	   else {
		 otherSliceLabel.setValue("");
		 otherSliceLabel.setEnabled(false);
		 otherSliceLabelLabel.setEnabled(false);
	   }
     }
  }

    /** Implements the PropertyChangeListener.propertyChanged.
     * Updates the auto label setting and, for pie charts,
     * the label of the other slice.
     */
   public void propertyChanged(Object source, Object value) {
     if (view == null) return;
	 if (value == null) return;
       if (source == autoLabelCheck) view.setAutoLabel( ((Boolean)value).booleanValue());
       if (source instanceof JFieldEditor){
       	   JFieldEditor fieldEditor = (JFieldEditor)source;
	       if (view.getChartType() == JCChart.PIE)
		       ((JCPieChartFormat)(view.getChartFormat())).setOtherLabel(fieldEditor.textField.getText());
	       // Calls the inherited no-argument setObject after the change.
	       setObject();
       }
   }
/*
 * Handles the apply buttons.
 */
    public void actionPerformed(ActionEvent ev){
      if (view == null) return;
      if (ev.getSource() instanceof JButton){
        JButton button = (JButton)ev.getSource();
        if (button == applyPointLabels){
	      String labels = pointLabelArea.getText();
	      int start = 0;
	      int end = 0;
		  Vector pointLabels = new Vector();
	      // Splits the text at newlines. After a label is taken, start sits on its newline, so the
	      // next pass finds end == start and steps past it; blank lines are skipped the same way.
	      // Example: "A\n\nB\n" takes A from 0 to 1, steps over positions 1 and 2, takes B from 3
	      // to 4, steps over 4, then indexOf returns -1 and the result is [A, B]. Text after the
	      // final newline is not read.
	      while ((end = labels.indexOf('\n',start)) >= 0){
	      	if (end <= start){
				start++;
				continue;
			}
			pointLabels.addElement(labels.substring(start,end));
			start = end;
		  }
		  // Replaces the whole point label list with the parsed lines.
		  view.setPointLabels(pointLabels);
          setObject();
   		  return;
        }
        if (button == applySetLabels){
	      String labels = setLabelArea.getText();
	      int start = 0;
	      int end = 0;
	      int count = 0;
	      // Lines are assigned to series in order, stopping once every series has one. Extra lines
	      // are ignored, and series past the last line keep their old labels. Blank lines are
	      // skipped as in the point label parser, so they do not use up a series.
	      while (count < view.getNumSeries() && (end = labels.indexOf('\n',start)) >= 0){
	      	if (end <= start){
				start++;
				continue;
			}
			view.getSeries(count).setLabel(labels.substring(start,end));
			start = end;
			count++;
		  }
          setObject();
   		  return;
        }
      }
    }
    /*
    ** This method is used for testing the property page.
    */

    public static void main(String args[]) {
       JFrame frame;
       try {
           // Loads a frame class by name and falls back to a plain JFrame on any exception.
           Class customFrameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
           frame = (JFrame) customFrameClass.newInstance();
       } catch (Exception ex) {
           System.out.println(ex);
           frame = new JFrame();
       }
       frame.setTitle(getPageTitle());

       DataViewLabelPage dataViewLabelPage = new DataViewLabelPage();
       dataViewLabelPage.setBackground(Color.lightGray);
       dataViewLabelPage.init();
       frame.getContentPane().add(dataViewLabelPage);
       frame.pack();
       Dimension bigness = dataViewLabelPage.getPreferredSize();
       frame.setSize(bigness.width + 200, bigness.height + 100);
       frame.show();
    }


    /**
     * The same bundle string serves as the frame title in main and the tooltip in init.
     */
    public static String getPageTitle(){
	return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key251");
    }
     
    public static String getPageName(){
	return "DataViewLabelPage";
    }

}
