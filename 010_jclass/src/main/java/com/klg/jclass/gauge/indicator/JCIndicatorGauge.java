package com.klg.jclass.gauge.indicator;

import com.klg.jclass.gauge.AccessibleValueState;
import com.klg.jclass.gauge.resources.LocaleBundle;
import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.RenderProperties;
import com.klg.jclass.util.ServerRenderable;
import com.klg.jclass.util.ServerRenderer;
import com.klg.jclass.util.graphics.GraphicsUtil;
import com.klg.jclass.util.graphics.JCFont;
import com.klg.jclass.util.graphics.JCFontMetrics;
import com.klg.jclass.util.io.PortableImage;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Comparator;
import java.util.Enumeration;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleStateSet;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.Timer;

/**
 * The <code>JCIndicatorGauge</code> class displays an icon whose color, image,
 * text and tooltip change according to the range its current value falls into.
 * Please also read the Javadocs for
 * {@link com.klg.jclass.gauge.indicator.JCIndicatorGaugePanel JCIndicatorGaugePanel}.
 * <p>
 * All the range, range label and tooltip information is kept
 * in <code>JCIndicatorGauge</code> itself.
 * <p>
 * The <code>rangeValues</code> property is the set of range boundaries.  In addition
 * to the starting value that has already been set when the gauge is first activated,
 * each member of the <code>rangeValues</code> array indicates where certain ordered
 * changes in the display should take place.
 * <p>
 * The <code>rangeDisplays</code> property is an array of display objects that should be shown
 * for corresponding values of <code>JCIndicatorGauge</code>.  Legitimate <code>rangeDisplay</code>
 * objects include {@link java.net.URL URL} objects that point to image
 * files, {@link com.klg.jclass.util.io.PortableImage PortableImage} objects that represent images that have already been
 * loaded into memory, and simple {@link java.awt.Color Color} objects.
 * <p>
 * The order of the <code>RangeDisplay</code> should be the same as that of
 * the <code>rangeValues</code> array, and it should have one additional location,
 * for beyond the last upper range boundary described in <code>rangeValues</code>.
 * Note the following constraints: </p>
 * <ul>
 * <li> <code>rangeValues.length + 1 == rangeDisplay.length</code>
 * <li> <code>rangeValues[i+1] > rangeValues[i]</code>
 * </ul>
 * <p>
 * To make things simplest while feeding new values into
 * <code>JCIndicatorGauge</code>, you might want to ensure that the <code>rangeValues</code>
 * array and <code>rangeDisplays</code> array are both big enough so there is no
 * boundary left for large values relative to <code>rangeValues[size]</code>.
 * For example:
 *
 * <PRE>
 * Integer rangeArray[] = new Integer[2];
 * rangeArray[0] = new Integer(30);
 * rangeArray[1] = new Integer(60);
 * Object colorArray[] = new Color[3];
 * colorArray[0] = Color.red;
 * colorArray[1] = Color.yellow;
 * colorArray[2] = Color.green;
 * g.setRangeValues(rangeArray);
 * g.setRangeDisplays(colorArray);
 * </PRE>
 * <p>
 * If <code>rangeDisplays</code> is shorter, its last element is used for all
 * remaining ranges:
 *
 * <PRE>
 * Integer rangeArray[] = new Integer[2];
 * rangeArray[0] = new Integer(30);
 * rangeArray[1] = new Integer(60);
 * Object colorArray[] = new Color[2];
 * colorArray[0] = Color.yellow;
 * colorArray[1] = Color.green;
 * g.setRangeValues(rangeArray);
 * g.setRangeDisplays(colorArray);
 * </PRE>
 * <p>
 * JCIndicatorGauge can accommodate any ordered objects as indicators
 * of range sequences.  It treats <code>java.net.URL</code> objects that point to
 * images as image displays, and <code>PortableImage</code> objects as
 * image displays.
 * <p>
 * The gauge can display text updated to reflect
 * the state of the gauge at different times.  The <code>rangeText</code>
 * property works identically to <code>rangeDisplay</code> with regard to the
 * cycling of objects that change to reflect different ranges.
 * <p>
 * The <code>rangeToolTips</code> property
 * will display different tooltip texts
 * as the gauge changes to reflect different status.<br>
 * <p>
 * For additional information on working with the gauge, please refer to the
 * documentation in <code>JCGauge</code>.
 * <P>
 *
 */


