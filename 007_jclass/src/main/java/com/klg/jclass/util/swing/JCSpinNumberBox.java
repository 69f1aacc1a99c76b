package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCEnvironment;
import com.klg.jclass.util.Version;
import com.klg.jclass.util.value.AbstractValueModel;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.Component;
import java.io.Serializable;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JTextField;

/**
 * A JCSpinNumberBox allows you to increase or decrease 
 * numeric values by clicking the up/down buttons, or pressing
 * Up/Down arrow key when the component is focused.
 * To used JCSpinNumberBox, you need to set the JCSpinNumberBox's operation (INTEGER or FLOATING_POINT),
 * the increment value, a ValueRange, 
 * and the value of the JCSpinNumberBox.
 * When the increment arrows or Up/Down arrow key is used, 
 * the increment size is added/subtracted to/from the value 
 * of the JCSpinNumberBox.
 * <p>
 * <b>Key Features</b>
 * <ul>
 * <li>Increase/Decrease numeric value by clicking the increment buttons.
 * <li>Set the increment step.
 * <li>Two operation to choose from: operate on Integer or Floating point.
 * <li>It does not change its value when its new value is out of its ValueRange.
 * </ul>
 * <p>
 * <b>Example:</b>
 * Create a  integer spin number box, and set its range value to 1-100, 
 * and change its increment to 5:
 * <pre>
	// SpinNumberBox will operation on 1-100
	JCSpinNumberBox snb = new JCSpinNumberBox();
	snb.setSpinStep( new Integer(5));
	// Sets opearator to INTEGER
	snb.setOperation( JCSpinNumberBox.INTEGER);
	// sets the increment
	snb.setSpinStep( new Integer(5));
	// set the range
 	snb.setValueRange(new Integer(1), new Integer(100));

 	// Now setting the number format 
 	snb.setNumberFormat(java.text.NumberFormat.getInstance());
 
 	snb.setBorder(BorderFactory.createLoweredBevelBorder());

 	// Adding the component to an applet or frame
 	this.getContentPane().add(snb, BorderLayout.CENTER);
 * </pre>
 * @see JCSpinBox
 */


public class JCSpinNumberBox extends AbstractSpinBox{
	/**
	 * Only holds the bounds. min <= max is checked when the range is passed to setValueRange.
	 */
	public static class Range implements Serializable {
		public Number	min, max;
		public Range(Number min, Number max) {
			this.max = max;
			this.min = min;
		}
		
	}
	/**
	 * A very simple Number Editor.
	 */
	class NumberEditor extends JTextField implements JCSpinBoxEditor {
		public Component getEditorComponent() {
			return this;
		}
		
		/**
		 * Returns null when the text does not parse.
		 */
		public Object getItem() {
			return parse(getText());
		}
		
		/**
		 * null clears the text. Any other item must be a Number, or the cast throws.
		 */
		public void setItem(Object item) {
			if ( item == null )
				setText("");
			else
				setText(format((Number)item));
		}
	}
	static class NumberModel extends AbstractValueModel implements JCValueModel, Serializable {
		public Class getValueClass() {
			// Cached after the first lookup.
			return (numberClass == null) ? (numberClass = loadClass("java.lang.Number")) : numberClass;
		}
	}
	/**
	 * Operates on Long integer values.
	 */
	public static final int INTEGER = 1;
	/**
	 * Operates on Double floating point values.
	 */
	public static final int FLOATING_POINT = 2;
	
	protected int operation = INTEGER;
	// The number Format is created by default as a general purpose formatter.
	protected NumberFormat	format = NumberFormat.getNumberInstance();
	
	// Next step value in spinning.
	protected Number 		step = new Integer(1);

	/**
	 * Until setValueRange is called, any long is in range.
	 */
	protected Number 		max = new Long(Long.MAX_VALUE);
	protected Number 		min = new Long(Long.MIN_VALUE);

	private static Class numberClass = null;
	/**
	 * Creates a numberbox supporting editing and uses the standard 
	 * <code>NumberFormat<code> to parse an format the text.
	 */
	public JCSpinNumberBox() {
		super();
		setEditor( new NumberEditor());
		setValueModel(new NumberModel());
	}
	
