package com.klg.jclass.util.legend;

import java.awt.Dimension;
import java.awt.Font;
import java.util.List;
import java.util.Vector;

/**
 * This sub class of {@link JCLegend} will do
 * layout in a multi-col grid.
 */
public class JCMultiColLegend extends JCGridLegend {

    /**
     * -1 means unset. Layout acts only on values greater than 0.
     */
    protected int numRows = -1;
    protected int numColumns = -1;

	/**
	 * Appends every item of contractFrom to expandTo, then removes the list at shiftOutListNumber,
	 * which must be contractFrom's index in listOfLists.
	 */
	public void contractItemList(List expandTo, List contractFrom, List listOfLists, int shiftOutListNumber) {
	    for (int i = 0; i < contractFrom.size(); i++) {
	        expandTo.add(contractFrom.get(i));
	    }
	    listOfLists.remove(shiftOutListNumber);
	}

	/**
	 * Returns the number of columns of labels
	 *
	 * @return int: number of columns.
	 */
	public int getNumColumns() {
		return numColumns;
	}

	/**
	 * Returns the number of rows of labels.
	 *
	 * @return int: number of rows.
	 */
	public int getNumRows() {
		return numRows;
	}

    public Dimension layoutLegend(List legendItems, boolean vertical, Font font) {
        if (legendItems.size() == 0)
            return super.layoutLegend(legendItems, vertical, font);

        int rows, cols;
        // In horizontal orientation, rows and columns swap roles.
        if (vertical) { // Assume if not then horizontal
            rows = numRows;
            cols = numColumns;
        }
        else {
            cols = numRows;
            rows = numColumns;
        }

        // Quick check to see if this legend even has items.
        // if it does then check for a title.
        boolean hasTitle = false;
        boolean hasItems = false;
        for (int i = 0; i < legendItems.size(); i++) {
            List columnList = (List) legendItems.get(i);
            JCLegendItem firstItem = null;
            if (columnList.size() > 0) {
                firstItem = (JCLegendItem) columnList.get(0);
                hasItems = true;
            }
            // A title counts only when a column's first item is a title item with non-zero text
            // width and height.
            if (firstItem != null && isTitleItem(firstItem) && firstItem.textDim.height != 0 && firstItem.textDim.width != 0) {
                hasTitle = true;
                break;
            }
        }
        if (!hasItems)
            return super.layoutLegend(legendItems, vertical, font);

        // If it doesn't have a title then remove the title
        // entries.
        if (!hasTitle) {
            // Element 0 of every non-empty column is dropped unconditionally, whatever its type.
            for (int i = 0; i < legendItems.size(); i++) {
                List columnList = (List) legendItems.get(i);
                if (columnList.size() > 0) {
                    columnList.remove(0);
                }
            }
        }

        // With a single row, titles are laid out as ordinary items.
        if (hasTitle && (rows == 1)) { // Just slap them together
            hasTitle = false;
        }

        if (cols > 0) {

            // First Case: Too few.
            // We will need to allocate more columns, in proportion to
            // the number of labels in each list.
            if (cols > legendItems.size()) {

                // How many columns each list gets
                int [] newColNumber = new int[legendItems.size()];

                int comparisonTotal = 0;
                int curTotal = 0;
                for (int i = 0; i < newColNumber.length; i++) {
                    List columnList = (List) legendItems.get(i);
                    comparisonTotal += columnList.size() - (hasTitle ? 1 : 0);
                }

                for (int i = 0; i < newColNumber.length; i++) {
                    List columnList = (List) legendItems.get(i);
                    int labelCount = columnList.size();

                    if (hasTitle) --labelCount;
                    // Each list gets columns in proportion to its share of the labels still
                    // unassigned. For example, with lists of 6 and 2 labels and cols 4: 6*4/8 = 3,
                    // then 2*4/2 = 4, clamped to 4-3 = 1.
                    newColNumber[i] = comparisonTotal > 0 ? Math.round(labelCount * cols / comparisonTotal) : 0;
                    if (newColNumber[i] + curTotal > cols)
                        newColNumber[i] = cols - curTotal;
                    if (newColNumber[i] <= 0)
                        newColNumber[i] = 1;
                    curTotal += newColNumber[i];
                    comparisonTotal -= labelCount;
                }

                int index = 0;
                for (int i = 0; i < legendItems.size(); i++) {
                    List columnList = (List) legendItems.get(i);
                    int labelCount = columnList.size();
                    if (hasTitle) --labelCount;

                    // 1 for the header
                    int maxPerCol = (int)Math.ceil((float)labelCount/(float)newColNumber[index]) + (hasTitle ? 1 : 0);
                    for (int j = maxPerCol;
                         j < columnList.size(); ) {
                        Vector tempList = new Vector();
                        if (hasTitle) {
                            // Continuation columns get an empty, zero-size title placeholder so
                            // their items line up with the title row.
                            JCLegendItem item = new JCLegendItem();
                            item.contents = new String("");
                            item.textDim = new Dimension(0,0);
                            tempList.add(item);
                        }
                        // Items are moved out of position j, so j stays put
                        for (int k = hasTitle ? 1 : 0;
                                 ( k < maxPerCol)  &&
                                 ( j < columnList.size()); k++) {
                            JCLegendItem item = (JCLegendItem) columnList.get(j);
                            columnList.remove(j);
                            tempList.add(item);
                        }
                        // The new column goes right after the current one, and i skips past it.
                        // index still tracks the original list's entry in newColNumber.
                        legendItems.add(i + 1, tempList);
                        i++;
                    }
                    index++;
                }
            }
            else
            // This is case when we want fewer columns than
            // actual.  Here we just combine some.
            if (cols < legendItems.size()) {
                // Fewer columns were requested, so surplus lists are merged into others.
                int numToRemove = legendItems.size() - cols;
                // If we only have one actual
                if (cols == 1) {
                    while (legendItems.size() > 1)
                        contractItemList((List) legendItems.get(0), (List) legendItems.get(1), legendItems, 1);
                }
                else
                {
                    List numMasters[] = new List[cols];

                    for (int i = 0; i < cols; i++)
                        numMasters[i] = null;

                    // Find n masters which are not the same as any previous...
                    for (int i = 0; i < cols; i++) {
                        int largestValue = -1;
                        int shiftOutListNumber = -1;
                        for (int j = 0; j < legendItems.size(); j++) {
                            List compList = (List) legendItems.get(j);
                            if (compList.size() > largestValue) {
                                // Need to make sure that this is not the same as
                                // any previous
                                boolean addToArray = true;
                                for (int k = 0; k < i; k++) {
                                    if (compList == numMasters[k]) {
                                        addToArray = false;
                                        break;
                                    }
                                }
                                if (addToArray) {
                                    largestValue = compList.size();
                                    shiftOutListNumber = j;
                                }
                            }
                        }
                        numMasters[i] = (List) legendItems.get(shiftOutListNumber);
                    }

                    // For each that we should remove, add it to the smallest master.
                    for (int i = 0; i < numToRemove; i++) {
                        int largestValue = -1;
                        int shiftOutListNumber = -1;
                        for (int j = 0; j < legendItems.size(); j++) {
                            List compList = (List) legendItems.get(j);
                            if (compList.size() > largestValue) {
                                // Need to make sure that this is not
                                // one of the masters
                                boolean addToArray = true;
                                for (int k = 0; k < numMasters.length; k++) {
                                    if (compList == numMasters[k]) {
                                        addToArray = false;
                                        break;
                                    }
                                }
                                if (addToArray) {
                                    largestValue = compList.size();
                                    shiftOutListNumber = j;
                                }
                            }
                        }

                        List moveToList = null;
                        largestValue = Integer.MAX_VALUE;
		            	for (int j = 0; j < cols; j++) {
		            		List legendItemList = numMasters[j];
		            		if (legendItemList.size() < largestValue) {
		            		    largestValue = legendItemList.size();
						        moveToList = legendItemList;
		            		}
		            	}
		            	contractItemList(moveToList, (List) legendItems.get(shiftOutListNumber), legendItems, shiftOutListNumber);
                    }
                }
            }
        }

        if (rows > 0) {
            if (cols <= 0) {
                // Split each list into lists of at most "rows" items.
                for (int i = 0; i < legendItems.size(); i++) {
                    List columnList = (List) legendItems.get(i);
                    for (int j = rows;
                         j < columnList.size(); ) {
                        Vector tempList = new Vector();
                        if (hasTitle) {
                            JCLegendItem item = new JCLegendItem();
                            item.contents = new String("");
                            item.textDim = new Dimension(0,0);
                            tempList.add(item);
                        }
                        for (int k = hasTitle ? 1 : 0;
                                 ( k < rows)  &&
                                 ( j < columnList.size()); k++) {
                            JCLegendItem item = (JCLegendItem) columnList.get(j);
                            columnList.remove(j);
                            tempList.add(item);
                        }
                        legendItems.add(i + 1, tempList);
                        i++;
                    }
                }
            }
            else {
                // We never want more than "rows" number of items
                for (int i = 0; i < legendItems.size(); i++) {
                    List columnList = (List) legendItems.get(i);
                    for (int j = rows; j < columnList.size(); ) {
                        columnList.remove(j);
                    }
                }
            }
        }

        return super.layoutLegend(legendItems, vertical, font);
    }

	/**
	 * Sets the number of columns of labels.
	 *
	 * @param value the number of columns.
	 */
	public void setNumColumns(int value) {
		numColumns = value;
		// Flag 2 forces a new layout in recalc and a revalidation of the parent.
		setChanged(true, 2);
	}

	/**
	 * Sets the desired number of rows of labels.
	 *
	 * @param value The desired number of rows of labels.
	 */
	public void setNumRows(int value) {
		numRows = value;
		setChanged(true, 2);
	}
}
