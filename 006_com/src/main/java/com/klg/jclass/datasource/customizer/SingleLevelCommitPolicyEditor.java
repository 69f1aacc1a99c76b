package com.klg.jclass.datasource.customizer;

import com.klg.jclass.beans.EnumEditor;
import com.klg.jclass.datasource.LocaleBundle;
import com.klg.jclass.datasource.beans.JCDataConverter;

/**
 * An editor for the commit policy of a level on its own: a level without a parent cannot
 * commit on leaving an ancestor, so that choice is left out.
 */
public class SingleLevelCommitPolicyEditor extends EnumEditor {

    public SingleLevelCommitPolicyEditor() {
        super(JCDataConverter.singleLevelCommitPolicyStrings,
              JCDataConverter.singleLevelCommitPolicyValues,
              translate(JCDataConverter.singleLevelCommitPolicyStrings), "");
    }

    static String[] translate(String[] strings) {
        String[] ss = new String[strings.length];
        for (int i = 0; i < ss.length; i++) {
            ss[i] = LocaleBundle.string(strings[i]);
        }
        return ss;
    }
}
