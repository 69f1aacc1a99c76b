package com.klg.jclass.datasource.customizer;

import com.klg.jclass.beans.EnumEditor;
import com.klg.jclass.datasource.beans.JCDataConverter;

/**
 * An editor for the commit policy of a level that has a parent level.
 */
public class CommitPolicyEditor extends EnumEditor {

    public CommitPolicyEditor() {
        super(JCDataConverter.commitPolicyStrings, JCDataConverter.commitPolicyValues,
              JCDataConverter.getCommitPolicyStrings(), "");
    }
}
