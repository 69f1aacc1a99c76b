/*
 * Keeps a list of editor/renderer entries for each value class, keyed by an optional type string.
 * It resolves a value class to an editor or renderer by searching the class, its interfaces and
 * its superclasses. A shared central registry is built when the class loads and is filled with
 * defaults by initDefaultTable; other registries start empty and defer to a parent when they find
 * nothing. Entries hold either Class objects or ready instances: a cached lookup instantiates a
 * stored Class once and keeps the instance, while an uncached lookup builds a fresh one each time.
 * Only the central registry falls back to a string renderer when nothing matches.
 */
package com.klg.jclass.cell;

import com.klg.jclass.cell.renderers.JCStringCellRenderer;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Maps cell classes to editors and renderers. A lookup also searches the
 * super classes and interfaces of a class, and falls back to a parent registry.
 */
public class EditorRendererRegistry {
    /**
     * Created during class initialization through the private constructor, so it is the instance
     * whose isCentralRegistry flag is true, and it has no parent.
     */
    protected static EditorRendererRegistry centralRegistry = new EditorRendererRegistry();

    /**
     * Maps a Class key to its ClassCells list, and each list holds one Cell per type string
     * registered through addClass, including the null type.
     */
    protected Hashtable classCellsTable = new Hashtable();
    /**
     * Consulted only when this registry yields null for a lookup; a null value here ends the
     * chain.
     */
    protected EditorRendererRegistry parentRegistry = null;
    /**
     * Enables the string-renderer fallback in getCellRendererInstance and getCellRendererString.
     */
    protected boolean isCentralRegistry = false;

    /**
     * Being private, this constructor runs only for centralRegistry, filling its table with the
     * defaults.
     */
    private EditorRendererRegistry()
    {
        isCentralRegistry = true;
        initDefaultTable();
    }

    /**
     * The table starts empty, so lookups fall through to parentRegistry until classes are added
     * here; with a null parent they return null.
     */
    public EditorRendererRegistry(EditorRendererRegistry parentRegistry)
    {
        this.parentRegistry = parentRegistry;
    }

    public static EditorRendererRegistry getCentralRegistry()
    {
        return centralRegistry;
    }

