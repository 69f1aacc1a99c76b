package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCEnvironment;
import com.klg.jclass.util.JCVersion;
import com.klg.jclass.util.value.AbstractValueModel;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.Component;
import java.io.Serializable;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JTextField;

/**
* Class for creating input component that validates a numeric value. 
* 
* <P> This component includes a textfield and two arrow buttons used for incrementing/decrementing the value. It lets the user enter a value very easily while respecting the range specified by a <I>minimum</I> and <I>maximum</I> value. In addition, the increment for the arrows can be set.
*
*/

public class JCSpinNumberBox extends AbstractSpinBox {

	/**
	* Integer operation for numeric style spinning.
	*/
	public static final int INTEGER = 1;
	/**
	* Double operation for numeric style spinning.
	*/
	public static final int FLOATING_POINT = 2;		
	


	/**
	 * operation decides whether spinning, comparing, formatting and parsing use long or double
	 * arithmetic.
	 */
	protected int operation = INTEGER;
	protected NumberFormat format = NumberFormat.getNumberInstance();
	protected Number step = new Integer(1);
	/**
	 * The default range is the full long range. In FLOATING_POINT mode these bounds are compared
	 * through doubleValue.
	 */
	protected Number max = new Long(Long.MAX_VALUE);
	protected Number min = new Long(Long.MIN_VALUE);

	/**
	* Creates a new JCSpinNumberBox.
	*/
	public JCSpinNumberBox() {
		super();
		setEditor(new NumberEditor());
		setValueModel(new NumberModel());
	}


	/** 
	* Sets the type of number used (integer or floating point).
	* 
	* @param op the integer or floating point property
	* @see #getOperation
	* @beaninfo
	*    preferred: true
	*  description: The type of number used (integer vs. floating point).
	*        bound: true
	*         enum: INTEGER JCSpinNumberBox.INTEGER
	*               FLOATING_POINT JCSpinNumberBox.FLOATING_POINT
	*/
	public void setOperation(int op) {
		if( (op != INTEGER) && (op != FLOATING_POINT) ) {
			throw new IllegalArgumentException("operation must be one of INTEGER or FLOATING_POINT");
		}
		// No property change is fired when the operation is unchanged.
		if( operation == op ) {
			return;
		}
		int old_operation = operation;
		operation = op;
		firePropertyChange("operation", old_operation, op);
	}

	/**
	* Returns the type of number used
	* (integer vs. floating point).
	* 
	* @return the type of number used
	* @see #setOperation
	*/
	public int getOperation() {
		return operation;
	}

	/**
	* Does nothing.
	* @see JCComponent#getAbout()
	*/
	public void setAbout(String s) {	
	}

	/**
	* Returns the about box string.
	* @see JCComponent#getAbout()
	*/
	public String getAbout() {
		return JCVersion.getVersionString();
	}


	/**
	* Sets the number that is added or subtracted from the value.
	*/
	public void setSpinStep(Number n) {
		step = n;
	}
	/**
	* Returns the number that is added or subtracted from the value.
	*/
	public Number getSpinStep() {
		return step;
	}

	/**
	* Sets the value of the JCSpinboxNumber.  If the value to set is not within the range of maximum and minimum values specified, then the function returns without changing the value.<P>
	* @param number The new value of the JCSppinner
	* @beaninfo
    *  description: The value (Number) displayed in the spinner.
	*/
	public void setValue(Number number) {		
		// Check to make sure that the value is within range.
		if(number != null) {
			// An out-of-range value is silently ignored, with no exception. A null value skips the
			// range check so the value can be cleared.
			if((compare(number, max) > 0) ||
					(compare(number, min) < 0)) {
				// Number out of bounds.  Ignore (or throw?)
				return;
			}
		}
		// No need to sent the same value
		Number thisvalue = (Number) valueModel.getValue();
		// Equality follows compare under the current operation. In INTEGER mode, setting 2.7 over
		// a value of 2 counts as equal and is skipped.
		if(thisvalue!= null && (compare(number, thisvalue) == 0)) {
			return;
		}
		valueModel.setValue(number);
	}

	/**
	* Returns the value of the JCSpinBoxNumber.
	* @return The value of the JCSpinner
	*/
	public Number getValue() {
		return (Number) valueModel.getValue();
	}
	

