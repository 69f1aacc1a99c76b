package com.klg.jclass.field.validate;

/**
 * Describes a pending edit that replaces the text between start and end with newText. Listeners
 * may change the range or the text, or refuse the edit.
 */
public class TextEvent {
    protected String originalText;
    protected int start;
    protected int end;
    protected String newText;
    protected boolean isDeletion;
    /**
     * Edits are allowed by default. Only setAllowChange(false) refuses one.
     */
    protected boolean allowChange = true;


    /** TextEvent
    *
    * @param original_text - java.lang.String
    * The text of the TextField before the modification.
    *
    * @param start java.lang.int
    *  The location in <code>original_text</code> where the modification
    * starts
    *
    * @param end - java.lang.int
    * The location in <code>original_text<code> where the modification ends
    *
    * @param new_text - java.lang.String
    * The text of the modification.
    *
    * @param is_deletion - boolean
    * Whether the modification is a deletion.
    *
     */
    public TextEvent(String original_text, int start, int end, String new_text,
    boolean is_deletion) {
        // Arguments are stored as given. Start and end are not checked against each other or
        // against the length of original_text, and null texts are accepted.
        this.originalText = original_text;
        this.start = start;
        this.end = end;
        this.newText = new_text;
        this.isDeletion = is_deletion;
    }


    /** getOriginalText - acccessor method
     * @return original text
     */

    public String getOriginalText() {
    return originalText;
    }

    /** getStartPosition -
    * Return an int value representing the location in the <code>
    * originalText</code> associated with this <code> TextEvent </code> where
    * the modification begins.
    *
    * @return The starting position for the associated modification
    *
    */
    public int getStartPosition() {
    return start;
    }


    /** setStartPosition
    *
    * @param int - location in original text where the modification begins
    *
     */
    public void setStartPosition(int v) {
    // Nothing keeps start at or below end, so a caller that moves one end must keep the range
    // consistent itself.
    start = v;
    }

    /** getEndPosition
    * Return an int value representing the location in the <code>
    * originalText</code> associated with this <code> TextEvent </code> where
    * the modification ends.
    * @return The ending position for the associated modification
    */

    public int getEndPosition() {
    return end;
    }


    /** setEndPosition
    *
    *
    * @param int - location the original text where the modification ends
    *
     */

    public void  setEndPosition(int v) {
    end = v;
    }


    /** getText - returns the text of the modification
     */
    public String getText() {
    return newText;
    }

    /** setText
    *
    * @param java.lang.String - text of the modification
    *
     */

    public void setText(String v) {
    newText = v;
    }

    /** isDeletion
    *
    * Return true if this <code> TextEvent </code> represents a deletion.
    *
    * @return true if this <code> TextEvent </code> represents a deletion.
     */
    public boolean isDeletion() {
    return isDeletion;
    }


    /** getAllowChange
    * Return true if the modification of this <code> TextEvent </code> is allowed.
    * @return true if the modification of this <code> TextEvent </code> is allowed.
    */

    public boolean getAllowChange() {
    return allowChange;
    }


    /** setAllowChange
    *
    * <P>
    * By default, this will equal true and a modifcation to the field
    * corresponding to this <code> TextEvent </code> will be allowed to occur.
    *
    * @param boolean - if set equal to false, the corresponding modification
    * to the field is not allowed to occur.
     */

    public void setAllowChange(boolean v){
    allowChange = v;
    }
    // toString - returns a human readable representation of this TextEvent.
    public String toString() {
    // The quotes make empty or space-only text visible in the output. A null text prints as null.
    return  "original Text:" + '\"' + originalText + "\" new text:" + '\"'
               + newText + "\" start:" + start + " end:" + end +
               " isDeletion:" + isDeletion + " allowChange:" + allowChange;
    }
}
