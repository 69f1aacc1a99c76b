/*
 * Same wiring as JCTreeDataCustomizer, but only IdeJCTreeData targets are accepted; any other
 * object leaves the editor unbound.
 */
package com.klg.jclass.datasource.customizer;

import com.klg.jclass.datasource.beans.IdeJCTreeData;

public class IdeJCTreeDataCustomizer extends JCTreeDataCustomizer {

    public IdeJCTreeDataCustomizer () {}

    public void setObject(Object source) {
        if (source instanceof IdeJCTreeData) {
            target = (IdeJCTreeData)source;
            treePropertiesEditor.setBean(target);
            treePropertiesEditor.addPropertyChangeListener(this);
        }
    }

}