	/**
	* Sets the minimum and maximum values that are possible for the JCSpinBoxNumber.  The minimum value must not be greater than the maximum value.<P>
	* @param min the minimum value
	* @param max the maximum value
	* @exception IllegalArgumentException Min is greater than Max
	*/
	public void setValueRange(Number min, Number max) {
		// Only ordering is checked. A null bound counts as lower than any number.
		if(compare(min, max) > 0) {
			throw new IllegalArgumentException("Min must be less than Max");
		}
		// The current value is not re-checked against the new range.
		this.max = max;
		this.min = min;
	}

	/**
	* Sets the minimum and maximum values that are possible for the JCSpinBoxNumber.
	* @param r the Range to set.  The minimum value must not be greater than the maximum value.
	*/
	public void setValueRange(Range r) {
		setValueRange(r.min, r.max);
	}

	/**
	* Returns the maximum value that can be displayed.
	*/
	public Number getMaximumValue() {
		return max;
	}
	/**
	* Returns the minimum value that can be displayed.
	*/
	public Number getMinimumValue() {
		return min;
	}

	/**
	* Sets the number format to be used for the JCSpinBoxNumber.  If NumberFormat is null, an exception is thrown.<P>
	* @param format the NumberFormat to use for the JCSpinNumberBox
	* @exception NullPointerException format is null
	*/
	public void setNumberFormat(NumberFormat format) {
		if( format == null ) {
			throw new NullPointerException("NumberFormat must be non-null");
		}
		this.format = format;
	}

	/**
	* Returns the number format to be used for the JCSpinBoxNumber.
	*/
	public NumberFormat getNumberFormat() {
		return format;
	}


	/**
	* Enables or disables the arrow buttons depending on whether the next
	* spun value would stay within the maximum and minimum.
	*/
	protected void checkArrowButtons() {
		// Each arrow is enabled only when its prospective value stays in range. With max 10, value
		// 10 and step 1, the next value is 11, so the up arrow is disabled.
		Number next_value = (Number) spinUp();
		// Disable the up arrow if we are at max.
		if(compare(next_value, max) > 0) {
			setArrowEnabled(upArrow, false);
		} else {
			setArrowEnabled(upArrow, true);
		}

		// Disable the down arrow if we are at min.
		next_value = (Number) spinDown();
		if(compare(next_value, min) < 0) {
			setArrowEnabled(downArrow, false);
		} else {
			setArrowEnabled(downArrow, true);
		}
	}


	/*
	 * Formats the number with the current number format
	 *
	 */
	protected String format(Number value) {
		if( value == null ) {
			return "";
		}
		String formatted_number = "";
		if( operation == INTEGER ) {
			// INTEGER mode drops the fraction, so 2.7 is shown as "2".
			formatted_number = format.format(value.longValue());
		} else {
			formatted_number = format.format(value.doubleValue());
		}
		return formatted_number;
	}


	/*
	 * Parses the text with the current number format; returns null if it cannot be parsed
	 *
	 */
	protected Number parse(String text) {
		Number parse_number = null;
		if( operation == INTEGER ) {
			// This changes the shared format itself, including one passed to setNumberFormat, on
			// every parse.
			format.setParseIntegerOnly(true);
		} else {
			format.setParseIntegerOnly(false);
		}
		try {
			parse_number =  format.parse(text);
		} catch (ParseException e) {}
		return	parse_number;
	}

