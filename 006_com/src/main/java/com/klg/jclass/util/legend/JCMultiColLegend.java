package com.klg.jclass.util.legend;

import java.awt.Dimension;
import java.awt.Font;
import java.util.List;
import java.util.Vector;

/**
 * A JCMultiColLegend itemizes the chart items according to the legend type
 * and arranges them into multiple rows or columns. The number of rows or columns  
 * can be programmatically set and will specify how many rows or columns the legend items  
 * are reshuffled into.
 */
public class JCMultiColLegend extends JCGridLegend {
    /**
     *  Set the number of rows for this legend. The legend will 
     *  be laid out to have the number of rows specified.
     */
    public void setNumRows(int rows) {
        // A negative value leaves the row count unset, so layout decides it, and makes
        // getActualNumRows recompute its estimate.
        numRows = rows;
        actualNumRows = rows;
        setChanged(true, 2);
    }
        
    /** Return the number of rows for this legend. */
    public int getNumRows() {
        return numRows;
    }

    /**
     *  Set the number of columns for this legend. The legend 
     *  will be laid out to have the number of columns 
     *  specified.
     */
    public void setNumColumns(int columns) {
        // A negative value leaves the column count unset, so layout decides it, and makes
        // getActualNumColumns recompute its estimate.
        numColumns = columns;
        actualNumColumns = columns;
        setChanged(true, 2);
    }
        
    /** Return the number of columns for this legend. */
    public int getNumColumns() {
        return numColumns;
    }

    /** Return the actual number of rows. */
    public int getActualNumRows() {
        // A negative value means no row count has been set or worked out yet, so an estimate is
        // made on demand.
        if (actualNumRows < 0) {
            calcActualNumRowsAndColumns();
        }
        return actualNumRows;
    }

    /** Return the actual number of columns. */
    public int getActualNumColumns() {
        if (actualNumColumns < 0) {
            calcActualNumRowsAndColumns();
        }
        return actualNumColumns;
    }

