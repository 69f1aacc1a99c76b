/*
 * Maps HiGrid column type codes 1000 to 1014 to cell renderer and editor classes, and caches one
 * shared instance per class. The constructor fills four hashtables. The two default tables map an
 * Integer type code to a Class. Each class is found by first asking the central
 * EditorRendererRegistry about the Java type tied to that code, then falling back to a fixed class
 * name. The two runtime tables map a Class to its shared instance. getCellRendererInstance and
 * getCellEditorInstance look up that runtime table, creating and storing an instance on first use,
 * so later calls for the same class get the same object. The static name methods work without an
 * instance.
 */
package com.klg.jclass.higrid;

import com.klg.jclass.cell.EditorRendererRegistry;
import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellRenderer;
import com.klg.jclass.cell.editors.JCStringCellEditor;

import java.io.Serializable;
import java.util.Hashtable;

import javax.swing.JComponent;

/**
 LookupTable contains the default and runtime renderer and editor tables
 for HiGrid.  
 */
public class LookupTable implements Serializable

    {	    

	/**
	 * Fixed stream identifier, so serialized tables stay readable while the class keeps the same
	 * shape.
	 */
	static final long serialVersionUID = -1273774710302779797L;
		
    /**
     * Set once by the constructor and read only in getCellEditorInstance, to fetch the editor
     * border; a null grid there throws when a JComponent editor is returned.
     */
    protected HiGrid	grid;

	/**
	 * Keys are Integer type codes and values are Class objects; a code whose registry name and
	 * fallback name both fail to load gets no entry, so getDefaultCellRenderer returns null for
	 * it.
	 */
	protected Hashtable    defaultRenderers = null; 
    protected Hashtable    defaultEditors = null;

    /**
     * Keyed by Class; a value that is itself a Class is treated by getCellRendererInstance as not
     * yet instantiated and is replaced by an instance.
     */
    protected Hashtable    runtimeRenderers = null;
    protected Hashtable    runtimeEditors = null;
    
	/**
	 * Current special renderers; each setter also registers its renderer in runtimeRenderers, so
	 * these fields and the cache hold the same objects.
	 */
	protected HiGridEditStatusRenderer editStatusRenderer = null;
	protected HiGridNodeRenderer nodeRenderer = null;
	protected HiGridHeaderRenderer headerRenderer = null;

    /**
     * Each init method creates its own table before filling it, and the setters called during
     * runtime renderer setup need runtimeRenderers to exist, so these calls must run before any
     * lookup.
     */
    public LookupTable(HiGrid g)
        {
        grid = g;

        initDefaultRendererHashtable();
	initRuntimeRendererHashtable();

        initDefaultEditorHashtable();	
	initRuntimeEditorHashtable();
        }

	/**
	 * Loads the class by name only; on failure it prints the trace and returns null, and the
	 * newInstance call in initRuntimeRendererHashtable then throws into that method's catch.
	 */
	public static Class getDefaultNodeRenderer() 
	    {
	    try {
		return Class.forName( "com.klg.jclass.higrid.DefaultNodeRenderer" );
		}
	    catch (Exception e) {
		e.printStackTrace();
		return null;
                }
                   
	    }
	
	/**
	 * Same pattern as getDefaultNodeRenderer: the class is loaded by name, and null is returned
	 * after printing the trace if loading fails.
	 */
	public static Class getDefaultEditStatusRenderer() 
	    {
            try
                {
		return Class.forName("com.klg.jclass.higrid.DefaultEditStatusRenderer");
                }
            catch (Exception e)
                {
                e.printStackTrace();
                return null;
                }
	    }

	/**
	 * The header renderer class is the sort-label renderer; a load failure yields null, as with
	 * the other two class getters.
	 */
	public static Class getDefaultHeaderRenderer() 
	    {
	    try {
		return Class.forName( "com.klg.jclass.higrid.SortLabelCellRenderer" );
		}
	    catch (Exception e) {
		e.printStackTrace();
		return null;
                }

	    }
	
	/**
	 * Stays null if creating the default node renderer failed in the constructor and no renderer
	 * was set later.
	 */
	public HiGridNodeRenderer getNodeRenderer()
	    {
	    return nodeRenderer; 
	    }
	
	public HiGridEditStatusRenderer getEditStatusRenderer() 
	    {
	    return editStatusRenderer; 
	    }

	public HiGridHeaderRenderer getHeaderRenderer() 
	    {
	    return headerRenderer; 
	    }

	/**
	 * Registers the renderer under its concrete class, so getCellRendererInstance for that class
	 * returns this very object; a second renderer of the same class replaces the cached one. A
	 * null argument throws at getClass after the field is already assigned.
	 */
	public void setNodeRenderer(HiGridNodeRenderer r) 
	    {
	    this.nodeRenderer = r;	    
	    runtimeRenderers.put(r.getClass(), r);
	    }

	
	/**
	 * Same as setNodeRenderer: the field is assigned first, then the renderer is cached under its
	 * runtime class.
	 */
	public void setEditStatusRenderer(HiGridEditStatusRenderer r) 
	    {
	    this.editStatusRenderer = r;	    
	    runtimeRenderers.put(r.getClass(), r);
	    }
	
	/**
	 * Same as setNodeRenderer: the header renderer is cached under its own class so lookups by
	 * that class share it.
	 */
	public void setHeaderRenderer(HiGridHeaderRenderer r) 
	    {
	    this.headerRenderer = r;	    
	    runtimeRenderers.put(r.getClass(), r);
	    }
	
        // registers a renderer class for each type code 1000 to 1014
        protected void initDefaultRendererHashtable()
            {
            // A new table each call, so calling this again drops entries added before.
            defaultRenderers = new Hashtable();

            setDefaultRenderer( 1000 );

            setDefaultRenderer( 1001 );
            setDefaultRenderer( 1002 );
            setDefaultRenderer( 1003 );
            setDefaultRenderer( 1004 );
            setDefaultRenderer( 1005 );
            setDefaultRenderer( 1006 );
            setDefaultRenderer( 1007 );
            setDefaultRenderer( 1008 );
            setDefaultRenderer( 1009 );
            setDefaultRenderer( 1010 );
            setDefaultRenderer( 1011 );
            setDefaultRenderer( 1012 );
            setDefaultRenderer( 1013 );
	    setDefaultRenderer( 1014 );
	    }


	/**
	 * Tries the registry name first. If getDefaultCellRendererName returns null,
	 * Class.forName(null) throws NullPointerException, which also reaches the fallback. For
	 * example, 1013 asks the registry about byte[] and, failing that, loads
	 * JCRawImageCellRenderer.
	 */
	protected void setDefaultRenderer( int type )
	    {
	    try {
		defaultRenderers.put( 
		    new Integer( type ), 
		    Class.forName( 
			getDefaultCellRendererName( type )
			) 
		    );
		}
	    catch (Exception e) {
		// Fallback path: the hard-coded alternate name is tried; if it also fails to load, the
		// code stays out of the table.
		try { 
		    defaultRenderers.put( 
			new Integer( type ),  
			Class.forName( 
			    getAlternateCellRendererName( type ) 
			    )	 
			); 
		    } 

		catch (Exception e2) { e2.printStackTrace(); }			      
		}

            }
        
	    

        protected void initRuntimeRendererHashtable()
            {
            // Must exist before the setters below, since each setter puts into it. One try covers
            // all three, so a failure skips the renderers that follow it.
            runtimeRenderers = new Hashtable();

	    try {
		setNodeRenderer( (HiGridNodeRenderer) getDefaultNodeRenderer().newInstance() );
		setEditStatusRenderer( (HiGridEditStatusRenderer) getDefaultEditStatusRenderer().newInstance() );
		setHeaderRenderer( (HiGridHeaderRenderer) getDefaultHeaderRenderer().newInstance() );
		}
	    catch (Exception e) { e.printStackTrace(); }
			
            }
        
    
        
        /**
         * Returns the live table rather than a copy, so a caller's changes affect later calls to
         * getDefaultCellRenderer.
         */
        public Hashtable getDefaultRenderersTable()
            {
            return defaultRenderers;
            }
        
    
        /**
         * Live cache: entries a caller puts here are returned as-is by getCellRendererInstance,
         * unless the value is a Class.
         */
        public Hashtable getRuntimeRenderersTable()
            {
            return runtimeRenderers;
            }
    
    
	/**
	 * Returns null for codes outside 1000 to 1014 or codes whose classes failed to load; passing
	 * that null to getCellRendererInstance yields a string renderer.
	 */
	public Class getDefaultCellRenderer( int type )
            {
            return ( Class ) defaultRenderers.get( new Integer( type ) );
            }
        
        

	/**
	   Lazy instantiation.  
	*/
        protected JCCellRenderer getCellRendererInstance( Class cls )
            {
            // Stays null if anything below throws, since exceptions are only printed.
            JCCellRenderer _renderer = null;

            try  
                {

		// A null class, as returned by getDefaultCellRenderer for an unknown code, falls back to
		// the string renderer class.
		if ( cls == null ) {
		    // default to string
		    cls = Class.forName("com.klg.jclass.cell.renderers.JCStringCellRenderer");
		    }

                Object ooo = runtimeRenderers.get( cls );

                // A missing entry or a Class placeholder both lead to creating a new instance; any
                // other value is cast and reused.
                if ( (ooo != null) && ! (ooo instanceof Class) ) {
                    _renderer = ( JCCellRenderer ) ooo;
                    }
                else 
                    {
                    // Needs an accessible no-argument constructor; a failure, or a class that is
                    // not a JCCellRenderer, is caught and printed, and null is returned.
                    _renderer = ( JCCellRenderer ) cls.newInstance();
                    runtimeRenderers.put( cls, (Object) _renderer );
                    }

                }
            catch (Exception e) { e.printStackTrace(); }

            return _renderer;
            }
        


        // registers an editor class for each type code 1000 to 1014
        protected void initDefaultEditorHashtable()
            {
            // A new table each call, so calling this again drops entries added before.
            defaultEditors = new Hashtable();

            setDefaultEditor( 1000 );

            setDefaultEditor( 1001 );
            setDefaultEditor( 1002 );
            setDefaultEditor( 1003 );
            setDefaultEditor( 1004 );
            setDefaultEditor( 1005 );
            setDefaultEditor( 1006 );
            setDefaultEditor( 1007 );
            setDefaultEditor( 1008 );
            setDefaultEditor( 1009 );
            setDefaultEditor( 1010 );
            setDefaultEditor( 1011 );
            setDefaultEditor( 1012 );
            setDefaultEditor( 1013 );
	    setDefaultEditor( 1014 );
	    }


	/**
	 * Mirrors setDefaultRenderer: the registry name first, then the alternate editor name; if both
	 * fail, no entry is stored for the code.
	 */
	protected void setDefaultEditor( int type )
	    {
	    try {
		defaultEditors.put( 
		    new Integer( type ), 
		    Class.forName( getDefaultCellEditorName( type ) 
				   ) 
		    );
		}
	    catch (Exception e) {
		// Fallback to the fixed editor class for the code; a load failure here is printed and the
		// code stays unmapped.
		try { 
		    defaultEditors.put( 
			new Integer( type ), 
			Class.forName( 
			    getAlternateCellEditorName( type ) 
			    ) 
			); 
		    } 
		catch (Exception e2) { e2.printStackTrace(); }        
		}
	    
	    }


        protected void initRuntimeEditorHashtable()
            {
            // Seeded with one shared string editor, so the null-class fallback in
            // getCellEditorInstance reuses it instead of creating one.
            runtimeEditors = new Hashtable();
            try
                {
                runtimeEditors.put( 
                    Class.forName( "com.klg.jclass.cell.editors.JCStringCellEditor" ), 
                    (JCCellEditor) new JCStringCellEditor() );
                }
            catch (Exception e) { e.printStackTrace(); }        
            }
        
    
        
        /**
         * Live table, not a copy; changes made through it affect getDefaultCellEditor.
         */
        public Hashtable getDefaultEditorsTable()
            {
            return defaultEditors;
            }
        
    
        /**
         * Live cache shared with getCellEditorInstance; non-Class values put here are handed out
         * as editors.
         */
        public Hashtable getRuntimeEditorsTable()
            {
            return runtimeEditors;
            }
    
    
        /**
         * Returns null for unknown or unloadable codes, which getCellEditorInstance maps to the
         * string editor.
         */
        public Class getDefaultCellEditor( int type )
            {
            return ( Class ) defaultEditors.get( new Integer( type ) );
            }
    
    
    
    
        /**
	  Lazy instantiation; the editor gets the grid's editor border
	  if it is a JComponent.
        */
        protected JCCellEditor getCellEditorInstance( Class cls )
            {
            JCCellEditor _editor = null;

            try  {

		// Null is mapped to the string editor class, which the constructor already cached.
		if ( cls == null ) {
		    // default to string
		    cls = Class.forName( "com.klg.jclass.cell.editors.JCStringCellEditor" );
		    }


                Object ooo = runtimeEditors.get( cls );

                // As in getCellRendererInstance, a Class value counts as a placeholder and gets
                // replaced by a new instance.
                if ( (ooo != null) && ! (ooo instanceof Class) ) {
                    _editor = ( JCCellEditor ) ooo;
                    }
                else {
                    // A construction or cast failure is printed, and the method goes on with a
                    // null editor.
                    _editor = ( JCCellEditor ) cls.newInstance();
                    runtimeEditors.put( cls, (Object) _editor );
                    }

                }
            catch (Exception e) { e.printStackTrace(); }

            // Runs on every call, cached editors included, so a change to the grid's editor border
            // reaches each editor the next time it is fetched. A null editor fails the instanceof
            // test and is skipped.
            if ( _editor instanceof JComponent )
                {
                JComponent jc = (JComponent) _editor;
                // Compared by reference, so setBorder runs only when a different border object is
                // in use.
                if ( jc.getBorder() != grid.getEditorBorder() )
                    jc.setBorder( grid.getEditorBorder() );
                }

            return _editor;
            }
        
	    
	
	/**
	 * Never returns null, because the alternate method gives a name for every int. For example,
	 * code 42 gets null from the registry switch, then the alternate default returns the string
	 * renderer.
	 */
	public static String getCellRendererName( int type )
    {
		String name = getDefaultCellRendererName( type );
		if ( name == null )	name = getAlternateCellRendererName( type );
		return name;
	}
	
	
	/**
	 * Only 1000 (checkbox) and 1013 (raw image) differ; every other code, including codes outside
	 * the range, gets the string renderer.
	 */
	public static String getAlternateCellRendererName( int type )
        {
        String renderer = null;

	switch ( type )
            {
            case 1000:
                renderer = new String( "com.klg.jclass.cell.renderers.JCCheckBoxCellRenderer" );
                break;

            case 1001:
            case 1008:
            case 1009:
            case 1014:
                renderer = new String( "com.klg.jclass.cell.renderers.JCStringCellRenderer" );
                break;

            case 1002:
            case 1003:
                renderer = new String( "com.klg.jclass.cell.renderers.JCStringCellRenderer" );
                break;

            case 1004:
            case 1011:
            case 1012:
                renderer = new String( "com.klg.jclass.cell.renderers.JCStringCellRenderer" );
                break;

            case 1005:
            case 1006:
            case 1007:
            case 1010:
                renderer = new String( "com.klg.jclass.cell.renderers.JCStringCellRenderer" );
                break;

            case 1013:
                renderer = new String( "com.klg.jclass.cell.renderers.JCRawImageCellRenderer" );
                break;

            default:
                renderer = new String( "com.klg.jclass.cell.renderers.JCStringCellRenderer" );
                }

        return renderer;
        }
	
	
	/**
	 * Maps each code to a Java type and asks the central registry for a renderer name, with null
	 * as the second argument. Unknown codes, or a type that cannot be loaded, give null.
	 */
	public static String getDefaultCellRendererName( int type )
        {
        String renderer = null;
        Class rendererClass = null;

	try {
	    switch ( type )
		{
		case 1000:
		    rendererClass = Class.forName( "java.lang.Boolean" );
		    renderer = EditorRendererRegistry.getCentralRegistry().getCellRendererString(rendererClass, null );
		    break;
			
		case 1001:
		    rendererClass = Class.forName( "java.sql.Date" );
		    renderer = EditorRendererRegistry.getCentralRegistry().getCellRendererString(rendererClass, null );
		    break;
			
		case 1002:
		    rendererClass = Class.forName( "java.lang.Double" );
		    renderer = EditorRendererRegistry.getCentralRegistry().getCellRendererString(rendererClass, null );
		    break;

		case 1003:
		    rendererClass = Class.forName( "java.lang.Float" );
		    renderer = EditorRendererRegistry.getCentralRegistry().getCellRendererString(rendererClass, null );
		    break;
			
		case 1004:
		    rendererClass = Class.forName( "java.lang.Integer" );
		    renderer = EditorRendererRegistry.getCentralRegistry().getCellRendererString(rendererClass, null );
		    break;
			
		case 1005:
		    rendererClass = Class.forName( "java.lang.String" );
		    renderer = EditorRendererRegistry.getCentralRegistry().getCellRendererString(rendererClass, null );
		    break;
			
		case 1006:
			rendererClass = Class.forName( "java.math.BigDecimal" );
		renderer = EditorRendererRegistry.getCentralRegistry().getCellRendererString(rendererClass, null );
			break;
			
		case 1007:
		    rendererClass = Class.forName( "java.lang.Long" );
		    renderer = EditorRendererRegistry.getCentralRegistry().getCellRendererString(rendererClass, null );
		    break;
			
		case 1008:
		    rendererClass = Class.forName( "java.sql.Time" );
		    renderer = EditorRendererRegistry.getCentralRegistry().getCellRendererString(rendererClass, null );
		    break;
			
		case 1009:
		    rendererClass = Class.forName( "java.sql.Timestamp" );
		    renderer = EditorRendererRegistry.getCentralRegistry().getCellRendererString(rendererClass, null );
		    break;
			
		case 1010:
		    rendererClass = Class.forName( "java.lang.Object" );
		    renderer = EditorRendererRegistry.getCentralRegistry().getCellRendererString(rendererClass, null );
		    break;
			
		case 1011:
		    rendererClass = Class.forName( "java.lang.Byte" );
		    renderer = EditorRendererRegistry.getCentralRegistry().getCellRendererString(rendererClass, null );
		    break;
			
		case 1012:
		    rendererClass = Class.forName( "java.lang.Short" );
		    renderer = EditorRendererRegistry.getCentralRegistry().getCellRendererString(rendererClass, null );
		    break;
			
		case 1013:
		    // The array type is taken as a class literal instead of being loaded by name.
		    rendererClass = byte[].class;
		    renderer = EditorRendererRegistry.getCentralRegistry().getCellRendererString(rendererClass, null );
		    break;
			
		case 1014:
		    rendererClass = Class.forName( "java.util.Date" );
		    renderer = EditorRendererRegistry.getCentralRegistry().getCellRendererString(rendererClass, null );
		    break;
			default:
				renderer = null;
				break;
			}
	} catch ( ClassNotFoundException e) {
		renderer = null;
		}
            
        return renderer;
        }

	/**
	 * Uses its own codes 0 and 1, not the 1000 series. 0 gives the ellipsis renderer without
	 * consulting the registry; 1 asks the registry about String under "WordWrap", then falls back.
	 * Any other value returns null, unlike getCellRendererName.
	 */
	public static String getRemainingCellRendererName( int type )
		{
		String renderer = null;
		Class rendererClass;
		
		switch ( type ){
                case 0: 
		     renderer = new String( "com.klg.jclass.cell.renderers.JCEllipsisCellRenderer" );
		     break;
								
                case 1:
		     try {
                         rendererClass = Class.forName( "java.lang.String" );
                         renderer = EditorRendererRegistry.getCentralRegistry().getCellRendererString(rendererClass, "WordWrap" );
                     } catch (ClassNotFoundException e) {
                         ;  //Ignore if class not found...
		         }
                     // Covers both a registry miss and a load failure ignored above.
                     if (renderer==null) renderer =  new String( "com.klg.jclass.cell.renderers.JCWordWrapCellRenderer" );
                     break;
								
                default:
                     break;
            }        
        return renderer;
        }
	     
   
            
	/**
	 * Never null, for the same reason as getCellRendererName: the alternate editor method maps
	 * every int, including unknown codes, to a name.
	 */
	public static String getCellEditorName( int type )
    {
		String name = getDefaultCellEditorName( type );
		if ( name == null )	name = getAlternateCellEditorName( type );
		return name;
	}
	
	/**
	 * Each code has its own editor class, except that 1005, 1010 and unknown codes share the
	 * string editor.
	 */
	public static String getAlternateCellEditorName( int type )
        {
        String editor = null;

        switch ( type )
            {
            case 1000:
                editor = new String( "com.klg.jclass.cell.editors.JCCheckBoxCellEditor" );
                break;

            case 1001:
                editor = new String( "com.klg.jclass.cell.editors.JCSqlDateCellEditor" );
                break;

            case 1002:
                editor = new String( "com.klg.jclass.cell.editors.JCDoubleCellEditor" );
                break;

            case 1003:
                editor = new String( "com.klg.jclass.cell.editors.JCFloatCellEditor" );
                break;

            case 1004:
                editor = new String( "com.klg.jclass.cell.editors.JCIntegerCellEditor" );
                break;

            case 1005:
                editor = new String( "com.klg.jclass.cell.editors.JCStringCellEditor" );
                break;

            case 1006:
                editor = new String( "com.klg.jclass.cell.editors.JCBigDecimalCellEditor" );
                break;

            case 1007:
                editor = new String( "com.klg.jclass.cell.editors.JCLongCellEditor" );
                break;

            case 1008:
                editor = new String( "com.klg.jclass.cell.editors.JCSqlTimeCellEditor" );
                break;

            case 1009:
                editor = new String( "com.klg.jclass.cell.editors.JCSqlTimestampCellEditor" );
                break;

        case 1010:
                editor = new String( "com.klg.jclass.cell.editors.JCStringCellEditor" );
                break;

            case 1011:
                editor = new String( "com.klg.jclass.cell.editors.JCByteCellEditor" );
                break;

            case 1012:
                editor = new String( "com.klg.jclass.cell.editors.JCShortCellEditor" );
                break;

            case 1013:
                editor = new String( "com.klg.jclass.cell.editors.JCImageCellEditor" );
                break;

			case 1014:
                editor = new String( "com.klg.jclass.cell.editors.JCDateCellEditor" );
                break;

            default:
                editor = new String( "com.klg.jclass.cell.editors.JCStringCellEditor" );
                }
            
        return editor;
        }
	    
	/**
	 * Same shape as getDefaultCellRendererName but asks for editor names; unknown codes or
	 * unloadable types yield null.
	 */
	public static String getDefaultCellEditorName( int type )
    {

        String editor = null;
		Class editorClass = null;
try{

        switch ( type )
            {
            case 1000:  
		editorClass = Class.forName( "java.lang.Boolean" );
		editor = EditorRendererRegistry.getCentralRegistry().getCellEditorString( editorClass, null );
                break;

            case 1001:
                editorClass = Class.forName( "java.sql.Date" );
				editor = EditorRendererRegistry.getCentralRegistry().getCellEditorString( editorClass, null );
                break;

            case 1002:
                editorClass = Class.forName( "java.lang.Double" );
				editor = EditorRendererRegistry.getCentralRegistry().getCellEditorString( editorClass, null );
                break;

            case 1003: 
                editorClass = Class.forName( "java.lang.Float" );
				editor = EditorRendererRegistry.getCentralRegistry().getCellEditorString( editorClass, null );
                break;

            case 1004:
                 editorClass = Class.forName( "java.lang.Integer" );
				 editor = EditorRendererRegistry.getCentralRegistry().getCellEditorString( editorClass, null );
                break;

            case 1005:
                editorClass = Class.forName( "java.lang.String" );
				editor = EditorRendererRegistry.getCentralRegistry().getCellEditorString( editorClass, null );
                break;

            case 1006:
                editorClass = Class.forName( "java.math.BigDecimal" );
				editor = EditorRendererRegistry.getCentralRegistry().getCellEditorString( editorClass, null );
                break;

            case 1007:
			editorClass = Class.forName( "java.lang.Long" );
			editor = EditorRendererRegistry.getCentralRegistry().getCellEditorString( editorClass, null );
                break;

            case 1008:
                editorClass = Class.forName( "java.sql.Time" );
				editor = EditorRendererRegistry.getCentralRegistry().getCellEditorString( editorClass, null );
                break;

            case 1009:
                editorClass = Class.forName( "java.sql.Timestamp" );
				editor = EditorRendererRegistry.getCentralRegistry().getCellEditorString( editorClass, null );
                break;
	       case 1010:
                editorClass = Class.forName( "java.lang.Object" );
				editor = EditorRendererRegistry.getCentralRegistry().getCellEditorString( editorClass, null );
                break;

            case 1011: 
			editorClass = Class.forName( "java.lang.Byte" );
			editor = EditorRendererRegistry.getCentralRegistry().getCellEditorString( editorClass, null );
                break;

            case 1012: 
                editorClass = Class.forName( "java.lang.Short" );
				editor = EditorRendererRegistry.getCentralRegistry().getCellEditorString( editorClass, null );
                break;

            case 1013: 
			// The array type is taken as a class literal, as in the renderer method.
			editorClass = byte[].class;
			editor = EditorRendererRegistry.getCentralRegistry().getCellEditorString( editorClass, null );
                break;

	case 1014:
			editorClass = Class.forName( "java.util.Date" );
			editor = EditorRendererRegistry.getCentralRegistry().getCellEditorString( editorClass, null );
			break;
			default:
				editor = null;
				break;
            }
      }catch ( ClassNotFoundException e) {
	editor = null;
	}
   
        return editor;
        }




	/**
	 * Uses its own codes: 0 for multiline and 1 for word wrap. Each asks the registry about String
	 * with a named variant, then falls back to a fixed editor class; other values return null.
	 */
	public static String getRemainingCellEditorName( int type )
		{
	    String editor = null;
		Class editorClass = null;
		switch (type) {
			case 0: //Multiline String 

                                try {
		                editorClass = Class.forName( "java.lang.String" );
                                editor = EditorRendererRegistry.getCentralRegistry().getCellEditorString( editorClass, "MultiLine" );
                                } catch (ClassNotFoundException e) {
                                    ; //Ignore if class not found ...
					    }
                                // Covers both a registry miss and the ignored
                                // ClassNotFoundException.
                                if (editor==null)
                                    editor = new String( "com.klg.jclass.cell.editors.JCMultilineCellEditor" );
			    break;

			case 1:
                                try {
		                editorClass = Class.forName( "java.lang.String" );
                                editor = EditorRendererRegistry.getCentralRegistry().getCellEditorString( editorClass, "WordWrap" );
                                } catch (ClassNotFoundException e) {
                                    ; //ignore if class not found ...
					    }
                                // Same fallback as case 0, here to the word-wrap editor.
                                if (editor==null)
                                    editor = new String( "com.klg.jclass.cell.editors.JCWordWrapCellEditor" );
			    break;

			default:
			    break;
	        }
    return editor;
	}
	
} // End of LookupTable Class