	/**
	 * Calculates a "preferred" width for the view
	 */
	protected int preferredWidthOfView() {
		int width = 0;

		if (isEditable()) {
			Component ec = editor.getEditorComponent();
			// Width is the widest of the max and min texts. With the default range those are the
			// long extremes.
			editor.setItem(max);
			width = ec.getPreferredSize().width;
			editor.setItem(min);
			width = Math.max(width, ec.getPreferredSize().width);

			if (operation == FLOATING_POINT) {
				// In FLOATING_POINT mode the values one step inside each bound are measured too,
				// since their fraction digits can make them wider.
				editor.setItem(new Double(min.doubleValue() + step.doubleValue()));
				width = Math.max(width, ec.getPreferredSize().width);
				editor.setItem(new Double(max.doubleValue() - step.doubleValue()));
				width = Math.max(width, ec.getPreferredSize().width);
			}			
			// Restore the editor to the current value after measuring.
			editor.setItem(getValue());
		} else {
			Component ec = renderer.getComponent(this, max);
			width = ec.getPreferredSize().width;
			renderer.getComponent(this, min);
			width = Math.max(width, ec.getPreferredSize().width);
			if (operation == FLOATING_POINT) {
				renderer.getComponent(this, new Double(min.doubleValue() + step.doubleValue()));
				width = Math.max(width, ec.getPreferredSize().width);
				renderer.getComponent(this, new Double(max.doubleValue() - step.doubleValue()));
				width = Math.max(width, ec.getPreferredSize().width);
			}
			// Just in case, restore value to renderer
			renderer.getComponent(this, getValue());
		}

		
		// Environment-dependent width adjustment
		width += JCEnvironment.isWorking("MotifPreferedWidthAjustment") ;
		return width;
	}

	/*
	 * Overriden from base class to handle numeric selection.
	 */
	protected Object spinUp() {
		Number value = (Number) valueModel.getValue();
		Number new_value = null;
		if(value == null) {
			new_value = (Number) step;
		} else {
			if(operation == INTEGER) {
				long inv = value.longValue() + step.longValue();
				new_value = new Long(inv);
			} else {
				double dnv = value.doubleValue() + step.doubleValue();
				new_value = new Double(dnv);
			}
		}
		return new_value;
	}	

	/*
	 * Overriden from base class to handle numeric selection.
	 */
	protected Object spinDown() {
		Number value = (Number) valueModel.getValue();
		Number new_value = null;
		if(value == null) {
			new_value = (Number) step;
		} else {
			if(operation == INTEGER) {
				long inv = value.longValue() - step.longValue();
				new_value = new Long(inv);
			} else {
				double dnv = value.doubleValue() - step.doubleValue();
				new_value = new Double(dnv);
			}
		}
		return new_value;
	}	


	/**
	 * Overridden to keep the editor and renderer up-to-date with
	 * the model value.
	 */
	protected void processValueChanged(JCValueEvent event) {

		// The editor and renderer are updated before the base class notifies listeners, so
		// listeners see them in sync.
		editor.setItem(event.getNewValue());
		renderer.getComponent(this, event.getNewValue());
		super.processValueChanged(event);
	}
 	

	/** 
	*  Compares two numbers and returns 0 if they are equal, 1 if n1 is greater than n2, and -1 if n1 is less than n2.
	*  A null number is less than any non-null number.
	*/
	protected int compare(Number n1, Number n2) {
		// Handle any null values
		if(n1 == null) {
			// Nulls order below every number, and two nulls are equal.
			if(n2 == null) {
				return 0;
			} else {
				return -1;
			}
		}
		if(n2 == null) {
			return 1;
		}
		// INTEGER mode compares truncated longs, so compare(2.9, 2.1) returns 0.
		if( operation == INTEGER ) {
			long n1Val = n1.longValue();
			long n2Val = n2.longValue();
			return (n1Val < n2Val ? -1 : (n1Val == n2Val ? 0 : 1));
		} else {
			double n1Val = n1.doubleValue();
			double n2Val = n2.doubleValue();
			// If either value is NaN, neither test holds and 1 is returned.
			return (n1Val < n2Val ? -1 : (n1Val == n2Val ? 0 : 1));
		}
	}

	/**
	 * Plain holder with no validation. Ordering is checked only when it is passed to
	 * setValueRange.
	 */
	public static class Range implements Serializable {
		public Number min;
		public Number max;
		public Range (Number min, Number max) {
			this.max = max;
			this.min = min;
		}
	};

	/* A really, really simple editor for the box. */
	class NumberEditor extends JTextField implements JCSpinBoxEditor {
		public Component getEditorComponent() {
			return this;
		}

		public void setItem(Object object) {
			if (object == null) {
				setText("");
			}
			else {
				setText(format((Number) object));
			}
		}

		public Object getItem(){
			// Returns null when the text cannot be parsed.
			return parse(getText());
		}
		
	}
	
	/**
	 * The value model declares Number as its value class.
	 */
	static class NumberModel extends AbstractValueModel implements JCValueModel, Serializable {
		public Class getValueClass() {return Number.class;}
	}		

}
