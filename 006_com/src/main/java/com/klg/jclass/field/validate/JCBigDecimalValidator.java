/*
 * Checks and edits numeric field values as BigDecimal, and hands values back to callers as Double,
 * Float or BigDecimal. changeText filters each insertion before it reaches the field, parse turns
 * the edit text into a BigDecimal through editFormat and then into the requested class, and
 * validate runs the superclass check and then the inclusive min/max test. Every comparison and
 * step goes through getBigDecimal, which keeps a BigDecimal as is and builds any other Number from
 * its double value. addIncrement and subtractIncrement return null instead of a value that would
 * leave the range.
 */
package com.klg.jclass.field.validate;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * A Validator for BigDecimal objects.
 *
 */
public class JCBigDecimalValidator extends JCNumberValidator {
    // CONSTANTS
    private static final boolean TRACE   = false;

    // INSTANCE VARS
    protected Object defaultValue        = new BigDecimal(0.0);


    // CONSTRUCTORS
    public JCBigDecimalValidator() {
        // The default range is plus or minus Double.MAX_VALUE, held exactly as BigDecimal, so the
        // Double values the class returns fit inside it.
        super.setMax(new BigDecimal(Double.MAX_VALUE));
        super.setMin(new BigDecimal(-Double.MAX_VALUE));

        setIncrement(new BigDecimal(1.0));

        // Filled through the overridable getSupportedClasses rather than a literal, so a subclass
        // that overrides it changes this list.
        supportedClasses = getSupportedClasses();
    }

    public JCBigDecimalValidator(Locale locale,
                                 Number min, Number max,
                                 Number increment,
                                 String display_pattern,
                                 boolean allow_null, boolean currency,
                                 boolean use_intl_currency_locale,
                                 Locale currency_locale,
                                 Object default_value) {
        // Runs the no-argument constructor first, so its defaults are in place and each argument
        // below replaces one of them.
        this();
        setLocale(locale);
        setCurrencyLocale(currency_locale);
        setUseIntlCurrencySymbol(use_intl_currency_locale);
        // getBigDecimal turns a null or non-Number argument into null before it reaches the
        // setter.
        setMax(getBigDecimal(max));
        setMin(getBigDecimal(min));
        setIncrement(getBigDecimal(increment));
        // A null pattern keeps whatever pattern is already in force.
        if(display_pattern!=null){ setDisplayPattern(display_pattern);	}
        setAllowNull(allow_null);
        setCurrency(currency);
        setDefaultValue(default_value);
    }

    /**
     * Return an array of all the supported Classes this editor can deal with.
     */
    protected Class[] getSupportedClasses() {
        // These three types are the ones convertFromSupported can return; a request for any other
        // class gets null.
        Class[] supported_classes = new Class[3];
        supported_classes[0] = Double.class;
        supported_classes[1] = Float.class;
        supported_classes[2] = BigDecimal.class;

        return supported_classes;
    }

    protected BigDecimal getBigDecimal(Object num) {
        // The instanceof test also rejects null, so the null check only short-circuits it.
        if(num == null || !(num instanceof Number)) { return null; }
        if(num instanceof BigDecimal) { return (BigDecimal)num; }
        else {
            // The double's exact binary value is kept, so the Float 0.1f becomes
            // 0.100000001490116119384765625.
            return new BigDecimal(((Number)num).doubleValue());
        }
    }

    protected DecimalFormat createDisplayFormat(Locale l) {
    	return (DecimalFormat)NumberFormat.getNumberInstance(l);
    }

    protected DecimalFormat createEditFormat(Locale l) {
    	// Typed text parses to a BigDecimal, so it keeps every digit typed.
    	DecimalFormat format = (DecimalFormat)NumberFormat.getNumberInstance(l);
    	format.setParseBigDecimal(true);
    	return format;
    }

    protected void setPatterns(){
      // Index 1 of the locale's NumberPatterns is taken as the currency pattern and index 0 as the
      // plain number pattern. Edit patterns allow two fraction digits for currency and three
      // otherwise, and neither contains '(', so changeText drops parentheses while they are in
      // force.
      String[] np = li.getStringArray("NumberPatterns");
      if(isCurrency) {
        display_pattern = np[1];
        edit_pattern = "0.##";
      }else{
        display_pattern = np[0];
        edit_pattern = "0.###";
       }
    }
    // IMPLEMENTATION
    // Cursor Callbacks
    public void setCursor(TextCursorEvent e) {
        // default implementation does nothing
        int start_pos	= e.getNewPosition();
       
    }

