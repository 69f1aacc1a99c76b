package com.klg.jclass.util.swing;

/**
 * A component that shows tool tips only while something asks for them: a label manager
 * registers it while it has labels with tool tips and unregisters it after.
 */
public interface ToolTipUser {
    public void registerForTooltips();
    /**
     * @param manager the object that registered the component
     */
    public void unregisterForTooltips(Object manager);
}
