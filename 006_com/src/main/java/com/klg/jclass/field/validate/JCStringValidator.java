package com.klg.jclass.field.validate;

import java.util.Locale;

import javax.swing.ListModel;

/**
 * A validator for String values, with an optional mask. In a mask
 * <code>@</code> stands for a digit, <code>U</code> for a letter shown in
 * upper case, <code>L</code> for a letter shown in lower case,
 * <code>?</code> for a letter, <code>A</code> for a letter or digit and
 * <code>*</code> for any character; <code>\</code> makes the next character
 * literal, and every other character is literal. An empty position shows its
 * place holder character (a space by default). Typing overwrites the
 * positions of the mask and skips its literals.
 */
public class JCStringValidator extends AbstractValidator {

    protected String mask;
    /** The mask without escapes: its literals, and 0 where a character is typed. */
    protected char[] literals;
    /** The character class of each position of the parsed mask (0 for a literal). */
    protected char[] classes;
    /** How many positions must be filled; -1 for all. */
    protected int numMaskMatch = -1;
    protected String placeHolderChars = " ";
    /** Where the caret goes after the last change: after the last character typed. */
    protected int typedEnd = -1;

    /**
     * Creates a validator without a mask; the default value is "".
     */
    public JCStringValidator() {
        defaultValue = "";
        supportedClasses = getSupportedClasses();
    }

    /**
     * @param locale the locale of the values
     * @param mask the mask, or null for none
     * @param num_mask_match how many positions of the mask must be filled (-1 for all)
     * @param place_holder_chars the characters shown in empty positions: one
     *        for all or one a position
     * @param picklist the list of values offered, or null
     * @param match_picklist true if only values of the pick list are valid
     * @param valid_chars the only characters that may be typed, or null for all
     * @param invalid_chars characters that may not be typed, or null
     * @param allow_null true if the field may be empty
     * @param default_value the value of an empty field that may not be null
     */
    public JCStringValidator(Locale locale, String mask, int num_mask_match,
                             String place_holder_chars, ListModel picklist,
                             boolean match_picklist, String valid_chars,
                             String invalid_chars, boolean allow_null, Object default_value) {
        this();
        setLocale(locale);
        setPlaceHolderChars(place_holder_chars);
        setMask(mask);
        setNumMaskMatch(num_mask_match);
        setPickList(picklist);
        setMatchPickList(match_picklist);
        setValidChars(valid_chars);
        setInvalidChars(invalid_chars);
        setAllowNull(allow_null);
        setDefaultValue(default_value);
    }

    protected Class[] getSupportedClasses() {
        return new Class[] { String.class, StringBuffer.class };
    }

    public String getMask() {
        return mask;
    }

    /** Sets the mask; null or "" for none. */
    public void setMask(String mask) {
        this.mask = (mask == null || mask.length() == 0) ? null : mask;
        if (this.mask == null) {
            literals = classes = null;
            return;
        }
        StringBuffer lit = new StringBuffer();
        StringBuffer cls = new StringBuffer();
        for (int i = 0; i < mask.length(); i++) {
            char c = mask.charAt(i);
            if (c == '\\' && i + 1 < mask.length()) {
                lit.append(mask.charAt(++i));
                cls.append((char) 0);
            } else if ("@UL?A*".indexOf(c) != -1) {
                lit.append((char) 0);
                cls.append(c);
            } else {
                lit.append(c);
                cls.append((char) 0);
            }
        }
        literals = lit.toString().toCharArray();
        classes = cls.toString().toCharArray();
    }

    public int getNumMaskMatch() {
        return numMaskMatch;
    }

    public void setNumMaskMatch(int num) {
        numMaskMatch = num;
    }

    public String getPlaceHolderChars() {
        return placeHolderChars;
    }

    public void setPlaceHolderChars(String chars) {
        placeHolderChars = (chars == null || chars.length() == 0) ? " " : chars;
    }

    /** The place holder shown at a position of the mask. */
    protected char placeHolder(int i) {
        return placeHolderChars.length() == 1 ? placeHolderChars.charAt(0)
            : (i < placeHolderChars.length() ? placeHolderChars.charAt(i) : ' ');
    }

    /**
     * Returns the mask as an empty field shows it: literals and place holders.
     */
    public String getParsedMask() {
        if (mask == null) return "";
        char[] text = new char[literals.length];
        for (int i = 0; i < text.length; i++) {
            text[i] = classes[i] == 0 ? literals[i] : placeHolder(i);
        }
        return new String(text);
    }