public class JCIndicatorGauge extends JCBaseIndicatorGauge implements IconController, ActionListener, ServerRenderable, RenderProperties
{
    /**
     * Null until the first listener is added. The JCListenerList helpers return the list, so the
     * field is reassigned on each add and remove.
     */
    protected JCListenerList valueListeners = null;
  /**
  * <p>
  * The String array that corresponds to
  * the variety of tooltips to display for each range.
  */
    protected String[] rangeToolTips = null;

  /**
  * <p>
  * The String array that corresponds to
  * the variety of text to display for each range.
  */
    protected String[] rangeText = null;
    /**
    * <p>
    * If this is true, icon text mirrors the current value.
    */
    protected boolean textValueDisplayed = false;

  /**
  * <p>
  * An array of indicator objects-- either Color, java.net.URL, or PortableImage objects.  The order of these dispays
  * should correspond to that of rangeValues, and could additionally have
  * one more display object for values greater than the highest value in rangeValues.
  */
    protected Object[] rangeDisplays = null;

  /**
  * <p>
  * An array of comparable values.  Indicates ranges of values up to which
  * different corresponding display objects in rangeDisplays should be displayed.
  */
    protected Object[] rangeValues = null;
  /**
  * <p>
  * The base value at which to start JCIndicatorGauge.
  */
    protected Object baseValue = null;
     /**
  * <p>
  * The optional fixed <code>Comparator</code> to use when comparing values
  * to determine the range.
  */
    protected Comparator<Object> comparator = null;
    /**
     * Blink durations in milliseconds; 0 means unset.
     */
    private int blinkOnInterval = 0;
    private int blinkOffInterval = 0;
    private Timer t=null;

    protected transient Graphics prevSetGraphics;

      /**
      * Antialiasing mode.
      */
      protected int antiAliasing = 0;

	  /**
	   * Constructs a <CODE>JCIndicatorGauge</CODE>.
	   *
	   * @param shape The shape of the indicator icon
	   * @see IndicatorGaugeConstants IndicatorGaugeConstants
	   */
    public JCIndicatorGauge(int shape)
    {
    	super(shape);
    	rangeValues = new Object[2];
    	rangeValues[0] = new Integer(0);
    	rangeValues[1] = new Integer(1);
    	rangeDisplays = new Color[2];
    	rangeDisplays[0] = Color.black;
    	rangeDisplays[1] = Color.white;
    	baseValue = new Integer(0);
    	// baseValue is assigned before setValue because setValue rejects values below it. A value
    	// equal to the base passes, so 0 is accepted and resetIcon initialises the icon. With
    	// these defaults, 0 shows black and 1 or more shows white.
    	setValue(new Integer(0));
    }

	  /**
	   * Constructs a <CODE>JCIndicatorGauge</CODE> with the default shape.
	   */
	  public JCIndicatorGauge()
	  {
	    this( 0 );
	  }

      public void setIconShape(int shape)
      {
        icon.setShape( shape );
        // Re-applies text, display and tooltip for the current value after the shape change.
        resetIcon();
      }

      public int getIconShape()
      {
        return icon.getShape();
      }

      public void setIconFont(Font font)
      {
        icon.setFont( font );
      }

      public Font getIconFont()
      {
        return icon.getFont();
      }

      public void setIconForeground(Color foreground)
      {
        icon.setForeground( foreground );
      }

      public Color getIconForeground()
      {
        return icon.getForeground();
      }

      public void setIconImageScaled(boolean imageScaled)
      {
        icon.setImageScaled( imageScaled );
      }

	  public boolean isIconImageScaled()
	  {
		return icon.isImageScaled();
	  }




    /**
     * Set the value of the icon.
     * @param value the value of the icon
     */
     public void setValue(Object value)
    {
        // A null value, or one comparing below baseValue, is dropped without firing any event.
        // Listeners see valueChanging first and can veto through allowChange. The icon stores the
        // event's new value, not the argument. valueChanged fires even when the change was vetoed.
        if( checkValidity( value ) ) {
          JCValueEvent ev = new JCValueEvent(this, icon.getValue(), value);
          fireValueChangingEvent(ev);
          if (ev.getAllowChange())
          {
            icon.setValue(ev.getNewValue());
            resetIcon();
          }
          fireValueChangedEvent(ev);

        }
    }