	protected void checkArrowButtons() {
		Number		value = (Number)valueModel.getValue();

		// Disable the arrow whose next spin would leave the value range.

		Number		next = (Number)spinUp();
		
		if ( compare(next, max) > 0) 
			setArrowEnabled(upArrow, false);
		else
			setArrowEnabled(upArrow, true);
		
		next = (Number)spinDown();
		
		if ( compare(next, min) < 0)
			setArrowEnabled(downArrow, false);
		else
			setArrowEnabled(downArrow, true);
	}
	/**
	 * Turns the checked lookup failure into an Error.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch ( ClassNotFoundException e ) { throw new NoClassDefFoundError( e.getMessage()); }
	}
	// Definitions of compare functions for this.
	// note that values can be either double or long
	// and values to be compared can be of different
	// types
	protected int	compare(Number v1, Number v2) {
		// null sorts below every number, and two nulls are equal.
		if (v1 == null)
			return ((v2 != null) ? -1 : 0);
		if (v2 == null)
			return 1;
		if (operation == INTEGER) {
			// INTEGER truncates first, so 2.7 and 2 compare equal.
			long l1 = v1.longValue();
			long l2 = v2.longValue();
			return ((l1 < l2) ? -1 : ((l1 == l2) ? 0 : 1));
		}
		else {
			double d1 = v1.doubleValue();
			double d2 = v2.doubleValue();
			// NaN is neither less than nor equal to anything, so it compares as greater.
			return ((d1 < d2) ? -1 : ((d1 == d2) ? 0 : 1));
		}
	}
	protected String format(Number number) {
		if ( number == null)
			return "";
		String result = "";
		
		// INTEGER drops the fraction: 2.7 formats as "2".
		if (operation == INTEGER)
			result = format.format(number.longValue());
		else
			result = format.format(number.doubleValue());
		return result;
	}
	/**
	 * Returns the version string.
	 */
	public String getAbout() {
		return Version.getVersionString();
	}
	/**
	 * Returns the current maximum value of the field.
	 */
	public Number getMaximumValue() {
		return max;
	}

	/**
	 * Returns the current minimum value of the field.
	 */
	public Number getMinimumValue() {
		return min;
	}
	
	/**
	 * Returns the current number format.
	 * @see JCSpinNumberBox#setNumberFormat
	 */
	public NumberFormat getNumberFormat() {
		return format;
	}
	
	/**
	 * Returns the current opeartor, INTEGER or FLOATING_POINT.
	 * @see #setOperation
	 */
	public int getOperation() {
		return operation;
	}
	
	/**
	 * Returns the Spinner step increment.
	 * @see #setSpinStep
	 */
	public Number getSpinStep() {
		return step;
	}
	
	/**
	 * Returns the JCSpinNumberBox current value.
	 */
	public Number getValue() {
		return (Number)valueModel.getValue();
	}
	
	protected Number parse(String aString) {
		Number	result = null;
		
		// This changes the shared format object, including one passed to setNumberFormat.
		if ( operation == INTEGER )
			format.setParseIntegerOnly(true);
		else
			format.setParseIntegerOnly(false);
		try {
			// A failed parse is swallowed and null is returned. With INTEGER, "12.5" parses as 12.
			result = format.parse(aString);
		} catch ( ParseException e ) {
		}
		return result;
	}
	protected int preferredWidthOfView() {
		int	width = 0;

		if ( isEditable() ) {
			Component		c = editor.getEditorComponent();
			
			editor.setItem( max );
			width = c.getPreferredSize().width;
			editor.setItem( min );
			width = Math.max( width, c.getPreferredSize().width);
			// Floating values near the bounds can need more digits than the bounds themselves, so
			// min+step and max-step are measured too.
			if ( operation == FLOATING_POINT ) {
				editor.setItem( new Double( min.doubleValue() + step.doubleValue()));
				width = Math.max( width, c.getPreferredSize().width);
				editor.setItem( new Double( max.doubleValue() - step.doubleValue()));
				width = Math.max( width, c.getPreferredSize().width);
			}
			// Measuring left a bound in the editor; this restores the current value.
			editor.setItem( getValue());
		} else {
			// Every measurement reads the component returned by this first call.
			Component		c = renderer.getComponent( this, max);
			width = c.getPreferredSize().width;
			renderer.getComponent( this, min);
			width = Math.max( width, c.getPreferredSize().width);
			if ( operation == FLOATING_POINT ) {
				renderer.getComponent( this, new Double( min.doubleValue() + step.doubleValue()));
				width = Math.max( width, c.getPreferredSize().width);
				renderer.getComponent( this, new Double( max.doubleValue() - step.doubleValue()));
				width = Math.max( width, c.getPreferredSize().width);
			}
			renderer.getComponent( this, getValue());
		}
		width += JCEnvironment.isWorking("MotifPreferedWidthAjustment");
		return width;
	}

