package com.klg.jclass.higrid;

import com.klg.jclass.datasource.DataSourceTreeNode;

/**
* A HiGrid class. 
*/

public class FormatNode
	extends DataSourceTreeNode
{
    // Constructors
    public FormatNode()
        {
            super(null);
        }

    public FormatNode(int indentation)
        {
            super(null);
            setIndent(indentation);
        }

    /**
    * Return the RowFormat for the requested format index
    */
    public RowFormat getRowFormat(int rowIndex)
        {
            // Returns null for ANY_FORMAT or for any index outside 1 to 5.
            RowFormat rowFormat = null;

            switch (rowIndex)
            {
                case RECORD_FORMAT:
                    rowFormat = getRecordFormat();
                    break;
                case HEADER_FORMAT:
                    rowFormat = getHeaderFormat();
                    break;
                case FOOTER_FORMAT:
                    rowFormat = getFooterFormat();
                    break;
                case BEFORE_DETAILS_FORMAT:
                    rowFormat = getBeforeDetailsFormat();
                    break;
                case AFTER_DETAILS_FORMAT:
                    rowFormat = getAfterDetailsFormat();
                    break;
            }

            return rowFormat;
        }

    public void setRowFormat(RowFormat rowFormat, int rowIndex)
        {
            // The format must match the type for the index, or the cast throws ClassCastException.
            // Unknown indexes are ignored.
            switch (rowIndex)
            {
                case RECORD_FORMAT:
                    setRecordFormat((RecordFormat) rowFormat);
                    break;
                case HEADER_FORMAT:
                    setHeaderFormat((HeaderFormat) rowFormat);
                    break;
                case FOOTER_FORMAT:
                    setFooterFormat((FooterFormat) rowFormat);
                    break;
                case BEFORE_DETAILS_FORMAT:
                    setBeforeDetailsFormat((BeforeDetailsFormat) rowFormat);
                    break;
                case AFTER_DETAILS_FORMAT:
                    setAfterDetailsFormat((AfterDetailsFormat) rowFormat);
                    break;
            }
        }

    /**
    * Get the RecordFormat for this node
    *
    * @return The RecordFormat for this node
    */
    public RecordFormat getRecordFormat()
        {
            return recordFormat;
        }

    /**
    * Set the RecordFormat for this node
    *
    * @param theFormat The RecordFormat to assign to this node
    */
    public void setRecordFormat(RecordFormat theFormat)
        {
            // theFormat must be non-null, since its parent is set to this node right away.
            recordFormat = theFormat;
            recordFormat.setParent(this);
        }

    /**
    * Get the HeaderFormat for this node
    *
    * @return The HeaderFormat for this node
    */
    public HeaderFormat getHeaderFormat()
        {
            return headerFormat;
        }

    /**
    * Set the HeaderFormat for this node
    *
    * @param theFormat The HeaderFormat to assign to this node
    */
    public void setHeaderFormat(HeaderFormat theFormat)
        {
            // As with the record format, null is not accepted and the format's parent becomes this
            // node.
            headerFormat = theFormat;
            headerFormat.setParent(this);
        }

    /**
    * Get the FooterFormat for this node
    *
    * @return The FooterFormat for this node
    */
    public FooterFormat getFooterFormat()
        {
            return footerFormat;
        }

    /**
    * Set the FooterFormat for this node
    *
    * @param theFormat The FooterFormat to assign to this node
    */
    public void setFooterFormat(FooterFormat theFormat)
        {
            // Null is not accepted; the format's parent becomes this node.
            footerFormat = theFormat;
            footerFormat.setParent(this);
        }

    /**
    * Get the BeforeDetailsFormat for this node
    *
    * @return The BeforeDetailsFormat for this node
    */
    public BeforeDetailsFormat getBeforeDetailsFormat()
        {
            return beforeDetailsFormat;
        }

    /**
    * Set the BeforeDetailsFormat for this node
    *
    * @param theFormat The BeforeDetailsFormat to assign to this node
    */
    public void setBeforeDetailsFormat(BeforeDetailsFormat theFormat)
        {
            // Null is not accepted; the format's parent becomes this node.
            beforeDetailsFormat = theFormat;
            beforeDetailsFormat.setParent(this);
        }

    /**
    * Get the AfterDetailsFormat for this node
    *
    * @return The AfterDetailsFormat for this node
    */
    public AfterDetailsFormat getAfterDetailsFormat()
        {
            return afterDetailsFormat;
        }

    /**
    * Set the AfterDetailsFormat for this node
    *
    * @param theFormat The AfterDetailsFormat to assign to this node
    */
    public void setAfterDetailsFormat(AfterDetailsFormat theFormat)
        {
            // Null is not accepted; the format's parent becomes this node.
            afterDetailsFormat = theFormat;
            afterDetailsFormat.setParent(this);
        }

    /**
    * Return the name of this level.  If none is available, a short
    * name will be returned so that levels can be distinguished.
    *
    * @return A string representing the level name.
    */
    public String getName()
        {
            // Returns null when there is no record format. When one exists, its metadata must be
            // present.
            String levelName = null;
            if (getRecordFormat() != null)
            {
		levelName = getRecordFormat().getMetaData().getDescription();
                // A missing or empty description falls back to a numbered name, so metaID 0 gives
                // "Level 1" in the current locale.
                if ((levelName == null) ||
                    (levelName.length() == 0))
                {
                    // Use a generic level name based on the meta id.
                    // The level number is the metaID PLUS ONE!
                    int levelNumber = getRecordFormat().getMetaData().getMetaID() + 1;
                    levelName = new String(LocaleBundle.string("Level") + " " + levelNumber);
                }
            }

            return levelName;
        }

    /**
    * Return the a short name for the given level based on
    * the specified level number.
    *
    * @param levelNumber The level number to use in the short name
    * @return A string representing the short level name.
    */
    protected String makeLevelName(int levelNumber)
        {
            // Unlike getName, the number is used as given, with no added one.
            String levelName = new String(LocaleBundle.string("Level") + " " + levelNumber);

            return levelName;
        }

    /**
    * Get the auto traverse mode for this node
    *
    * @return The mode for this node
    */
    public int getAutoTraverse()
        {
            return autoTraverse;
        }

    /**
    * Set the auto traverse mode for this node
    *
    * @param theMode The auto traverse mode to assign to this node
    */
    public void setAutoTraverse(int theMode)
        {
            // The four valid modes share one assignment. Any other value is ignored and the
            // previous mode is kept.
            switch (theMode)
            {
                case AUTO_TRAVERSE_NONE:
                case AUTO_TRAVERSE_EXPAND:
                case AUTO_TRAVERSE_DETECT_CHILDREN:
                case AUTO_TRAVERSE_CALLBACK:
                    autoTraverse = theMode;
                default:
                    break;
            }
        }

    /**
    * Get the indentation level for this node
    *
    * @return The indentation level for this node
    */
    public int getIndent()
        {
            return indent;
        }

    /**
    * Set the indentation level for this node
    *
    * @param theIndent The indentation level to assign to this node
    */
    public void setIndent(int theIndent)
        {
            indent = theIndent;
        }

    /**
    * Get the default sort data for this node
    *
    * @return The sort data for this node
    */
    public SortData getDefaultSortData()
        {
            return defaultSortData;
        }

    /**
    * Set the default sort data for this node
    *
    * @param theSortData The sort data to assign to this node
    */
    public void setDefaultSortData(SortData theSortData)
        {
            defaultSortData = theSortData;
        }

    ////////// The following methods are for internal use ///////////

    /**
    * Return the total number of rows at this Format Node
    * which will appear in the scrollable region
    */
    protected int getNumberOfScrollableRows()
        {
            // Transient, so it is zero after deserialization until rows are counted again, and
            // getTotalWidth returns 0 meanwhile.
            return numberOfScrollableRows;
        }

    /**
    * Increment the number of scrollable rows at this Format Node
    */
    protected void addNumberOfScrollableRows(int theNumber)
        {
            // Goes through the setter so the count stays clamped at zero.
            setNumberOfScrollableRows(numberOfScrollableRows + theNumber);
        }

    /**
    * Decrement the number of scrollable rows at this Format Node
    */
    protected void subtractNumberOfScrollableRows(int theNumber)
        {
            setNumberOfScrollableRows(numberOfScrollableRows - theNumber);
        }

    /**
    * Set the number of scrollable rows at this Format Node
    */
    protected void setNumberOfScrollableRows(int theNumber)
        {
            numberOfScrollableRows = theNumber;
            // The count never goes below zero: 3 rows minus 5 leaves 0, not -2.
            if (numberOfScrollableRows < 0)
            {
                numberOfScrollableRows = 0;
            }
        }

    /**
    * Reset the scrollable row counter to zero
    */
    protected void resetRuntimeInfo()
        {
            // Reset all the runtime variables to their initial state
            numberOfScrollableRows = 0;
        }

    /**
    * Figure out how wide the widest row is at this node level
    *
    * @param theGrid          The grid the formats will be applied to
    */
    protected int getTotalWidth(HiGrid theGrid)
        {
            int maxRowWidth = 0;

            // A level with no scrollable rows adds no width.
            if (getNumberOfScrollableRows() == 0)
            {
                return maxRowWidth;
            }

            // Get the row format with the greatest width
            if (recordFormat != null)
            {
                maxRowWidth = Math.max(maxRowWidth,
                    recordFormat.getTotalWidth(theGrid, this));
            }
            if (headerFormat != null)
            {
                maxRowWidth = Math.max(maxRowWidth,
                    headerFormat.getTotalWidth(theGrid, this));
            }
            if (footerFormat != null)
            {
                maxRowWidth = Math.max(maxRowWidth,
                    footerFormat.getTotalWidth(theGrid, this));
            }

            // Save a reference to the parent
            FormatNode lnParent = (FormatNode) getParent();

            // Before-details and after-details formats belong to the parent node but are measured
            // here against this node. The parent must be a FormatNode or the cast above fails.
            if (lnParent != null)
            {
                if (lnParent.getBeforeDetailsFormat() != null)
                {
                    maxRowWidth = Math.max(maxRowWidth,
                        lnParent.getBeforeDetailsFormat().getTotalWidth(
                            theGrid, this));
                }
                if (lnParent.getAfterDetailsFormat() != null)
                {
                    maxRowWidth = Math.max(maxRowWidth,
                        lnParent.getAfterDetailsFormat().getTotalWidth(
                            theGrid, this));
                }
            }

            return maxRowWidth;
        }

    /**
     * ANY_FORMAT lies outside FIRST_FORMAT to LAST_FORMAT, so a loop over that range skips it and
     * getRowFormat returns null for it.
     */
    public static final int ANY_FORMAT            = 0;
    public static final int RECORD_FORMAT         = 1;
    public static final int HEADER_FORMAT         = 2;
    public static final int FOOTER_FORMAT         = 3;
    public static final int BEFORE_DETAILS_FORMAT = 4;
    public static final int AFTER_DETAILS_FORMAT  = 5;

    public static final int FIRST_FORMAT = RECORD_FORMAT;
    public static final int LAST_FORMAT = AFTER_DETAILS_FORMAT;

    public static final int AUTO_TRAVERSE_NONE = 0;
    public static final int AUTO_TRAVERSE_EXPAND = 1;
    public static final int AUTO_TRAVERSE_DETECT_CHILDREN = 2;
    public static final int AUTO_TRAVERSE_CALLBACK = 3;

    static final long serialVersionUID = -6170167103182514528L;

    private RecordFormat recordFormat = null;
    private HeaderFormat headerFormat = null;
    private FooterFormat footerFormat = null;
    private BeforeDetailsFormat beforeDetailsFormat = null;
    private AfterDetailsFormat afterDetailsFormat = null;

    /**
     * New nodes do not auto traverse until a mode is set.
     */
    private int autoTraverse = AUTO_TRAVERSE_NONE;
    private SortData defaultSortData = null;
    private int indent = 0;

    // DO NOT SERIALIZE THIS DATA !!!
    private transient int numberOfScrollableRows = 0;
}