    protected Object addIncrement(Object current) {
        // A missing increment or value means no step can be taken, which the caller receives as
        // null, just as when max is passed.
        if(increment == null || current == null) { return null; }
        BigDecimal new_value = getBigDecimal(current).add(getBigDecimal(increment));
        // compareTo returns 1 only when new_value is above max, so landing exactly on max is
        // allowed; with max 10, 9.5 plus 1 gives null.
        if(new_value.compareTo(getBigDecimal(getMax())) == 1) { return null; }
        else { return new_value; }
    }
    protected Object subtractIncrement(Object current) {
        if(increment == null || current == null) { return null; }
        BigDecimal new_value = getBigDecimal(current).subtract(getBigDecimal(increment));
        // Mirror of addIncrement: landing exactly on min is allowed, and going below it gives
        // null.
        if(new_value.compareTo(getBigDecimal(getMin())) == -1) { return null; }
        else { return new_value; }
    }

    public Number getIncrement() {
        return (Number)increment;
    }
    public void setIncrement(Number increment) {
        // Conversion runs before the null check; getBigDecimal returns null for null, and the
        // early return then leaves the old increment unchanged.
        BigDecimal new_increment = getBigDecimal(increment);
        if(increment == null) { return; }
        // Only a negative increment throws; zero is accepted.
        if(new_increment.compareTo(new BigDecimal(0.0)) == -1) {
            throw new IllegalArgumentException("increment <= 0.0");
        }
        // The Number passed in is stored, not its BigDecimal form, so getIncrement returns the
        // caller's object.
        this.increment = increment;
    }

    public boolean inRange(BigDecimal value) {
        // Both bounds are inclusive; with min -1 and max 1, the values -1 and 1 pass and 1.01
        // fails.
        if(value.compareTo(getBigDecimal(getMin())) == -1 ||
           value.compareTo(getBigDecimal(getMax())) == 1) { return false; }
        else { return true; }
    }

    public boolean inRange(Object value) {
        // Any non-Number, null included, counts as out of range.
        if(value instanceof Number) { return inRange(getBigDecimal(value)); }
        else { return false; }
    }

    /**
     *  Contains the rules for checking characters in text, generally used to filter out "garbage" text
     *  coming from a cut and paste.
     */
    public void changeText(TextEvent e) {

        // Characters that survive the checks below are built up in working, which replaces the
        // event's text.
        StringBuffer allowed_new = null;
        StringBuffer working = new StringBuffer(50);

        //Some boolean variables are used to help make the code simpler
        boolean decimal_typed = false;
        boolean exponent_char_typed = false;

        // Get original string
        String old_text = e.getOriginalText();

        // Check if we have typed a decimal or an exponential character already
        if(old_text.indexOf(symbols.getDecimalSeparator()) != -1) { decimal_typed = true;

            // When a deletion covers the existing separator, the separator no longer counts as
            // typed, so a new one may be inserted.
            if(e.isDeletion()) {
                int decimal_index = (old_text.substring(e.getStartPosition(),
                                                        e.getEndPosition())).indexOf(symbols.getDecimalSeparator());
                if(decimal_index != -1) { decimal_typed = false; }
            } // end of e.IsDelete
        }
        // Same rule for the exponent character: a deletion that covers it lets a new one be typed.
        if(old_text.indexOf(exponentialChar) != -1) { exponent_char_typed = true;
            if(e.isDeletion()) {
                String substring = old_text.substring(e.getStartPosition(), e.getEndPosition());
                if(substring.indexOf(exponentialChar) != -1) {
                    exponent_char_typed = false;
                }
            }
        }

        boolean sign_typed = false, open_typed = false;
        boolean at_beginning = false, at_end = false;

        // Editing at position 0 is the only place a leading minus sign or '(' may go.
        if(e.getStartPosition() == 0) //Character being replaced/deleted is first in string
            at_beginning = true;
        else if(old_text != null && (old_text.length() > 1)) {
            //Check end of string
            char last_char = old_text.charAt(old_text.length() - 1);
            // A trailing minus, '+' or ')' marks the sign as closing the text, and no more
            // characters are taken. A minus after the exponent character, as in "1e-", is an
            // exponent sign instead.
            if(last_char == symbols.getMinusSign() && !exponent_char_typed) {
              at_end = true;
            }
            else if(last_char == '+') { at_end = true; }
            else if(last_char == ')') { at_end = true; }
        }
        if(old_text.indexOf(symbols.getMinusSign()) != -1) {
            sign_typed = true;
        }
        else if(old_text.indexOf('+') != -1) {
            sign_typed = true;
        }
        else if(old_text.indexOf('(') != -1) { sign_typed = true; open_typed = true; }

        String new_text = e.getText();
        // An empty insertion, such as a plain deletion, passes through without filtering.
        if(new_text == null || new_text.length() == 0) { return; }
        else {
            allowed_new = checkValidInvalid(new_text);
            if(allowed_new == null || allowed_new.length() == 0) { ; }
            else {
                // go through allowed_new and remove characters that don't make sense.
                for(int i = 0; i < allowed_new.length(); i++) {
                    char c = allowed_new.charAt(i);
                    // at_end stays the same throughout the loop, so this rejects the whole
                    // insertion.
                    if(at_end) { break; } //don't add any more text
                    if(Character.isDigit(c)) { working.append(c); }
                    else if(!decimal_typed && !exponent_char_typed && c == symbols.getDecimalSeparator()) {
                        working.append(c);
                    }
                    else if(!exponent_char_typed && !at_beginning && 
                            (exponentialChar.equals(String.valueOf(c)) ||
                            exponentialChar.equals(String.valueOf(c).toUpperCase())) &&
                            (old_text.indexOf(symbols.getMinusSign()) + 1 !=
                             e.getStartPosition()))
                    {
                        working.append(exponentialChar);
                    }
                    else if(c == symbols.getMinusSign() && ((!sign_typed && !exponent_char_typed &&
                             at_beginning && working.length() == 0) ||
                            (exponent_char_typed &&
                             (old_text.indexOf(exponentialChar) + exponentialChar.length() ==
                              e.getStartPosition()))))
                    {
                        working.append(c);
                    }
                    else if(c == '(' || c == ')') {
                        if(edit_pattern.indexOf("(") != -1) {
                            if(c == '(' && at_beginning) {
                                working.append(c);
                            }
                            else if(c == ')' && open_typed) {
                                working.append(c);
                            }
                        } //if set pattern
                    }
                } //end of else
            }
            e.setText(working.toString());
            // An insertion with nothing left after filtering is refused outright rather than
            // applied as an empty change.
            if(working.length() == 0) { e.setAllowChange(false); }
            return;
        }
    }// End of changeText

