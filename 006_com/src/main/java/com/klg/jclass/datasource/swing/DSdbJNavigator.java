package com.klg.jclass.datasource.swing;

import com.klg.jclass.datasource.BindingModel;
import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.MetaDataModel;
import com.klg.jclass.datasource.util.LocaleBundle;
import com.klg.jclass.datasource.util.NavigatorDataBinding;
import com.klg.jclass.datasource.util.NavigatorPopupMenu;
import com.klg.jclass.util.swing.GotoRowDialog;
import com.klg.jclass.util.swing.JCBorder;
import com.klg.jclass.util.swing.JCWordWrap;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.text.MessageFormat;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * A record navigator panel with databinding support.
 */ 
public class DSdbJNavigator extends JPanel implements ActionListener,
Serializable {

	protected Color statusBackground = null;
	protected Color statusForeground = null;
	protected boolean statusVisible = true;
	protected Color buttonBackground = null;
	protected Color buttonForeground = null;
	protected int buttons = 7;
	protected int leftButtons = 4;
	protected NavigatorButton first;
	protected NavigatorButton previous;
	protected NavigatorButton insert;
	protected NavigatorButton delete;
	protected NavigatorButton next;
	protected NavigatorButton last;
	protected NavigatorButton menu;

	protected String rowLabel = "";
	protected int border = 1;
	
	protected NavigatorPopupMenu popupMenu = null;
	protected DSNavigatorDataBinding dataBinding = null;
	
	/**
	 * Creates a new DSdbJNavigator.
	 */
	public DSdbJNavigator() {
		// initialize colors
		statusBackground = new Color(SystemColor.window.getRGB());
		statusForeground = new Color(SystemColor.windowText.getRGB());
		buttonBackground = new Color(SystemColor.control.getRGB());
		buttonForeground = new Color(SystemColor.controlText.getRGB());
		
		// Create data binding
		dataBinding = new DSNavigatorDataBinding();
		
		// Gives each instance a distinct name from a shared counter: datanavigator0,
		// datanavigator1, and so on.
		setName(base + nameCounter++);

		// Display the button bar.
		first = initButton(new NavigatorButton(0), LocaleBundle.string("Go to first record"));
		previous = initButton(new NavigatorButton(1), LocaleBundle.string("Go to previous record"));
		insert = initButton(new NavigatorButton(2), LocaleBundle.string("Insert record"));
		delete = initButton(new NavigatorButton(3), LocaleBundle.string("Delete current record"));
		next = initButton(new NavigatorButton(4), LocaleBundle.string("Go to next record"));
		last = initButton(new NavigatorButton(5), LocaleBundle.string("Go to last record"));
		menu = initButton(new NavigatorButton(6), LocaleBundle.string("Show pop-up menu"));

		// Must exist before reset, which enables and disables its items.
		popupMenu = new NavigatorPopupMenu(this);
		if (popupMenu != null) {
			add(popupMenu);
		}
		
		// Buttons must all exist here, since these calls style every one of them.
		setBtnBackground(buttonBackground);
		setBtnForeground(buttonForeground);
		
		// Sets the enabled states and the initial row label.
		reset();
		
		// setLayout is final and always installs no layout manager. doLayout places the buttons by
		// hand.
		setLayout(null);
	}

	protected NavigatorButton initButton(NavigatorButton button, String toolTipText) {
		if (button != null) {
			add(button);
			button.addActionListener(this);
			button.setToolTipText(toolTipText);
		}
		return button;
	}
	
	/** 
	 * Updates the display after a move to a different row.
	 * This allows applications to modify the response by overriding
	 * this method.
	 */
	public void setCurrentRow() {
		refresh();
	}
	
/** 
 * Establish databinding with the bindingmodel.
 * The boolean parameter is not currently used.
 */
	public void setDataBinding(BindingModel binding, boolean noDataSource) {
		dataBinding.setDataBinding(binding);
	}

	public void setDataBinding(DataModel dataModel, MetaDataModel metaDataModel) { 
		dataBinding.setDataBinding(dataModel, metaDataModel);
	}
	
	public void setDataBinding(DataModel dataModel, String metaPath) { 
		dataBinding.setDataBinding(dataModel, metaPath);
	}

	public void setDataBinding(String metaPath) { 
		dataBinding.setDataBinding(metaPath);
	}
	
	public String getDataBinding() { 
		return dataBinding.getDataBinding();
	}

	/**
	 * Gets the status background color.
	 * @return The status background color of this component.
	 * @see #setStatusBackground
	 */
	public Color getStatusBackground() {
		return statusBackground;
	}

	/**
	 * Sets the status background color.
	 * @param c The status background color of this component.
	 * @see #getStatusBackground
	 */
	public void setStatusBackground(Color c) {
		statusBackground = c;
	}

	/**
	 * Gets the status foreground color.
	 * @return The status foreground color of this component.
	 * @see #setStatusForeground
	 */
	public Color getStatusForeground() {
		return statusForeground;
	}

	/**
	 * Sets the status foreground color.
	 * @param c The status foreground color of this component.
	 * @see #getStatusForeground
	 */
	public void setStatusForeground(Color c) {
		statusForeground = c;
	}

	/**
	 * Returns whether the status field is visible.
	 * @return True if the status field is visible.
	 * @see #setStatusVisible
	 */
	public boolean getStatusVisible() {
		return statusVisible;
	}

	/**
	 * Sets whether the status field is visible.
	 * @param visible If true, the status field is visible.
	 * @see #getStatusVisible
	 */
	public void setStatusVisible(boolean visible) {
		statusVisible = visible;
		doLayout();
	}

	/**
	 * Gets the button background color.
	 * @return The button background color of this component.
	 * @see #setButtonBackground
	 */
	public Color getButtonBackground() {
		return buttonBackground;
	}

	/**
	 * Sets the button background color.
	 * @param c The button background color of this component.
	 * @see #getButtonBackground
	 */
	public void setButtonBackground(Color c) {
		buttonBackground = c;
		setBtnBackground(buttonBackground);
	}

	/**
	 * Gets the button foreground color.
	 * @return The button foreground color of this component.
	 * @see #setButtonForeground
	 */
	public Color getButtonForeground() {
		return buttonForeground;
	}

	/**
	 * Sets the button foreground color.
	 * @param c The button foreground color of this component.
	 * @see #getButtonForeground
	 */
	public void setButtonForeground(Color c) {
		buttonForeground = c;
		setBtnForeground(buttonForeground);
	}

	/**
	 * Returns whether the "first row" button is visible.
	 * @return True if the "first row" button is visible.
	 * @see #setFirstVisible
	 */
	public boolean getFirstVisible() {
		return first.isVisible();
	}

	/**
	 * Sets whether the "first row" button is visible.
	 * @param b If true, the "first row" button is visible.
	 * @see #getFirstVisible
	 */
	public void setFirstVisible(boolean b) {
		first.setVisible(b);
		doLayout();
	}

	/**
	 * Returns whether the "previous row" button is visible.
	 * @return True if the "previous row" button is visible.
	 * @see #setPreviousVisible
	 */
	public boolean getPreviousVisible() {
		return previous.isVisible();
	}

	/**
	 * Sets whether the "previous row" button is visible.
	 * @param b If true, the "previous row" button is visible.
	 * @see #getPreviousVisible
	 */
	public void setPreviousVisible(boolean b) {
		previous.setVisible(b);
		doLayout();
	}

	/**
	 * Returns whether the "pop up menu" button is visible
	 * @return True if the "pop up menu" button is visible
	 */
	public boolean getCommandVisible() {
		return menu.isVisible();
	}

	/**
	 * Sets whether the "pop up menu" button is visible
	 * @param b If true, the "pop up menu" button is visible.
	 */
	public void setCommandVisible(boolean b) {
		menu.setVisible(b);
		doLayout();
	}

	/**
	 * Returns whether the "next row" button is visible.
	 * @return True if the "next row" button is visible.
	 * @see #setNextVisible
	 */
	public boolean getNextVisible() {
		return next.isVisible();
	}

	/**
	 * Sets whether the "next row" button is visible.
	 * @param b If true, the "next row" button is visible.
	 * @see #getNextVisible
	 */
	public void setNextVisible(boolean b) {
		next.setVisible(b);
		doLayout();
	}

	/**
	 * Returns whether the "last row" button is visible.
	 * @return True if the "last row" button is visible.
	 * @see #setLastVisible
	 */
	public boolean getLastVisible() {
		return last.isVisible();
	}

	/**
	 * Sets whether the "last row" button is visible.
	 * @param b If true, the "last row" button is visible.
	 * @see #getLastVisible
	 */
	public void setLastVisible(boolean b) {
		last.setVisible(b);
		doLayout();
	}

	/**
	 * Returns whether the "insert row" button is visible.
	 * @return True if the "insert row" button is visible.
	 * @see #setInsertVisible
	 */
	public boolean getInsertVisible() {
		return insert.isVisible();
	}

	/**
	 * Sets whether the "insert row" button is visible.
	 * @param b If true, the "insert row" button is visible.
	 * @see #getInsertVisible
	 */
	public void setInsertVisible(boolean b) {
		insert.setVisible(b);
		// Hiding the button also disables the matching popup item. The next reset sets that item
		// again from the binding state.
		popupMenu.enableMenuItem("Insert Record", b);
		doLayout();
	}

	/**
	 * Returns whether the "delete row" button is visible.
	 * @return True if the "delete row" button is visible.
	 * @see #setDeleteVisible
	 */
	public boolean getDeleteVisible() {
		return delete.isVisible();
	}

	/**
	 * Sets whether the "delete row" button is visible.
	 * @param b If true, the "delete row" button is visible.
	 * @see #getDeleteVisible
	 */
	public void setDeleteVisible(boolean b) {
		delete.setVisible(b);
		popupMenu.enableMenuItem("Delete Record", b);
		doLayout();
	}
	
	/**
	 * Always reserves room for all seven buttons, whether or not they are visible. The label width
	 * is doubled while unbound. Example: label 50 px, button 20 px, border 1: bound 2 + 56 + 140 =
	 * 198; unbound 2 + 106 + 140 = 248.
	 */
	protected int preferredWidth() {
		FontMetrics fm = getFontMetrics(getFont());
		int l = fm.stringWidth(rowLabel) ;
		if (statusVisible == true) {
			if (dataBinding.isEnabled())
			{
				l += 6;
			}
			else	// leave more room to show not bound
			{
				l = l * 2 + 6;
			}
		}
		else
		{
			l = 0;
		}
		return 2 * border + l + (first.getPreferredSize().width * 7);
	}


	/**
	 * Room for the seven buttons only, with no status text.
	 */
	protected int minimumWidth() {
		return 2 * border + (first.getPreferredSize().width * 7) + 1;
	}

	protected int preferredHeight() {
		FontMetrics fm = getFontMetrics(getFont());
		return border * 2 + fm.getHeight();
	}

	/**
	 * Gets the component's preferred size.
	 */
	public Dimension getPreferredSize() {
		return new Dimension(preferredWidth(), preferredHeight());
	}

	/**
	 * Gets the component's minimum size.
	 */
	public Dimension getMinimumSize() {
		// why base size? because we don't want the panel collapsing
		// to weird sizes
		return new Dimension(minimumWidth(), preferredHeight());
	}

	/**
	 * Gets the component's maximum size.
	 */
	public Dimension getMaximumSize() {
		// Width is capped at 600; height is always one text line plus the border.
		return new Dimension(600, preferredHeight());
	}

	/**
	 * Lays out the buttons manually, since no layout manager is used.
	 * @see #setLayout
	 */
	public void doLayout() {
		// Does nothing until the panel has a non-empty size. Left group from the left edge: first,
		// previous, delete, menu. Right group from the right edge inward: insert, last, next.
		// Example: width 300, border 1, button width 20, all visible: left x = 1, 21, 41, 61;
		// insert 279, last 259, next 239.
		Dimension d = getSize();
		if (d == null || d.height <= 0 || d.width <= 0) {
			return;
		}
		int height = d.height - border * 2;
		int width = d.width - border * 2;
		int w = first.getPreferredSize().width;
		int x = border;

		// leftButtons and buttons count only visible buttons, and paint uses them to place and
		// size the status area between the two groups.
		leftButtons = 0;

		if (first.isVisible()) {
			first.setBounds(x, border, w, height);
			x += w;
			leftButtons++;
		}
		if (previous.isVisible()) {
			previous.setBounds(x, border, w, height);
			x += w;
			leftButtons++;
		}
		if (delete.isVisible()) {
			delete.setBounds(x, border, w, height);
			x += w;
			leftButtons++;
		}
		// x is not advanced after menu because it is the last button of the left group.
		if (menu.isVisible()) {
			menu.setBounds(x, border, w, height);
			leftButtons++;
		}

		buttons = leftButtons;

		x = border + width - w;

		if (insert.isVisible()) {
			insert.setBounds(x, border, w, height);
			x -= w;
			buttons++;
		}
		if (last.isVisible()) {
			last.setBounds(x, border, w, height);
			x -= w;
			buttons++;
		}
		if (next.isVisible()) {
			next.setBounds(x, border, w, height);
			buttons++;
		}
		refresh();
	}

	/**
	 * Paints straight into the buffer without clearing first, since paint covers the whole area.
	 */
	public void update(Graphics g) {
		paint(g);
	}

	private transient Image buffer = null;
	private transient Dimension lastDimension = null;

	public void paint(Graphics gc) {
		Dimension d = getSize();

		// Off-screen buffer, rebuilt whenever the size changes. Invalidating lets the preferred
		// size, which depends on font metrics, be recomputed.
		if (buffer == null || !(d.equals(lastDimension))) {
			buffer = createImage(d.width, d.height);
			lastDimension = d;
			// fontMetrics may have changed, so invalidate this
			super.invalidate();
		}

		Graphics g = buffer.getGraphics();
		g.setClip(0,0,d.width,d.height);
		// draw the background properly
		super.paint(g);

		// draw border
		JCBorder.draw(g, 1, border , 0, 0,getSize().width, getSize().height, Color.black, Color.black);

		FontMetrics fm = g.getFontMetrics();
        int btn_width = first.getPreferredSize().width;
		int height = getSize().height - border * 2;
		int ascent = fm.getAscent();
		// Centres the baseline vertically. Example: height 20, ascent 12: vpad 4, text drawn at y
		// = 16.
		int vpad = (height - ascent) / 2; // vertical middle
        // Status width is what the visible buttons leave. Example: width 300, border 1, button
        // width 20, 7 buttons: 300 - 2 - 140 = 158, starting at x = 1 + 20 * 4 = 81.
        int w = getSize().width - border * 2 - btn_width * buttons;

		// background
		g.setColor(statusBackground);
		g.fillRect(border + btn_width * leftButtons, border, w, height);

		if (statusVisible) {
			String s;
			// A label wider than the status area is cut to its first wrapped line. The text before
			// the break is kept, less its last character. If the break is at position 0 or there
			// is none, nothing is drawn.
			if (fm.stringWidth(rowLabel) > w)
			{				 
				String wrapped = JCWordWrap.wrapText(rowLabel, fm, w, "\n", true);
				int nlPos = wrapped.indexOf('\n');
				s = (nlPos > 0)?wrapped.substring(0, nlPos-1):"";
			}
			else
			{
				s = rowLabel;
			}

			int x = border + btn_width * leftButtons + (w - fm.stringWidth(s)) / 2;
			g.setColor(statusForeground);
			g.drawString(s, x, height - vpad);
		}

		gc.drawImage(buffer,0,0,this);
		g.dispose();
	}

	/**
	 * Resets the "enabled" status of the buttons,
	 * and sets the "row label"--the caption that shows
	 * the current row.
	 */
	protected void reset() {
		// Returns early while the data binding does not exist yet.
		if (dataBinding == null)
			return;
		
		int current = dataBinding.getCurrentRowIndex();
		boolean isEnabled = dataBinding.isEnabled();
		boolean hasDataModel = false;
		try {
			hasDataModel = (dataBinding.getBinding() != null) && (dataBinding.getBinding().getCurrentDataTableModel(dataBinding) != null);
		} catch (DataModelException dme) {
		}
		boolean dEnabled = (isEnabled && hasDataModel);
		int numRows = dEnabled ? dataBinding.getNumRows() : 0;
		// Navigation needs a bound table model, at least one row and a current row of 0 or more.
		// Any DataModelException above counts as no data model.
		boolean navigable = (dEnabled && numRows > 0 && current >= 0);

		// Row indexes are zero-based. Example: current 0 of 5 rows: first and previous disabled,
		// next and last enabled. Current 4 of 5 is the reverse.
		first.setEnabled((navigable && current > 0));
		previous.setEnabled((navigable && current > 0));
		next.setEnabled((navigable && current < numRows - 1));
		last.setEnabled((navigable && current < numRows - 1));

		insert.setEnabled(dEnabled);
		delete.setEnabled(navigable);
		menu.setEnabled(isEnabled);
		
		popupMenu.enableMenuItem("Insert Record", dEnabled);
		popupMenu.enableMenuItem("Delete Record", navigable);
		popupMenu.enableMenuItem("Cancel Record", navigable);
		popupMenu.enableMenuItem("Cancel All", isEnabled);
		popupMenu.enableMenuItem("Requery Record and Details", navigable);
		popupMenu.enableMenuItem("Requery All", isEnabled);
		popupMenu.enableMenuItem("Save Record", navigable);
		popupMenu.enableMenuItem("Save All", isEnabled);
		popupMenu.enableMenuItem("Go To...", dEnabled);
		
		if (isEnabled == false)
		{ 
			rowLabel = LocaleBundle.string("Not bound");
		}
		else
		{
			if (navigable)
			{
				// The label shows the row one-based, with "*" after the number when the row is
				// modified. Example: current 2 of 10 gives "3 of 10" or "3* of 10".
				Object args[] = new Object[2];
				args[0] = new Integer(current + 1);
				args[1] = new Integer(numRows);
				rowLabel = MessageFormat.format(dataBinding.isRowModified(current) ? LocaleBundle.string("{0,number,integer}* of {1,number,integer}")  : LocaleBundle.string("{0,number,integer} of {1,number,integer}"), args);
			}
			else if (numRows > 0)
				rowLabel = numRows + LocaleBundle.string(" records");
			else
				rowLabel = hasDataModel ? LocaleBundle.string("no records") : LocaleBundle.string("not available");
			// The binding's description prefixes every label except "Not bound".
			rowLabel = dataBinding.getDescription() + ": " + rowLabel;
		}
	}

	/**
	 * Resets and repaints the component.
	 */
	public void refresh() {
		reset();
		repaint();
	}

	/**
	 * Disable component layout manager.
	 */
	public final void setLayout(LayoutManager mgr) {
		super.setLayout(null);
	}

	/**
	 * Uses the buttonBackground field, not c, so setButtonBackground assigns the field before
	 * calling this.
	 */
	protected void setBtnBackground(Color c) {
		first.setBackground(buttonBackground);
		previous.setBackground(buttonBackground);
		insert.setBackground(buttonBackground);
		delete.setBackground(buttonBackground);
		next.setBackground(buttonBackground);
		last.setBackground(buttonBackground);
		menu.setBackground(buttonBackground);
	}

	/**
	 * Uses the buttonForeground field, not c, so the field is assigned first.
	 */
	protected void setBtnForeground(Color c) {
		first.setForeground(buttonForeground);
		previous.setForeground(buttonForeground);
		insert.setForeground(buttonForeground);
		delete.setForeground(buttonForeground);
		next.setForeground(buttonForeground);
		last.setForeground(buttonForeground);
		menu.setForeground(buttonForeground);
	}

	/**
	 * Handle button actions.
	 */
	public void actionPerformed(ActionEvent event) {
		int row;

		// Any source other than a NavigatorButton is taken as a popup menu item. Its action
		// command is matched against NavigatorPopupMenu.commands by index, in menu order.
		if ((event.getSource() instanceof NavigatorButton) == false) {
			String popupCmd = event.getActionCommand();
			if (popupCmd.equals(NavigatorPopupMenu.commands[0])) // Insert
			{
				insert();
			}
			else if (popupCmd.equals(NavigatorPopupMenu.commands[1]))// Delete
			{
				delete();
			}
			else if (popupCmd.equals(NavigatorPopupMenu.commands[2]))// Cancel Record
			{
				cancelCurrent();
			}
			else if (popupCmd.equals(NavigatorPopupMenu.commands[3]))// Cancel All
			{
				cancelAll();
			}
			else if (popupCmd.equals(NavigatorPopupMenu.commands[4]))// Requery
			{
				requeryCurrent();
			}
			else if (popupCmd.equals(NavigatorPopupMenu.commands[5]))// Requery All
			{
				requeryAll();
			}
			else if (popupCmd.equals(NavigatorPopupMenu.commands[6]))// Commit Record
			{
				commitCurrent();
			}
			else if (popupCmd.equals(NavigatorPopupMenu.commands[7]))// Commit All
			{
				commitAll();
			}
			else if (popupCmd.equals(NavigatorPopupMenu.commands[8]))// Go To...
			{
				goToRow();
			}
			return;
		}
		// Button clicks are ignored without a binding and current table model, including when
		// looking one up throws.
		try {
			if (dataBinding.getBinding() == null ||
				dataBinding.getBinding().getCurrentDataTableModel(dataBinding) == null) {
				return;
			}
		} catch (DataModelException dme) {
			return;
		}
		row = dataBinding.getCurrentRowIndex();
		
		NavigatorButton btn = (NavigatorButton)event.getSource();
		if (btn.equals(first))
			row = 0;
		else if (btn.equals(previous))
			row--;
		else if (btn.equals(next))
			row++;
		else if (btn.equals(last))
			row = dataBinding.getNumRows() - 1;
		else if (btn.equals(menu)) {
			// Opens the popup just below the menu button.
			Point p = btn.getLocation();
			p.y += btn.getHeight();
			showPopupMenu(p.x, p.y);
			return;
		}
		else if (btn.equals(delete)) {
			delete();
			return;
		}
		else if (btn.equals(insert)) {
			insert();
			return;
		}
		// now move to row
		dataBinding.moveToRowIndex(row);
	}

	protected boolean showPopupMenu(int x, int y) {
		popupMenu.show(this, x, y);
		return true;
	}
	
	// Popup menu actions, in the order shown in the popup menu.
	protected void insert() {
		dataBinding.addRow();
	}

	protected void delete() {
		dataBinding.deleteRow();
	}

	protected void cancelCurrent() {
		dataBinding.cancelRow();
	}

	protected void cancelAll() {
		dataBinding.cancelAll();
	}

	protected void requeryCurrent() {
		dataBinding.requeryRowAndDetails();
	}

	protected void requeryAll() {
		dataBinding.requeryAll();
	}

	protected void commitCurrent() {
		dataBinding.commitRow();
	}

	protected void commitAll() {
		dataBinding.commitAll();
	}

	protected void goToRow() {
		int cRow = dataBinding.getCurrentRowIndex(); 
		JFrame owner = new JFrame();
		GotoRowDialog dlg = new GotoRowDialog(owner, cRow + 1);
		dlg.open();
		int row = dlg.getRow() - 1;
		owner.dispose();
		int numRows = dataBinding.getNumRows();
		// The dialog works one-based. The result is clamped to the last row. Example: 10 rows,
		// entering 15 gives row 9. Entering 0 gives -1, then 0.
		row = row < 0?0:(row >= numRows?numRows - 1:row);
		dataBinding.moveToRowIndex(row);
	}
	
	private static String base = "datanavigator";
	private static int nameCounter = 0;
	
	private static final boolean TRACE = true;
	
	class DSNavigatorDataBinding extends NavigatorDataBinding {
		
		protected DSNavigatorDataBinding() {
			super(DSdbJNavigator.this);
		}
		
		/**
		 * Row moves, inserts and deletes go through setCurrentRow, so an override of it changes
		 * the response to all three. A whole-table change refreshes directly.
		 */
		protected void currentRowChanged(int row) {	
			DSdbJNavigator.this.setCurrentRow();

		}
		
		
		/**
		 * Always allows the current row to change.
		 */
		protected boolean beforeCurrentRowChange() {
			return true;
		}
		
		protected void rowDataChanged(int row) {
		}
		
		protected void cellDataChanged(int row,String columnName) {
		}

		//
		// Data moved notifications from BindingModel
		//
		protected void rowInserted() {	
			DSdbJNavigator.this.setCurrentRow();

		}
		
		protected void rowDeleted() {
			DSdbJNavigator.this.setCurrentRow();
		}

		protected void tableChanged() {
			DSdbJNavigator.this.refresh();
		}
		
		protected boolean moveToRowIndex(int row) {
			return super.moveToRowIndex(row);
		}
		
		protected String getDescription() {
			return this.binding.getMetaDataModel().getDescription();
		}

	}
}
