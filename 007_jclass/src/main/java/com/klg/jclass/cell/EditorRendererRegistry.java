package com.klg.jclass.cell;

import com.klg.jclass.cell.renderers.JCStringCellRenderer;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The registry matches data classes, editors, and renderers.
 */
public class EditorRendererRegistry {
    /**
     * One row per data class. It is a list of Cell entries with at most one per type string, and a
     * null type marks the plain entry.
     */
    protected class ClassCells extends Vector {
        /**
         * editor and renderer hold either a Class, which is instantiated on first request, or a
         * ready instance.
         */
        public class Cell {
            public Object editor;
            public Object renderer;
            public String type;
            /**
             * Clears the fields so a Cell dropped from its row holds no references; anyone still
             * holding that Cell sees nulls.
             */
            public void dispose() {
                editor = null;
                renderer = null;
                type = null;
            }

            public Cell() {
            }

            public Cell(Object _e, Object _r, String t) {
                editor = _e;
                renderer = _r;
                type = t;
            }
        }

        /**
         * Registering a type that already exists replaces its entry instead of adding a second
         * one, and the new entry moves to the end of the list. Always returns true.
         */
        public boolean add(Object _e, Object _r, String t) {
            Cell cell = getCell(t);
            if (cell == null) {
                add(new Cell(_e, _r, t));
            }
            else {
                remove(cell);
                cell.dispose();
                add(new Cell(_e, _r, t));
            }
            return true;
        }

        /**
         * A null type matches only the entry whose type is null; otherwise the type strings must
         * be equal.
         */
        public Cell getCell(String t) {
            for (int i = 0; i < size(); i++) {
                Cell cell = (Cell)get(i);
                if (t == null) {
                    if (cell.type == null) return cell;
                }
                else if (cell.type != null && cell.type.compareTo(t) == 0) {
                    return cell;
                }
            }
            return null;
        }

        public Class getCellClass() {
            return cellClass;
        }

        /**
         * The first call turns a stored Class into an instance and keeps it, so every later call
         * for this type returns the same shared editor. If creation fails, the Class stays, the
         * error is printed and the next call tries again.
         */
        public JCCellEditor getEditor(String t) {
            Cell cell = getCell(t);
            if (cell == null) return null;
            if (cell.editor instanceof Class) {
                try {
                    cell.editor = ((Class)cell.editor).newInstance();
                }
                catch (Exception exc) {
                    exc.printStackTrace();
                    return null;
                }
            }
            return (JCCellEditor)cell.editor;
        }

        /**
         * Reports the class name without creating an instance.
         */
        public String getEditorString(String t) {
            Cell cell = getCell(t);
            if (cell == null) return null;
            if (cell.editor == null) return null;
            return cell.editor instanceof Class ?
                ((Class)cell.editor).getName() :
                ((JCCellEditor)cell.editor).getClass().getName();
        }

        /**
         * Same lazy creation and sharing as getEditor.
         */
        public JCCellRenderer getRenderer(String t) {
            Cell cell = getCell(t);
            if (cell == null) return null;
            if (cell.renderer instanceof Class) {
                try {
                    cell.renderer = ((Class)cell.renderer).newInstance();
                }
                catch (Exception exc) {
                    exc.printStackTrace();
                    return null;
                }
            }
            return (JCCellRenderer)cell.renderer;
        }

        public String getRendererString(String t) {
            Cell cell = getCell(t);
            if (cell == null) return null;
            if (cell.renderer == null) return null;
            return cell.renderer instanceof Class ?
                ((Class)cell.renderer).getName() :
                ((JCCellRenderer)cell.renderer).getClass().getName();
        }

        public void setCellClass(Class cc) {
            cellClass = cc;
        }

        public ClassCells() {
            super();
        }

        public ClassCells(Class cc) {
            cellClass = cc;
        }

        public ClassCells(Class cc, JCCellEditor e, JCCellRenderer r, String t) {
            cellClass = cc;
            add(new Cell(e,r,t));
        }

        public ClassCells(Class cc, Class e, Class r, String t) {
            cellClass = cc;
            add(new Cell(e,r,t));
        }
	/**
	 * Set to the class this row is registered under in classCellsTable.
	 */
	Class cellClass;
    }

