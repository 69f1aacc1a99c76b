package com.klg.jclass.gauge.indicator;

import com.klg.jclass.gauge.AccessibleValueState;
import com.klg.jclass.gauge.resources.LocaleBundle;
import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.RenderProperties;
import com.klg.jclass.util.ServerRenderable;
import com.klg.jclass.util.ServerRenderer;
import com.klg.jclass.util.graphics.GraphicsUtil;
import com.klg.jclass.util.io.OutputProperties;
import com.klg.jclass.util.io.PortableImage;
import com.klg.jclass.util.style.JCFillStyle;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerListener;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyListener;
import java.awt.event.InputMethodListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import java.beans.PropertyChangeListener;
import java.beans.VetoableChangeListener;
import java.io.Serializable;
import java.net.URL;
import java.util.Enumeration;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleStateSet;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.event.AncestorListener;

/**
 * JCIndicatorGaugePanel encapsulates a set of JCBaseIndicatorGauge objects
 * laid out in a single row or column. Each gauge is a clone of a template
 * JCBaseIndicatorGauge and shows the state of one part of the panel's value:
 * <ul>
 * <li>one binary or decimal digit of the value, or
 * <li>one step of a magnitude above the base value.
 * </ul>
 * The state of each gauge is looked up against the configured
 * <code>RangeValues</code> (as defined in <code>IconController</code>) and
 * shown with the matching range display, text and tool tip.
 * <P>
 * Changes to the template gauge are applied to the individual gauges when
 * <code>populateGauges()</code> is called.
 */
