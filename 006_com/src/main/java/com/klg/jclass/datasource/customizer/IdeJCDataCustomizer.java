/*
 * Same wiring as JCDataCustomizer, but only IdeJCData targets are accepted; any other object
 * leaves the editor unbound.
 */
package com.klg.jclass.datasource.customizer;

import com.klg.jclass.datasource.beans.IdeJCData;

public class IdeJCDataCustomizer extends JCDataCustomizer {

    public IdeJCDataCustomizer() {}

    public void setObject(Object source) {
        if (source instanceof IdeJCData) {
            target = (IdeJCData)source;
            nodePropertiesEditor.setBean(target);
            nodePropertiesEditor.addPropertyChangeListener(this);

        }
    }

}
