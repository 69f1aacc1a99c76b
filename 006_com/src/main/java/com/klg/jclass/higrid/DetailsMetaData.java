package com.klg.jclass.higrid;

/**
 * The columns of the rows shown before or after the detail rows of a record: summaries over
 * the record's details.
 */
public class DetailsMetaData extends SummaryMetaData {

    static final long serialVersionUID = -8863390839425386815L;

    public DetailsMetaData() {
        super();
    }
}