    /**
     *  Lay out the legend. Overridden to adjust layout to requested
     *  number of rows and columns. If one or the other is not
     *  specified, then make a best guess as to how the legend items
     *  should be broken up, then call superclass.
     *  @see JCGridLegend#layoutLegend
     */
    @Override
    public Dimension layoutLegend(List itemList, boolean vertical, Font useFont) {
        // Each entry of itemList is itself a List of JCLegendItem, one per group. This method
        // rearranges those lists in place.
        if (itemList.size() == 0) {
            return super.layoutLegend(itemList, vertical, useFont);
        }
        
        int numGroups = -1;
        int numLinesPerGroup = -1;
        // In a vertical legend each group is a column and its lines are rows. Horizontal swaps the
        // two.
        if (vertical) {
            numGroups = numColumns;
            numLinesPerGroup = numRows;
        }
        else {
            numGroups = numRows;
            numLinesPerGroup = numColumns;
        }
        
        boolean hasTitle = false;
        boolean hasItems = false;
        for (int i = 0; i < itemList.size(); i++) {
            List groupList = (List) itemList.get(i);
            JCLegendItem possibleTitle = null;
            if (groupList.size() > 0) {
                possibleTitle = (JCLegendItem) groupList.get(0);
                hasItems = true;
            }
            // Only the first item of a group can be a title, and it counts only if it has non-zero
            // text size.
            if (possibleTitle != null && isTitleItem(possibleTitle)) {
                if (possibleTitle.textDim.height != 0 && possibleTitle.textDim.width != 0) {
                    hasTitle = true;
                    break;
                }
            }
        }
        
        if (!hasItems) {
            return super.layoutLegend(itemList, vertical, useFont);
        }
        
        // With no visible title in any group, the leading slot of every non-empty group is dropped
        // so it takes no line.
        if (!hasTitle) {
            for (int i = 0; i < itemList.size(); i++) {
                List groupList = (List) itemList.get(i);
                if (groupList.size() > 0) {
                    groupList.remove(0);
                }
            }
        }
        
        // If we're laying out to a single line, it's ok for titles to
        // be missing.
        if (hasTitle && numLinesPerGroup == 1) {
            hasTitle = false;
        }

        if (numGroups > 0) {
            // more groups requested than there are existing groups
            if (numGroups > itemList.size()) {            
                // number of groups per orig list
                int[] subgroupsPer = new int[itemList.size()];
                int totalItems = 0;
                int totalGroups = 0;
    
                for (int i = 0; i < subgroupsPer.length; i++) {
                    List groupList = (List) itemList.get(i);
                    totalItems += groupList.size()-(hasTitle?1:0);
                }
                for (int i = 0; i < subgroupsPer.length; i++) {
                    List groupList = (List) itemList.get(i);
                    int numItemsInGroup = groupList.size();
                    if (hasTitle)
                        numItemsInGroup--;
    
                    // Integer division, so the share rounds down and Math.round has no effect.
                    // Because totalItems shrinks after each group, later groups share what is
                    // left. For groups of 6 and 4 items split into 4: 6*4/10 = 2, then 4*4/4 = 4,
                    // which is capped to 4-2 = 2.
                    subgroupsPer[i] = totalItems > 0 ? Math.round((numItemsInGroup * numGroups) / totalItems) : 0;
                    if (subgroupsPer[i] == 0) {
                        subgroupsPer[i] = 1;
                    }
                    // don't exceed the requested number of groups
                    else if (subgroupsPer[i] + totalGroups > numGroups) {
                        subgroupsPer[i] = Math.max(1, numGroups - totalGroups);
                    }
                    totalGroups += subgroupsPer[i];
                    totalItems -= numItemsInGroup;
                }
                    
                int m = 0;
                for (int i = 0; i < itemList.size(); i++) {
                    List groupList = (List) itemList.get(i);
                    int numItemsInGroup = groupList.size();
                    if (hasTitle)
                        numItemsInGroup--;

                    // The extra line is the title slot. For 6 items in 2 subgroups: ceil(6/2)+1 =
                    // 4 lines, the title plus 3 items.
                    int numLinesPerThisGroup = (int) Math.ceil((float) numItemsInGroup / (float) subgroupsPer[m]) + (hasTitle ? 1 : 0);
    
                    // j never advances: each remove shifts the next item into slot j. The loop
                    // ends once the group is short enough.
                    for (int j = numLinesPerThisGroup; j < groupList.size(); ) {
                        List newGroupList = new Vector();
                        if (hasTitle) {
                            // New groups get an empty zero-size title so their items line up with
                            // the titled first group.
                            JCLegendItem blankTitle = new JCLegendItem();
                            blankTitle.contents = new String("");
                            blankTitle.textDim = new Dimension(0,0);
                        
                            newGroupList.add(blankTitle);
                        }
    
    
                        for (int k = (hasTitle?1:0); k < numLinesPerThisGroup && j < groupList.size(); k++) {
                            JCLegendItem item = (JCLegendItem) groupList.get(j);
                            groupList.remove(j);
    
                            newGroupList.add(item);
                        }
                        itemList.add(i+1, newGroupList);
                        // Skip the group just inserted so it is not split again. m still indexes
                        // subgroupsPer by original group.
                        i++;
                    }
                    m++;
                }
            }
            else if (numGroups < itemList.size()) {
                // we need to fuse some list together
                int toContract = itemList.size() - numGroups;
                    
                if (numGroups == 1) {
                    // blank out the existing breaks
                    while (itemList.size() > 1) {
                        // Each call appends group 1 to group 0 and removes it, until only one
                        // group remains.
                        contractItemList((List) itemList.get(0), (List) itemList.get(1), itemList, 1);
                    }
                }
                else {
                    List[] activeGroups = new List[numGroups];
                    for (int i = 0; i < numGroups; i++) {
                        activeGroups[i] = null;
                    }
                    // log the biggest groups in decreasing order
                    for (int k = 0; k < numGroups; k++) {
                        int biggest = -1;
                        int biggestIndex = -1;
                        for (int i = 0; i < itemList.size(); i++) {
                            List groupList = (List) itemList.get(i);
                            
                            // Strict comparison means ties go to the group earlier in itemList.
                            if (groupList.size() > biggest) {
                                // check that this preexisting group isn't
                                // already in the eventual groups to remain
                                // hence, this isn't a 'second-place'
                                boolean fallOut = false;
                                for (int j = 0; j < k; j++) {
                                    // Groups are matched by identity, not index, because
                                    // contraction removes lists and shifts indices.
                                    if (groupList == activeGroups[j]) {
                                        fallOut = true;
                                        break;
                                    }
                                }
                                if (!fallOut) {
                                    biggest = groupList.size();
                                    biggestIndex = i;
                                }
                            }
                        }
                        // When this loop ends, activeGroups holds the numGroups largest groups,
                        // largest first. These are the groups that remain.
                        activeGroups[k] = (List) itemList.get(biggestIndex);
                    }
                    // Now we have a decreasing list of the largest groups.
                    // Find the remaining sub-list that's next biggest and
                    // subsume it in the smallest active group.
                    for (int k = 0; k < toContract; k++) {
                        // find next (next (next)) biggest group
                        int nextBiggest = -1;
                        int nextBiggestIndex = -1;
                        for (int i = 0; i < itemList.size(); i++) {
                            List groupList = (List) itemList.get(i);
                            if (groupList.size() > nextBiggest) { 
                                // check that this group isn't in the
                                // active groups list
                                boolean fallOut = false;
                                for (int j = 0; j < numGroups; j++) {
                                    if (groupList == activeGroups[j]) {
                                        fallOut = true;
                                        break;
                                    }
                                }
                                if (!fallOut) {
                                    nextBiggest = groupList.size();
                                    nextBiggestIndex = i;
                                }
                            }
                        }
                        // find the smallest group at this time
                        List smallestActiveGroup = null;
                        int smallestActiveSize = Integer.MAX_VALUE;
                        for (int j = 0; j < numGroups; j++) {      
                            if (activeGroups[j].size() < smallestActiveSize) {
                                smallestActiveSize = activeGroups[j].size();
                                smallestActiveGroup = activeGroups[j];
                            }
                        }
                        // smallest active list takes on the content of the
                        // next biggest list
                        contractItemList(smallestActiveGroup, (List) itemList.get(nextBiggestIndex), itemList, nextBiggestIndex);
                    }
                }
            }
        }
        
        if (numLinesPerGroup > 0) {
            // No group count given: split groups that have too many lines
            if (numGroups <= 0) { 
                for (int i = 0; i < itemList.size(); i++) {
                    List groupList = (List) itemList.get(i);
        
                    // Same in-place splitting as above, but every new group holds at most
                    // numLinesPerGroup lines, title slot included.
                    for (int j = numLinesPerGroup; j < groupList.size(); ) { 
                        List newGroupList = new Vector();
                        if (hasTitle) {
                            JCLegendItem blankTitle = new JCLegendItem();
                            blankTitle.contents = new String("");
                            blankTitle.textDim = new Dimension(0,0);
                        
                            newGroupList.add(blankTitle);
                        }
        
                        for (int k = (hasTitle?1:0); k < numLinesPerGroup && j < groupList.size(); k++) {
                            JCLegendItem item = (JCLegendItem) groupList.get(j);
                            groupList.remove(j);
        
                            newGroupList.add(item);
                        }
                        itemList.add(i+1, newGroupList);
                        i++;
                    } 

                }
            }
            else {
                // Group count is fixed: drop lines beyond the limit.
                for (int i = 0; i < itemList.size(); i++) {
                    List groupList = (List) itemList.get(i);
        
                    // Both counts are fixed, so items past the line limit are dropped from the
                    // legend.
                    for (int j = numLinesPerGroup; j < groupList.size(); ) { 
                        groupList.remove(j);
                    }
                }
            }
        }
        // Records the counts that were asked for. An unset count is filled from the rearranged
        // itemList.
        calcActualNumRowsAndColumns(cachedVertical, numGroups, numLinesPerGroup);

        return super.layoutLegend(itemList, vertical, useFont);
    }

