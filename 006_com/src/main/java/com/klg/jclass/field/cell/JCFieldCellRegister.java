/*
 * Fills the central EditorRendererRegistry with the cell editor and renderer classes for thirteen
 * data types, all named by fully qualified class-name strings. Each registration passes a data
 * type name, a key, an editor class name and a renderer class name to addClass.
 * registerFieldRenderers pairs each editor with the read-only label renderer. registerFieldEditors
 * pairs each editor with the renderer of the same kind. useFieldCellAsDefault registers one pair
 * per type under a null key, per its own Javadoc so that these fields are used by default.
 */
package com.klg.jclass.field.cell;

import com.klg.jclass.cell.EditorRendererRegistry;

/**
 * This class registers the field cell editors and renderers
 * with the central registry.
 *
 */
public class JCFieldCellRegister {
    /**
     * Keys passed as the second argument of addClass to tell apart several editor/renderer pairs
     * for one data type; spin, text and popup are the ones registered here.
     */
    public final static String SPIN_FIELD = "spin";
    public final static String COMBO_FIELD = "combo";
    public final static String TEXT_FIELD = "text";
    public final static String POPUP_FIELD = "popup";
    public final static String LABEL_FIELD = "label";

    /**
     * This method registers the field editors, rendered with label fields.
     */
    public static void registerFieldRenderers() {
        // Every method works on the single registry returned by getCentralRegistry, so what they
        // add is shared with all other code that reads that registry.
        EditorRendererRegistry reg = EditorRendererRegistry.getCentralRegistry();
        // The editor and renderer prefixes are the same package string; a name is built by
        // appending a simple class name, e.g. "com.klg.jclass.field.cell." +
        // "JCTextFieldCellEditor" gives "com.klg.jclass.field.cell.JCTextFieldCellEditor". The
        // compiler does not check these strings, so a misspelled name still compiles.
        String  edPkg = "com.klg.jclass.field.cell.";
        String    edClas;
        String  rdPkg = "com.klg.jclass.field.cell.";
        String  rdClas;


        // rdClas is set once and never reassigned in this method, so every entry below shows its
        // value through JCLabelFieldCellRenderer whatever editor is chosen.
        rdClas = rdPkg + "JCLabelFieldCellRenderer";
        edClas = edPkg + "JCTextFieldCellEditor";
        // Each type gets a text entry and a spin entry, and only the five date and time types
        // (Calendar, java.util.Date, java.sql.Date, Time, Timestamp) also get a popup entry;
        // String gets only the text entry.
        reg.addClass("java.math.BigDecimal", TEXT_FIELD, edClas, rdClas);
        edClas = edPkg + "JCSpinFieldCellEditor";
        reg.addClass("java.math.BigDecimal", SPIN_FIELD, edClas, rdClas);
        edClas = edPkg + "JCTextFieldCellEditor";
        reg.addClass("java.lang.Byte", TEXT_FIELD, edClas, rdClas);
        edClas = edPkg + "JCSpinFieldCellEditor";
        reg.addClass("java.lang.Byte", SPIN_FIELD, edClas, rdClas);
        edClas = edPkg + "JCTextFieldCellEditor";
        reg.addClass("java.util.Calendar", TEXT_FIELD, edClas, rdClas);
        edClas = edPkg + "JCSpinFieldCellEditor";
        reg.addClass("java.util.Calendar", SPIN_FIELD, edClas, rdClas);
        // edClas is reassigned before every addClass call because the previous call left it
        // pointing at another editor kind; dropping an assignment would register the wrong editor
        // under the key.
        edClas = edPkg + "JCPopupFieldCellEditor";
        reg.addClass("java.util.Calendar", POPUP_FIELD, edClas, rdClas);
        edClas = edPkg + "JCTextFieldCellEditor";
        reg.addClass("java.util.Date", TEXT_FIELD, edClas, rdClas);
        edClas = edPkg + "JCSpinFieldCellEditor";
        reg.addClass("java.util.Date", SPIN_FIELD, edClas, rdClas);
        edClas = edPkg + "JCPopupFieldCellEditor";
        reg.addClass("java.util.Date", POPUP_FIELD, edClas, rdClas);
        edClas = edPkg + "JCTextFieldCellEditor";
        reg.addClass("java.lang.Double", TEXT_FIELD, edClas, rdClas);
        edClas = edPkg + "JCSpinFieldCellEditor";
        reg.addClass("java.lang.Double", SPIN_FIELD, edClas, rdClas);
        edClas = edPkg + "JCTextFieldCellEditor";
        reg.addClass("java.lang.Float", TEXT_FIELD, edClas, rdClas);
        edClas = edPkg + "JCSpinFieldCellEditor";
        reg.addClass("java.lang.Float", SPIN_FIELD, edClas, rdClas);
        edClas = edPkg + "JCTextFieldCellEditor";
        reg.addClass("java.lang.Integer", TEXT_FIELD, edClas, rdClas);
        edClas = edPkg + "JCSpinFieldCellEditor";
        reg.addClass("java.lang.Integer", SPIN_FIELD, edClas, rdClas);
        edClas = edPkg + "JCTextFieldCellEditor";
        reg.addClass("java.lang.Long", TEXT_FIELD, edClas, rdClas);
        edClas = edPkg + "JCSpinFieldCellEditor";
        reg.addClass("java.lang.Long", SPIN_FIELD, edClas, rdClas);
        edClas = edPkg + "JCTextFieldCellEditor";
        reg.addClass("java.lang.String", TEXT_FIELD, edClas, rdClas);
        // Short's text entry reuses edClas exactly as set for String above; putting these two
        // lines after a spin assignment would register JCSpinFieldCellEditor under TEXT_FIELD.
        reg.addClass("java.lang.Short", TEXT_FIELD, edClas, rdClas);
        edClas = edPkg + "JCSpinFieldCellEditor";
        reg.addClass("java.lang.Short", SPIN_FIELD, edClas, rdClas);
        edClas = edPkg + "JCTextFieldCellEditor";
        reg.addClass("java.sql.Date", TEXT_FIELD, edClas, rdClas);
        edClas = edPkg + "JCSpinFieldCellEditor";
        reg.addClass("java.sql.Date", SPIN_FIELD, edClas, rdClas);
        edClas = edPkg + "JCPopupFieldCellEditor";
        reg.addClass("java.sql.Date", POPUP_FIELD, edClas, rdClas);
        edClas = edPkg + "JCTextFieldCellEditor";
        reg.addClass("java.sql.Time", TEXT_FIELD, edClas, rdClas);
        edClas = edPkg + "JCSpinFieldCellEditor";
        reg.addClass("java.sql.Time", SPIN_FIELD, edClas, rdClas);
        edClas = edPkg + "JCPopupFieldCellEditor";
        reg.addClass("java.sql.Time", POPUP_FIELD, edClas, rdClas);
        edClas = edPkg + "JCTextFieldCellEditor";
        reg.addClass("java.sql.Timestamp", TEXT_FIELD, edClas, rdClas);
        edClas = edPkg + "JCSpinFieldCellEditor";
        reg.addClass("java.sql.Timestamp", SPIN_FIELD, edClas, rdClas);
        edClas = edPkg + "JCPopupFieldCellEditor";
        reg.addClass("java.sql.Timestamp", POPUP_FIELD, edClas, rdClas);
    }

