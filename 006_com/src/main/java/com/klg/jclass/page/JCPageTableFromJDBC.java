package com.klg.jclass.page;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * translates a JDBC ResultSet to a JCPageTable object.
 *
 *
 */
public class JCPageTableFromJDBC
{
	/**
	 * converts a JDBC ResultSet to a JCPageTable.<br>
	 * This call will take the ResultSet & fill in a new JCPageTable using its cells.<br>
	 * If an SQLException arises, an error dialog is shown and the table built so far is returned.<br>
	 * The conversion only processes the most current part of the provided result set.<br>
	 * No records are discarded or added.<br>
	 * <br><br>
	 * @param doc document to contain the table
	 * @param resultSet the result set to fill the table (via JCFrame instances)
	 * @see createTable (using JCTables)
	 */
	public static JCPageTable createTable(JCDocument doc, ResultSet resultSet){
		JCPageTable table = null;
		try{
			ResultSetMetaData rsmd = resultSet.getMetaData();
			JCTextStyle style = JCTextStyle.stringToStyle("default text");

			Vector columns = new Vector(rsmd.getColumnCount());
			for (int i = 0; i < rsmd.getColumnCount(); i++) {
				// JDBC columns are 1-based. The display size in characters is used as points, with
				// a floor of 75. For example, 10 becomes 75 and 200 stays 200.
				int colWidth = rsmd.getColumnDisplaySize(i + 1);
				colWidth = Math.max(colWidth, 75);
				JCUnit.Measure width =
					new JCUnit.Measure(JCUnit.POINTS, colWidth);
				columns.add(width);
			}

			table = new JCPageTable(doc, columns);
			table.setAlignment(4);

			JCPageTable header = table.createHeaders();
			for (int i = 0; i < rsmd.getColumnCount(); i++) {
				JCFrame frame = header.getCellFrame(0, i);
				frame.printWithNewlines(style, rsmd.getColumnLabel(i + 1));

			}

			int row = 0;
			// Reading starts at the cursor's current position. Rows already passed are not
			// revisited.
			while (resultSet.next()) {
				for (int col = 0; col < rsmd.getColumnCount(); col++) {
					JCFrame frame = table.getCellFrame(row, col);
					String string = resultSet.getString(col + 1);
					frame.printWithNewlines(style, string);
				}
				row++;
			}

		}catch(SQLException sqle){
			// A dialog is shown and the partial table is returned. This is null if the failure
			// came before the table was built.
			JOptionPane.showMessageDialog( null, sqle.toString(), "SQL error", JOptionPane.ERROR_MESSAGE);
		}catch (EndOfFrameException eofe) {
			// ran out of space: a dialog is shown and the rows added so far are returned.
			JOptionPane.showMessageDialog( null, eofe.toString(), "Table truncated", JOptionPane.ERROR_MESSAGE);
		}
		return table;
	}
}