    /**
     * Used only for the static central registry. Instance field initializers run before this body,
     * so the true set here is not reset to the field's false.
     */
    private EditorRendererRegistry() {
        isCentralRegistry = true;
        initDefaultTable();
    }

    /**
     * Constructs an editor registry, associated with a parent registry.
     * New additions to the parent registry will show up in this
     * registry.  However, new additions to a child registry will not
     * show up in the parent.
     */
    public EditorRendererRegistry(EditorRendererRegistry pr) {
        // A child starts empty and does not get the default table. Lookups that find nothing here
        // fall back to the parent.
        parentRegistry = pr;
    }

    /**
     * Adds a data class to the registry.
     * Data classes without editors or renderers can still be
     * present in the registry, and are ignored.
     */
    public boolean addClass(Class cls, String type,
                            JCCellEditor e, JCCellRenderer r) {
        // A null class is refused. An existing row keeps its other types; only the entry for this
        // type is replaced.
        if (cls == null) return false;
        ClassCells row = (ClassCells)classCellsTable.get(cls);

        if (row == null)
            classCellsTable.put(cls,
                                new ClassCells(cls,e,r,type));
        else
            row.add(e,r,type);
        return true;
    }

    /**
     * Adds a data class to the registry.
     * Data classes without editors or renderers can still be
     * present in the registry, and are ignored.
     */
    public boolean addClass(Class cls, String type,
                            Class e, Class r) {
        // The editor and renderer are not created here, only when first requested.
        if (cls == null) return false;
        ClassCells row = (ClassCells)classCellsTable.get(cls);

        if (row == null) {
            classCellsTable.put(cls,
                                new ClassCells(cls,e,r,type));
        }
        else {
            row.add(e,r,type);
        }
        return true;
    }

    /**
     * Adds a data class to the registry, given class names.
     * Returns false if any of the named classes cannot be loaded.
     */
    public boolean addClass(String cls, String type, String e, String r) {
    	// All four names are resolved before anything is added, so one missing class returns false
    	// and leaves the registry unchanged.
    	boolean success= true;
    	try {
    	success= addClass(Class.forName(cls), type, Class.forName(e), Class.forName(r)); 
    	}
    	catch (ClassNotFoundException cnfe) {
    		success= false;
    	}
    	
    	return success;
    }
    
