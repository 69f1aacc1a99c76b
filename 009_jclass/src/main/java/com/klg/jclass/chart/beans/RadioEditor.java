/*
 * Builds a property-editor panel with one radio button per supplied name and hands each selection
 * to a subclass through switchValues. The constructor copies the names and runs init, which lays
 * out the buttons and then adds the subclass's property panel from makePropertyPanel. The
 * set...Property helpers parse trimmed text into an element of a caller-owned array and fire a
 * change event through the shared support object only when the stored value or its default flag
 * changes. The getters, painting and text methods meet the PropertyEditor contract, and the panel
 * itself serves as the custom editor.
 */
package com.klg.jclass.chart.beans;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public abstract class RadioEditor extends JPanel implements PropertyEditor,
                                                            ItemListener {

    //variables           
    protected PropertyChangeSupport support = new PropertyChangeSupport(this);
    //data       
    protected ButtonGroup radioG ;
    /**
     * Holds one button per entry of radioNames, at the same index; switchItem maps a selected
     * button back to that index.
     */
    protected JRadioButton[] radioB;
    /**
     * Stays -1 until a button is selected, then holds the index that was last passed to
     * switchValues.
     */
    protected int radioSel = -1;
    protected int numOfRadios = 0;
    protected String[] radioNames = null;
    protected String radioTitle = null;
    protected String propertyTitle = null;

    //constructors
    public RadioEditor(String title, String[] names ){
        super();
        numOfRadios = names.length;
        radioNames = new String[names.length];
        // Copying into a fresh array means later writes to the caller's array do not change the
        // button labels.
        System.arraycopy( names, 0, radioNames, 0, names.length);
        radioTitle = title;
        // Runs inside the constructor, so the subclass's makePropertyPanel and switchValues run
        // before the subclass's own field initializers and constructor body.
        init();
    }
    //core methods          
    protected void init(){
        if (radioNames == null){
            return;
        }
        this.setLayout( new BorderLayout());
        JPanel p1 = new JPanel();
        p1.setBorder(BorderFactory.createTitledBorder( radioTitle ) );
        // Places every button in a single row, one column per name.
        p1.setLayout(new GridLayout(1, radioNames.length));
        this.radioG = new ButtonGroup();
        this.radioB = new JRadioButton[radioNames.length];
        for( int i=0; i<radioNames.length; i++){
            this.radioB[i] = new  JRadioButton(radioNames[i]);
            this.radioG.add(this.radioB[i]);
            p1.add(this.radioB[i] );
            // The listener is added before the first button is selected, so that selection reaches
            // itemStateChanged as well.
            this.radioB[i].addItemListener( this );
        }
        // Selecting the first button fires a SELECTED event to this editor, so switchValues(0)
        // runs during construction and radioSel becomes 0.
        this.radioB[0].setSelected(true);
        this.add("North", p1);

        // The subclass panel is optional; when it returns null, the Center area stays empty and
        // only the radio row shows.
        JPanel p2 = this.makePropertyPanel();
        if (p2 !=  null){
            this.add("Center", p2);
        }
        
    }
    // Subclasses supply the panel holding the property controls
    protected abstract JPanel makePropertyPanel();
    
    /**
     * Keeps the object given to setValue as it is; setValue fires no change event.
     */
    Object valueObj = null;
    
    //implement PropertyEditor
    public void setValue(Object value) {
        valueObj = value;
    }
    
    /**
     * Finds the index of the selected button by reference comparison; a button that is not in
     * radioB is ignored and switchValues is not called.
     */
    protected void switchItem(JRadioButton sel){        
        if (radioB == null) return;
                
        for( int i=0; i<radioB.length; i++){
            if ( sel == ( radioB[i] ) ){
            	radioSel = i;
                switchValues(radioSel );
                break;
            }
        }
    }
    
    protected abstract void switchValues(int index);
    
    public  Object getValue(){
        return valueObj;
    }
    
    /**
     * The text is ignored, so this editor cannot be set from text.
     */
    public void setAsText(String text) throws IllegalArgumentException {
    }
  
    public String getAsText() {
        return "Click to edit...";
    }
 
    public String[] getTags() {
        // Returning null tells a property sheet that there is no fixed list of choices, which
        // leaves the custom editor as the way to edit.
        return null; // no tags
    }
 
    public String getJavaInitializationString() {
        // Wraps the value's string form in double quotes; for example, a value whose toString is 5
        // gives "5" with the quotes included.
        return "\"" + valueObj + "\"";
    }
  
    public java.awt.Dimension getPreferredSize() {
        // Asks for a width of 200 and a height of 0, leaving the layout to settle the height.
        Dimension dim = new Dimension(200,0);
        return dim;
    }
  
    public boolean isPaintable() {
        return true;
    }
  
    public void paintValue(Graphics gc, Rectangle box) {
        String s = JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key163");
        if (s == null)
            s = new String("");
        FontMetrics fm = gc.getFontMetrics();
        // Centers the text vertically: for a box 20 high and a font ascent of 12, vpad is 4 and
        // the baseline sits at box.y + 16, so the text spans y+4 to y+16.
        int vpad = (box.height - fm.getAscent())/2;
        gc.drawString(s, box.x, box.y + box.height - vpad);
    }
  
    public java.awt.Component getCustomEditor() {
        return this;
    }
  
    public boolean supportsCustomEditor() {
        return true;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
    }
    
    public void itemStateChanged (ItemEvent ev) {
        Object src;
        // Only SELECTED transitions are handled; the DESELECTED event the ButtonGroup sends for
        // the button that lost its selection is ignored, so each click calls switchItem once.
        if ((src = ev.getSource()) instanceof JRadioButton) {
            JRadioButton thisRadio = (JRadioButton) src;
            if (ev.getStateChange() == ItemEvent.SELECTED) {
                switchItem(thisRadio);
            }
        }            
    }

    //accessory 
    public void setIntIsDefProperty(String sval, int[] propArray, boolean[] propIsDefArray, int idx){
        // Blank or null text marks the element as default; otherwise the text is parsed and stored
        // as an explicit value. In both branches an event fires only when something actually
        // changes.
        String s = checkForEmptyString( sval );
        if(s == null ){            
            if (propIsDefArray[idx] == false){
                propIsDefArray[idx] = true;
                // Integer.MAX_VALUE serves as the default marker, the same value
                // RadioSeries.getAsInteger returns for a missing key.
                propArray[idx] = Integer.MAX_VALUE;   
                // Because the old and new values are both null, PropertyChangeSupport still
                // delivers the event.
                support.firePropertyChange("",null,null );
            }
        }else{
            // Integer.valueOf throws NumberFormatException for text that is not an integer; the
            // array and flag are left untouched in that case.
            int val = (Integer.valueOf( s )).intValue();                                
            if ( val != propArray[idx] ){
                propArray[idx] = val;      
                propIsDefArray[idx] = false;
                support.firePropertyChange("",null,null );
            }
        }
    }
    
    public void setIntProperty(String sval, int[] propArray, int idx){
        // Blank text stores 0 through the four-argument overload.
        setIntProperty(sval, propArray, idx, 0 );        
    }
    public void setIntProperty(String sval, int[] propArray, int idx, int def){
        String s = checkForEmptyString( sval );
        // Blank text falls back to def: with def 0 and propArray[idx] equal to 5, the element
        // becomes 0 and an event fires; if the element is already 0, nothing fires.
        int val = def;
        if(s != null ){             
            val = (Integer.valueOf( s )).intValue();                                
        }
        if ( val != propArray[idx] ){
            propArray[idx] = val;      
            support.firePropertyChange("",null,null );
        }
    }

    public void setDoubleIsDefProperty(String sval, double[] propArray, boolean[] propIsDefArray, int idx){
        String s = checkForEmptyString( sval );
        if(s == null ){          
            if (propIsDefArray[idx] == false){
                propIsDefArray[idx] = true;
                // Double.MAX_VALUE is the default marker, matching RadioSeries.getAsDouble for a
                // missing key and the check in RadioWrapper.setWrapperDoubleIsDefValues.
                propArray[idx] = Double.MAX_VALUE;   
                support.firePropertyChange("",null,null );
            }
        }else{
            // Double.valueOf throws NumberFormatException on text it cannot parse, which leaves
            // the element unchanged.
            double val = (Double.valueOf( s )).doubleValue();                                
            if ( val != propArray[idx] ){
                propArray[idx] = val;      
                propIsDefArray[idx] = false;
                support.firePropertyChange("",null,null );
            }
        }
    }
    public void setDoubleProperty(String sval, double[] propArray, int idx){
        setDoubleProperty(sval, propArray, idx, 0 );        
    }

    public void setDoubleProperty(String sval, double[] propArray, int idx, double def){
        String s = checkForEmptyString( sval );
        double val = def;
        if(s != null ){             
            val = (Double.valueOf( s )).doubleValue();                                
        }
        if ( val != propArray[idx] ){
            propArray[idx] = val;      
            support.firePropertyChange("",null,null );
        }
    }

    public void setStringIsDefProperty(String sval, String[] propArray,boolean[] propIsDefArray, int idx){
        String s = checkForEmptyString( sval );
        if(s == null ){            
            if (propIsDefArray[idx] == false){
                propIsDefArray[idx] = true;
                // A defaulted string element is stored as the empty string.
                propArray[idx] = "";   
                support.firePropertyChange("",null,null );
            }
        }else {
            // Equal text leaves the default flag as it is and fires no event.
            if ( s.equals(propArray[idx]) ){
                return;
            }else{
                propArray[idx] = s;      
                propIsDefArray[idx] = false;
                support.firePropertyChange("",null,null );
            }           
        }
    }

    public String checkForEmptyString(String str){
        String s;
        // Trims the text so that surrounding spaces never count as a value: " 12 " gives "12",
        // while "   " and null both give null.
        s= str==null ? null : str.trim();
        if(s==null || s.length()==0){
            return null;
        }else{
            return s;
        }
    }

}
