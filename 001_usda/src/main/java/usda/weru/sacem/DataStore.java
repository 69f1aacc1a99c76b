/*
 * Keeps one test series: the series name, operator, the clods collected and the rows of the
 * summary table. It is driven entirely by property-change events from the relay, and
 * propertyChange picks the action by event name. Summary rows arrive with the table model, clods
 * arrive one at a time, and NEW, SAVE, LOAD, EXCEL and GetClod run the matching operation. Gson
 * writes the series to JSON and reads it back. Apache POI writes it as an Excel workbook. After a
 * load or a clod lookup, the results go back out as events through the same support object.
 */
package usda.weru.sacem;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Series data: the clods collected and the summary table.
 * Saved to and loaded from JSON, exported to Excel.
 */

public class DataStore implements PropertyChangeListener
{
    //
    // strings for messages
    //
    public static final String SeriesName = "SeriesName";
    public static final String OperatorID = "OperatorID";
    public static final String ClodCount = "ClodCount";
    public static final String ToDSClod = "ToDSClod";
    public static final String FromDSClod = "FromDSGetClod";
    public static final String SummaryTM = "SummaryTM";
    public static final String ToDSSeriesSummaryVec = "ToDSSeriesSummaryVec";
    public static final String FromDSSeriesSummaryVec = "FromDSSeriesSummaryVec";
    public static final String ClodNotes = "ClodNotes";

    /**
     * Command event names: for SAVE, LOAD and EXCEL the event's new value must be the File to use,
     * and NEW needs no value.
     */
    public static final String NEW = "DS-NEW";
    public static final String SAVE = "DS-SAVE";
    public static final String LOAD = "DS-LOAD";
    public static final String EXCEL = "DS-EXCEL";
    public static final String GetClod = "GetClod";


    //
    // saved data
    //
    String name = "default name"; // series name
    String operator = "user"; // user id
    long timeStamp;
    int clodCnt; // number of clods
    /**
     * Gson skips transient fields, so the table model is never written; its rows reach the JSON
     * through sumVec instead.
     */
    transient DefaultTableModel sumTM = null; // summary table
    /**
     * Set to the model's own data vector when SummaryTM arrives, so it follows later edits to the
     * table without being copied again.
     */
    Vector sumVec = null;
    Object sumHdr = null;

    //
    // the clods collected
    //
    Vector<ClodData> clodVec = new Vector<>();


    /**
     * Needs sumTM to have been set by a SummaryTM event, because the table rows are emptied
     * through the model.
     */
    public void clear() {
        name = "";
        operator = "";
        timeStamp = 0L;
        clodVec = new Vector<ClodData>();
        clodCnt = 0;
        sumTM.setNumRows(0);
    }

    /**
     * convert the following to JSON,
     *      name of series
     *      operator id
     *      timestamp
     *      number of clods
     *      vector of clods
     *          timestamp
     *          vector of sensor readings
     *              timestamp for each sensor reading
     *              load value
     *              position value
     *          summary values
     * @param g_file
     */

