package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;

    /** @shortdesc The list of Data Views in the chart.
     * This is page controls the list of ChartDataViews used in the chart.
     * The List is added to the JCChart and the other properties are set
     * in each ChartDataView.  The title and label properties are set in
     * the ChartDataView.
     */
public class DataViewList extends OutlinedPropertyPage  {
    /**
     * This is the chart whose views are listed. It stays null until setObject receives a JCChart.
     */
    private JCChart chart = null;

    public String[] getOutlineDesc(){ return viewsOutline; }
    public Object getObject(){ return chart; }


    /** Implements the PropertyPage.setObject method.
     * If the source is a chart, the ChartDataViews are set
     * in the right hand list.  If the source is a ChartDataView
     * this is set in the Editor so it can be changed.
     *
     */
    public void setObject(Object source){
       boolean found = false;
       int i = 0;
       JCustomNode root = tree.getRoot();
       if (source instanceof JCChart){
       	   chart = (JCChart)source;
           if (chart != null){
               Object thisObj = null;
               JCustomNode node = null;
	       List views = chart.getDataView();
               if (views != null){
                 // The title shows the view count. One resource key is used when there is exactly
                 // one view, and another otherwise.
                 String label = views.size() + " " + ( (views.size()==1)?JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key83"):JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key141") )+":";
                 title.setText(label);
		 Iterator iter = views.iterator();
		 i = 0;
		 // i counts every list element, including ones that are not ChartDataViews, so node
		 // indices match positions in the chart's list.
		 while (iter.hasNext()){
		   thisObj = iter.next();
		   if (thisObj instanceof ChartDataView){
		     ChartDataView view = (ChartDataView) thisObj;
		     // Node text is "index: name", for example "2: Sales".
		     setNode(root,i+": "+view.getName(),i,view);
		   }
                   i++;
                }
	   }
	   else title.setText(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key140"));
           // After the loop i equals the list size, or 0 when the chart has no view list.
           setNode(root,null,i,null); // sets a change in counter
	   initSelection(false);
	}
      }
      else if (source instanceof ChartDataView){
	ChartDataView view = (ChartDataView) source;
        found = false;
        JCustomNode node = null;
        Enumeration nodes = root.children();
	while (nodes.hasMoreElements()){
           node = (JCustomNode) nodes.nextElement();
           Object userData = node.getUserData();
           // Views are matched by identity. A match is handed to the editor instead of getting a
           // second node.
           if (userData != null && view == (ChartDataView) userData){
              editor.setObject(view);
	      found = true;
              break;
   	    }
        }
        if (!found){
     	  // Concatenation gives the node text even when the view's name is null.
     	  node = new JCustomNode(view.getName()+"");
  	  node.setUserData(view);
  	  tree.addNode(node,root,root.getChildCount()+1);
	}
      }
    }

    /** A property has changed.
     * Handles the DataView editor and updates the list when
     * ChartDataViews are added or removed.
     * 
     * value   The new value of the property
     */
   public void propertyChanged(Object source, Object value) {
    if (chart == null) return;
    if (value == null) return;
    if (source == dialog) {
      ChartDataView view = (ChartDataView)value;
      if (dialog.getMode() == JAddRemoveDialog.MODE_ADD) {
        List views = chart.getDataView();
        // A new view goes in at index equal to the current count, which appends it at the end.
        int size = (views==null)?0:views.size();
  	    chart.setDataView(size,view);  
	    setObject();
	    getFrame(dialog).dispose();
      }	
      else if (dialog.getMode() == JAddRemoveDialog.MODE_REMOVE) {
         List views = chart.getDataView();
	 if (views != null){
 	   Iterator iter = views.iterator();
	   int i = 0;
	   while (iter.hasNext()){
	     ChartDataView thisView = (ChartDataView) iter.next();
	     // Removal is by the position of the identical view object in the chart's list.
	     if (view == thisView) {
  	       chart.removeDataView(i);
	       getFrame(dialog).dispose();
	     }
	     i++;
	   }
	}	
      }
      setObject();
    }
  }
    /*
    ** This method is used for testing the property page.
    */

    public static void main(String args[]){
       JFrame frame;
       try {
           Class customFrameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
           frame = (JFrame) customFrameClass.newInstance();
       } catch (Exception ex) {
           System.out.println(ex);
           frame = new JFrame();
       }
       frame.setTitle(getPageTitle());

       DataViewList dataViewList = new DataViewList();
       dataViewList.setBackground(Color.lightGray);
       dataViewList.init();
       dataViewList.setObject(new JCChart());
       frame.getContentPane().add(dataViewList);
       frame.pack();
       Dimension bigness = dataViewList.getPreferredSize();
       frame.setSize(bigness.width + 200, bigness.height + 100);
       frame.show();
    }

    public static String getPageTitle(){
	return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key139");
    }
     
    public static String getPageName(){
	return "DataViewList";
    }

}
