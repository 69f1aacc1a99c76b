/*
 * Holds the three node icons a HiGrid draws for folder rows and keeps the grid's node width wide
 * enough for them. recreateIcons creates the array lazily and setStyle fills it. The shortcut
 * style is built here from pixel rows, and every other style is delegated to FolderIcons. After a
 * style change or a user icon, the node width is widened to fit the widest icon.
 */
package com.klg.jclass.higrid;

import com.klg.jclass.util.swing.JCIconCreator;

import java.awt.Color;
import java.awt.Image;
import java.io.Serializable;

/**
* A HiGrid class. 
*/

public class FolderIconStyle
    implements Serializable
{
    static final long serialVersionUID = 6876423810461928052L;

    // Constructor
    public FolderIconStyle(HiGrid parent)
        {
            super();
            // The grid must be set first and be non-null, because recreateIcons calls setStyle,
            // which ends in validateGridNodeWidth reading the grid's node width.
            grid = parent;
            recreateIcons();
        }

    protected void recreateIcons()
        {
            if (folderIcons == null)
            {
                // The array is allocated before setStyle because setStyle stores icons through
                // setIcon, which calls back here; the non-null array ends that chain. The field is
                // transient, so a deserialized object rebuilds its icons with the default style,
                // which also overwrites style.
                folderIcons = new Image [3];
                setStyle(DEFAULT_FOLDER_ICON_STYLE);
            }
        }

    protected int getMaximumHeight()
        {
            int i;
            int maxHeight = 0;
            Image icon = null;

            for (i = 0; i < 3; i++)
            {
                icon = getFolderIcon(i);
                if (icon != null)
                {
                    // getHeight returns -1 while the size is unknown, and the max against 0
                    // discards it. With all slots empty the result is 0.
                    maxHeight = Math.max(maxHeight, icon.getHeight(null));
                }
            }

            return maxHeight;
        }

    protected int getMaximumWidth()
        {
            int i;
            int maxWidth = 0;
            Image icon = null;

            for (i = 0; i < 3; i++)
            {
                icon = getFolderIcon(i);
                if (icon != null)
                {
                    maxWidth = Math.max(maxWidth, icon.getWidth(null));
                }
            }

            return maxWidth;
        }

    protected int getStyle()
        {
            return style;
        }

    protected void validateGridNodeWidth()
        {
            int myWidth = getMaximumWidth();
            // Only grows the node width: with 9-pixel icons a width of 5 becomes 9, while a width
            // of 16 stays.
            if (myWidth > grid.getNodeWidth())
            {
                grid.setNodeWidth(myWidth);
            }
        }

    protected void setStyle(int s)
        {
            if ((s < FIRST_FOLDER_ICON_STYLE) ||
                (s > LAST_FOLDER_ICON_STYLE))
            {
                // Values outside 1..7, including FOLDER_ICON_STYLE_USER_DEFINED (0), fall back to
                // the shortcut style, so user-defined is reached only through setFolderIcon.
                s = DEFAULT_FOLDER_ICON_STYLE;
            }

            if (s == FOLDER_ICON_STYLE_SHORTCUT)
            {
                // Initialize them with ShortcutIcons
                JCIconCreator iconFactory = new JCIconCreator(9, 9);
                // Builds 9 by 9 images from the pixel rows below, with '.' mapped to black. Slot 1
                // gets the open image, slot 0 the closed one, and slot 2 is cleared.
                iconFactory.setColor('X', new Color(235, 235, 128));
                iconFactory.setColor('.', Color.black);
                String [] pixelData = null;
                pixelData = shortcutOpenIcon;
                iconFactory.setPixels(pixelData);
                setIcon(iconFactory.getIcon().getImage(), 1);
                iconFactory.clear();
                pixelData = shortcutClosedIcon;
                iconFactory.setPixels(pixelData);
                setIcon(iconFactory.getIcon().getImage(), 0);
                setIcon(null, 2);
            }
            else
            {
                FolderIcons folderIcons = new FolderIcons(grid, this);
                folderIcons.setStyle(s);
            }

            style = s;

            validateGridNodeWidth();
        }

    public Image getFolderIcon(int iconIndex)
        {
            Image theIcon = null;

            recreateIcons();
            theIcon = folderIcons[iconIndex];

            return theIcon;
        }

    /**
     * The index must be 0, 1 or 2, or the array access throws. Setting any slot switches the style
     * to user-defined and may widen the node width.
     */
    public void setFolderIcon(Image theIcon, int iconIndex)
        {
            recreateIcons();
            folderIcons[iconIndex] = theIcon;
            style = FOLDER_ICON_STYLE_USER_DEFINED;

            validateGridNodeWidth();
        }

    /**
     * Unlike setFolderIcon, this leaves style and node width alone; setStyle sets both itself
     * after filling the slots.
     */
    protected void setIcon(Image theIcon, int iconIndex)
        {
            recreateIcons();
            folderIcons[iconIndex] = theIcon;
        }

    public static final int FOLDER_ICON_STYLE_USER_DEFINED = 0;
    public static final int FOLDER_ICON_STYLE_SHORTCUT     = 1;
    public static final int FOLDER_ICON_STYLE_FOLDER       = 2;
    public static final int FOLDER_ICON_STYLE_TRIANGLE     = 3;
    public static final int FOLDER_ICON_STYLE_SMALL_LINE_3D = 4;
    public static final int FOLDER_ICON_STYLE_MEDIUM_LINE_3D = 5;
    public static final int FOLDER_ICON_STYLE_LARGE_LINE_3D = 6;
    public static final int FOLDER_ICON_STYLE_TURNER = 7;

    protected static final int FIRST_FOLDER_ICON_STYLE = FOLDER_ICON_STYLE_SHORTCUT;
    protected static final int LAST_FOLDER_ICON_STYLE  = FOLDER_ICON_STYLE_TURNER;
    protected static final int DEFAULT_FOLDER_ICON_STYLE = FOLDER_ICON_STYLE_SHORTCUT;

    private static final String [] shortcutOpenIcon =
        {
            ".........",
            ".       .",
            ".       .",
            ".       .",
            ". ..... .",
            ".       .",
            ".       .",
            ".       .",
            "........."
        };

    private static final String [] shortcutClosedIcon =
        {
            ".........",
            ".       .",
            ".   .   .",
            ".   .   .",
            ". ..... .",
            ".   .   .",
            ".   .   .",
            ".       .",
            "........."
        };

    private HiGrid grid = null;

    private int style;

    private transient Image [] folderIcons = null;
}