    /**
     * Returns the character as the position takes it (upper or lower case),
     * or 0 if the position does not take it.
     */
    protected char fit(int i, char c) {
        switch (classes[i]) {
        case '@': return Character.isDigit(c) ? c : 0;
        case 'U': return Character.isLetter(c) ? Character.toUpperCase(c) : 0;
        case 'L': return Character.isLetter(c) ? Character.toLowerCase(c) : 0;
        case '?': return Character.isLetter(c) ? c : 0;
        case 'A': return Character.isLetterOrDigit(c) ? c : 0;
        case '*': return c;
        default: return 0;
        }
    }

    /**
     * Without a mask the valid characters are kept. With a mask, typed text
     * overwrites the positions from the caret on, skipping literals and
     * characters a position does not take; deleted positions show their
     * place holders again.
     */
    public void changeText(TextEvent e) {
        if (mask == null) {
            super.changeText(e);
            return;
        }
        int start = e.getStartPosition();
        int end = Math.max(start, e.getEndPosition());
        String text = e.getText();
        StringBuffer repl = new StringBuffer();
        int p = start;
        if (text != null && !e.isDeletion()) {
            String typed = checkValidInvalid(text).toString();
            int accepted = 0;
            for (int k = 0; k < typed.length() && p < literals.length; k++) {
                while (p < literals.length && classes[p] == 0) {
                    repl.append(literals[p++]);
                }
                if (p >= literals.length) break;
                char c = fit(p, typed.charAt(k));
                if (c != 0) {
                    repl.append(c);
                    p++;
                    accepted++;
                }
            }
            if (accepted == 0) {
                e.setAllowChange(false);
                return;
            }
        }
        typedEnd = p;
        // the rest of a replaced selection is emptied
        for (; p < end && p < literals.length; p++) {
            repl.append(classes[p] == 0 ? literals[p] : placeHolder(p));
        }
        e.setEndPosition(Math.max(end, start + repl.length()));
        e.setText(repl.toString());
    }

    /**
     * After typing over a selection, the caret goes after the last character
     * typed rather than after the emptied rest of the selection.
     */
    public void setCursor(TextCursorEvent e) {
        if (typedEnd >= 0) e.setNewPosition(typedEnd);
        typedEnd = -1;
    }

    /**
     * Returns the text as a value of the class (String or StringBuffer); the
     * text of an empty mask gives null.
     */
    public Object parse(Class class_type, String text) {
        if (text == null || (mask != null && text.equals(getParsedMask()))) return null;
        return convertFromSupported(text, class_type);
    }

    /**
     * With a mask the value is laid over the mask's place holders.
     */
    public String format(Object value) {
        if (value == null) return getParsedMask();
        String s = value.toString();
        if (mask == null) return s;
        char[] text = getParsedMask().toCharArray();
        for (int i = 0; i < text.length && i < s.length(); i++) {
            if (classes[i] != 0) text[i] = s.charAt(i);
        }
        return new String(text);
    }

    public Object convertToSupported(Object value) {
        return value == null ? null : value.toString();
    }

    public Object convertFromSupported(Object value, Class class_type) {
        if (value == null || class_type == null) return null;
        if (StringBuffer.class.equals(class_type)) return new StringBuffer(value.toString());
        if (String.class.equals(class_type)) return value.toString();
        return null;
    }

    /**
     * Beyond AbstractValidator's checks, the characters must be valid and,
     * with a mask, fit its positions and fill at least numMaskMatch of them
     * (all when -1).
     */
    public boolean validate(Object value) {
        if (!super.validate(value)) return false;
        if (value == null) return true;
        String s = value.toString();
        if (mask == null) {
            return checkValidInvalid(s).length() == s.length();
        }
        if (s.length() > literals.length) return false;
        int filled = 0, positions = 0;
        for (int i = 0; i < literals.length; i++) {
            if (classes[i] == 0) {
                if (i < s.length() && s.charAt(i) != literals[i]) return false;
                continue;
            }
            positions++;
            if (i >= s.length() || s.charAt(i) == placeHolder(i)) continue;
            char c = s.charAt(i);
            if (fit(i, c) != c || checkValidInvalid(String.valueOf(c)).length() == 0) return false;
            filled++;
        }
        return filled >= (numMaskMatch < 0 ? positions : Math.min(numMaskMatch, positions));
    }
}