    /**
     * Each entry goes through the String overload of addClass, which loads all three names with
     * Class.forName. If any one of them is missing, that whole entry is skipped, and lookups for
     * that value class fall back to a supertype entry such as Object. Editors and renderers are
     * stored as Class objects, so none is instantiated here.
     */
    protected void initDefaultTable()
    {
        // Object
        addClass("java.lang.Object", null,
                "com.klg.jclass.cell.editors.JCStringCellEditor",
                "com.klg.jclass.cell.renderers.JCStringCellRenderer");

        // BigDecimal
        addClass("java.math.BigDecimal", null,
                 "com.klg.jclass.cell.editors.JCBigDecimalCellEditor",
                 "com.klg.jclass.cell.renderers.JCStringCellRenderer");

        // Boolean
        addClass("java.lang.Boolean", null,
                "com.klg.jclass.cell.editors.JCCheckBoxCellEditor",
                "com.klg.jclass.cell.renderers.JCCheckBoxCellRenderer");

        // Byte
        addClass("java.lang.Byte", null,
                "com.klg.jclass.cell.editors.JCByteCellEditor",
                "com.klg.jclass.cell.renderers.JCStringCellRenderer");

        // Date
        addClass("java.util.Date", null,
                "com.klg.jclass.cell.editors.JCDateCellEditor",
                "com.klg.jclass.cell.renderers.JCStringCellRenderer");

        // Double
        addClass("java.lang.Double", null,
                "com.klg.jclass.cell.editors.JCDoubleCellEditor",
                "com.klg.jclass.cell.renderers.JCStringCellRenderer");

        // Float
        addClass("java.lang.Float", null,
                "com.klg.jclass.cell.editors.JCFloatCellEditor",
                "com.klg.jclass.cell.renderers.JCStringCellRenderer");

        // Image
        addClass("java.awt.Image", null,
                 "com.klg.jclass.cell.editors.JCImageCellEditor",
                 "com.klg.jclass.cell.renderers.JCImageCellRenderer");

        // Integer
        addClass("java.lang.Integer", null,
                 "com.klg.jclass.cell.editors.JCIntegerCellEditor",
                 "com.klg.jclass.cell.renderers.JCStringCellRenderer");

        // Long
        addClass("java.lang.Long", null,
                 "com.klg.jclass.cell.editors.JCLongCellEditor",
                 "com.klg.jclass.cell.renderers.JCStringCellRenderer");

        // String
        addClass("java.lang.String", null,
                "com.klg.jclass.cell.editors.JCStringCellEditor",
                "com.klg.jclass.cell.renderers.JCStringCellRenderer");

        // String
        addClass("java.lang.String", "MultiLine",
                "com.klg.jclass.cell.editors.JCMultilineCellEditor",
                "com.klg.jclass.cell.renderers.JCWordWrapCellRenderer");

        // One value class can hold several entries told apart by type. A String lookup with type
        // null, "MultiLine" or "WordWrap" picks one of these three, and a type matching none of
        // them yields null from this registry rather than the null-type entry.
        addClass("java.lang.String", "WordWrap",
                "com.klg.jclass.cell.editors.JCWordWrapCellEditor",
                "com.klg.jclass.cell.renderers.JCWordWrapCellRenderer");

        // Short
        addClass("java.lang.Short", null,
                "com.klg.jclass.cell.editors.JCShortCellEditor",
                "com.klg.jclass.cell.renderers.JCStringCellRenderer");

        // java.sql.date
        addClass("java.sql.Date", null,
                "com.klg.jclass.cell.editors.JCSqlDateCellEditor",
                "com.klg.jclass.cell.renderers.JCStringCellRenderer");

        // java.sql.time
        addClass("java.sql.Time", null,
                "com.klg.jclass.cell.editors.JCSqlTimeCellEditor",
                "com.klg.jclass.cell.renderers.JCStringCellRenderer");

        // java.sql.Timestamp
        addClass("java.sql.Timestamp", null,
                "com.klg.jclass.cell.editors.JCSqlTimestampCellEditor",
                "com.klg.jclass.cell.renderers.JCStringCellRenderer");

        // Expression
        addClass("com.klg.jclass.util.formulae.Expression", null,
                "com.klg.jclass.cell.editors.JCStringCellEditor",
                "com.klg.jclass.util.formulae.JCExpressionCellRenderer");

        // byte arrays
        try {
            // byte[].class is passed as a Class, so only the editor and renderer are loaded by
            // name. If either is missing, the exception is ignored, and byte arrays, whose
            // superclass is Object, resolve to the Object entry.
            addClass(byte[].class, null,
                     Class.forName("com.klg.jclass.cell.editors.JCImageCellEditor"),
                     Class.forName("com.klg.jclass.cell.renderers.JCRawImageCellRenderer"));
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * Stores ready instances: cached lookups hand the same objects to every caller, while uncached
     * lookups build new ones from their runtime classes. Registering the same class and type again
     * replaces the earlier entry. Returns false only when cellClass is null; a null editor or
     * renderer is accepted.
     */
    public boolean addClass(Class cellClass, String type,
                            JCCellEditor editor, JCCellRenderer renderer)
    {
        if (cellClass == null) return false;

        ClassCells classCells =
            (ClassCells)classCellsTable.get(cellClass);

        if (classCells == null) {
            classCellsTable.put(cellClass,new ClassCells(cellClass,editor,renderer,type));
        } else {
            classCells.add(editor,renderer,type);
        }
        return true;
    }

    /**
     * Stores the classes themselves, and instances are created later, on lookup, through their
     * no-argument constructors.
     */
    public boolean addClass(Class cellClass,String type,
                            Class editor, Class renderer)
    {
        if (cellClass == null) return false;

        ClassCells classCells =
            (ClassCells)classCellsTable.get(cellClass);

        if(classCells == null) {
            classCellsTable.put(cellClass,new ClassCells(cellClass,editor,renderer,type));
        } else {
            classCells.add(editor,renderer,type);
        }
        return true;
    }

    /**
     * Returns false, adding nothing, if any of the three class names cannot be loaded.
     */
    public boolean addClass(String cellClass, String type,
                            String editor, String renderer)
    {
        boolean ret = true;

        try {
            ret = addClass(
                    Class.forName(cellClass),
                    type,
                    Class.forName(editor),
                    Class.forName(renderer));

        } catch (ClassNotFoundException e) {
            ret = false;
        }

        return ret;
    }

    /**
     * Gets an instance of the JCCellEditor for the given cellClass.
     */
    public JCCellEditor getCellEditorInstance(Class cellClass,String type)
    {
        return getCellEditorInstance(cellClass,type,true);
    }

    /**
     * Gets an instance of the JCCellEditor for the given cellClass.
     */
    public JCCellEditor getCellEditorInstance(Class cellClass,String type,boolean useCache)
    {
        // findClass stops at the nearest class that has any entry, even if that entry has no cell
        // for this type, and the search then goes straight to the parent registry. For example, if
        // only (Integer, "X") is registered here, a lookup of (Integer, null) skips this
        // registry's Object entry and asks the parent.
        ClassCells classCells = findClass(cellClass);
        JCCellEditor editor = null;

        if(classCells != null) {
            editor = classCells.getEditor(type,useCache);
        }

        // The caller's useCache flag is passed up to the parent. Editors have no final fallback,
        // so null can reach the caller.
        if(parentRegistry != null && editor == null) {
            editor = parentRegistry.getCellEditorInstance(cellClass,type,useCache);
        }

        return editor;
    }

    /**
     * Gets an instance of the JCCellEditor for the given class string.
     */
    public JCCellEditor getCellEditorInstance(String classString,String type)
    {
        JCCellEditor editor = null;

        // A null class name is looked up as Object, so it resolves to whatever editor is
        // registered for Object here or in a parent.
        if(classString == null)
        {
            classString = "java.lang.Object";
        }

        try {
            editor = getCellEditorInstance(Class.forName(classString),type);
        } catch (ClassNotFoundException e) {
            // An unknown class name returns null at once, and the parent is not asked, because
            // there is no Class to look up.
            editor = null;
        }
        return editor;
    }

    /**
     * Gets an instance of the JCCellRenderer.
     */
    public JCCellRenderer getCellRendererInstance(Class cellClass,String type)
    {
        return getCellRendererInstance(cellClass,type,true);
    }

    /**
     * Gets an instance of the JCCellRenderer.
     * If non is mapped in this table then the parent table is queried.
     * If non is mapped by either the table or the parent table and this table
     * is the centralRegistry then a new String Renderer is created, and returned.
     */
    public JCCellRenderer getCellRendererInstance(Class cellClass,String type,boolean useCache)
    {
        ClassCells classCells = findClass(cellClass);
        JCCellRenderer renderer = null;

        if(classCells != null) {
            renderer = classCells.getRenderer(type,useCache);
        }

        if(parentRegistry != null && renderer == null) {
            renderer = parentRegistry.getCellRendererInstance(cellClass,type,useCache);
        }

        // The fallback builds a new JCStringCellRenderer on every call and stores nothing,
        // whatever useCache says. A child registry whose chain ends at the central registry gets
        // this fallback through its parent call.
        if(renderer == null && isCentralRegistry)
        {
            renderer = new JCStringCellRenderer();
        }
        return renderer;
    }

    /**
     * Gets an instance of the JCCellRenderer for the given class string.
     */
    public JCCellRenderer getCellRendererInstance(String classString,String type)
    {
        JCCellRenderer renderer = null;

        if(classString == null)
        {
            classString = "java.lang.Object";
        }

        try {
            renderer = getCellRendererInstance(Class.forName(classString),type,true);
        } catch (ClassNotFoundException e) {
            renderer = null;
        }

        return renderer;
    }

    /**
     * Gets the Class Name string of the JCCellEditor for the given Class.
     */
    public String getCellEditorString(Class cellClass,String type)
    {
        // Returns a class name without creating an instance.
        ClassCells classCells = findClass(cellClass);
        String editorString = null;

        if(classCells != null) {
            editorString = classCells.getEditorString(type);
        }

        if(parentRegistry != null && editorString == null) {
            editorString = parentRegistry.getCellEditorString(cellClass,type);
        }

        return editorString;
    }

    /**
     * Gets the Class Name string of the JCCellEditor for the Class give as a String.
     */
    public String getCellEditorString(String classString,String type)
    {
        String editorString = null;

        try {
            editorString = getCellEditorString(Class.forName(classString),type);
        } catch (ClassNotFoundException e) {
            editorString = null;
        }

        return editorString;
    }

    /**
     * Gets the Class Name string of the JCCellRenderer for the given Class.
     */
    public String getCellRendererString(Class cellClass,String type)
    {
        ClassCells classCells = findClass(cellClass);
        String rendererString = null;

        if(classCells != null) {
            rendererString = classCells.getRendererString(type);
        }

        if(parentRegistry != null && rendererString == null) {
            rendererString = parentRegistry.getCellRendererString(cellClass,type);
        }

        // Names the same class that getCellRendererInstance creates as its fallback.
        if(rendererString == null && isCentralRegistry)
        {
            rendererString = "com.klg.jclass.cell.renderers.JCStringCellRenderer";
        }

        return rendererString;
    }

    /**
     * Gets the Class Name string of the JCCellRenderer for the Class give as a String.
     */
    public String getCellRendererString(String classString,String type)
    {
        String rendererString = null;

        try {
            rendererString = getCellRendererString(Class.forName(classString),type);
        } catch (ClassNotFoundException e) {
            rendererString = null;
        }

        return rendererString;
    }

    /**
     * This method will search through the cellTable to find a class definition
     * for the passed in class, one of its super classes or its interfaces.
     */
    protected ClassCells findClass(Class cellClass) {
        // Searches the class itself first, then each directly implemented interface in declaration
        // order, checked directly and then through its superinterfaces by recursion, then the
        // superclass, repeating until a match. For example, an unregistered java.util.Vector
        // checks Vector, then List and its superinterfaces, RandomAccess, Cloneable and
        // Serializable, then AbstractList, AbstractCollection and finally Object.
        Class key = null;
        ClassCells classCells = null;
        Class[] iclasses = null;

        // A null class is looked up as Object. An interface has no superclass, so a search that
        // starts from an interface never reaches the Object entry and can return null.
        if(cellClass == null) cellClass = Object.class;
        do {
            classCells = (ClassCells)classCellsTable.get(cellClass);
            if(classCells == null) {
                iclasses = cellClass.getInterfaces();
                for(int i = 0;i < iclasses.length;i++)
                {
                    classCells = (ClassCells)classCellsTable.get(iclasses[i]);
                    if(classCells != null) break;
                    classCells = findClass(iclasses[i]);
                    if(classCells != null) break;
                }
            }
            // Advanced even after a match, but the loop condition stops on the match; a null
            // superclass ends the search with whatever was found, possibly null.
            cellClass = cellClass.getSuperclass();
        } while ((classCells == null) && (cellClass != null));

        return classCells;
    }

    /**
     * A Vector of Cell entries for one value class. add(editor, renderer, type) replaces a cell of
     * the same type rather than appending a second one.
     */
    protected class ClassCells extends Vector {
        Class cellClass;

        public ClassCells() {
        }

        public ClassCells(Class cellClass) {
            this.cellClass = cellClass;
        }

        public ClassCells(Class cellClass,JCCellEditor editor,
                JCCellRenderer renderer,String type) {
            this.cellClass = cellClass;
            this.add(new Cell(editor,renderer,type));
        }

        public ClassCells(Class cellClass,Class editor,Class renderer,String type) {
            this.cellClass = cellClass;
            this.add(new Cell(editor,renderer,type));
        }

        public Class getCellClass() {
            return cellClass;
        }

        public void setCellClass(Class cellClass) {
            this.cellClass = cellClass;
        }

        /**
         * Removing and re-adding moves the replaced type to the end of the list. dispose clears
         * the old Cell's fields, so code still holding that Cell sees nulls. Always returns true.
         */
        public boolean add(Object editor, Object renderer,String type)
        {
            Cell cell = getCell(type);

            if(cell == null) {
                this.add(new Cell(editor,renderer,type));
            } else {
                this.remove(cell);
                cell.dispose();
                this.add(new Cell(editor,renderer,type));
            }
            return true;
        }

        /**
         * Type matching is exact and case-sensitive. A null type matches only a cell whose type is
         * null, and a non-null type skips null-type cells and compares with compareTo. For
         * example, getCell("WordWrap") on the String list passes the null cell and the MultiLine
         * cell and returns the third.
         */
        public Cell getCell(String type)
        {
            for(int i = 0;i < this.size();i++) {
                Cell cell = (Cell)this.get(i);
                if(type == null) {
                    if(cell.type == null)  return cell;
                } else {
                    if(cell.type == null) continue;
                    if(cell.type.compareTo(type) == 0) return cell;
                }
            }
            return null;
        }

        /**
         * Needs an accessible no-argument constructor; a failure there is printed and null is
         * returned, and a null class gives null.
         */
        public JCCellEditor createEditor(Class c)
        {
            Object editor = null;

            if(c != null) {
                try {
                    editor = c.newInstance();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            return (JCCellEditor)editor;
        }

        public JCCellEditor getEditor(String type)
        {
            return getEditor(type,true);
        }

        public JCCellEditor getEditor(String type,boolean useCache)
        {
            Cell cell = getCell(type);
            if(cell == null) return null;

            // Uncached: builds a new editor from the stored Class, or from the runtime class of a
            // stored instance, and leaves the entry unchanged. If creation gives null, control
            // falls through to return the stored value below.
            if(!useCache) {
                JCCellEditor editor = null;
                if(cell.editor instanceof Class) {
                    editor = createEditor((Class)cell.editor);
                } else if(cell.editor != null) {
                    editor = createEditor(cell.editor.getClass());
                }
                if(editor != null) return editor;
            }

            // Cached: the first lookup replaces the stored Class with the instance it creates, so
            // later cached lookups from any caller get that same instance. If creation fails, the
            // entry then holds null and later lookups return null without retrying.
            if(useCache && cell.editor instanceof Class) {
                cell.editor = createEditor((Class)cell.editor);
            }

            return (JCCellEditor)cell.editor;
        }

        /**
         * Reads the name from the stored Class or from the instance's runtime class, so it gives
         * the same name before and after a cached lookup has built the instance.
         */
        public String getEditorString(String type)
        {
            Cell cell = getCell(type);
            if(cell == null) return null;
            if(cell.editor == null) return null;

            if(cell.editor instanceof Class)
                return ((Class)cell.editor).getName();
            // assume that it is an editor
            return ((JCCellEditor)cell.editor).getClass().getName();
        }

        public JCCellRenderer createRenderer(Class c)
        {
            Object renderer = null;

            if(c != null) {
                try {
                    renderer = c.newInstance();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            return (JCCellRenderer)renderer;
        }

        public JCCellRenderer getRenderer(String type)
        {
            return getRenderer(type,true);
        }

        /**
         * Follows the same cached and uncached steps as getEditor, applied to the renderer field.
         */
        public JCCellRenderer getRenderer(String type,boolean useCache)
        {
            Cell cell = getCell(type);
            if(cell == null) return null;

            if(!useCache) {
                JCCellRenderer renderer = null;
                if(cell.renderer instanceof Class) {
                    renderer = createRenderer((Class)cell.renderer);
                } else if(cell.renderer != null) {
                    renderer = createRenderer(cell.renderer.getClass());
                }
                if(renderer != null) return renderer;
            }

            if(useCache && cell.renderer instanceof Class) {
                cell.renderer = createRenderer((Class)cell.renderer);
            }

            return (JCCellRenderer)cell.renderer;
        }

        public String getRendererString(String type)
        {
            Cell cell = getCell(type);
            if(cell == null) return null;
            if(cell.renderer == null) return null;

            if(cell.renderer instanceof Class)
                return ((Class)cell.renderer).getName();
            // assume that it is an renderer
            return ((JCCellRenderer)cell.renderer).getClass().getName();
        }

        /**
         * One registration: editor and renderer each hold either a Class still to be instantiated
         * or a built instance, and type is the key that getCell matches.
         */
        public class Cell {
            public Object editor;
            public Object renderer;
            public String type;

            public Cell() {
            }

            public Cell(Object editor,Object renderer,String type) {
                this.editor = editor;
                this.renderer = renderer;
                this.type = type;
            }

            public void dispose() {
                editor = null;
                renderer = null;
                type = null;
            }
        }
    }
}