    /**
     * Registers the same type and key pairs as registerFieldRenderers but with the renderer
     * matching the editor kind, so a cell is drawn by the same sort of field that edits it. When
     * both methods are called, which pair the registry keeps for a type and key is decided by
     * addClass, not here.
     */
    public static void registerFieldEditors() {
        EditorRendererRegistry reg = EditorRendererRegistry.getCentralRegistry();
        String  edPkg = "com.klg.jclass.field.cell.";
        String    edClas;
        String  rdPkg = "com.klg.jclass.field.cell.";
        String  rdClas;


        // Editor and renderer are set together before each call so the pair always matches: text
        // with text, spin with spin, popup with popup.
        edClas = edPkg + "JCTextFieldCellEditor";
        rdClas = rdPkg + "JCTextFieldCellRenderer";
        reg.addClass("java.math.BigDecimal", TEXT_FIELD, edClas, rdClas);
        edClas = edPkg + "JCSpinFieldCellEditor";
        rdClas = rdPkg + "JCSpinFieldCellRenderer";
        reg.addClass("java.math.BigDecimal", SPIN_FIELD, edClas, rdClas);
        edClas = edPkg + "JCTextFieldCellEditor";
        rdClas = rdPkg + "JCTextFieldCellRenderer";
        reg.addClass("java.lang.Byte", TEXT_FIELD, edClas, rdClas);
        edClas = edPkg + "JCSpinFieldCellEditor";
        rdClas = rdPkg + "JCSpinFieldCellRenderer";
        reg.addClass("java.lang.Byte", SPIN_FIELD, edClas, rdClas);
        edClas = edPkg + "JCTextFieldCellEditor";
        rdClas = rdPkg + "JCTextFieldCellRenderer";
        reg.addClass("java.util.Calendar", TEXT_FIELD, edClas, rdClas);
        edClas = edPkg + "JCSpinFieldCellEditor";
        rdClas = rdPkg + "JCSpinFieldCellRenderer";
        reg.addClass("java.util.Calendar", SPIN_FIELD, edClas, rdClas);
        edClas = edPkg + "JCPopupFieldCellEditor";
        rdClas = rdPkg + "JCPopupFieldCellRenderer";
        reg.addClass("java.util.Calendar", POPUP_FIELD, edClas, rdClas);
        edClas = edPkg + "JCTextFieldCellEditor";
        rdClas = rdPkg + "JCTextFieldCellRenderer";
        reg.addClass("java.util.Date", TEXT_FIELD, edClas, rdClas);
        edClas = edPkg + "JCSpinFieldCellEditor";
        rdClas = rdPkg + "JCSpinFieldCellRenderer";
        reg.addClass("java.util.Date", SPIN_FIELD, edClas, rdClas);
        edClas = edPkg + "JCPopupFieldCellEditor";
        rdClas = rdPkg + "JCPopupFieldCellRenderer";
        reg.addClass("java.util.Date", POPUP_FIELD, edClas, rdClas);
        edClas = edPkg + "JCTextFieldCellEditor";
        rdClas = rdPkg + "JCTextFieldCellRenderer";
        reg.addClass("java.lang.Double", TEXT_FIELD, edClas, rdClas);
        edClas = edPkg + "JCSpinFieldCellEditor";
        rdClas = rdPkg + "JCSpinFieldCellRenderer";
        reg.addClass("java.lang.Double", SPIN_FIELD, edClas, rdClas);
        edClas = edPkg + "JCTextFieldCellEditor";
        rdClas = rdPkg + "JCTextFieldCellRenderer";
        reg.addClass("java.lang.Float", TEXT_FIELD, edClas, rdClas);
        edClas = edPkg + "JCSpinFieldCellEditor";
        rdClas = rdPkg + "JCSpinFieldCellRenderer";
        reg.addClass("java.lang.Float", SPIN_FIELD, edClas, rdClas);
        edClas = edPkg + "JCTextFieldCellEditor";
        rdClas = rdPkg + "JCTextFieldCellRenderer";
        reg.addClass("java.lang.Integer", TEXT_FIELD, edClas, rdClas);
        edClas = edPkg + "JCSpinFieldCellEditor";
        rdClas = rdPkg + "JCSpinFieldCellRenderer";
        reg.addClass("java.lang.Integer", SPIN_FIELD, edClas, rdClas);
        edClas = edPkg + "JCTextFieldCellEditor";
        rdClas = rdPkg + "JCTextFieldCellRenderer";
        reg.addClass("java.lang.Long", TEXT_FIELD, edClas, rdClas);
        edClas = edPkg + "JCSpinFieldCellEditor";
        rdClas = rdPkg + "JCSpinFieldCellRenderer";
        reg.addClass("java.lang.Long", SPIN_FIELD, edClas, rdClas);
        edClas = edPkg + "JCTextFieldCellEditor";
        rdClas = rdPkg + "JCTextFieldCellRenderer";
        reg.addClass("java.lang.String", TEXT_FIELD, edClas, rdClas);
        edClas = edPkg + "JCTextFieldCellEditor";
        rdClas = rdPkg + "JCTextFieldCellRenderer";
        reg.addClass("java.lang.Short", TEXT_FIELD, edClas, rdClas);
        edClas = edPkg + "JCSpinFieldCellEditor";
        rdClas = rdPkg + "JCSpinFieldCellRenderer";
        reg.addClass("java.lang.Short", SPIN_FIELD, edClas, rdClas);
        edClas = edPkg + "JCTextFieldCellEditor";
        rdClas = rdPkg + "JCTextFieldCellRenderer";
        reg.addClass("java.sql.Date", TEXT_FIELD, edClas, rdClas);
        edClas = edPkg + "JCSpinFieldCellEditor";
        rdClas = rdPkg + "JCSpinFieldCellRenderer";
        reg.addClass("java.sql.Date", SPIN_FIELD, edClas, rdClas);
        edClas = edPkg + "JCPopupFieldCellEditor";
        rdClas = rdPkg + "JCPopupFieldCellRenderer";
        reg.addClass("java.sql.Date", POPUP_FIELD, edClas, rdClas);
        edClas = edPkg + "JCTextFieldCellEditor";
        rdClas = rdPkg + "JCTextFieldCellRenderer";
        reg.addClass("java.sql.Time", TEXT_FIELD, edClas, rdClas);
        edClas = edPkg + "JCSpinFieldCellEditor";
        rdClas = rdPkg + "JCSpinFieldCellRenderer";
        reg.addClass("java.sql.Time", SPIN_FIELD, edClas, rdClas);
        edClas = edPkg + "JCPopupFieldCellEditor";
        rdClas = rdPkg + "JCPopupFieldCellRenderer";
        reg.addClass("java.sql.Time", POPUP_FIELD, edClas, rdClas);
        edClas = edPkg + "JCTextFieldCellEditor";
        rdClas = rdPkg + "JCTextFieldCellRenderer";
        reg.addClass("java.sql.Timestamp", TEXT_FIELD, edClas, rdClas);
        edClas = edPkg + "JCSpinFieldCellEditor";
        rdClas = rdPkg + "JCSpinFieldCellRenderer";
        reg.addClass("java.sql.Timestamp", SPIN_FIELD, edClas, rdClas);
        edClas = edPkg + "JCPopupFieldCellEditor";
        rdClas = rdPkg + "JCPopupFieldCellRenderer";
        reg.addClass("java.sql.Timestamp", POPUP_FIELD, edClas, rdClas);
    }