    // Calculate an estimate of the number of rows and columns that
    // will actually be used.
    protected void calcActualNumRowsAndColumns() {
        setUpLegendVariables();
        int numGroups = -1;
        int numLinesPerGroup = -1;
        // Uses the orientation cached by setUpLegendVariables, because no layout call supplies one
        // here.
        if (cachedVertical) {
            numGroups = numColumns;
            numLinesPerGroup = numRows;
        }
        else {
            numGroups = numRows;
            numLinesPerGroup = numColumns;
        }
        calcActualNumRowsAndColumns(cachedVertical, numGroups, numLinesPerGroup);
    }
    
    protected void calcActualNumRowsAndColumns(boolean vertical, int numGroups, int numLinesPerGroup) {
        List itemList = getLegendItems();

        // No group count given: use the current number of groups.
        if (numGroups <= 0) {
            numGroups = itemList.size();
        }
        if (numLinesPerGroup <= 0) {
            for (int i = 0; i < itemList.size(); i++) {
                List groupList = (List) itemList.get(i);
                // No line count given: use the longest group. The -1 start value is replaced by
                // any group size, including 0.
                numLinesPerGroup = Math.max(numLinesPerGroup, groupList.size());
            }
        }
        
        // The mapping follows cachedVertical, so a vertical legend reports groups as columns.
        if (cachedVertical) {
            actualNumColumns = numGroups;
            actualNumRows = numLinesPerGroup;
        }
        else {
            actualNumRows = numGroups;
            actualNumColumns = numLinesPerGroup;
        }
    }

    /**
     * Add the items from one group or column list to another.
     * Remove the group or column from itemList.
     */
    public void contractItemList(List destList, List sourceList, List itemList, int sourceIndex) {
        // Items are appended in order after those already in destList. sourceIndex must be
        // sourceList's position in itemList, since that entry is what gets removed.
        for (int j = 0; j < sourceList.size(); j++) {
            destList.add(sourceList.get(j));
        }
        itemList.remove(sourceIndex);
    }

    /**
     * -1 means not set, so layout chooses the count.
     */
    protected int numRows = -1;
    protected int numColumns = -1;

    protected int actualNumRows = -1;
    protected int actualNumColumns = -1;
}
