/*
 * Binds one data-source level (a NodeProperties created here, with this node as its listener) to
 * the grid's display settings for five row sections. Each section is addressed by a SECTION_
 * constant, used as an index into parallel Vectors of row formats, summary-column lists and
 * EmptyRowFormat fallback copies. Setters return early when the value is unchanged; otherwise they
 * update the row format and call setChanged, which forwards to the owning GridProperties. The
 * style setters also write the fallback copy, which the style getters read until the section's row
 * format holds data formats. Data changes arriving through JCDataValueChanged are re-broadcast as
 * JCHiGridEvents, with a GridProperties listener served first.
 */
package com.klg.jclass.higrid.beans;

import com.klg.jclass.datasource.beans.JCDataEvent;
import com.klg.jclass.datasource.beans.JCDataListener;
import com.klg.jclass.datasource.beans.NodeProperties;
import com.klg.jclass.datasource.customizer.NodePropertiesWrapper;
import com.klg.jclass.higrid.AfterDetailsFormat;
import com.klg.jclass.higrid.BeforeDetailsFormat;
import com.klg.jclass.higrid.FooterFormat;
import com.klg.jclass.higrid.HeaderFormat;
import com.klg.jclass.higrid.RecordFormat;
import com.klg.jclass.higrid.RowFormat;
import com.klg.jclass.higrid.SortData;
import com.klg.jclass.util.JCListenerList;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class JCHiGridNode implements JCDataListener, NodePropertiesWrapper, Serializable {
    /* ============ Data members =============== */
    static final long serialVersionUID = 5262368671112968621L;

    public static final int SECTION_HEADER = 0;
    public static final int SECTION_BEFORE_DETAILS = 1;
    public static final int SECTION_RECORD = 2;
    public static final int SECTION_AFTER_DETAILS = 3;
    public static final int SECTION_FOOTER = 4;
    public static final int SECTION_MAX = 5;

    /**
     * Created in the constructor with this node registered on it, so its data changes come back
     * through JCDataValueChanged.
     */
    private NodeProperties dataComp;
    private GridProperties higridComp;

    /**
     * Row formats indexed by SECTION_ constant; the insertion order in initFormat is what makes
     * index 0 the header and index 4 the footer.
     */
    private Vector sections;
    private Vector summaryColumns;
    private int autoTraverse;
    private SortData defaultSortData;

    /**
     * Per-section EmptyRowFormat holding the last border, color and font values set through this
     * node; the style getters fall back to it while a section's row format has no data formats.
     */
    private Vector emptyRowFormats;

    /**
     * Transient, so a deserialized node starts with no listeners registered.
     */
    private transient JCListenerList JCHiGridListeners = null;

    /**
     * Reentrancy guard for fireJCHiGridEvent; transient, so it is false again after
     * deserialization.
     */
    private transient boolean isFiringJCHiGridEvent = false;
    private transient boolean doRetrieveAllFields = false;

    private static final boolean TRACE = false;

    /* ===========  Constructors ============== */
    /**
     * Constructs a JCHiGridNode.
     * @param comp A reference to the GridProperties which the node belongs to.
     */
    public JCHiGridNode(GridProperties comp) {
        // comp must be non-null, because its data source type is read before delegating.
        this(comp, comp.getDataSourceType());
    }

    /**
     * Constructs a JCHiGridNode with a data source type.
     * @param comp A reference to the GridProperties which the node belongs to.
     * @param type The data source type.
     */
    public JCHiGridNode(GridProperties comp, int type) {
		higridComp = comp;
		dataComp = new NodeProperties(type, null);

        dataComp.addJCDataListener(this);

		initFormat();
	}

	/**
	 * Rebuilds all five section formats from scratch; calling it again discards customized formats
	 * and summary columns without calling setChanged.
	 */
	public void initFormat() {
	    // The addElement order must follow the SECTION_ constants, since getRowFormat looks
	    // sections up by position.
	    sections = new Vector(SECTION_MAX);
	    sections.addElement(new HeaderFormat());
        sections.addElement(new BeforeDetailsFormat());
	    sections.addElement(new RecordFormat());
	    sections.addElement(new AfterDetailsFormat());
	    sections.addElement(new FooterFormat());

	    // Indicator formats are created here only for the before-details, after-details and footer
	    // sections.
	    getRowFormat(SECTION_BEFORE_DETAILS).createIndicatorFormats(null);
	    getRowFormat(SECTION_AFTER_DETAILS).createIndicatorFormats(null);
	    getRowFormat(SECTION_FOOTER).createIndicatorFormats(null);

	    summaryColumns = new Vector(SECTION_MAX);
	    emptyRowFormats = new Vector(SECTION_MAX);
	    // Both parallel Vectors get one entry per section, so elementAt(section) is valid from 0
	    // to SECTION_MAX - 1.
	    for(int i = 0; i < SECTION_MAX; i++) {
            summaryColumns.addElement(new Vector(10));
            emptyRowFormats.addElement(new EmptyRowFormat());
        }
	}

    /**
     * Returns the NodeProperties associated with the JCHiGridNode.
     */
    public NodeProperties getNodeProperties() {
        return dataComp;
    }

	/**
	 * Returns the GridProperties associated with this JCHiGridNode.
	 */
	public GridProperties getGridProperties() {
		return higridComp;
	}

	public boolean isSectionShowing(int section) {
	    return getRowFormat(section).isShowing();
	}
	public void setSectionShowing(int section, boolean showing) {
	    // This early return, repeated in the other setters, keeps setChanged from firing when
	    // nothing differs.
	    if(getRowFormat(section).isShowing() == showing) return;
	    getRowFormat(section).setShowing(showing);
	    setChanged();
	}

    public void setHeight(int section, int height) {
        if(getRowFormat(section).getHeight() == height) return;
        getRowFormat(section).setHeight(height);
        setChanged();
    }
	public int getHeight(int section) {
	    return getRowFormat(section).getHeight();
	}

    /**
     * Sets a flag indicating whether height resizing is allowed.
     * @param allow True if height resizing is allowed, false otherwise.
     */
    public void setAllowHeightResizing(int section, boolean allow) {
        if(getRowFormat(section).getAllowHeightSizing() == allow) return;
        getRowFormat(section).setAllowHeightSizing(allow);
        setChanged();
    }

    public boolean getAllowHeightResizing(int section) {
        return getRowFormat(section).getAllowHeightSizing();
    }

    public void setBorderStyle(int section, int style) {
        // A style of -1 is ignored and leaves both the row format and the fallback copy untouched.
        if(getRowFormat(section).getBorderStyle() == style || style == -1) return;
        ((EmptyRowFormat)emptyRowFormats.elementAt(section)).borderStyle = style;
        getRowFormat(section).setBorderStyle(style);
        setChanged();
    }
    public int getBorderStyle(int section) {
        // Example: a header with no data formats yet reports the style last passed to
        // setBorderStyle, kept in emptyRowFormats, rather than the row format's own value.
        return (getRowFormat(section).getDataFormats().size() != 0)?getRowFormat(section).getBorderStyle():((EmptyRowFormat)emptyRowFormats.elementAt(section)).borderStyle;
    }
    public void setBorderInsets(int section, Insets insets) {
        // insets must be non-null, because its fields are read to build a separate Insets for the
        // fallback copy.
        if(getRowFormat(section).getBorderInsets().equals(insets)) return;
        ((EmptyRowFormat)emptyRowFormats.elementAt(section)).borderInsets = new Insets(insets.top, insets.left, insets.bottom, insets.right);
        getRowFormat(section).setBorderInsets(insets);
        setChanged();
    }
    public Insets getBorderInsets(int section) {
        return (getRowFormat(section).getDataFormats().size() != 0)?getRowFormat(section).getBorderInsets():((EmptyRowFormat)emptyRowFormats.elementAt(section)).borderInsets;
    }
    public void setForeground(int section, Color color) {
        Color prevColor = getRowFormat(section).getForeground();
        // The comparison uses the argument before null is replaced, so passing null when the color
        // is already black still rewrites black and calls setChanged.
        if(prevColor != null && prevColor.equals(color)) return;

        // A null color becomes black in both the fallback copy and the row format.
        if(color == null) color = Color.black;
        ((EmptyRowFormat)emptyRowFormats.elementAt(section)).foreground = color;
        getRowFormat(section).setForeground(color);
        setChanged();
    }
    public Color getForeground(int section) {
        return (getRowFormat(section).getDataFormats().size() != 0)?getRowFormat(section).getForeground():((EmptyRowFormat)emptyRowFormats.elementAt(section)).foreground;
    }
    public void setBackground(int section, Color color) {
        Color prevColor = getRowFormat(section).getBackground();
        if(prevColor != null && prevColor.equals(color)) return;

        // A null background becomes light gray, by the same pattern as setForeground.
        if(color == null) color = Color.lightGray;
        ((EmptyRowFormat)emptyRowFormats.elementAt(section)).background = color;
        getRowFormat(section).setBackground(color);
        setChanged();
    }
    public Color getBackground(int section) {
        return (getRowFormat(section).getDataFormats().size() != 0)?getRowFormat(section).getBackground():((EmptyRowFormat)emptyRowFormats.elementAt(section)).background;
    }
    public void setFont(int section, String name, int style, int size, FontMetrics fm) {
        String prevFontName =getRowFormat(section).getFontName();
        int prevFontStyle = getRowFormat(section).getFontStyle();
        int prevFontSize = getRowFormat(section).getFontSize();

        // Returns early only when all three previous values are set (name non-null, style and size
        // not -1) and equal the arguments; a previously unset attribute always forces an update.
        if(prevFontName != null && prevFontName.equals(name) && prevFontStyle != -1 && prevFontStyle == style && prevFontSize != -1 && prevFontSize == size) return;

        ((EmptyRowFormat)emptyRowFormats.elementAt(section)).fontName = (name != null)?name:new String("serif");
        ((EmptyRowFormat)emptyRowFormats.elementAt(section)).fontStyle = (style != -1)?style:Font.PLAIN;
        ((EmptyRowFormat)emptyRowFormats.elementAt(section)).fontSize = (size != -1)?size:12;
        // The row format receives the raw arguments, including null or -1, while the fallback copy
        // substitutes serif, Font.PLAIN and 12, so the two can differ for unset values.
        getRowFormat(section).setFont(name, style, size, fm);
        setChanged();
    }
    public String getFontName(int section) {
        return (getRowFormat(section).getDataFormats().size() != 0)?getRowFormat(section).getFontName():((EmptyRowFormat)emptyRowFormats.elementAt(section)).fontName;
    }
    public int getFontStyle(int section) {
        return (getRowFormat(section).getDataFormats().size() != 0)?getRowFormat(section).getFontStyle():((EmptyRowFormat)emptyRowFormats.elementAt(section)).fontStyle;
    }
    public int getFontSize(int section) {
        return (getRowFormat(section).getDataFormats().size() != 0)?getRowFormat(section).getFontSize():((EmptyRowFormat)emptyRowFormats.elementAt(section)).fontSize;
    }

    /**
     * Specifies the mode of auto traversal.
     * @param traverse Traverse mode.
     */
    public void setAutoTraverse(int traverse) {
        if(autoTraverse == traverse) return;
        autoTraverse = traverse;
        setChanged();
    }

    /**
     * Retrieves the auto traverse mode.
     * @return the auto traverse mode.
     */
    public int getAutoTraverse() {
        return autoTraverse;
    }

    /**
     * Sets default sort data.
     * @param sortData default sort data.
     */
    public void setDefaultSortData(SortData sortData) {
        if(defaultSortData == null && sortData == null) return;
        if(defaultSortData != null && sortData != null && defaultSortData.equals(sortData)) return;

        // Stores a new SortData built from the argument rather than the argument itself; null
        // clears the default.
        defaultSortData = (sortData != null) ? new SortData(sortData) : null;
        setChanged();
    }

    /*
     * Return default sort data.
     */
    public SortData getDefaultSortData() {
        if (defaultSortData == null) {
            return null;
        }
        // Returns the stored instance itself, so changes made through it bypass setDefaultSortData
        // and setChanged.
        return defaultSortData;
    }

	/**
	 * Sets whether the header rows are repeated.
	 * @param repeat True to repeat headings.
	 */
	public void setRepeatHeader(boolean repeat) {
		// The cast holds as long as the header slot has not been replaced by setRowFormat with
		// another RowFormat type.
		HeaderFormat header = (HeaderFormat)getRowFormat(SECTION_HEADER);
		if(header.isRepeatHeader() == repeat) return;

		header.setRepeatHeader(repeat);
		setChanged();
	}

	public boolean isRepeatHeader() {
		return ((HeaderFormat)getRowFormat(SECTION_HEADER)).isRepeatHeader();
	}

	public RowFormat getRowFormat(int section) {
	    // section must be 0 to SECTION_MAX - 1, since Vector.elementAt throws
	    // ArrayIndexOutOfBoundsException otherwise.
	    return (RowFormat)sections.elementAt(section);
	}
	public void setRowFormat(int section, RowFormat format) {
	    // The section's EmptyRowFormat is not updated, so style getters keep returning the old
	    // fallback values until the new format has data formats.
	    sections.setElementAt(format, section);
	    setChanged();
	}

	public Vector getSummaryColumns(int section) {
	    // Returns the live Vector, so edits to it change this node's summary columns without
	    // calling setChanged.
	    return (Vector)summaryColumns.elementAt(section);
	}
	public void setSummaryColumns(int section, Vector c) {
	    summaryColumns.setElementAt(c, section);
	    setChanged();
	}

    /**
     * Marks this Level as "changed".  This is
     * called when any of the properties of this Level are changed.
     */
    public void setChanged() {
        // With no owning GridProperties the change notice is dropped.
        if(higridComp != null) (higridComp).setChanged();
    }

    /* ============ Object Methods =============== */
    /**
     * Compares if the specified object is the same as the current object.
     * @param o the Object to compare.
     * @return True if o equals, false otherwise.
     */
    public boolean equals(Object o) {
        if(!(o instanceof JCHiGridNode)) return false;

        JCHiGridNode node = (JCHiGridNode)o;
        // Compares the data-source node first, then per-section height, height resizing, border
        // style and insets, then the header repeat flag; colors, fonts, summary columns, sort data
        // and auto traverse are not compared.
        boolean same = node.getNodeProperties().equals(getNodeProperties());
        if(!same) return same;

        for(int i = 0; i < SECTION_MAX; i++) {
            same = getHeight(i) == node.getHeight(i)
            && getAllowHeightResizing(i) == node.getAllowHeightResizing(i)
            && getBorderStyle(i) == node.getBorderStyle(i)
            && getBorderInsets(i).equals(node.getBorderInsets(i));
            if(!same) break;
        }
        if(!same) return same;

        same = isRepeatHeader() == node.isRepeatHeader();

        return same;
    }

    /**
     * Returns whether all fields should be retrieved.
     */
    public boolean getDoRetrieveAllFields()
    {
        return doRetrieveAllFields;
    }

    /**
     * Sets whether all fields should be retrieved.
     */
    public void setDoRetrieveAllFields(boolean value)
    {
         // Does not call setChanged and, since the field is transient, is not kept across
         // serialization.
         doRetrieveAllFields = value;
    }

    /**
     * Register to receive notification when the JCHiGrid updates
     * @param listener the JCHiGridListener wishing to receive notification
     */
    public synchronized void addJCHiGridListener(JCHiGridListener listener) {
        // JCListenerList.add returns the list to keep, which is why the field is reassigned.
        JCHiGridListeners = JCListenerList.add(JCHiGridListeners, listener);
    }

    /**
     * Discontinue receiving notification when the grid updates
     * @param listener the current listener
     */
    public synchronized void removeJCHiGridListener(JCHiGridListener listener) {
        JCHiGridListeners = JCListenerList.remove(JCHiGridListeners, listener);
    }

    /**
     * Notifies the registered listeners of a change.
     * @param e the JCHiGridEvent describing the change.
     */
    public void fireJCHiGridEvent(JCHiGridEvent e) {
        // A nested call made by a listener while events are being delivered is dropped, not
        // queued.
        if (isFiringJCHiGridEvent) {
            return;
        }

        isFiringJCHiGridEvent = true;
        try {
            //send JCHiGridValueChanged() events to GridProperties first.
            Enumeration it = JCListenerList.elements(JCHiGridListeners);
            // Only the first GridProperties listener found gets the event in this pass, ahead of
            // every other listener.
            while (it.hasMoreElements()) {
                JCHiGridListener listener = (JCHiGridListener) it.nextElement();
                if(listener instanceof GridProperties) {
                    listener.JCHiGridValueChanged(e);
                    break;
                }
            }
            // The second pass delivers to all non-GridProperties listeners, so a second
            // GridProperties listener receives nothing.
            it = JCListenerList.elements(JCHiGridListeners);
            while (it.hasMoreElements()) {
                JCHiGridListener listener = (JCHiGridListener) it.nextElement();
                if(!(listener instanceof GridProperties)) listener.JCHiGridValueChanged(e);
            }
        } finally {
            // Reset in finally so a listener that throws does not block later events.
            isFiringJCHiGridEvent = false;
        }
    }

    public void JCDataValueChanged(JCDataEvent e) {
        setChanged();
		// The source of the data event is cast, so it must be a NodeProperties; the new event
		// carries it alongside this node.
		fireJCHiGridEvent(new JCHiGridEvent(this, 2, this, (NodeProperties)e.getSource()));
    }
}