public class JCIndicatorGaugePanel extends JPanel 
    implements IconController, ServerRenderable, ActionListener, RenderProperties, Serializable{


   protected JCListenerList valueListeners = null;

   protected String[] rangeToolTips = null;
   protected String[] rangeText = null;
   protected Object[] rangeDisplays = null;
   protected Object[] rangeValues= null;
   protected Object baseValue= null;


   /** Represents a binary value. Accepts Integer values or Strings of
    * binary digits; each underlying JCBaseIndicatorGauge shows one
    * binary digit of the value.
    * */
   public static final int VALUE_BINARY = 0;
   /** Similar to VALUE_BINARY, but each underlying JCBaseIndicatorGauge
    * shows one decimal digit of the value.
    * */
   public static final int VALUE_DECIMAL = 1;	
   /** Represents a magnitude above the base value, with all lit gauges
    * using the range display of the value itself. */
   public static final int VALUE_MAGNITUDE_UNICHROME = 2;
   /** Represents a magnitude above the base value, with each lit gauge
    * using the range display of its own step. */
   public static final int VALUE_MAGNITUDE_MULTICHROME = 3;

   /**
    * Lay out the gauges in a single row.
    */
   public static final int ORIENTATION_HORIZONTAL = 0;
   /**
    * Lay out the gauges in a single column.
    */
   public static final int ORIENTATION_VERTICAL = 1;

   /**
    * Specifies that the rightmost or bottommost JCBaseIndicatorGauge
    * represents the least significant digit of the value, or the lowest
    * magnitude.
    * */
   public static final int DIRECTION_FORWARD = 0;

   /**
    * Specifies that the leftmost or topmost JCBaseIndicatorGauge
    * represents the least significant digit of the value, or the lowest
    * magnitude.
    * */
   public static final int DIRECTION_BACKWARD = 1;



   protected int numGauges = 1;

   protected PortableImage image = null;
   protected JCFillStyle fillStyle = null;
   protected int valueType = VALUE_BINARY;
   protected int direction = DIRECTION_FORWARD;
   protected int orientation = ORIENTATION_HORIZONTAL;


   protected JCBaseIndicatorGauge gauge = null;
   private Object value = null;
   protected int padding = 1;

   protected boolean textValueDisplayed = false;

   // the decimal digit values 0 through 9
   public static final Integer[] DECIMAL_VALUES = new Integer[]{new Integer(0), 
                               new Integer(1), 
                               new Integer(2), 
                               new Integer(3), 
                               new Integer(4), 
                               new Integer(5), 
                               new Integer(6), 
                               new Integer(7), 
                               new Integer(8), 
                               new Integer(9)};

   protected JCBaseIndicatorGauge []gauges = null;

   protected transient Graphics prevSetGraphics;


   protected Timer t = null;
   protected int blinkInterval = 0;
   protected boolean blink = false;

   protected int antiAliasing = 0;

   /**
    * Constructor.
    *
    * @param numGauges The initial number of gauges to include in 
    * this <code>GaugePanel</code>.
    */
   public JCIndicatorGaugePanel(int numGauges){
      this(numGauges,new JCBaseIndicatorGauge());
   }

   /**
    * Constructor.
    *
    * @param numGauges The initial number of gauges to include in 
    * this <code>GaugePanel</code>.
    *
    * @param gauge The JCBaseIndicatorGauge
    * object to serve as a template for all of the sub-gauges in this
    * GaugePanel. If null, a default gauge is used.
    */
   public JCIndicatorGaugePanel(int numGauges, 
      JCBaseIndicatorGauge gauge)
   {

      if (numGauges<0)
      {
         String s = 
            LocaleBundle.string("The number of gauges must non-negative.");
         throw new IllegalArgumentException(s);
      }
      this.numGauges = numGauges;
      this.gauge = (gauge==null) ? new JCBaseIndicatorGauge() : gauge;
      gauges = new JCBaseIndicatorGauge[this.numGauges];


      // The defaults make 0 map to black and 1 to white, so a binary panel works before any range
      // setup.
      rangeValues = new Object[]{0,1};
      rangeDisplays = new Color[]{Color.black, Color.white};
      baseValue = 0;

      // This must come after the gauges array is sized and the range arrays are set, because
      // populateGauges fills slots by index and then resets them from the ranges.
      populateGauges();
   }
   /**
    * Sets the <code>shape</code> property on the underlying
    * <code>IndicatorIcon</code>.
    *
    * @param shape The new shape of the icon.
    */
   public void setIconShape(int shape){
      // The template is changed and then recloned, since existing clones do not see template
      // changes.
      gauge.getIcon().setShape(shape);
      populateGauges();
   }
   /**
    * Returns the <code>shape</code> property on the underlying
    * <code>IndicatorIcon</code>.
    *
    * @see #setIconShape(int)
    */
   public int getIconShape(){
      return gauge.getIcon().getShape();
   }
   /**
    * Sets the <code>font</code> property on the underlying
    * <code>IndicatorIcon</code>.
    * @see #getIconFont()
    */
   public void setIconFont(Font font){
      gauge.getIcon().setFont(font);
      populateGauges();
   }
   /**
    * Returns the <code>font</code> property on the underlying
    * <code>IndicatorIcon</code>.
    * @see #setIconFont(Font)
    */
   public Font getIconFont(){
      return gauge.getIcon().getFont();
   }

   /**
    * Sets the foreground color of the underlying <code>IndicatorIcon</code>.
    *
    * @see #getIconForeground()
    */
   public void setIconForeground(Color foreground){
      gauge.getIcon().setForeground(foreground);
      populateGauges();
   }

   /**
    * Returns the foreground color of the underlying <code>IndicatorIcon</code>.
    *
    * @see #setIconForeground(Color)
    */
   public Color getIconForeground(){
      return gauge.getIcon().getForeground();
   }

   /**
    * Sets whether or not to scale the image on the underlying
    * <code>IndicatorIcon</code>.
    *
    * @see #isIconImageScaled()
    */
   public void setIconImageScaled(boolean imageScaled){
      gauge.getIcon().setImageScaled(imageScaled);
      populateGauges();
   }

   /**
    * Returns the <code>ImageScaled</code> value on the underlying
    * <code>IndicatorIcon</code>.
    *
    * @see #setIconImageScaled(boolean)
    */
   public boolean isIconImageScaled(){
      return gauge.getIcon().isImageScaled();
   }
   /**
    * Configures the layout for use in the JCIndicatorGaugePanel.
    * The default is a GridLayout with one row (ORIENTATION_HORIZONTAL) or
    * one column (ORIENTATION_VERTICAL), using <code>padding</code> as the
    * gap between gauges and, if no border is set, as an empty border.
    * Override this method if a different layout is required.
    */
   protected void configureLayout(){
      if (orientation == ORIENTATION_HORIZONTAL){
         // A count of 0 is legal here, because GridLayout only rejects the case where both rows
         // and columns are zero.
         this.setLayout(new GridLayout(1, numGauges, padding, padding));
      }
      else{
         this.setLayout(new GridLayout(numGauges, 1, padding, padding));
      }
      // An existing border is kept. Once any border is set, a later padding change alters only the
      // gaps between gauges.
      if (this.getBorder() == null) {
         this.setBorder(BorderFactory.createEmptyBorder(padding, padding, padding, padding));
      }
   }	

   /**
    * Creates the individual gauges by cloning the template gauge and
    * adds them to the panel. If more customization is required than what
    * you can get out of <code>configureLayout</code>, you can override
    * this method.
    */
   protected void populateGauges(){
      // Old children are removed and their listeners dropped before new clones are added.
      // Otherwise each repopulation would stack another set of gauges in the panel.
      removeAll();
      destroyGauges();
      configureLayout();
      for (int i = 0; i < numGauges; i ++){
         try {
            // Every gauge is a fresh clone, so changes to the template reach the display only
            // through this method. If cloning fails, that slot stays null and is not added.
            gauges[i] = (JCBaseIndicatorGauge) gauge.clone();
            gauges[i].index = i;
            add(gauges[i]);
         } catch (CloneNotSupportedException e) {
            e.printStackTrace();
         }
      }
      // This is a no-op until a value exists; otherwise the new clones take the current value's
      // state.
      resetGauges();
   }

   /**
    * Called by populateGauges to remove the listeners of the various 
    * gauges, and to set the gauges to null, which allows garbage collection
    * to do its thing.
    */
   protected void destroyGauges(){
      for (int i = 0; i < gauges.length; i ++){
         if (gauges[i] != null){
            gauges[i].removeAllListeners();
            gauges[i] = null;
         }
      }
   }

   /**
    * Return the number of gauges currently maintained by
    * this GaugePanel.
    */
   public int getNumGauges(){
      return numGauges;
   }

   /**
    * Set the number of gauges to be maintained by this GaugePanel.
    *
    * @param numGauges The new number of gauges to use. Must be a
    * non-negative value.
    */
   public void setNumGauges(int numGauges){
      if (numGauges<0){
         String s = LocaleBundle.string("The number of gauges must non-negative.");
         throw new IllegalArgumentException(s);
      }
      this.numGauges = numGauges;
      // The array is resized before populateGauges, which writes slots 0 to numGauges minus 1.
      gauges = new JCBaseIndicatorGauge[numGauges];
      populateGauges();
   }



   /**
    *  Return the PortableImage that is the background image to use for
    * this GaugePanel.
    *
    * @see #setPortableImage(PortableImage)
    */
   public PortableImage getPortableImage(){
      return image;
   }
   /**
    * Set the background image for this <code>GaugePanel</code>.
    *
    * @param image The <code>PortableImage</code> to use.
    *
    * @see #getPortableImage()
    */
   public void setPortableImage(PortableImage image){
      this.image = image;
   }
   /**
    * Returns the background image in this GaugePanel.
    *
    * @see #setImage(Image image)
    * @see #setImage(URL url)
    */
   public Image getImage(){
      if (image==null)
      {
         return null;
      }
      return image.getImage();
   }
   /**
    * Set the background image for this <code>GaugePanel</code>.
    * The image is only set if it could be loaded completely.
    *
    * @param url The URL of the image to use as the background 
    * for this GaugePanel.
    *
    * @see #getImage()
    */
   public void setImage(URL url){
      if (url != null){
         // ImageIcon loads the URL before returning; a load that does not complete leaves the
         // previous image unchanged.
         ImageIcon imageIcon = new ImageIcon(url);
         if (imageIcon.getImageLoadStatus() == MediaTracker.COMPLETE){
            setImage(imageIcon.getImage());
         }
      }
   }
   /**
    * Set the background image for this <code>GaugePanel</code>.
    *
    * @param image The <code>Image</code> to use.
    *
    * @see #getImage()
    */
   public void setImage(Image image){
      if (this.image==null){
         this.image = new PortableImage(image);
      }
      else{
         this.image.setImage(image);
      }
   }
   /**
    * Returns the <code>ImageScaled</code> flag
    * on the GaugePanel's PortableImage object.
    *
    * @return The <code>imageScaled</code> flag on PortableImage parameters.
    *
    * @see com.klg.jclass.util.io.PortableImage#isImageScaled()
    */
   public boolean isImageScaled(){

      // Reading the flag creates an empty PortableImage when none exists, so image may be non-null
      // while holding no Image. paintComponent checks for that.
      if ( image== null)
         image=new PortableImage();
      return image.isImageScaled();
   }

   /**
    * Set the ImageScaled flag for the GaugePanel's PortableImage object,
    * which controls whether the background image is scaled to the panel.
    *
    * @param imageScaled The new value of the ImageScaled flag to use.
    *
    * @see com.klg.jclass.util.io.PortableImage#setImageScaled(boolean)
    */
   public void setImageScaled(boolean imageScaled){

      if ( image==null)
         image=new PortableImage();
      image.setImageScaled(imageScaled);
   }
   /**
    * Returns the current OutputProperties
    * of the GaugePanel's PortableImage object.
    *
    */
   public OutputProperties getImageOutputProperties(){
      if ( image==null)
         image=new PortableImage();
      return image.getOutputProperties();
   }

   /**
    * Sets the OutputProperties of the GaugePanel's PortableImage object.
    * @param op The new properties to use.
    */
   public void setImageOutputProperties(OutputProperties op){
      if ( image==null)
         image=new PortableImage();
      image.setOutputProperties(op);
   }


   /**
    * Gets the <code>JCFillStyle</code> in use.
    *
    * @return The current <code>JCFillStyle</code> for this class.
    */ 
   public JCFillStyle getFillStyle() {
      return fillStyle;
   }

   /**
    * Sets the <code>FillStyle</code> to use for the background of the
    * GaugePanel.
    *
    * @param fillStyle The <code>JCFillStyle</code> to use for
    * this <code>GaugePanel</code>.
    *
    * @see #getFillStyle()
    */
   public void setFillStyle(JCFillStyle fillStyle) {
      // The old fill style is detached before the new one takes this panel as parent, so no style
      // is left pointing at this panel after being replaced.
      if (this.fillStyle != null) {
         this.fillStyle.parent = null;
      }
      this.fillStyle = fillStyle;
      if (this.fillStyle != null) {
         this.fillStyle.parent = this;
      }

      populateGauges();
   }
   /**
    * Return the value type for the GaugePanel panel.
    */
   public int getValueType(){
      return valueType;
   }
 
   /**
    * Set value type for the GaugePanel panel.
    *
    * @param valueType The new valueType
    * to use, one of VALUE_BINARY, VALUE_DECIMAL, VALUE_MAGNITUDE_UNICHROME,
    * VALUE_MAGNITUDE_MULTICHROME.
    */
   public void setValueType(int valueType){
      if (valueType < VALUE_BINARY || valueType > VALUE_MAGNITUDE_MULTICHROME){
         String s = LocaleBundle.string("ValueType must be one of VALUE_BINARY, VALUE_DECIMAL, VALUE_MAGNITUDE_UNICHROME, VALUE_MAGITUDE_MULTICHROME.");
         throw new IllegalArgumentException(s);
      }
      this.valueType = valueType;
      populateGauges();
   }

   /**
    * Return the mapping direction type for the GaugePanel panel.
    */
   public int getDirection(){
      return direction;
   }
   /**
    * Set mapping direction type for the GaugePanel panel.
    *
    * @param direction The new direction to use, one of
    * DIRECTION_FORWARD and DIRECTION_BACKWARD.
    */
   public void setDirection(int direction){
      if (direction < DIRECTION_FORWARD || direction > DIRECTION_BACKWARD){
         String s = LocaleBundle.string("Direction must be one of DIRECTION_FORWARD or DIRECTION_BACKWARD.");
         throw new IllegalArgumentException(s);
      }
      this.direction = direction;
      populateGauges();
   }
   /**
    * Return the GaugePanel panel's orientation.
    */
   public int getOrientation(){
      return orientation;
   }
   /**
    * Set the GaugePanel panel's orientation.
    *
    * @param orientation The new orientation to use, one of ORIENTATION_HORIZONTAL
    * and ORIENTATION_VERTICAL.
    */
   public void setOrientation(int orientation){
      if (orientation != ORIENTATION_HORIZONTAL && orientation != ORIENTATION_VERTICAL){
         String s = LocaleBundle.string("Orientation must be one of ORIENTATION_HORIZONTAL or ORIENTATION_VERTICAL.");
         throw new IllegalArgumentException(s);
      }
      this.orientation = orientation;
      populateGauges();
   }

   /**
    * Returns the IndicatorGauge being used in the panel.
    * */
   public JCBaseIndicatorGauge getGauge(){
      return gauge;
   }

   /**
    * Sets the JCBaseIndicatorGauge object to be used by the GaugePanel. Calls
    * <code>populateGauges()</code> to re-initialize the panels.
    * @param gauge The new JCBaseIndicatorGauge object to use
    * for displaying values in the GaugePanel panel. If null is
    * specified, a default Indicator Gauge is used.
    * */
   public void setGauge(JCBaseIndicatorGauge gauge){
      if (gauge == null){
         gauge = new JCBaseIndicatorGauge();
      }
      this.gauge = gauge;
      populateGauges();
   }


   /**
    * Returns the current value of the indicator gauge. Returns null if value has never been set.
    *
    */
   public Object getValue(){
      return value;
   }

   /**
    * Set the current value of the indicator gauge.
    *
    * @param value The new value to use.
    */
   public void setValue(Object value){
      // An invalid value is silently ignored and fires no events.
      if (checkValidity(value)){
         JCValueEvent ev = new JCValueEvent(this, this.value, value);
         // Listeners may veto the change or substitute another value, so the stored value comes
         // from the event, not the argument.
         fireValueChangingEvent(ev);
         if (ev.getAllowChange()){
            this.value = ev.getNewValue();
            resetGauges();
         }
         // The changed event fires even when the change was vetoed, so listeners should check
         // getAllowChange.
         fireValueChangedEvent(ev);
      }
   }

   /**
    * Add a MouseListener to the individual gauges.
    * 
    */ 
   public void addMouseListenerToGauges(MouseListener mouseListener){
      // The listener goes on the template and on each current gauge. Every gauges slot must be
      // non-null for the loop.
      gauge.addMouseListener(mouseListener);
      for (JCBaseIndicatorGauge big : gauges) {
         big.addMouseListener(mouseListener);
      }
   }
   /**
    * Remove a MouseListener from the individual gauges.
    * 
    */ 
   public void removeMouseListenerFromGauges(MouseListener mouseListener){
      gauge.removeMouseListener(mouseListener);
      for (JCBaseIndicatorGauge big : gauges) {
         big.removeMouseListener(mouseListener);
      }
   }
   /**
    * Add a ComponentListener to the individual gauges.
    * 
    */ 
   public void addComponentListenerToGauges(ComponentListener componentListener) {
      gauge.addComponentListener(componentListener);
      for (JCBaseIndicatorGauge big : gauges) {
         big.addComponentListener(componentListener);
      }
   }
   /**
    * Remove a ComponentListener from the individual gauges.
    * 
    */ 
   public void removeComponentListenerFromGauges(ComponentListener componentListener){
      gauge.removeComponentListener(componentListener);
      for (JCBaseIndicatorGauge big : gauges) {
         big.removeComponentListener(componentListener);
      }
   }
   /**
    * Add an AncestorListener to the individual gauges.
    * 
    */ 
   public void addAncestorListenerToGauges(AncestorListener ancestorListener) {
      gauge.addAncestorListener(ancestorListener);
      for (JCBaseIndicatorGauge big : gauges) {
         big.addAncestorListener(ancestorListener);
      }
   }
   /**
    * Remove an AncestorListener from the individual gauges.
    * 
    */ 
   public void removeAncestorListenerFromGauges(AncestorListener ancestorListener){
      gauge.removeAncestorListener(ancestorListener);
      for (JCBaseIndicatorGauge big : gauges) {
         big.removeAncestorListener(ancestorListener);
      }
   }
   /**
    * Add a ContainerListener to the individual gauges.
    * 
    */ 
   public void addContainerListenerToGauges(ContainerListener containerListener) {
      gauge.addContainerListener(containerListener);
      for (JCBaseIndicatorGauge big : gauges) {
         big.addContainerListener(containerListener);
      }
   }
   /**
    * Remove a ContainerListener from the individual gauges.
    * 
    */ 
   public void removeContainerListenerFromGauges(ContainerListener containerListener){
      gauge.removeContainerListener(containerListener);
      for (JCBaseIndicatorGauge big : gauges) {
         big.removeContainerListener(containerListener);
      }
   }
   /**
    * Add a FocusListener to the individual gauges.
    * 
    */ 
   public void addFocusListenerToGauges(FocusListener focusListener) {
      gauge.addFocusListener(focusListener);
      for (JCBaseIndicatorGauge big : gauges) {
         big.addFocusListener(focusListener);
      }
   }
   /**
    * Remove a FocusListener from the individual gauges.
    * 
    */ 
   public void removeFocusListenerFromGauges(FocusListener focusListener){
      gauge.removeFocusListener(focusListener);
      for (JCBaseIndicatorGauge big : gauges) {
         big.removeFocusListener(focusListener);
      }
   }
   /**
    * Add a HierarchyBoundsListener to the individual gauges.
    * 
    */ 
   public void addHierarchyBoundsListenerToGauges(HierarchyBoundsListener  hierarchyBoundsListener) {
      gauge.addHierarchyBoundsListener(hierarchyBoundsListener);
      for (JCBaseIndicatorGauge big : gauges) {
         big.addHierarchyBoundsListener(hierarchyBoundsListener);
      }
   }
   /**
    * Remove a HierarchyBoundsListener from the individual gauges.
    * 
    */ 
   public void removeHierarchyBoundsListenerFromGauges(HierarchyBoundsListener  hierarchyBoundsListener){
      gauge.removeHierarchyBoundsListener(hierarchyBoundsListener);
      for (JCBaseIndicatorGauge big : gauges) {
         big.removeHierarchyBoundsListener(hierarchyBoundsListener);
      }
   }
   /**
    * Add a HierarchyListener to the individual gauges.
    * 
    */ 
   public void addHierarchyListenerToGauges(HierarchyListener  hierarchyListener) {
      gauge.addHierarchyListener(hierarchyListener);
      for (JCBaseIndicatorGauge big : gauges) {
         big.addHierarchyListener(hierarchyListener);
      }
   }
   /**
    * Remove a HierarchyListener from the individual gauges.
    * 
    */ 
   public void removeHierarchyListenerFromGauges(HierarchyListener  hierarchyListener){
      gauge.removeHierarchyListener(hierarchyListener);
      for (JCBaseIndicatorGauge big : gauges) {
         big.removeHierarchyListener(hierarchyListener);
      }
   }
   /**
    * Add an InputMethodListener to the individual gauges.
    * 
    */ 
   public void addInputMethodListenerToGauges(InputMethodListener  inputMethodListener) {
      gauge.addInputMethodListener(inputMethodListener);
      for (JCBaseIndicatorGauge big : gauges) {
         big.addInputMethodListener(inputMethodListener);
      }
   }
   /**
    * Remove an InputMethodListener from the individual gauges.
    * 
    */ 
   public void removeInputMethodListenerFromGauges(InputMethodListener  inputMethodListener){
      gauge.removeInputMethodListener(inputMethodListener);
      for (JCBaseIndicatorGauge big : gauges) {
         big.removeInputMethodListener(inputMethodListener);
      }
   }
   /**
    * Add a KeyListener to the individual gauges.
    * 
    */ 
   public void addKeyListenerToGauges(KeyListener keyListener) {
      gauge.addKeyListener(keyListener);
      for (JCBaseIndicatorGauge big : gauges) {
         big.addKeyListener(keyListener);
      }
   }
   /**
    * Remove a KeyListener from the individual gauges.
    * 
    */ 
   public void removeKeyListenerFromGauges(KeyListener keyListener){
      gauge.removeKeyListener(keyListener);
      for (JCBaseIndicatorGauge big : gauges) {
         big.removeKeyListener(keyListener);
      }
   }
   /**
    * Add a MouseMotionListener to the individual gauges.
    * 
    */ 
   public void addMouseMotionListenerToGauges(MouseMotionListener  mmListener) {
      gauge.addMouseMotionListener(mmListener);
      for (JCBaseIndicatorGauge big : gauges) {
         big.addMouseMotionListener(mmListener);
      }
   }
   /**
    * Remove a MouseMotionListener from the individual gauges.
    * 
    */    
   public void removeMouseMotionListenerFromGauges(MouseMotionListener  mmListener){
      gauge.removeMouseMotionListener(mmListener);
      for (JCBaseIndicatorGauge big : gauges) {
         big.removeMouseMotionListener(mmListener);
      }
   }
   /**
    * Add a MouseWheelListener to the individual gauges.
    * 
    */ 
   public void addMouseWheelListenerToGauges(MouseWheelListener mouseListener) {
      gauge.addMouseWheelListener(mouseListener);
      for (JCBaseIndicatorGauge big : gauges) {
         big.addMouseWheelListener(mouseListener);
      }
   }
   /**
    * Remove a MouseWheelListener from the individual gauges.
    * 
    */ 
   public void removeMouseWheelListenerFromGauges(MouseWheelListener mouseListener){
      gauge.removeMouseWheelListener(mouseListener);
      for (JCBaseIndicatorGauge big : gauges) {
         big.removeMouseWheelListener(mouseListener);
      }
   }
   /**
    * Add a PropertyChangeListener to the individual gauges.
    * 
    */ 
   public void addPropertyChangeListenerToGauges(PropertyChangeListener  propertyChangeListener) {
      gauge.addPropertyChangeListener(propertyChangeListener);
      for (JCBaseIndicatorGauge big : gauges) {
         big.addPropertyChangeListener(propertyChangeListener);
      }
   }
   /**
    * Remove a PropertyChangeListener from the individual gauges.
    * 
    */ 
   public void removePropertyChangeListenerFromGauges(PropertyChangeListener  propertyChangeListener){
      gauge.removePropertyChangeListener(propertyChangeListener);
      for (JCBaseIndicatorGauge big : gauges) {
         big.removePropertyChangeListener(propertyChangeListener);
      }
   }
   /**
    * Add a VetoableChangeListener to the individual gauges.
    * 
    */ 
   public void addVetoableChangeListenerToGauges(VetoableChangeListener  vetoableChangeListener) {
      gauge.addVetoableChangeListener(vetoableChangeListener);
      for (JCBaseIndicatorGauge big : gauges) {
         big.addVetoableChangeListener(vetoableChangeListener);
      }
   }
   /**
    * Remove a VetoableChangeListener from the individual gauges.
    * 
    */    
   public void removeVetoableChangeListenerFromGauges(VetoableChangeListener  vetoableChangeListener){
      gauge.removeVetoableChangeListener(vetoableChangeListener);
      for (JCBaseIndicatorGauge big : gauges) {
         big.removeVetoableChangeListener(vetoableChangeListener);
      }
   }

   /**
    * Checks that a value is non-null and not less than the effective
    * base value. Can be overridden for other Object types.
    * */
   protected boolean checkValidity(Object value){
      // A null value is rejected without any event. A non-Number value makes compareValue throw
      // IllegalArgumentException instead of returning false.
      if (value == null){
         return false;
      }
      int result = compareValue(value, getEffectiveBaseValue());
      return (result >= 0);
   }

   /**
    * Compare two values. The first value must be a Comparable Number.
    * */
   protected int compareValue(Object value1, Object value2){
      // Only value1 is type-checked. value2 must be of the same Number class, because a boxed
      // type's compareTo throws ClassCastException on another type; an Integer compared with a
      // Long base fails.
      if (!(value1 instanceof Number) || !(value1 instanceof Comparable)){
         String s = LocaleBundle.string("Value must be an instance of"+
                        "Number and implement Comparable");
         throw new IllegalArgumentException(s);
      }
      return ((Comparable)value1).compareTo(value2);
   }

   /**
    * Set all of the gauges on/off, typically called in setValue.
    * */
   protected void resetGauges(){
      // Until a value is first set, setters that call this only store their arguments and change
      // no gauge.
      if (this.value == null){
         return;
      }
      Object effectiveBaseValue = getEffectiveBaseValue();
      // The base value or value type may have changed since the value was stored. The value is
      // raised to the effective base here without firing any value events.
      if (compareValue(this.value, effectiveBaseValue) < 0){
         this.value = effectiveBaseValue;
      }
      if (valueType == VALUE_BINARY){
         resetBinaryGauges();
      }
      else if (valueType == VALUE_DECIMAL){
         resetDecimalGauges();
      }
      else if (valueType == VALUE_MAGNITUDE_MULTICHROME){
         resetMultichromeGauges();
      }
      else if (valueType == VALUE_MAGNITUDE_UNICHROME){
         resetUnichromeGauges();
      }
      revalidate();
      repaint();
   }

   protected void resetUnichromeGauges(){
      // One range index, taken from the whole value, is shared by every lit gauge. Only unlit
      // gauges switch to the base value's range.
      int index = determineRangeIndex(value);
      if (value instanceof Number){
         if (direction == DIRECTION_BACKWARD){
            // Value and base value must both be Integers here; any other Number type throws
            // ClassCastException. The lit count is value minus base, and a count of numGauges or
            // more lights every gauge.
            int val = ((Integer)value).intValue() - ((Integer)baseValue).intValue();
            for (int i = 0; i < numGauges; i ++){
               if (i < val){
                  setIconProperties(i, index);
               }
               else{
                  // Once the first unlit gauge is reached, index is overwritten with the base
                  // range for good. This is only correct because every lit gauge is visited before
                  // any unlit one.
                  index = determineRangeIndex(baseValue);
                  setIconProperties(i, index);
               }
            }
         } else{
            for (int i = numGauges - 1; i >= 0; i --){
               // From the right end, gauges at or past numGauges minus the lit count are lit. With
               // 6 gauges, value 7 and base 3, the lit count is 4, so gauges 2 to 5 are lit and 0
               // to 1 are not.
               int val = numGauges - (((Integer)value).intValue() - ((Integer)baseValue).intValue());
               if (i >= val){
                  setIconProperties(i, index);
               }
               else{
                  index = determineRangeIndex(baseValue);
                  setIconProperties(i, index);
               }
            }
         }
      }
   }

   protected void setIconProperties(int position, int index){
      JCIndicatorIcon icon = gauges[position].getIcon();

      // set the text up for display.
      if (textValueDisplayed){
         String sVal = getValue().toString();
         // The magnitude types put the whole value string on every gauge.
         if (valueType > VALUE_DECIMAL){
            icon.setText(""+sVal);
         }
         else{
            // A String value is used as written; only an Integer is converted to binary digits.
            if (valueType == VALUE_BINARY && value instanceof Integer){
               sVal = Integer.toBinaryString(((Integer)value).intValue());
            }
            int len = sVal.length();
            if (direction == DIRECTION_BACKWARD){
               StringBuffer sb = new StringBuffer(sVal);
               sb.reverse();
               // Past the end of the reversed digits, binary shows "0". Decimal leaves whatever
               // text the gauge already had.
               if (len > position){
                  icon.setText(""+sb.charAt(position));
               }
               else if (valueType == VALUE_BINARY){
                  icon.setText("0");
               }
            }
            else{
               if (numGauges > len){
                  // The digits are right-aligned, so with 6 gauges and "111", offset is 3: gauges
                  // 3 to 5 show '1' and gauges 0 to 2 show "0" in binary.
                  int offset = numGauges - len;
                  if (offset <= position){
                     icon.setText(""+sVal.charAt(position - offset));
                  }
                  else if (valueType == VALUE_BINARY){
                     icon.setText("0");
                  }
               }
               else{
                  // With more digits than gauges, the leading digits are skipped: 8 digits on 6
                  // gauges gives trim 2, so gauge 0 shows the third digit.
                  int trim = len - numGauges;
                  if (len > (position + trim)){
                     icon.setText(""+sVal.charAt(position + trim));
                  }
               }
            }
         }
      }
      else{
         if (rangeText != null){
            // An index past the end reuses the last entry. A non-null array therefore needs at
            // least one element, since the fallback reads index length minus 1.
            if (rangeText.length > index){
               icon.setText(rangeText[index]);
            }
            else{
               icon.setText(rangeText[rangeText.length - 1]);
            }
         }
         else{
            icon.setText("");
         }
      }

      // set the display up for display
      Object display = null;
      // The text is already set before this point, so a null display still updates the text but
      // returns before the tool tip is touched.
      if (rangeDisplays!=null){
         if (rangeDisplays.length > index){
            display = rangeDisplays[index];
         }
         else{
            display = rangeDisplays[rangeDisplays.length - 1];
         }
     } 

      if (display == null){
         return;
      }
      if (display instanceof Color){
         icon.setColor((Color)display);
         icon.setPortableImage(null);
      }
      else if (display instanceof URL){
         icon.setColor(null);
         // A URL display builds a new PortableImage on each reset, using the icon's current
         // scaling flag.
         icon.setPortableImage(new PortableImage((URL)display, icon.isImageScaled()));
      }
      else if (display instanceof PortableImage){
         icon.setColor(null);
         icon.setPortableImage((PortableImage)display);
      }

      // Tool tip precedence: range tool tips, then the shown text when text values are on, then
      // range text, then the display's own string.
      if (rangeToolTips != null){
         int toolTipsLength = rangeToolTips.length;
         if (toolTipsLength > index){
            gauges[position].setToolTipText(rangeToolTips[index]);
         }
         else{
            gauges[position].setToolTipText(rangeToolTips[toolTipsLength - 1]);
         }
      }
      else{
         if (textValueDisplayed){
            gauges[position].setToolTipText(icon.getText());
         }
         else if (rangeText != null){
            if (rangeText.length > index){
               gauges[position].setToolTipText(rangeText[index]);
            }
            else{
               gauges[position].setToolTipText(rangeText[rangeText.length - 1]);
            }
         }
         else{
            gauges[position].setToolTipText(display.toString());
         }
      }
   }

   protected void resetMultichromeGauges(){
      if (value instanceof Number){
         int baseVal = ((Integer)baseValue).intValue();
         if (direction == DIRECTION_BACKWARD){
            int val = ((Integer)value).intValue() - baseVal;
            for (int i = 0; i < numGauges; i ++){
               // Each lit gauge takes the range of its own step above the base, steps counted from
               // 1. Gauge i stands for base plus i plus 1.
               int index = determineRangeIndex(new Integer(baseVal + i + 1));
               if (i < val){
                  setIconProperties(i, index);
               }
               else{
                  index = determineRangeIndex(baseValue);
                  setIconProperties(i, index);
               }
            }
         } else{
            // j counts steps from the right end while i walks leftwards. With 3 gauges, base 0 and
            // value 2, the threshold is 1: gauge 2 shows the range of 1, gauge 1 the range of 2,
            // and gauge 0 the base range.
            for (int i = numGauges - 1, j = 0; i >= 0; i --, j ++){
               int val = numGauges - (((Integer)value).intValue() - baseVal);
               int index = determineRangeIndex(new Integer(j + 1 + baseVal));
               if (i >= val){
                  setIconProperties(i, index);
               }
               else{
                  index = determineRangeIndex(baseValue);
                  setIconProperties(i, index);
               }
            }
         }
      }
   }

   protected void resetDecimalGauges(){
      String val = null;
      if (value instanceof Number){
         val = value.toString();
      }
      else if (value instanceof String){
         val = (String)value;
      }
      resetNonMagnitudinalGauges(val);
   }

   protected void resetBinaryGauges(){
      String val;
      if (value instanceof Integer){
         val = Integer.toBinaryString(((Integer)value).intValue());
      }
      else if (value instanceof String){
         val = (String)value;
      }
      else{
         String s = LocaleBundle.string("Only Longs or Integers can be values for valueType VALUE_BINARY");
         throw new IllegalArgumentException(s);
      }
      resetNonMagnitudinalGauges(val);
   }
   private void resetNonMagnitudinalGauges(String val){
      if (direction == DIRECTION_BACKWARD){
         // Backward puts the least significant digit at gauge 0. Reversing first and padding "0"
         // on the right fills the high-order gauges with zeros, so "101" on 5 gauges becomes
         // "10100".
         StringBuffer sb = new StringBuffer(val);
         sb = sb.reverse();
         while (sb.length() < numGauges){
            sb.append("0");
         }
         val = sb.toString();
         for (int i = 0; i < numGauges; i ++){
            Integer ig = null;
            if (i < val.length()){
               // Every character must be a decimal digit, or the Integer parse throws
               // NumberFormatException. A value whose string form holds a sign or a decimal point
               // cannot be shown this way.
               ig = new Integer(val.substring(i, i + 1));
            }
            int index = determineRangeIndex(ig);
            setIconProperties(i, index);
         }
      } else{
         // Forward right-aligns the digits by padding zeros on the left, so "101" on 5 gauges
         // becomes "00101". A string longer than numGauges is not cut here; the loop below keeps
         // only its last numGauges characters.
         StringBuffer sb = new StringBuffer(val);
         while (sb.length() < numGauges){
            sb.insert(0, "0");
         }
         val = sb.toString();
         // Reading starts at the last character, so the rightmost gauge always shows the least
         // significant digit. This holds even when the string is longer than the gauge count.
         int sIndex = (numGauges - 1);
         if (val.length() > numGauges){
            sIndex = val.length() - 1;
         }
         for (int i = (numGauges - 1); i >= 0; i --){
            Integer ig = null;
            if (i < val.length()){
               // The substring is exactly one character: sIndex is read as the start, then the
               // post-decrement yields the old sIndex plus one as the end before stepping left.
               // For "12345678" on 6 gauges, sIndex starts at 7, gauge 5 gets '8' and gauge 0 gets
               // '3'. The two leading digits are dropped.
               ig = new Integer(val.substring(sIndex, sIndex --+ 1));
            }
            int index = determineRangeIndex(ig);
            setIconProperties(i, index);
         }
      }
   }

   // utility methods.
   protected int determineRangeIndex(Object obj){
      // rangeValues are read as ascending upper bounds, and the first bound not below obj wins.
      // With {0,1}, value 0 maps to 0, 1 maps to 1, and 5 maps to 2. Null or non-Comparable input
      // also maps to 2, one past the end.
      if (obj instanceof Comparable){
         for (int i = 0; i < rangeValues.length; i ++){
            int c = compareValue(obj, rangeValues[i]);
            if (c<=0){
               return i;
            }
         }
      }
      // An index of rangeValues.length has no entry of its own; the lookups in setIconProperties
      // then fall back to the last text, display and tool tip.
      return rangeValues.length;
   }

   /**
    * Add an event listener to this object.
    *
    */
   public void addValueListener(JCValueListener valueListener){
      valueListeners = JCListenerList.add(valueListeners, valueListener);
   }

   /**
    * Remove an event listener from this object.
    *
    */
   public void removeValueListener(JCValueListener valueListener){
      valueListeners = JCListenerList.remove(valueListeners, valueListener);
   }

   /**
    * Call the valueChanged method of all ValueListeners.
    *
    * @see JCValueListener#valueChanged(JCValueEvent)
    */
   protected void fireValueChangedEvent(JCValueEvent ev){
      Enumeration<Object> e = JCListenerList.elements(valueListeners);
      while(e.hasMoreElements()) {
         ((JCValueListener)e.nextElement()).valueChanged(ev);
      }
   }

   /**
    * Call the valueChanging method of all ValueListeners.
    *
    * @see JCValueListener#valueChanging(JCValueEvent)
    */
   protected void fireValueChangingEvent(JCValueEvent ev){
      Enumeration<Object> e = JCListenerList.elements(valueListeners);
      while(e.hasMoreElements()) {
         ((JCValueListener)e.nextElement()).valueChanging(ev);
      }
   }

   /**
    * Set the array of strings to use as tool tips for when certain ranges are shown.
    * If there are not enough ToolTips, then the last one is used to fill in.
    *
    * @param rangeToolTips A string array of ToolTips to use.
    */
   public void setRangeToolTips(String[] rangeToolTips){
      this.rangeToolTips = rangeToolTips;
      resetGauges();
   }

   /**
    * Return an array of strings to use as tool tips when certain ranges are shown.
    */
   public String[] getRangeToolTips(){
      return rangeToolTips;
   }

   /**
    * Set the array of strings to use as text for when certain ranges are shown.
    * If there are not enough Texts, then the last one is used to fill in.
    *
    * @param text A string array of Texts to use.
    */
   public void setRangeText(String[] text){
      rangeText = text;
      resetGauges();
   }

   /**
    * Return an array of strings to use as text when certain ranges are shown.
    */
   public String[] getRangeText(){
      return rangeText;
   }

   /**
    * Returns the RangeDisplays as an array of Color, URL and/or PortableImage objects.
    * */
   public Object[] getRangeDisplays(){
      return rangeDisplays;
   }

   /**
    * Set the array of elements to use as display for when certain ranges are shown.
    * Each element must be a Color, URL or PortableImage, or null.
    * If there are not enough elements, then the last one is used to fill in.
    *
    * @param elements An Object array of elements to use.
    */
   public void setRangeDisplays(Object[] elements){
      if (elements != null){
         for (int i = 0; i < elements.length; i ++){
            // All entries are validated before assignment, so a rejected array leaves the previous
            // displays in place.
            if (elements[i] != null && !(elements[i] instanceof Color) && !(elements[i] instanceof URL) && !(elements[i] instanceof PortableImage)){
               String s = LocaleBundle.string("RangeDisplay entries must be either a Color, URL, or PortableImage object.");
               throw new IllegalArgumentException(s);
            }
         }
      }
      rangeDisplays = elements;
      resetGauges();
   }

   /**
    * Set the RangeValues element array for the JCIndicatorGaugePanel.
    * Each value is the upper bound of its range. The array must have at
    * least one element, and every element must be non-null and not less
    * than the effective base value.
    *
    * @param elements An Object array of elements to use.
    * */

   public void setRangeValues(Object []elements){
      if (elements == null || elements.length == 0){
         String s = LocaleBundle.string("Range value array must have at least one element.");
         throw new IllegalArgumentException(s);
      }
      for (int i = 0; i < elements.length; i ++){
         // Each bound is checked against the effective base for the current value type. A later
         // value-type or base change does not recheck them, and ascending order is assumed but not
         // enforced.
         if (checkValidity(elements[i])){
            continue;
         }
         String s = LocaleBundle.string("Range values must be non-null and greater than the base value.");
         throw new IllegalArgumentException(s);
      }
      this.rangeValues = elements;
      resetGauges();
   }

   /**
    * Return the Object array of points to use in determining when
    * range Displays change.
    * */
   public Object []getRangeValues(){
      return rangeValues;
   }

   /**
    * Sets the base value for the IndicatorGaugePanel. A null base value
    * is replaced with 0. The base value only applies to magnitude value
    * types; for binary and decimal value types the effective base is 0.
    * */
   public void setBaseValue(Object obj){
      if (obj == null){
         obj = Integer.valueOf(0);
      }
      this.baseValue = obj;
      // The value is raised to the new effective base without firing value events.
      if (value != null){
         Object effectiveBaseValue = getEffectiveBaseValue();
         if (compareValue(this.value, effectiveBaseValue) < 0){
            this.value = effectiveBaseValue;
         }
      }
      resetGauges();
   }

   /**
    * Returns the base value for the JCIndicatorGaugePanel.
    * */
   public Object getBaseValue(){
      return baseValue;
   }

   protected Object getEffectiveBaseValue(){
      if (valueType == VALUE_MAGNITUDE_MULTICHROME || valueType == VALUE_MAGNITUDE_UNICHROME){
         return baseValue;
      }
      // The binary and decimal types always measure against Integer 0, so values of those types
      // are compared with an Integer.
      return Integer.valueOf(0);
   }

   /**
    * Return the padding around the gauges.
    */
   public int getPadding(){
      return padding;
   }

   /**
    * Set the padding around the gauges.
    *
    * @param padding The new padding to use.
    * must be non-negative.
    */
   public void setPadding(int padding){
      if (padding < 0){
         String s = LocaleBundle.string("Padding cannot be negative");
         throw new IllegalArgumentException(s);
      }
      this.padding = padding;
      populateGauges();
   }

   /**
    * Sets the mode for the representation of range states.
    * <BR>
    * If set to true, each gauge displays its part of the value as text.
    * If set to false, each gauge displays the range text, if any.
    *
    * @param displayed The new text value display mode.
    * @see #isTextValueDisplayed()
    * */
   public void setTextValueDisplayed(boolean displayed){
      textValueDisplayed = displayed;
      resetGauges();
   }

   /**
    * Returns the state of the text value display mode of
    * the JCIndicatorGaugePanel.
    * @see #setTextValueDisplayed(boolean)
    * */
   public boolean isTextValueDisplayed(){
      return textValueDisplayed;
   }

   /**
    * Renders the panel with the configured anti-aliasing, then restores
    * the previous anti-aliasing hint.
    * @param g Must be a Graphics2D, or you will get a ClassCastException. 
    * */
   public void paint(Graphics g){
      // A non-Graphics2D context throws ClassCastException.
      Graphics2D g2 = (Graphics2D)g;
      Object save = GraphicsUtil.setAntiAliasing(g2,antiAliasing);
      super.paint(g2);
      // If no previous hint was reported, the default hint is set, so the caller's Graphics does
      // not keep this panel's anti-aliasing.
      if(save != null){
         g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, save);
      } else {
         g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);
      }
   }

   /**
    * Paints the background, fill style and background image of the panel.
    * */
   protected void paintComponent(Graphics g) {
      Graphics2D g2d = (Graphics2D) g;
      if(isOpaque()){
         // The background covers the whole component, border area included. The fill style and
         // image below are confined to the area inside the insets.
         Rectangle bounds = getBounds();
         bounds.setLocation(0, 0);

         // paint background
         Color background = getBackground();
         if (background != null) {
            g2d.setColor(background);
            g2d.fillRect(0, 0, bounds.width, bounds.height);
         }

         // adjust for insets.
         Insets insets = getInsets();
         int adjWidth = Math.max(0, bounds.width - insets.left -
                       insets.right);
         int adjHeight = Math.max(0, bounds.height - insets.top -
                       insets.bottom);
         bounds = new Rectangle(insets.left, insets.top, adjWidth,
                       adjHeight);


         // paint JCFillStyle over the inner area
         if (fillStyle != null){
            // The anchor is cleared after filling, so the fill style keeps no reference to this
            // panel's bounds between paints.
            fillStyle.updateAnchorRect(bounds);
            fillStyle.fillRect(g2d, bounds.x, bounds.y, 
               bounds.width, bounds.height);
            fillStyle.updateAnchorRect(null);
         }
         
         // paint background image
         if (image != null && image.getImage() != null) {
            // An image that has not fully loaded is skipped for this paint instead of being drawn
            // partly.
            ImageIcon imageIcon = new ImageIcon(image.getImage());
            if (imageIcon.getImageLoadStatus() == MediaTracker.COMPLETE){
               Image curImage = imageIcon.getImage();
               if (image.isImageScaled()) {
                  g2d.drawImage(curImage, bounds.x, bounds.y, 
                               bounds.width, bounds.height, 
                               this);
               }
               else {
                  int width = imageIcon.getIconWidth();
                  int height = imageIcon.getIconHeight();
                  if (width > 0 && height > 0) {
                     // An unscaled image is centred and may overhang. With an inner area at x 5,
                     // width 100 and an image 140 wide, x is negative 15, leaving 20 pixels
                     // outside on each side.
                     int x = bounds.x - (width - bounds.width)/2;
                     int y = bounds.y - (height - bounds.height)/2;
                     g2d.drawImage(curImage, x, y, width, height, this);
                  }
               }
            }
        }
      }
    }

   /**
    * Return the current setting of anti-aliasing in this GaugePanel.
    */
   public int getAntiAliasing()
   {
      return antiAliasing;
   }

   /**
    * Set whether to use anti-aliasing or not.
    *
    * @param antiAliasing The new anti-aliasing setting.
    */
   public void setAntiAliasing(int antiAliasing)
   {
      this.antiAliasing = antiAliasing;
   }

   /**
    * Has no effect; double pixels are not used.
    */
   public void setUsingDoublePixels(boolean usingDoubles)
   {
   }
   /**
    * Returns whether or not double pixels are used in rendering
    * operations. Always false.
    */
   public boolean isUsingDoublePixels()
   {
      return false;
   }
    /**
     * Returns a copy of the Graphics object set with setGraphics, or
     * the component's own Graphics if none was set.
     * @hidden
     */
 	public Graphics getGraphics() {
 		if(prevSetGraphics == null) {
 			return super.getGraphics();
 		}
 		// A copy is returned, so a caller that disposes it does not dispose the stored Graphics.
 		return prevSetGraphics.create();
 	}
 
    /**
    * Sets the Graphics object for this component to use.
    * @see #getGraphics
    */
 	public void setGraphics(Graphics g) {
 		prevSetGraphics = g;
 		
 	}


   public Image serverSnapshot()
   {
      return ServerRenderer.snapshot(this);
   }

   public void serverPaint(Graphics igc)
   {
      Graphics2D g2d = (Graphics2D)igc;
      Object rh=GraphicsUtil.setAntiAliasing(g2d,antiAliasing);
      ServerRenderer.paintComponent(g2d,this);
      if(rh!=null)
      {
         g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,rh);
      }
      else
      {
         g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);
      }
   }

   /*
      * Returns the AccessibleContext associated with this JCIndicatorGaugePanel.
      * For JCIndicatorGaugePanel, the AccessibleContext takes the form of an 
      * AccessibleIndicatorGaugePanel.
      * A new AccessibleIndicatorGaugePanel instance is created if necessary.
      *
      * @return an AccessibleIndicatorGaugePanel that serves as the
      *         AccessibleContext of this JCIndicatorGaugePanel
   */
   public AccessibleContext getAccessibleContext() {
      if (accessibleContext == null) {
         accessibleContext = new AccessibleIndicatorGaugePanel();
      }
      return accessibleContext;
   }

   /* 
      * Inner class to implement accessibility functionality.
      * It provides an implementation of the 
      * Java Accessibility API appropriate to GaugePanel user 
      * interface elements.  
      */
      protected class AccessibleIndicatorGaugePanel extends 
                           JComponent.AccessibleJComponent {


      /* zero argument constructor */
      protected AccessibleIndicatorGaugePanel() {
         super();
      }

      /* Get the role of this object.
         * <p>
         * @return an instance of AccessibleRole describing
         *      the role of the object
       */
      public AccessibleRole getAccessibleRole() {
         return AccessibleIndicatorGaugeRole.INDICATOR_GAUGE_PANEL;
      }

      /**
         * Get the state set of this object.
         * <p>
         *
         * @return an instance of AccessibleStateSet containing the 
         *       current state set of the object
       */
      public AccessibleStateSet getAccessibleStateSet() {
         // String.valueOf shows "null" while no value has been set.
         AccessibleStateSet states = super.getAccessibleStateSet();
         // must add the value for this state
         states.add( new AccessibleValueState("value = ",  String.valueOf(value) ) );    
         return states;
      }
   }

   /** 
      * Returns the interval for blinking.
      *
      * @see #setBlinkInterval(int interval)
     */
   public int getBlinkInterval(){
      return blinkInterval;
   }

   /** 
      * Sets the interval for blinking. Stops any current blinking.
      * <code>interval</code> must not be negative; 0 creates no timer.
      *
      * @see #getBlinkInterval()
     */
   public void setBlinkInterval(int interval){
      // Blinking stops before the argument is checked, so even a rejected interval ends current
      // blinking. The new timer is created but not started.
      stopBlinking();
      if (interval < 0){
         String s = LocaleBundle.string("Blink Interval must be positive");
         throw new IllegalArgumentException(s);
      }
      this.blinkInterval = interval;
      t = null;
      if (interval > 0){
         t = new Timer(interval, this);
      }
   }

   /**
      * Initiates blinking of the gauges in the panel.
      *
      * @see #stopBlinking()
     */
   public void startBlinking(){
      if (t != null){
         t.start();
      }
   }

   /**
      * Stops blinking of the gauges in the panel.
      *
      * @see #startBlinking()
     */
   public void stopBlinking(){
      if (t != null){
         t.stop();
         // The timer can be stopped in either phase, so the panel's and gauges' flags are returned
         // to the not-blinking phase.
         this.blink = false;
         for (JCBaseIndicatorGauge big : gauges) {
            big.blink = false;
         }
         repaint();
      }
   }

   /** 
      * Called by the blink timer. Toggles the blink state of all gauges
      * and repaints the panel.
      */
   public synchronized void actionPerformed(ActionEvent e) {
      // The Swing Timer calls this on the event dispatch thread. All gauges share one phase, so
      // they blink together.
      blink = !blink;
      for (JCBaseIndicatorGauge big : gauges) {
         big.blink = blink;
      }
      repaint();
   }

   public static void main(String []args){

      // test harness for JCIndicatorGaugePanel
      JCBaseIndicatorGauge big = new JCBaseIndicatorGauge(1);
      big.setBackground(new Color(126, 135,0));
      big.setPadding(5);
      big.getIcon().setForeground(new Color(177, 0,177));
      big.getIcon().setFont(new Font("Dialog", Font.BOLD, 18));

      final JCIndicatorGaugePanel gp = new JCIndicatorGaugePanel(6,big);
      gp.setAntiAliasing(1);
      gp.setPadding(5);
      gp.setBackground(Color.cyan);
      // set the background image of the panel
      gp.setImage(big.getClass().getResource("pict0360.jpg"));

      Integer ig = Integer.valueOf(7);
      // This value is set before the ranges, so the panel first shows it against the default
      // two-entry ranges, then is reset by each later range setter.
      gp.setValue(ig);

      Color []cols= new Color[]{Color.black, Color.darkGray,
                      Color.blue,Color.magenta, Color.green,
                      Color.yellow, Color.orange, Color.red, Color.pink, Color.gray};

      gp.setRangeDisplays(cols);

      Integer i [] = new Integer[]{Integer.valueOf(0), Integer.valueOf(1),
		       Integer.valueOf(2), Integer.valueOf(3),Integer.valueOf(4),
                     Integer.valueOf(5), Integer.valueOf(6),Integer.valueOf(7),
      	 Integer.valueOf(8), Integer.valueOf(9)};

      gp.setRangeValues(i);

      MouseListener ml = new MouseAdapter(){
         public void mouseClicked(MouseEvent e){
            gp.setValue(3);
         }
      };

      gp.addMouseListenerToGauges(ml);

      gp.setBaseValue(Integer.valueOf(0));

      gp.setBlinkInterval(1000);
      System.out.println(gp.getValue());

      gp.setRangeText(new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"});
      gp.setOrientation(ORIENTATION_HORIZONTAL);
      gp.setDirection(DIRECTION_FORWARD);
      // Switching to decimal repopulates the gauges, so 7 then shows as digits right-aligned
      // across the 6 gauges.
      gp.setValueType(VALUE_DECIMAL);

      JFrame jf = new JFrame();
      jf.setSize(new Dimension(400, 400));
      jf.getContentPane().setLayout(new BorderLayout());
      jf.getContentPane().add(gp, BorderLayout.CENTER);
      jf.setVisible(true);
   }
}