    /**
     * Turns the checked exception into an error so callers need not catch it.
     */
    static Class loadClass(String cl) {
        Class rp;
        try {
            rp = Class.forName(cl);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
        return rp;
    }

    /**
     * Search through the registry for the described class.
     */
    protected ClassCells findClass(Class cc) {
        // The class itself is checked first, then its directly declared interfaces, then the same
        // for each superclass in turn. Once a level yields a row, no further superclass is
        // consulted. A null class is treated as Object. Example in the central registry:
        // BigInteger, Number and their interfaces have no row, so Object's row is returned.
        Object r = null;
        ClassCells row = null;

        if (cc == null) cc = Object.class;
        do {
            if ((row = (ClassCells)classCellsTable.get(cc)) == null) {
                // if the class is not in the map, check each interface
                Class[] iFaces = cc.getInterfaces();
                for (int i = 0; i < iFaces.length && row == null; i++)
                    if ((row = (ClassCells)classCellsTable.get(iFaces[i])) == null) {
                        // recursive call on the interfaces
                        row = findClass(iFaces[i]);
                    } else
                        break;
            }
            cc = cc.getSuperclass();
        } while (row == null && cc != null);

        return row;
    }

    /**
     * Returns an editor instance for a data class.
     * null is returned if no matching class exists.
     *
     * @param cls class of data
     * @param type detail of editor
     */
    public JCCellEditor getCellEditorInstance(Class cls, String type) {
        // The lookup stops at the nearest registered class. If that row has no entry for the type,
        // the result here is null, even when a superclass or the null-type entry has one. For
        // example, String with type "Foo" gives null, not the plain String editor. Only then is
        // the parent asked, so a child's entries shadow the parent's.
        JCCellEditor e = null;
        ClassCells row;
        row = findClass(cls);
        if (row != null)
            e = row.getEditor(type);
        if (parentRegistry != null && e== null)
            e = parentRegistry.getCellEditorInstance(cls, type);
        return e;
    }

    /**
     * Returns an editor instance for a data class.
     * null is returned if no matching class exists.
     *
     * @param cls name of the class of data
     * @param type detail of editor
     */
    public JCCellEditor getCellEditorInstance(String cls, String type) {
        JCCellEditor e = null;
        // An unknown class name gives null without asking the parent.
        if(cls == null)
            cls = "java.lang.Object";
        try {
            e = getCellEditorInstance(Class.forName(cls), type);
        }
        catch (ClassNotFoundException cnfe) {
            e = null;
        }
        return e;
    }

    /**
     * Returns the editor class name for a data class.
     * null is returned if no matching class exists.
     *
     * @param cls class of data
     * @param type detail of editor
     */
    public String getCellEditorString(Class cls, String type) {
        String name = null;
        ClassCells row;
        if ((row = findClass(cls)) != null)
            name = row.getEditorString(type);
        if (parentRegistry != null && name == null)
            name = parentRegistry.getCellEditorString(cls, type);
        return name;
    }

    /**
     * Returns the editor class name for a data class.
     * null is returned if no matching class exists.
     *
     * @param cls name of the class of data
     * @param type detail of editor
     */
    public String getCellEditorString(String cls, String type) {
        String name = null;
        try {
            name = getCellEditorString(Class.forName(cls), type);
        }
        catch (ClassNotFoundException cnfe) {
            name = null;
        }
        return name;
    }

    /**
     * Returns a renderer instance for a data class.
     * If no matching class exists, the central registry returns a default renderer.
     *
     * @param cls class of data
     * @param type detail of renderer
     */
    public JCCellRenderer getCellRendererInstance(Class cls, String type) {
        JCCellRenderer r = null;
        ClassCells row;
        if ((row = findClass(cls)) != null)
            r = row.getRenderer(type);

        if (parentRegistry != null && r == null)
            r = parentRegistry.getCellRendererInstance(cls, type);
        // Only the central registry supplies a fallback, and it makes a new renderer on each such
        // call instead of caching one. A child reaches this fallback through its parent chain.
        if (r == null && isCentralRegistry)
            r = new JCStringCellRenderer();
        return r;
    }

    /**
     * Returns a renderer instance for a data class.
     * If no matching class exists, the central registry returns a default renderer.
     *
     * @param cls name of the class of data
     * @param type detail of renderer
     */
    public JCCellRenderer getCellRendererInstance(String cls, String type) {
        JCCellRenderer r = null;
        if (cls == null)
            cls = "java.lang.Object";
        try {
            r = getCellRendererInstance(Class.forName(cls), type);
        }
        catch (ClassNotFoundException cnfe) {
            r = null;
        }
        return r;
    }

    /**
     * Returns the renderer class name for a data class.
     * If no matching class exists, the central registry returns the default renderer's name.
     *
     * @param cls class of data
     * @param type detail of renderer
     */
    public String getCellRendererString(Class cls, String type) {
        ClassCells row;
        String r = null;

        if ((row = findClass(cls)) != null)
            r = row.getRendererString(type);
        
        if (parentRegistry != null && r == null)
            r = parentRegistry.getCellRendererString(cls, type);
        
        // Must name the same class as the fallback instance in getCellRendererInstance.
        if (r == null && isCentralRegistry)
            r = "com.klg.jclass.cell.renderers.JCStringCellRenderer";
        return r;
    }

    /**
     * Returns the renderer class name for a data class.
     * If no matching class exists, the central registry returns the default renderer's name.
     *
     * @param cls name of the class of data
     * @param type detail of renderer
     */
    public String getCellRendererString(String cls, String type) {
        String r = null;
        try {
            r = getCellRendererString(Class.forName(cls), type);
        }
        catch (ClassNotFoundException cnfe) {
            r = null;
        }
        return r;
    }

    /**
     * Returns the central registry
     */
    public static EditorRendererRegistry getCentralRegistry() {
        // Created once when this class initializes, with the default table already loaded.
        return centralRegistry;
    }

    protected void initDefaultTable() {
        // Each entry loads its classes by name and the result is ignored, so an entry whose class
        // is absent is skipped without notice.
        addClass("java.lang.Object",
                 null,
                 "com.klg.jclass.cell.editors.JCStringCellEditor",
                 "com.klg.jclass.cell.renderers.JCStringCellRenderer");
        addClass("java.math.BigDecimal",
                 null,
                 "com.klg.jclass.cell.editors.JCBigDecimalCellEditor",
                 "com.klg.jclass.cell.renderers.JCStringCellRenderer");
        addClass("java.lang.Boolean",
                 null,
                 "com.klg.jclass.cell.editors.JCCheckBoxCellEditor",
                 "com.klg.jclass.cell.renderers.JCCheckBoxCellRenderer");
        addClass("java.lang.Byte",
                 null,
                 "com.klg.jclass.cell.editors.JCByteCellEditor",
                 "com.klg.jclass.cell.renderers.JCStringCellRenderer");
        addClass("java.util.Date",
                 null,
                 "com.klg.jclass.cell.editors.JCDateCellEditor",
                 "com.klg.jclass.cell.renderers.JCStringCellRenderer");
        addClass("java.lang.Double",
                 null,
                 "com.klg.jclass.cell.editors.JCDoubleCellEditor",
                 "com.klg.jclass.cell.renderers.JCStringCellRenderer");
        addClass("java.lang.Float",
                 null,
                 "com.klg.jclass.cell.editors.JCFloatCellEditor",
                 "com.klg.jclass.cell.renderers.JCStringCellRenderer");
        addClass("java.awt.Image",
                 null,
                 "com.klg.jclass.cell.editors.JCImageCellEditor",
                 "com.klg.jclass.cell.renderers.JCImageCellRenderer");
        addClass("java.lang.Integer",
                 null,
                 "com.klg.jclass.cell.editors.JCIntegerCellEditor",
                 "com.klg.jclass.cell.renderers.JCStringCellRenderer");
        addClass("java.lang.Long",
                 null,
                 "com.klg.jclass.cell.editors.JCLongCellEditor",
                 "com.klg.jclass.cell.renderers.JCStringCellRenderer");
        addClass("java.lang.String",
                 null,
                 "com.klg.jclass.cell.editors.JCStringCellEditor",
                 "com.klg.jclass.cell.renderers.JCStringCellRenderer");
        // String ends up with three entries in one row: the plain null type, MultiLine and
        // WordWrap.
        addClass("java.lang.String",
                 "MultiLine",
                 "com.klg.jclass.cell.editors.JCMultilineCellEditor",
                 "com.klg.jclass.cell.renderers.JCWordWrapCellRenderer");
        addClass("java.lang.String",
                 "WordWrap",
                 "com.klg.jclass.cell.editors.JCWordWrapCellEditor",
                 "com.klg.jclass.cell.renderers.JCWordWrapCellRenderer");
        addClass("java.lang.Short",
                 null,
                 "com.klg.jclass.cell.editors.JCShortCellEditor",
                 "com.klg.jclass.cell.renderers.JCStringCellRenderer");
        addClass("java.sql.Date",
                 null,
                 "com.klg.jclass.cell.editors.JCSqlDateCellEditor",
                 "com.klg.jclass.cell.renderers.JCStringCellRenderer");
        addClass("java.sql.Time",
                 null,
                 "com.klg.jclass.cell.editors.JCSqlTimeCellEditor",
                 "com.klg.jclass.cell.renderers.JCStringCellRenderer");
        addClass("java.sql.Timestamp",
                 null,
                 "com.klg.jclass.cell.editors.JCSqlTimestampCellEditor",
                 "com.klg.jclass.cell.renderers.JCStringCellRenderer");
        addClass("com.klg.jclass.util.formulae.Expression",
                 null,
                 "com.klg.jclass.cell.editors.JCStringCellEditor",
                 "com.klg.jclass.util.formulae.JCExpressionCellRenderer");

        // raw image data
        try {
            // The array class is passed directly. If either named class is missing, only this
            // entry is dropped.
            addClass(byte[].class,
                     null,
                     Class.forName("com.klg.jclass.cell.editors.JCImageCellEditor"),
                     Class.forName("com.klg.jclass.cell.renderers.JCRawImageCellRenderer"));
        }
        catch (ClassNotFoundException cnfe) {
        }
    }

    protected static EditorRendererRegistry centralRegistry =
        new EditorRendererRegistry();
    protected Hashtable classCellsTable = new Hashtable();
    protected EditorRendererRegistry parentRegistry = null;
    protected boolean isCentralRegistry = false;

}
