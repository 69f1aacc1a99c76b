package com.klg.jclass.higrid;

import com.klg.jclass.datasource.MetaDataModel;

/**
 * Sent before and after the grid builds the formats (header, record, footer and the detail
 * sections) of a level, so that a listener can change them.
 */
public class HiGridFormatNodeEvent extends HiGridEvent {

    /**
     * Keep this value fixed so that serialized events stay readable.
     */
    static final long serialVersionUID = -3436766591719575209L;

    /** <code>BEFORE_CREATE_FORMAT_NODE_CONTENTS</code> event type constant */
    public static final int BEFORE_CREATE_FORMAT_NODE_CONTENTS = 1;
    /** <code>AFTER_CREATE_FORMAT_NODE_CONTENTS</code> event type constant */
    public static final int AFTER_CREATE_FORMAT_NODE_CONTENTS = 2;

    protected FormatNode formatNode;
    protected MetaDataModel metaData;

    public HiGridFormatNodeEvent(HiGrid grid, int eventType, FormatNode formatNode,
                                 MetaDataModel metaData) {
        super(grid, eventType, null, "");
        this.formatNode = formatNode;
        this.metaData = metaData;
    }

    public FormatNode getFormatNode() {
        return formatNode;
    }

    /** The level whose formats are built. */
    public MetaDataModel getMetaData() {
        return metaData;
    }
}