	protected void processValueChanged(JCValueEvent event) {
		// The editor and renderer show the new value before listeners are notified.
		editor.setItem(event.getNewValue());
		renderer.getComponent(this, event.getNewValue());
		super.processValueChanged(event);
	}
	
	public void setAbout(String msg) {
	}
	
	/**
	 * Sets the number formatter.
	 * @see JCSpinNumberBox#getNumberFormat
	 */
	public void setNumberFormat(NumberFormat n) {
		if (n == null)
			throw new NullPointerException("NumberFormat must be non-null");
		this.format = n;
	}
	
	/**
	 * Sets the opeartor, INTEGER or FLOATING_POINT.
	 * @see #getOperation
	 */
	public void setOperation(int newOperation) {
		if (newOperation != INTEGER && newOperation != FLOATING_POINT)
			throw new IllegalArgumentException("operation must be one of INTEGER or FLOATING_POINT");
		// No property change event is fired when the operation is unchanged.
		if (operation == newOperation)
			return;
		int oldOperation = operation;
		operation = newOperation;
		firePropertyChange("operation", oldOperation, newOperation);
	}

	/**
	 * Sets the Spinner step increment.
	 * @see #getSpinStep
	 */
	public void setSpinStep(Number s) {
		// Not null-checked; spinUp, spinDown and preferredWidthOfView use it directly.
		step = s;
	}

	/**
	 * Sets the JCSpinNumberBox current value.
	 */
	public void setValue(Number v) {
		// Here, we need to perform a check on the incoming value
		// and reject it if it is not proper ( i.e out of range )
		
		if ( v != null && (compare(v, max) > 0 || compare(v, min) < 0) )
			return;	// Wrong value !
			
		// An out-of-range value is dropped without notice.
		Number		current = (Number)valueModel.getValue();
		
		// A null v with a non-null current compares as -1, so it still clears the value.
		if ( current != null && compare(v, current) == 0)
			return;		// No really changed ...
		
		valueModel.setValue(v);
	}
	
	public void setValueRange(Range r) {
		// r must not be null.
		setValueRange(r.min, r.max);
	}
	/**
	 * Sets the range of numeric values for this field.  
	 * @param min, the minimum value of the range.
	 * @param max, the maximum value of the range.
	 */
	public void setValueRange(Number min, Number max) {
		// The check follows the current operation. Under INTEGER, min 1.5 and max 1.2 both
		// truncate to 1 and are accepted. The current value is not rechecked against the new
		// range.
		if ( compare(min, max) > 0)
			throw new IllegalArgumentException("Min must be less than Max");
		
		this.max = max;
		this.min = min;
	}
	
	/**
	 * Get the previous number when spinning down.
	 */
	protected Object spinDown() {
		Object	result = null;
		Number	current = (Number)valueModel.getValue();

		// With no value, the step itself is returned, the same as spinUp.
		if ( current == null)
			result = step;
		else
		if ( operation == INTEGER ) {
			long		l = current.longValue();
			// The result is not range-checked here. Long arithmetic wraps: Long.MIN_VALUE minus 1
			// gives Long.MAX_VALUE.
			l -= step.longValue();
			result = new Long(l);
		} else {
			double		l = current.doubleValue();
			l -= step.doubleValue();
			result = new Double(l);
		}
		return result;
	}
	
	/**
	 * Get the next number when spinning up.
	 */
	protected Object spinUp() {
		Object	result = null;
		Number	current = (Number)valueModel.getValue();

		if ( current == null)
			result = step;
		else
		if ( operation == INTEGER ) {
			long		l = current.longValue();
			// The result is not range-checked here. Long arithmetic wraps: Long.MAX_VALUE plus 1
			// gives Long.MIN_VALUE.
			l += step.longValue();
			result = new Long(l);
		} else {
			double		l = current.doubleValue();
			l += step.doubleValue();
			result = new Double(l);
		}
		return result;
	}
}