     /**
      * Returns the gauge's current value.
      */
    public Object getValue() {
         return icon.getValue();
    }

    /**
     * A set comparator takes precedence over Comparable. Callers use only the sign of the result.
     */
    protected int compareValue(Object value1,Object value2){
        int c;
        if(comparator != null){
            c=comparator.compare(value1,value2);
        }else if (value1 instanceof Comparable){
            c=((Comparable)value1).compareTo(value2);
        }else{
        String s=LocaleBundle.string("Value must implement Comparable or a Comparator must be supplied");
            throw new IllegalArgumentException(s);
        }
        return c;
    }
    /**
     * Null is invalid, and a value equal to baseValue is valid. compareValue may throw for
     * non-comparable values.
     */
    protected boolean checkValidity(Object value){
        if(value == null){
            return false;
        }
        int result=compareValue(value,baseValue);
        return (result >= 0);
    }




   /**
    * <p>
    * Refresh icon text, image and tooltips according to current icon value.
    */
    protected void resetIcon(){

        // The index may exceed the length of rangeText, rangeDisplays or rangeToolTips; each of
        // them then falls back to its last element.
        int index = determineRangeIndex();
        // Mirrored value text overrides rangeText. With neither, the icon text is left as it was.
        if( textValueDisplayed ) {
          icon.setText(getValue().toString());
        } else if (rangeText != null){
            if (rangeText.length > index){
              icon.setText(rangeText[index]);
            } else {
              icon.setText(rangeText[rangeText.length - 1]);
            }
        }

        Object display = null;
        if (rangeDisplays != null){
          if (rangeDisplays.length > index){
            display = rangeDisplays[index];
          } else {
            display = rangeDisplays[rangeDisplays.length - 1];
          }
        }
        // A null display entry, which setRangeDisplays allows, stops here. Color, image and
        // tooltip keep their previous values and no repaint is requested.
        if( display == null ) {
          return;
        }

        // Color and image are mutually exclusive; setting one clears the other. A URL builds a new
        // PortableImage on every reset using the current scaling flag, so a scaling change shows
        // only after the next reset.
        if (display instanceof Color ) {
          icon.setColor( (Color) display );
          icon.setPortableImage( (PortableImage)null );
        } else if (display instanceof URL ) {
          icon.setColor( (Color)null );
          icon.setPortableImage( new PortableImage( (URL)display, icon.isImageScaled() ) );
        } else if (display instanceof PortableImage ) {
          icon.setColor( (Color)null );
          icon.setPortableImage( (PortableImage)display );
        }


        // Without tooltip strings, the tooltip shows the mirrored text or the display object's
        // toString.
        if (rangeToolTips != null){
            if (rangeToolTips.length > index){
              setToolTipText(rangeToolTips[index]);
            } else {
              setToolTipText(rangeToolTips[rangeToolTips.length - 1]);
            }
        } else {
          if( textValueDisplayed ) {
            setToolTipText(icon.getText());
          } else
            setToolTipText(display.toString());
        }

        repaint();
    }

   /**
    * <p>
    * Determine which range value corresponds to the current gauge value.
    */
    protected int determineRangeIndex(){
      // Returns the index of the first boundary the value is less than or equal to, so upper
      // bounds are inclusive. With boundaries 30 and 60: 30 gives 0, 45 gives 1, 60 gives 1, 61
      // gives 2. The scan assumes ascending boundaries, and the result runs from 0 to
      // rangeValues.length.
      Object value = icon.getValue();
      int c;
      for (int i = 0; i < rangeValues.length; i++){
         c=compareValue(value,rangeValues[i]);
        if (c <= 0){
          return i;
        }
      }
      return rangeValues.length;
    }