    /**
     * Register so that the numeric/date fields are used by default.
     */
    public static void useFieldCellAsDefault() {
        // Registers one pair per type with no key, choosing the popup field for the five date and
        // time types and the text field for the numeric types and String. No spin entry is
        // registered here.
        EditorRendererRegistry reg = EditorRendererRegistry.getCentralRegistry();
        String  edPkg = "com.klg.jclass.field.cell.";
        String    edClas;
        String  rdPkg = "com.klg.jclass.field.cell.";
        String  rdClas;


        // edClas and rdClas stay on the text pair for the whole method; the popup pair is written
        // inline at each date call so the text pair never has to be restored.
        edClas = edPkg + "JCTextFieldCellEditor";
        rdClas = rdPkg + "JCTextFieldCellRenderer";
        // The key is null rather than one of the constants above, so these entries differ from the
        // keyed ones added by the other two methods.
        reg.addClass("java.math.BigDecimal", null, edClas, rdClas);
        reg.addClass("java.lang.Byte", null, edClas, rdClas);
        // Calendar, java.util.Date, java.sql.Date, Time and Timestamp are the only types given the
        // popup editor and renderer here.
        reg.addClass("java.util.Calendar", null, edPkg + "JCPopupFieldCellEditor", rdPkg + "JCPopupFieldCellRenderer");
        reg.addClass("java.util.Date", null, edPkg + "JCPopupFieldCellEditor", rdPkg + "JCPopupFieldCellRenderer");
        reg.addClass("java.lang.Double", null, edClas, rdClas);
        reg.addClass("java.lang.Float", null, edClas, rdClas);
        reg.addClass("java.lang.Integer", null, edClas, rdClas);
        reg.addClass("java.lang.Long", null, edClas, rdClas);
        // String is registered with the text pair like the numeric types, matching the other
        // methods, where String has no spin or popup entry.
        reg.addClass("java.lang.String", null, edClas, rdClas);
        reg.addClass("java.lang.Short", null, edClas, rdClas);
        reg.addClass("java.sql.Date", null, edPkg + "JCPopupFieldCellEditor", rdPkg + "JCPopupFieldCellRenderer");
        reg.addClass("java.sql.Time", null, edPkg + "JCPopupFieldCellEditor", rdPkg + "JCPopupFieldCellRenderer");
        reg.addClass("java.sql.Timestamp", null, edPkg + "JCPopupFieldCellEditor", rdPkg + "JCPopupFieldCellRenderer");
    }
}