    /**
     * Get an object from string of type class_type.
     * Will throw FieldParseException if string can not be converted to class_type.
     */
    public Object parse(Class class_type, String text) {
        Object value = null;

        // Empty text with nulls allowed gives null without parsing. With nulls not allowed, empty
        // text parses nothing and throws below.
        if((text == null || text.length() == 0) && getAllowNull()) {
            return value;
        }

        ParsePosition position = new ParsePosition(0);
        // Parsing stops at the first character it cannot use, so "12abc" yields 12 and the rest is
        // ignored.
        Number num = (editFormat).parse(text, position);
        // An index still at 0 means not even one character could be parsed.
        if(position.getIndex() == 0) {
            if(! getAllowNull()) {
                throw new FieldParseException("null values not allowed");
            }
            else { value = null; }
        }
        else {
            // The decimal as typed, not the nearest double's binary expansion.
            value = new BigDecimal(num.toString());
            // The result is converted to the caller's class, so asking for Float.class returns a
            // Float rather than the BigDecimal.
            value = convertFromSupported(value, class_type);
        }
        return value;
    }

    public boolean validate(Object obj) {
        Class class_type;
        // The superclass check runs first, and its rejection is final.
        boolean is_valid = super.validate(obj);
        if(is_valid == false) { return false; }

        Object value = obj;
        if((obj != null) && isClassSupported(class_type = obj.getClass())) {
            value = convertToSupported(value);
        }

        // A null value skips the range test and is accepted here.
        if(value != null && inRange(obj) == false) {
            return false;
        }
        return true;
    }

    public String formatForEdit(Object obj) {
        if(obj == null) { return ""; }
        else {
            // Null gives the empty string; anything else goes through the same editFormat that
            // parse reads, so edited text parses back.
            return editFormat.format(obj);
        }
    }

    public boolean hasEditFormat() {
        return true;
    }

    public Object convertToSupported(Object obj){
      // Any non-Number, null included, converts to null.
      if(obj instanceof Number){
        return getBigDecimal(obj);
      }
      return null;
    }

    public Object convertFromSupported(Object from, Class class_type) {
        if(from == null || class_type == null) { return null; }

        // The class name is compared, so only these three exact classes match; subclasses and
        // other Number types give null.
        String class_name = class_type.getName();
        BigDecimal num = (BigDecimal)from;
        // use a Float or Double if we suppport it
        if(class_name.equals("java.lang.Float")) {
            // Converting to Float or Double can lose digits; a 20-digit BigDecimal comes back
            // rounded to the nearest float or double.
            return new Float(num.floatValue());
        }
        else if(class_name.equals("java.lang.Double")) {
            return new Double(num.doubleValue());
        }
        else if(class_name.equals("java.math.BigDecimal")) { return num; }
        else { return null; } // we don't support the class
    }

    /**
     * Starts as BigDecimal zero unless a constructor or setDefaultValue replaces it.
     */
    public Object getDefaultValue() { return defaultValue; }
    public void setDefaultValue(Object default_value) { defaultValue = default_value; }
}