   /**
    * <p>
    * Add a ValueListener.
    * @param valueListener the listener
    */
    public void addValueListener(JCValueListener valueListener){
      valueListeners=JCListenerList.add(valueListeners, valueListener);
    }
    public void removeValueListener(JCValueListener valueListener){
      valueListeners=JCListenerList.remove(valueListeners, valueListener);
    }
   /**
    * <p>
    * Fire a "value has changed" event.
    * @param ev the event
    */
    protected void fireValueChangedEvent(JCValueEvent ev){
      Enumeration<Object> e = JCListenerList.elements(valueListeners);
      while (e.hasMoreElements()) {
        ((JCValueListener)e.nextElement()).valueChanged(ev);
      }
    }
   /**
    * <p>
    * Fire a "value is changing" event.
    * @param ev the event
    */
    protected void fireValueChangingEvent(JCValueEvent ev){
      Enumeration<Object> e = JCListenerList.elements(valueListeners);
      while (e.hasMoreElements()) {
        ((JCValueListener)e.nextElement()).valueChanging(ev);
      }
    }

   /**
    * <p>
    * Set the text of tool tips to display for each range.  Size the array
    * to the number of intervals you expect to display.  The last element of the
    * text array will be used for values beyond the range specified in <code>rangeValues</code>
    *
    * @param rangeToolTips The range tooltip strings array.
    */
    public void setRangeToolTips(String rangeToolTips[]){
        // Stored by reference and not applied until the next resetIcon.
        this.rangeToolTips = rangeToolTips;
    }
   /**
    *  <p>
    *  Returns the array of display toolTips.
    *
    *  @return The range tooltip strings array.
    *  @see #setRangeToolTips
    */
    public String[] getRangeToolTips(){
        return rangeToolTips;
    }

   /**
    * <p>
    * Set the text to display for each range.  The size of the array passed to
    * <code>rangeText</code> should be one larger than the size of the range
    * values.  The last element of the
    * text array will be used for values beyond the range specified in <code>rangeValues</code>
    *
    * @param rangeText The range text array.
    */
    public void setRangeText(String rangeText[]){
        this.rangeText = rangeText;
    }
   /**
    *  <p>
    *  Returns the array of display text
    *
    *  @return The range text array.
    *  @see #setRangeText
    */
    public String[] getRangeText(){
        return rangeText;
    }

   /**
    * <p>
    * Indicate whether icon text should mirror the current value.
    * @param textValueDisplayed true if icon text should mirror the current value
    */
    public void setTextValueDisplayed(boolean textValueDisplayed){
        // Takes effect on the next resetIcon, run from setValue or setIconShape.
        this.textValueDisplayed = textValueDisplayed;
    }
   /**
    *  <p>
    *  Indicates whether icon text mirrors the current value.
    *
    *  @return true if icon text mirrors the current value
    *  @see #setTextValueDisplayed
    */
    public boolean isTextValueDisplayed(){
        return textValueDisplayed;
    }

   /**
    * <p>
    * Set the array of display objects.  Legitimate display objects include
    * <code>java.net.URL</code> objects that point to the image, simple
    * Color objects. and PortableImage objects.
    *
    * @param rangeDisplays The array of display objects.
    * @throws IllegalArgumentException if objects in <code>rangeDisplays</code> are of the wrong type.
    */
    public void setRangeDisplays(Object rangeDisplays[]){
      // All entries are checked before assignment, so a rejected array leaves the old one in
      // place. Null entries are allowed.
      if (rangeDisplays != null){
        for (int i = 0; i < rangeDisplays.length; i++) {
          if (!(rangeDisplays[i] == null
              || (rangeDisplays[i] instanceof Color)
              || (rangeDisplays[i] instanceof URL)
              || (rangeDisplays[i] instanceof PortableImage) ) ) {
            String s = LocaleBundle.string("RangeDisplay entries must be either a Color, URL, or PortableImage object.");
            throw new IllegalArgumentException(s);
          }
        }
      }
        this.rangeDisplays = rangeDisplays;
    }

   /**
    *  <p>
    *  Returns the array of display objects.
    *
    *  @return The array of indicator objects.
    *  @see #setRangeDisplays
    */
    public Object[] getRangeDisplays(){
        return rangeDisplays;
    }

