package com.klg.jclass.higrid;

/**
 * The columns of the footer rows of a level: summaries (sums, counts and so on) over the
 * level's records, shown after them.
 */
public class FooterMetaData extends SummaryMetaData {

    static final long serialVersionUID = 2224412698359452013L;

    public FooterMetaData() {
        super();
    }
}