    protected void save(java.io.File g_file) {
        try {
            // The suffix test ignores case: "run1" becomes "run1.sacem", while "run1.SACEM" is
            // kept as it is.
            String filNam = g_file.getAbsolutePath();
            if (! filNam.toLowerCase().endsWith(Sacem.SacemFileSuffix))
                g_file = new java.io.File(filNam + Sacem.SacemFileSuffix);
            System.out.printf("writing file %s\n", g_file.getAbsolutePath());
            // Calls toString on sumTM, so saving also expects the SummaryTM event to have arrived
            // first.
            System.out.printf("sumTM %s\n", sumTM.toString());
            try (java.io.FileWriter fw = new FileWriter(g_file)) {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            // Serialises every non-transient field of this object, which means clodVec with its
            // sensor readings and the summary rows in sumVec.
            String json = gson.toJson(this);
            fw.write(json);
            fw.close();
            }
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(null, "IO error saving file", "Error", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(SettingsStore.class.getName()).log(Level.SEVERE, null, ex);
        }
    }


    /**
     * Reads the file into a separate instance, then copies only the name, operator, clod count,
     * clods and summary rows into this one. After each field it fires an event so the form and any
     * other listeners can show the loaded values.
     */
    protected void load(java.io.File g_file) {
        try {
            System.out.printf("reading file %s\n", g_file.getAbsolutePath());
            try (java.io.FileReader fr = new FileReader(g_file)) {
            Gson gson = new Gson();
            DataStore ss = gson.fromJson(fr, this.getClass());

            name = ss.name;
            System.out.printf("series name %s\n", name);
            // The old value is passed as null so the event fires even when the loaded name equals
            // the current one.
            changes.firePropertyChange(SeriesName, null, name);

            operator = ss.operator;
            changes.firePropertyChange(OperatorID, null, operator);

            clodCnt = ss.clodCnt;
            changes.firePropertyChange(ClodCount, null, new Integer(clodCnt));

            clodVec = ss.clodVec;
            sumVec = ss.sumVec;
            System.out.printf("is vector null? %s\n", ss.sumVec);
            // Only the row vector is sent out; this method does not touch sumTM, which is left to
            // listeners of this event.
            changes.firePropertyChange(FromDSSeriesSummaryVec, null, sumVec);
            fr.close();
            }
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(null, "IO error loading file", "Error", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(SettingsStore.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Builds one "Summary" sheet with a two-row header at rows 2 and 3, and one row per good clod
     * from row 4. Totals follow, then the count of bad clods. Every clod, good or bad, also gets
     * its own sheet of raw readings. All errors, including POI errors, end in one error dialog and
     * a log entry.
     */
    void writeExcel(File curFil) {
        try {
            HSSFWorkbook hwb = new HSSFWorkbook();
            HSSFSheet summarySheet =  hwb.createSheet("Summary");

            HSSFRow rowhead =   summarySheet.createRow(0);
            rowhead.createCell(0).setCellValue("Series");
            rowhead.createCell(1).setCellValue(name);  // series name
            // Merges columns B to F of the first row so a long series name can spread across them.
            summarySheet.addMergedRegion(new CellRangeAddress(0,0, 1, 5));

            rowhead.createCell(6).setCellValue("User");
            rowhead.createCell(7).setCellValue(operator);  // user name

            rowhead =   summarySheet.createRow(2);
            HSSFCellStyle centreStyle = hwb.createCellStyle();
            centreStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
            HSSFCellStyle wrapStyle = hwb.createCellStyle();
            wrapStyle.setWrapText(true);
            wrapStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
            HSSFCell cell = rowhead.createCell(0);
            cell.setCellValue("Aggregate Number");
            // Row 2 and row 3 are both header rows, so the first column's label is merged down
            // across the two.
            summarySheet.addMergedRegion(new CellRangeAddress(2, 3, 0, 0));
            cell.setCellStyle(wrapStyle);

            cell = rowhead.createCell(1);
            cell.setCellValue("dry wt");
            cell.setCellStyle(centreStyle);

            cell = rowhead.createCell(2);
            cell.setCellValue("break force");
            summarySheet.addMergedRegion(new CellRangeAddress(2, 2, 2, 4));
            cell.setCellStyle(centreStyle);

            cell = rowhead.createCell(5);
            cell.setCellValue("energy");
            cell.setCellStyle(centreStyle);

            cell = rowhead.createCell(6);
            cell.setCellValue("stability");
            summarySheet.addMergedRegion(new CellRangeAddress(2, 2, 6, 7));
            cell.setCellStyle(centreStyle);

            rowhead =   summarySheet.createRow(3);
            cell = rowhead.createCell(1);
            cell.setCellValue("g");
            cell.setCellStyle(centreStyle);

            cell = rowhead.createCell(2);
            cell.setCellValue("N");
            cell.setCellStyle(centreStyle);

            cell = rowhead.createCell(3);
            cell.setCellValue("kg/kg");
            cell.setCellStyle(centreStyle);

            cell = rowhead.createCell(4);
            cell.setCellValue("ln(N/kg)");
            cell.setCellStyle(centreStyle);

            cell = rowhead.createCell(5);
            cell.setCellValue("J");
            cell.setCellStyle(centreStyle);

            cell = rowhead.createCell(6);
            cell.setCellValue("J/kg");
            cell.setCellStyle(centreStyle);

            cell = rowhead.createCell(7);
            cell.setCellValue("ln(J/kg)");
            cell.setCellStyle(centreStyle);


            /////    clod data
            int rdx = 4;
            int badCnt = 0;
            int sdx = 1;
            int jdx = 0;
            // Bad clods take no summary row and do not advance rdx, so the summary rows stay
            // contiguous, which excelTotals relies on.
            for (ClodData clod : clodVec) {
                if (!clod.ok) {
                    badCnt++;
                } else {
                    rowhead = summarySheet.createRow(rdx);
                    rowhead.createCell(0).setCellValue(clod.id);
                    rowhead.createCell(1).setCellValue(clod.ce.weight);
                    rowhead.createCell(2).setCellValue(clod.ce.breakVal);
                    // POI rows are 0-based but formulas use 1-based Excel rows, so rdx 4 gives
                    // "(C5/B5)*1000", with weight in grams in B.
                    rowhead.createCell(3).setCellFormula("(C" + (rdx + 1) + "/B" + (rdx + 1) + ")*1000");
                    rowhead.createCell(4).setCellFormula("LN(D" + (rdx + 1) + ")");
                    rowhead.createCell(5).setCellValue(clod.ce.totalEnergy);
                    rowhead.createCell(6).setCellFormula("(F" + (rdx + 1) + "/B" + (rdx + 1) + ")*1000");
                    rowhead.createCell(7).setCellFormula("LN(G" + (rdx + 1) + ")");
                    rdx++;
                }
                // per record data
                HSSFSheet clodSheet = hwb.createSheet("Clod # " + sdx++);
                // Sheets are numbered by position in clodVec starting at 1, bad clods included, so
                // a sheet number need not match the clod id or its summary row.
                jdx = 0;
                HSSFRow clodRowHead = clodSheet.createRow(jdx++);
                clodRowHead.createCell(0).setCellValue("time stamp");
                clodRowHead.createCell(1).setCellValue("load");
                clodRowHead.createCell(2).setCellValue("position");
                clodRowHead.createCell(3).setCellValue("notes");
                for (CombinedData cd : clod.vcd) {
                    clodRowHead = clodSheet.createRow(jdx++);
                    clodRowHead.createCell(0).setCellValue(cd.timeStamp);
                    clodRowHead.createCell(1).setCellValue(cd.loadV);
                    clodRowHead.createCell(2).setCellValue(cd.motorV);
                }
            }
            // Must run before the bad-count row is created, because excelTotals finds the end of
            // the clod rows with getLastRowNum.
            excelTotals(summarySheet);

            // bad
            rowhead = summarySheet.createRow(rdx + 10);
            // rdx is the first free row after the clods. Totals use rdx+1 to rdx+6, so rdx+10
            // leaves a gap; with no good clods rdx is 4 and this row is 14.
            rowhead.createCell(0).setCellValue("Bad #");
            rowhead.createCell(1).setCellValue(badCnt);

            try (FileOutputStream fileOut = new FileOutputStream(curFil)) {
                hwb.write(fileOut);
                fileOut.close();
            }
            JOptionPane.showMessageDialog(null, "Your excel file has been generated.", "Confirmation", JOptionPane.INFORMATION_MESSAGE);

        } catch ( Exception ex ) {
            JOptionPane.showMessageDialog(null, "IO error saving excel file!", "Error", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(SettingsStore.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Adds count, sum, mean, stdev, CV and median rows for columns B to H. Each is a formula over
     * the clod rows from Excel row 5 to the last clod row, so the sheet recalculates if values are
     * edited.
     */
    private void excelTotals(HSSFSheet ss) {
        int rowindex = ss.getLastRowNum();
        String rindex = "34)";
        // With no clod row (index 4 is the first) the range end is fixed at row 34. Example: clods
        // on rows 4 to 6 give rowindex 6 and "SUM(B5:B7)"; one clod gives "SUM(B5:B5)".
        if (rowindex >= 4)
            rindex = Integer.toString(rowindex+1) + ")";

        // Skips one blank row after the data. With clods on rows 4 to 6, the count row is at index
        // 8, which is Excel row 9.
        int rdx = rowindex + 2;
        String[] cols = { "B", "C", "D", "E", "F", "G", "H" };


        HSSFRow rowhead =   ss.createRow(rdx++);
        rowhead.createCell(0).setCellValue("count");
        for (int idx = 0; idx < cols.length; idx++) {
            rowhead.createCell(idx+1).setCellFormula("COUNT("+cols[idx]+"5:"+cols[idx]+rindex);
        }

        rowhead =   ss.createRow(rdx++);
        rowhead.createCell(0).setCellValue("sum");
        for (int idx = 0; idx < cols.length; idx++) {
            rowhead.createCell(idx+1).setCellFormula("SUM("+cols[idx]+"5:"+cols[idx]+rindex);
        }

        rowhead =   ss.createRow(rdx++);
        rowhead.createCell(0).setCellValue("mean");
        for (int idx = 0; idx < cols.length; idx++) {
            rowhead.createCell(idx+1).setCellFormula("AVERAGE("+cols[idx]+"5:"+cols[idx]+rindex);
        }

        rowhead =   ss.createRow(rdx++);
        rowhead.createCell(0).setCellValue("stdev");
        for (int idx = 0; idx < cols.length; idx++) {
            rowhead.createCell(idx+1).setCellFormula("STDEV("+cols[idx]+"5:"+cols[idx]+rindex);
        }

        rowhead =   ss.createRow(rdx++);
        rowhead.createCell(0).setCellValue("CV");
        for (int idx = 0; idx < cols.length; idx++) {
            // rdx has already moved past this row, so rdx-1 and rdx-2 are the Excel numbers of the
            // stdev and mean rows. With count at Excel row 9, CV sits on row 13 as "B12/B11".
            rowhead.createCell(idx+1).setCellFormula(cols[idx]+(rdx-1)+"/"+cols[idx]+(rdx-2));
        }

        rowhead =   ss.createRow(rdx++);
        rowhead.createCell(0).setCellValue("median");
        for (int idx = 0; idx < cols.length; idx++) {
            rowhead.createCell(idx+1).setCellFormula("MEDIAN("+cols[idx]+"5:"+cols[idx]+rindex+"");
        }

    }



    /**
     * Unknown event names are ignored. Every branch runs on the thread that fired the event,
     * including file and Excel writing.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals(SeriesName)) {
            name = (String)evt.getNewValue();
        } else if (evt.getPropertyName().equals(OperatorID)) {
            operator = (String)evt.getNewValue();
        } else if (evt.getPropertyName().equals(SummaryTM)) {
            sumTM = (DefaultTableModel)evt.getNewValue();
            sumVec = sumTM.getDataVector();
            System.out.printf("DS_pC: sumTM %s\n", sumTM == null ? null : sumTM.toString());
        } else if (evt.getPropertyName().equals(ToDSClod)) {
            System.out.printf("added clod\n");
            // clodCnt counts each added clod and is saved next to the vector, so it only stays
            // equal to the vector size if clods arrive through this path.
            clodVec.add((ClodData)evt.getNewValue());
            clodCnt++;
        } else if (evt.getPropertyName().equals(DataStore.NEW)) {
            clear();
        } else if (evt.getPropertyName().equals(DataStore.SAVE)) {
            save((java.io.File) evt.getNewValue());
        } else if (evt.getPropertyName().equals(DataStore.LOAD)) {
            load((java.io.File) evt.getNewValue());
        } else if (evt.getPropertyName().equals(DataStore.EXCEL)) {
            writeExcel((java.io.File) evt.getNewValue());
        } else if (evt.getPropertyName().equals(DataStore.GetClod)) {
            // The index arrives as a decimal string; text that is not a number, or an index
            // outside the vector, throws from here to the firing code.
            int idx = Integer.parseInt((String )evt.getNewValue());
            ClodData cd = clodVec.elementAt(idx);
            changes.firePropertyChange(FromDSClod, null, cd);
        }
    }

    //    PropertyChangeSupport - listener registration.
    private transient PropertyChangeSupport changes = new PropertyChangeSupport(this);
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changes.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changes.removePropertyChangeListener(l);
    }
}