   /**
    * <p>
    * Set the array of range values.
    * all values must be <code>Comparable</code> or a <code>Comparator</code> must
    * be supplied. No element can be null.
    *
    * @param rangeValues the array of range values.
    * @throws IllegalArgumentException if the array is null or empty, or if an element
    * is null or less than the base value
    */
    public void setRangeValues(Object[] rangeValues){
        // Every boundary must compare at or above baseValue; equal passes. Ascending order is not
        // checked here, although determineRangeIndex relies on it. On rejection the previous array
        // stays in place.
        if (rangeValues == null || rangeValues.length == 0) {
          String s = LocaleBundle.string("Range value array must have at least one element.");
          throw new IllegalArgumentException(s);
        }

        for(int i=0;i < rangeValues.length;i++){
          if(!checkValidity(rangeValues[i])){
            String s = LocaleBundle.string("Range values must be non-null and greater than the base value.");
            throw new IllegalArgumentException(s);
          }
        }
        this.rangeValues=rangeValues;
    }


   /**
    *  <p>
    *  Returns the array of range values.
    *
    *  @return The array of range values.
    *  @see #setRangeValues
    */
    public Object[] getRangeValues(){
        return rangeValues;
    }


   /**
    * <p>
    * Set the base value.
    * @param baseValue base value
    */
    public void setBaseValue(Object baseValue) {
        // A null base becomes Integer 0. The current value and boundaries are not re-checked
        // against the new base.
        if(baseValue == null){
            baseValue = new Integer(0);
        }
        this.baseValue=baseValue;
    }
   /**
    *  <p>
    *  Returns the base value.
    *
    *  @return This value is the lowest acceptable value for the gauge.
    *  @see #setBaseValue
    */
    public Object getBaseValue() {
        return baseValue;
    }
    /**
     *  <p>
     * Returns the fixed <code>Comparator</code> used to compare values to determine
     * the range.
     *
     * @return null if no comparator is set, otherwise, the Comparator to use
     * @see Comparator
     */
    public Comparator<Object> getComparator(){
        return comparator;
    }
  /**
    * <p>
    * Set the fixed <code>Comparator</code> used to compare values to determine
    * the range. By default all values must implement
    * <code>Comparable</code> and <code>Comparable.compareTo()</code> is used
    * for the comparisons. If the Comparator is set then it will be used in place
    * of <code>Comparable.compareTo()</code> for the comparisons.
    *
    * @param comparator the Comparator to use
    * @see Comparator
    */
    public void setComparator(Comparator<Object> comparator){
        // The current range is not re-evaluated until the next resetIcon.
        this.comparator=comparator;
    }

	  public AccessibleContext getAccessibleContext()
	  {
		// Created once on first request and reused.
		if (accessibleContext == null)
		{
		  accessibleContext = new AccessibleIndicatorGauge();
		}
		return accessibleContext;
	  }


	  public int getBlinkInterval()
	  {
		// Reports one interval only when on and off are equal, otherwise 0. For example, on 7000
		// and off 1000 yield 0.
		return (blinkOnInterval == blinkOffInterval) ? blinkOnInterval : 0;
	  }


      /**
       * Returns  the number of milliseconds the indicator
       * should stay on when the indicator blinks.
       * @return the number of milliseconds the indicator should stay on when the indicator blinks.
       */
	  public int getBlinkOnInterval()
	  {
		return blinkOnInterval;
	  }


      /**
       * Returns  the number of milliseconds the indicator
       * should stay off when the indicator blinks.
       * @return the number of milliseconds the indicator should stay off when the indicator blinks.
       */
	  public int getBlinkOffInterval()
	  {
		return blinkOffInterval;
	  }


	/**
	  * Sets the blink interval, the time between blink flashes.
	  *
	  * @param blinkInterval The blink interval, the time between blink flashes, in milliseconds.
	  */
	  public void setBlinkInterval(int blinkInterval )
	  {
        // validateIntervalInput stops blinking before it checks, so even a rejected negative
        // interval halts the timer. Zero passes the check but leaves both intervals unchanged.
        // Blinking stays stopped until startBlinking is called again.
        validateIntervalInput(blinkInterval);
        if (blinkInterval>0)
		{
          blinkOffInterval = blinkInterval;
          blinkOnInterval = blinkInterval;
        }

	  }

    private void validateIntervalInput(int blinkInterval)
    {
        stopBlinking();
        if(blinkInterval<0)
        {
			String s = LocaleBundle.string("Blink Interval must be positive");
  			throw new IllegalArgumentException(s);
        }
    }


