/*
 * Supplies the table's menu, dialog, print preview and page format strings as a Java resource
 * bundle. Each row of the array is a key followed by its display text, and ListResourceBundle
 * answers lookups from these pairs. Most keys map to identical text. A lookup of "Refresh All"
 * returns "Cancel All", and "Refresh Record(s)" returns "Cancel Record(s)". So changes to the
 * displayed text belong in the second column, while the keys the callers use stay fixed.
 */
package com.klg.jclass.table.resources;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class LocaleInfo extends ListResourceBundle implements Serializable
{
  /**
   * Keys are matched exactly, including leading and trailing spaces, as in "Page " and " of ".
   */
  static final Object[][] strings = {
      //menu commands
      {"Delete Record(s)"                 ,    "Delete Record(s)"},
      {"Go to Row..."                     ,    "Go to Row..."},
      {"Hide Column..."                   ,    "Hide Column..."},
      {"Insert Record"                    ,    "Insert Record"},
      {"Print..."                         ,    "Print..."},
      {"Print Preview..."                 ,    "Print Preview..."},
      {"Refresh All"                      ,    "Cancel All"},
      {"Refresh Record(s)"                ,    "Cancel Record(s)"},
      {"Requery All"                      ,    "Requery All"},
      {"Requery Record and Details"       ,    "Requery Record and Details"},
      {"Save All"                         ,    "Save All"},
      {"Save Record(s)"                   ,    "Save Record(s)"},
      {"Show Column..."                   ,    "Show Column..."},
      // dialog boxes
      {"JCTable Error"                     ,   "JCTable Error"},
      {"No_columns_hide"                   ,   "There are no columns to hide"},
      {"No_columns_show"                   ,   "There are no columns to show"},
      {"Visible_columns"                   ,   "Visible Columns"},
      {"Hidden_columns"                    ,   "Hidden Columns"},
      {"Okay"                              ,   "Okay"},
      {"Cancel"                            ,   "Cancel"},
      // print preview
      {"Page "                             ,    "Page "},
      {" of "                              ,    " of "},
      {"PrintJobName"                      ,    "Table Print"},
      {"PP_First"                          ,    "First"},
      {"PP_Previous"                       ,    "Previous"},
      {"PP_Next"                           ,    "Next"},
      {"PP_Last"                           ,    "Last"},
      // Page Format Dialog
      {"PP_Page_Format"                    ,    "Page Format"},
      {"PP_Print"                          ,    "Print"},
      {"PP_PrintAll"                       ,    "Print All"},
      {"PP_Close"                          ,    "Close"},
  };

  /**
   * Returns the shared static array itself, not a copy.
   */
  public Object[][] getContents() { return strings; }
}
