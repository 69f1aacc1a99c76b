/*
 * Icon renderer that always hands back the default icon it is given, ignoring the model, node,
 * value, class and selection state.
 */
package com.klg.jclass.util.treetable;

import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.tree.TreeModel;

/**
 * Default icon renderer does nothing.
 */
public class DefaultTreeIconRenderer
    implements JCTreeIconRenderer, Serializable
{
    public Icon getNodeIcon(TreeModel model, Object node, Object value, Class<?> cls, boolean selected, boolean expanded, Icon defIcon)
    {
	return defIcon;
    }
}