	/**
	  * Sets the blinkOn interval, the time the lamp remains on during
      * a blink.
	  *
	  * @param blinkOnInterval The blinkOn interval, the time the lamp remains on during a blink, in milliseconds.
	  */
	  public void setBlinkOnInterval(int blinkOnInterval)
	  {
        validateIntervalInput(blinkOnInterval);
        if (blinkOnInterval>0)
        {
          this.blinkOnInterval = blinkOnInterval;
        }

      }


    /**
      * Sets the blinkOff interval, the time the lamp remains off during
      * a blink.
      *
      * @param blinkOffInterval The blinkOff interval, the time the lamp remains off during a blink, in milliseconds.
      */
      public void setBlinkOffInterval(int blinkOffInterval )
      {
        validateIntervalInput(blinkOffInterval);
        if (blinkOffInterval>0)
        {
          this.blinkOffInterval = blinkOffInterval;
        }

	  }


	public void startBlinking()
	{
      // Does nothing when no timer can be created, that is, while blinkOnInterval is still zero.
      if( getTime()!=null )
      {
        t.setInitialDelay(blinkOnInterval);
        t.start();
      }
	}

	public void stopBlinking()
	{
      // Resets blink and repaints so a stopped gauge does not stay in the blinking phase.
      if( t !=null)
      {
        t.stop();
        blink = false;
        repaint();
      }
	}

	  /**
	   * The next delay is picked from the current blink state before it is toggled. The phase
	   * entered with blink false lasts blinkOnInterval, and the one entered with blink true lasts
	   * blinkOffInterval. repaint only queues a paint, so the paint sees the toggled state.
	   */
	  public void actionPerformed(ActionEvent event)
	  {
        repaint();
        changeTimerInterval(blink?blinkOnInterval:blinkOffInterval);
        blink=!blink;
	  }


     /**
      * Both delays are set so that restart, which waits the initial delay, uses the new phase
      * length at once.
      */
     private void changeTimerInterval(int interval)
	 {
      	getTime().setDelay(interval);
    	getTime().setInitialDelay(interval);
      	if( getTime().isRunning()){
             getTime().restart();
          }
      }

	/**
	 * The timer is created on first use and only if blinkOnInterval is positive; otherwise this
	 * returns null. Its initial delay is blinkOnInterval, and the same timer is reused afterwards.
	 */
	private Timer getTime()
	{
      if(t==null)
      {
        if(blinkOnInterval>0)
    	{
        t = new Timer(blinkOnInterval, this);
        }
      }
	  return t;
    }

    /* IMPLEMENTATION OF RenderProperties interface */

      /**
       * Gets the type of anti-aliasing for text & gauge.
       * @return Returns the antialiasType.
       * @see #setAntiAliasing
       * @see RenderingHints#KEY_ANTIALIASING
       */
      public int getAntiAliasing() {
        return antiAliasing;
      }

      /**
       * Sets the type of anti-aliasing for text & gauge.
       * @param antialias The antialiasing type to set.
       * @see RenderingHints#KEY_ANTIALIASING
       * @see #getAntiAliasing
       */
      public void setAntiAliasing(int antialias) {
        antiAliasing = antialias;
      }

      /**
       * Since IndicatorGauge does not have double width lines, this is ignored
       */
      public void setUsingDoublePixels( boolean usingDoubles ) {
      }

      /**
       * Since IndicatorGauge does not have double width lines, this will always return
       * false.
       */
      public boolean isUsingDoublePixels() {
        return false;
      }


    /** Overridden to paint with the configured anti-aliasing mode,
    * restoring the previous rendering hint afterwards.
    */
    public void paint(Graphics g) {
      Graphics2D g2 = (Graphics2D) g;
      // setAntiAliasing returns the previous hint. It is restored afterwards, or set to the
      // default when none existed, so the shared Graphics is not left changed for later painting.
      Object save = GraphicsUtil.setAntiAliasing ( g2, antiAliasing );

      super.paint(g2);

      if ( save != null )
        g2.setRenderingHint (RenderingHints.KEY_ANTIALIASING,  save );
      else
        g2.setRenderingHint (RenderingHints.KEY_ANTIALIASING,  RenderingHints.VALUE_ANTIALIAS_DEFAULT);

    }

