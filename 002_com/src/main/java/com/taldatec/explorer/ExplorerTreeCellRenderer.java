/*
 * Renders each node of the MIB explorer tree as a label whose text, tooltip, colours and icon
 * depend on the node's user object. MIB objects show their name, coloured by bookmark state,
 * status and access. Instances show their index in brackets, decoded through the table's index
 * converters where possible, before their own text. Any other node uses the tree's plain colours.
 * getTreeCellRendererComponent sets the non-selection colours first, then lets the Swing default
 * renderer draw, then overwrites the label text and icon. Icons are found by configuration key and
 * cached by file name, so they appear only after setConfig has supplied a configuration.
 */
package com.taldatec.explorer;

import com.taldatec.commons.ux.MIBColors;
import com.taldatec.mib.IndexStruct;
import com.taldatec.mib.MIBNotifyType;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBObjectType;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.MIBTextualConvention;
import com.taldatec.mib.ObjectID;
import com.taldatec.mib.ObjectIDFormatException;
import com.taldatec.smiparser.SMI;
import com.taldatec.util.UserConfigFile;

import java.awt.Color;
import java.awt.Component;
import java.net.URL;
import java.util.HashMap;
import java.util.TreeMap;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class ExplorerTreeCellRenderer extends DefaultTreeCellRenderer
{
    /**
     * Background for bookmarked objects; at use it is passed through increaseContrast against the
     * tree foreground.
     */
    public static final Color     bookmarkColor = new Color(190, 230, 195).darker();
    public static final Color     writableGreen = new Color(50,129,129);
    public static final Color     creatableRed = new Color(167,124,124);

    public static Color     notificationOrange = new Color(200,100,45);

    private MIBRepository repository;
    /**
     * Keyed by object ID; only whether get returns non-null matters, marking an object as
     * bookmarked.
     */
    private TreeMap bookmarks;
    private UserConfigFile config;
    /**
     * The icon configuration file entry prefix.
     */
    public static final String CFG_ICON_PREFIX = "tree.icon.";

    // all icons that have been used are put into cache (fast icon update)
    private HashMap iconCache =
            new HashMap(SMI.ENTRY_TYPES.length+3);

    /**
     * Tree colours captured on the first render and reused as the defaults for every later cell,
     * so a later change of the tree's colours is not picked up.
     */
    private Color foreground, background;

    public ExplorerTreeCellRenderer(MIBRepository rep, TreeMap bookmarks)
    {
        super();
        this.repository = rep;
        this.bookmarks = bookmarks;
    }

    /**
     * Until this is called, config stays null and no icon keys are resolved, so cells keep the
     * icon chosen by the default renderer.
     */
    public void setConfig(UserConfigFile config)
    {
        this.config = config;
    }

    public Component getTreeCellRendererComponent(JTree tree,
                                               Object value,
                                               boolean selected,
                                               boolean expanded,
                                               boolean leaf,
                                               int row,
                                               boolean hasFocus)
    {
        // first call, initialize default colors
        if (foreground == null) {
            foreground = tree.getForeground();
            background = tree.getBackground();
        }

        String textValue = "";
        // Each node must be a DefaultMutableTreeNode, or this cast throws ClassCastException.
        Object userObject =
                ((DefaultMutableTreeNode)value).getUserObject();

        if (userObject instanceof MIBObject) {
            MIBObject obj = (MIBObject)userObject;
            applyObjectColors(obj);
            // Textual conventions get no tooltip; other objects show their printable OID.
            if (obj instanceof MIBTextualConvention) {
                setToolTipText(null);
            }
            else {
                setToolTipText(obj.getPrintableOid());
            }
        }
        else if (userObject instanceof MIBInstance) {
            MIBInstance inst = (MIBInstance)userObject;
            // check for index:
            try {
                // The instance suffix is its OID minus the object class prefix, e.g. an instance
                // OID of 9 sub-ids under a class OID of 8 gives the last sub-id, such as "0";
                // without a class the whole OID is taken.
                ObjectID instID = new ObjectID(inst.getOid().toString()).
                        getSuffix(inst.getOid().size() -
                                  ((inst.getObjectClass() != null) ?
                                   inst.getObjectClass().getOid().size() : 0));
                if (inst.getObjectClass() != null) {
                    // A table parent means the suffix is a row index that can be decoded into
                    // readable index values.
                    MIBObject mibEnt = repository.getParent(inst.getObjectClass());
                    if ((mibEnt instanceof MIBObjectType) &&
                         ((MIBObjectType)mibEnt).isTable())
                    {
                        textValue = "[";
                        MIBObjectType table = (MIBObjectType)mibEnt;
                        // An augmenting table borrows the index of the table named first in its
                        // index part, so that table's structure and converters are used.
                        if (((MIBObjectType)mibEnt).getIndexPart().isAugment()) {
                            table = (MIBObjectType)
                                    repository.getObject(table.getIndexPart().
                                                         getIndexPart()[0]);
                        }
                        IndexStruct[] index =
                                table.getIndexPart().getIndexStruct(repository);
                        // Without index structures the raw suffix is shown in brackets.
                        if (index == null) {
                            textValue = "[" + instID.toString() + "] " +
                                    inst.toString();
                        }
                        else {
                            ObjectID[] indexIDs;
                            try {
                                // A NullPointerException anywhere in decoding falls back to the
                                // raw bracketed suffix instead of failing the render.
                                indexIDs = repository.getIndexObjectIDs(instID, index);
                                textValue += IndexConverter.
                                        getIndexString(IndexConverter.getIndexValueConverter(
                                        repository, table),
                                        index, indexIDs) + "]";
                                textValue += " " + inst.toString();
                            }
                            catch (NullPointerException ex) {
                                textValue = "[" + instID.toString() +
                                        "] " + inst.toString();
                            }
                        }
                    }
                    else { // normal scalar instance
                        textValue = "[" + instID.toString() + "] " + inst.toString();
                    }
                }
                else { // normal scalar instance
                    textValue = "[" + instID.toString() + "] " + inst.toString();
                }
                setToolTipText(inst.getOid().toString());
            }
            catch (ObjectIDFormatException ex) {
                // An OID that cannot be parsed yields "[?]" plus the instance value, and no
                // tooltip is set for this cell.
                textValue = "[?] " + inst.getValue();
            }
            // An instance takes the colors of its object class, or the tree's own colors without one.
            if (inst.getObjectClass() != null) {
                applyObjectColors(inst.getObjectClass());
            }
            else {
                this.setTextNonSelectionColor(foreground);
                this.setBackgroundNonSelectionColor(background);
            }
        }
        else {
            boolean group = (userObject instanceof String);
            this.setTextNonSelectionColor(foreground);
            this.setBackgroundNonSelectionColor(background);
        }

        // An empty suffix leaves "[] " at the front, e.g. "[] sysName" becomes "sysName".
        if (textValue.startsWith("[] ")) {
            textValue = textValue.substring(3);
        }

        // draw default cell text and eventually the icon
        Component c = super.getTreeCellRendererComponent(
                tree,
                value,
                selected,
                expanded,
                leaf,
                row,
                hasFocus);

        if (c instanceof JLabel) {
            JLabel label = (JLabel)c;

            // apply text again (override default)
            if ((userObject instanceof MIBObject)) {
                MIBObject tmpObject = (MIBObject)userObject;
                label.setText(tmpObject.getName());
                if (config != null) {
                    // Icon key is the prefix plus the type string, with the subtype string
                    // appended for object types, joined by dots.
                    String iconID = CFG_ICON_PREFIX+tmpObject.getTypeString();
                    if (tmpObject instanceof MIBObjectType) {
                        iconID += "."+
                                  ((MIBObjectType)tmpObject).getSubTypeString();
                    }
                    applyIcon(iconID, label);
                }
            }
            else if (userObject instanceof MIBInstance) {
                label.setText(textValue);
                MIBObject objType = null;
                if (config != null) {
                    objType = ((MIBInstance)userObject).getObjectClass();
                    if (objType instanceof MIBObjectType) {
                        // Instances of writable objects get the mutable icon; anything else,
                        // including instances with no class, gets the plain one.
                        if (SMI.isWritable(((MIBObjectType)objType).getAccess())) {
                            applyIcon(CFG_ICON_PREFIX+"INSTANCE_MUTABLE", label);
                        }
                        else {
                            applyIcon(CFG_ICON_PREFIX+"INSTANCE", label);
                        }
                    }
                    else {
                        applyIcon(CFG_ICON_PREFIX+"INSTANCE", label);
                    }
                }
            }
        }
        // DefaultTreeCellRenderer returns itself, so the label configured above is this same
        // component.
        return this;
    }

    /**
     * Applies the (eventually) cached icon to the cell renderer label
     * component.
     * @param iconName the configuration file icon name of the icon that should
     * be applied.
     * @param c the JLabel where to apply the icon.
     */
    private void applyIcon(String iconName, JLabel c)
    {
        // A missing configuration entry gives a null file and no icon is set. The cache is keyed
        // by file name, so keys naming the same file share one icon.
        String file = config.get(iconName, null);
        ImageIcon icon = (ImageIcon)iconCache.get(file);
        if (file != null && icon == null) {
            icon = createImageIcon(file);
            iconCache.put(file, icon);
        }
        if (icon != null) {
            c.setIcon(icon);
        }
    }

    private void applyObjectColors(MIBObject obj)
    {
        // Bookmark state decides only the background; the text colour is chosen below from status,
        // then kind and access.
        if (bookmarks.get(obj.getObjectID()) != null) {
            // use same color if bookmark is available
            this.setBackgroundNonSelectionColor(MIBColors.increaseContrast(bookmarkColor, foreground));
        }
        else {
            this.setBackgroundNonSelectionColor(background);
        }
        // Status types 4 and 3 take precedence: such objects are greyed and their access is not
        // looked at.
        int type = SMI.statusType(obj.getStatus());
        if ((type == 4) ||
                (type == 3)) {
            this.setTextNonSelectionColor(MIBColors.increaseContrast(Color.lightGray, background));
            return;
        }
        if (obj instanceof MIBObjectType) {
            String access = ((MIBObjectType)obj).getAccess();
            // Objects without access, tables and structural entries use the plain foreground; the
            // null check also keeps the string switch below from throwing.
            if ((access == null) ||
                    ((MIBObjectType)obj).isTable() ||
                    ((MIBObjectType)obj).isStructural())
            {
                this.setTextNonSelectionColor(foreground);
            }
            else {
                // Read-create and read-write get their own colours; any other access value falls
                // to dark grey.
                switch (((MIBObjectType)obj).getAccess()) {
                    case "read-only" : {
                        this.setTextNonSelectionColor(foreground);
                        break;
                    }
                    case "read-create" : {
                        this.setTextNonSelectionColor(MIBColors.increaseContrast(creatableRed, background));
                        break;
                    }
                    case "read-write" : {
                        this.setTextNonSelectionColor(MIBColors.increaseContrast(writableGreen, background));
                        break;
                    }
                    default : {
                        this.setTextNonSelectionColor(MIBColors.increaseContrast(Color.darkGray, background));
                    }
                }
            }
        }
        else if (obj instanceof MIBNotifyType) {
            this.setTextNonSelectionColor(MIBColors.increaseContrast(notificationOrange, background));
        }
        else { // default
            this.setTextNonSelectionColor(foreground);
        }
    }

    /**
     * Creates an ImageIcon from the specified path. The path must be
     * relative to the path where this class is located.
     *
     * @param path the relative path
     * @return the ImageIcon for the specified path or null
     */
    protected ImageIcon createImageIcon(String path)
    {
        // Class.getResource resolves the path against this class's package unless it begins with
        // "/"; a missing resource is reported on stderr and yields null.
        java.net.URL imgURL = getClass().getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        }
        else {
            System.err.println("Couldn't find file: " + path);
            return null;
        }
    }
}
