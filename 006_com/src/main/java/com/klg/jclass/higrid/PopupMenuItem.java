package com.klg.jclass.higrid;

import java.io.Serializable;

/**
 * PopupMenuItem is a Class used to store all types
 * of PopupMenuItem's in the same format; separators, menus and menu items.
 *
 *
 * You will not typically need to interact with this class.
 */
class PopupMenuItem implements Serializable {
    static final long serialVersionUID = 3221770226077431939L;
    /**
     * These codes also serve as markers in the int arrays of PopupMenuList.getPopupMenuList. An
     * item id there equal to 1000 to 1003 would be read as a marker, not as an item.
     */
    public static final int POPUP_MENU = 1000;
    public static final int POPUP_MENUITEM = 1001;
    public static final int POPUP_END_OF_MENUITEMS = 1002;
    public static final int POPUP_SEPARATOR = 1003;

    private int type;
    private String command;
    private String label;
    private boolean visible;
    private boolean enabled;


    /**
     * Creates a PopupMenu separator by calling the full constructor with the following arguments:
     * <BR>type : "POPUP_SEPARATOR",
     * <BR>command : "", label : "", visible : true, enabled : true
     */
    public PopupMenuItem() {
        this(POPUP_SEPARATOR, "", "", true, true);
    }

    /**
     * This constructor gives access to all PopupMenuItem attributes.
     * @param type int : POPUP_MENU, POPUP_MENUITEM, POPUP_END_OF_MENUITEMS or POPUP_SEPARATOR
     * @param command String : resource key for the menu item's label text
     * @param label String : label text displayed in the menu
     * @param visible boolean : true makes this menuItem visible, false hides it
     * @param enabled boolean : true makes this menuItem enabled, false disables it
     */
    public PopupMenuItem(int type, String command, String label, boolean visible, boolean enabled) {
        this.type = type;
        // A null command or label becomes an empty string, so the getters never return null. The
        // constructor stores new copies of both strings.
        if (command == null)
            command = new String("");
        this.command = new String(command);
        if (label == null)
            label = new String("");
        this.label = new String(label);
        this.visible = visible;
        this.enabled = enabled;
    }

    /**
     * @return int : POPUP_MENU, POPUP_MENUITEM, POPUP_END_OF_MENUITEMS or POPUP_SEPARATOR
     */
    public int getType(){
        return type;
    }

    /**
     * @param type int : POPUP_MENU, POPUP_MENUITEM, POPUP_END_OF_MENUITEMS or POPUP_SEPARATOR
     */
    public void setType(int type){
        // No check is made here. PopupMenuList.setMenu ignores any type other than the four
        // constants.
        this.type = type;
    }

    /**
     * @return String : The resource key for this menuItem's text label
     */
    public String getCommand(){
        return command;
    }

    /**
     * @param command String : The resource key for this menuItem's text label
     */
    public void setCommand(String command){
        // Null is replaced by an empty string. Unlike the constructor, the passed string itself is
        // stored.
        if (command == null)
            command = new String("");
        this.command = command;
    }


    /**
     * @return String : The label text displayed in the menu
     */
    public String getLabel(){
        return label;
    }

    /**
     * @param label String : The label text displayed in the menu
     */
    public void setLabel(String label){
        if (label == null)
            label = new String("");
        this.label = label;
    }

    /**
     * @return boolean : true means the menuItem is visible, false means it is hidden
     */
    public boolean isVisible(){
        return visible;
    }

    /**
     * @param visible boolean : true means the menuItem is visible, false means it is hidden
     */
    public void setVisible(boolean visible){
        this.visible = visible;
    }

    /**
     * @return boolean : true means the menuItem is enabled, false means it is disabled.
     */
    public boolean isEnabled(){
        return enabled;
    }

    /**
     * @param enabled boolean : true means the menuItem is enabled, false means it is disabled
     */
    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }
}