    /**
     * JCFont fonts with their own metrics are measured with the encoder metrics; all others use
     * the component's metrics.
     */
    public FontMetrics getFontMetrics( Font font ) {
        if ( font instanceof JCFont )  {
            JCFont jcFont = (JCFont) font;
            JCFontMetrics fm = jcFont.getJCFontMetrics();
            if ( fm != null )
                return fm.getEncoderFontMetrics();
        }
        return super.getFontMetrics( font );
    }


    /**
     * A Graphics given through setGraphics is handed out as a copy, so a caller disposing its
     * result leaves the stored one usable.
     */
    public Graphics getGraphics()
    {
      if ( prevSetGraphics == null )
      {
        return super.getGraphics();
      } else
        return prevSetGraphics.create();
    }

    public void setGraphics( Graphics g )
    {
      prevSetGraphics = g;
    }



    public Image serverSnapshot()
    {
         return ServerRenderer.snapshot( this );
    }
    /**
     * Renders the indicator gauge as a server component for printing or
     * spawning a static image. You should always use this,
     * instead of <code>paint()</code>, <code>paintComponent()</code>, or
     * <code>snapshot()</code> unless you are sub-classing the
     * component's <code>paint()</code> method itself.
     * @param igc The graphics context to use.
     */

    public void serverPaint( Graphics igc )
    {
        Graphics2D g2 = (Graphics2D) igc;
        // Same hint save and restore as paint, around the server rendering.
        Object save = GraphicsUtil.setAntiAliasing ( g2, antiAliasing );

        ServerRenderer.paintComponent(igc, this);

        if ( save != null )
            g2.setRenderingHint (RenderingHints.KEY_ANTIALIASING,  save );
        else
            g2.setRenderingHint (RenderingHints.KEY_ANTIALIASING,  RenderingHints.VALUE_ANTIALIAS_DEFAULT);
    }


      
      /**
        *      Responsible for accessibility of the JCIndicatorGauge.
        */
        protected class AccessibleIndicatorGauge
           extends JComponent.AccessibleJComponent
        {

        protected AccessibleIndicatorGauge() {
           super();
        }

           /**
           *      Return an instance of a valid AccessibleRole.  In this case
           *      the object must be an instance of the AccessibleIndicatorGaugeRole.
           *      @see AccessibleIndicatorGaugeRole
           */
           public AccessibleRole getAccessibleRole() {
               return AccessibleIndicatorGaugeRole.INDICATOR_GAUGE;
           }

           /**
           *      Top level method to be added to the Accessible state.  The value
           *      attribute is a String linking to the value.
           *      @see AccessibleState
           *      @see AccessibleStateSet
           */
           public AccessibleStateSet getAccessibleStateSet() {
               AccessibleStateSet states = super.getAccessibleStateSet();
               states.add(new AccessibleValueState("value = ", icon.getValue().toString()));
               return states;
           }

       } // End of JCIndicatorGauge.AccessibleIndicatorGauge class


/* -------------------------------------------------------------------------
   test main
   ------------------------------------------------------------------------- */

        public static void main(String order[])
        {
            JCIndicatorGauge big = new JCIndicatorGauge( 1 );
            big.setPadding( 20 );
            big.getIcon().setColor( Color.red );
            // The image is used only if the resource is found; otherwise the red color stays.
            URL resource = big.getClass().getResource("pict0360.jpg");
            if( resource!=null )
            {
                big.getIcon().setPortableImage( new PortableImage(resource, false) );
            }

            big.setBackground( Color.orange );
            Font f = new Font( "Dialog", Font.BOLD, 18 );
            big.getIcon().setFont( f );
            big.getIcon().setForeground( Color.black );
            big.getIcon().setText( "Hi, Mom and dad" );
            // The timer's first phase therefore lasts 7000 ms.
            big.setBlinkOnInterval( 7000 );
            big.setBlinkOffInterval( 1000 );
            big.setOpaque(true);
            big.setPreferredSize( new Dimension(300, 300) );
            JFrame   jf = new JFrame();
            jf.getContentPane().setLayout( new BoxLayout(jf.getContentPane(), BoxLayout.Y_AXIS ) );
            jf.getContentPane().add( new JLabel("How do you like me now?") );
            jf.getContentPane().add( big );
            jf.pack();
            big.setSize( new Dimension(200, 200) );
            big.startBlinking();
            jf.setVisible( true );

        }
}
