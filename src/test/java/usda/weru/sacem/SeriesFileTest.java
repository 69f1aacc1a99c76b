/*
 * Exercises the File menu flows of a measurement series. The first test wires DataStore and
 * ClodPanel both ways through a Relay, adds one clod and fires DS-SAVE, DS-NEW, DS-LOAD and
 * DS-EXCEL in turn. After these it checks the table, series name, next clod ID and the workbook.
 * The second test drives the SacemForm menus: a helper thread answers the Open chooser with a
 * file, and New followed by Save must then target ./newfile.sacem.
 */
package usda.weru.sacem;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

/** File menu events: a series with one clod is saved, cleared by New, opened again and exported. */
public class SeriesFileTest {

    @Test
    public void saveNewOpenAndExcel() throws Exception {
        File dir = Files.createTempDirectory("sacem").toFile();
        // Store and panel each listen to the relay and the relay to them, so events travel both
        // ways.
        Relay relay = new Relay();
        DataStore store = new DataStore();
        store.addPropertyChangeListener(relay);
        relay.addPropertyChangeListener(store);
        ClodPanel clp = new ClodPanel();
        clp.addPropertyChangeListener(relay);
        relay.addPropertyChangeListener(clp);
        // The panel's table model goes out under SummaryTM before any file event.
        relay.fire("SummaryTM", clp.getModel());
        // Disposes message dialogs the file actions show; the finally block interrupts it.
        Thread closer = PtyDevice.closeDialogs();
        try {
            SwingUtilities.invokeAndWait(() -> clp.JTF_seriesName.setText("plot 7"));
            Vector<CombinedData> cdv = new Vector<CombinedData>();
            // There is no tare, since the first load is 0, so the peak of 10 at index 3 is the
            // break force; the drop to 6 and rise to 16 follow it.
            double[] loads = {0, 1, 5, 10, 6, 16};
            for (int i = 0; i < loads.length; i++) {
                CombinedData cd = new CombinedData();
                cd.timeStamp = 1000 + i;
                cd.loadV = loads[i];
                cd.motorV = 100 * i;
                cdv.add(cd);
            }
            clp.JTF_weight.setText("40");
            clp.updateClodTable(cdv);
            SwingUtilities.invokeAndWait(() -> { });

            // Saving to "series" writes series.sacem, the file loaded below.
            relay.fire("DS-SAVE", new File(dir, "series"));
            SwingUtilities.invokeAndWait(() -> relay.fire("DS-NEW", "dummy"));
            assertEquals(0, clp.getModel().getRowCount());
            // The name changes to "other" so the load can prove it restores "plot 7".
            SwingUtilities.invokeAndWait(() -> clp.JTF_seriesName.setText("other"));

            SwingUtilities.invokeAndWait(() -> relay.fire("DS-LOAD", new File(dir, "series.sacem")));
            assertEquals(1, clp.getModel().getRowCount());
            assertEquals(10.0, ((Number) clp.getModel().getValueAt(0, 2)).doubleValue(), 1e-9);
            assertEquals("plot 7", clp.JTF_seriesName.getText());
            // The load also restores the next clod ID, 2.
            assertEquals("2", clp.JTF_clodID.getText());

            File xls = new File(dir, "series.xls");
            relay.fire("DS-EXCEL", xls);
            try (HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(xls))) {
                // Sheet 0 is Summary and sheet 1 holds the clod. Summary row 0, column 1 has the
                // series name and row 4, column 2 the break force.
                assertEquals("Summary", wb.getSheetName(0));
                assertEquals("Clod # 1", wb.getSheetName(1));
                assertEquals("plot 7", wb.getSheet("Summary").getRow(0).getCell(1).getStringCellValue());
                assertEquals(10.0, wb.getSheet("Summary").getRow(4).getCell(2).getNumericCellValue(), 1e-9);
                // Last row index 6, so the clod sheet has seven rows for six readings.
                assertEquals(6, wb.getSheet("Clod # 1").getLastRowNum());
                // the totals of one clod: the sum row's range ends at the clod row
                assertEquals(10.0, wb.getCreationHelper().createFormulaEvaluator()
                        .evaluate(wb.getSheet("Summary").getRow(7).getCell(2)).getNumberValue(), 1e-9);
            }
        } finally {
            closer.interrupt();
        }
    }

    /**
     * Searches the container tree depth first and returns the first JFileChooser, or null if there
     * is none.
     */
    private static JFileChooser chooser(Container c) {
        for (Component child : c.getComponents()) {
            JFileChooser found = child instanceof JFileChooser ? (JFileChooser) child
                    : child instanceof Container ? chooser((Container) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void newAfterOpenSavesToTheDefaultFile() throws Exception {
        File opened = new File(Files.createTempDirectory("sacem").toFile(), "plot.sacem");
        Files.writeString(opened.toPath(), "{}");
        // One-element arrays let the lambdas assign the form and the saved file.
        SacemForm[] form = new SacemForm[1];
        SwingUtilities.invokeAndWait(() -> form[0] = new SacemForm());
        File[] saved = new File[1];
        form[0].addPropertyChangeListener("DS-SAVE", e -> saved[0] = (File) e.getNewValue());
        // The Open dialog is answered with the file as soon as it shows.
        Thread answer = new Thread(() -> {
            // Looks for up to 100 × 100 ms. The answer goes through invokeLater because the modal
            // chooser holds the invokeAndWait below until it is approved.
            for (int i = 0; i < 100; i++) {
                for (Window w : Window.getWindows()) {
                    JFileChooser fc = w.isShowing() ? chooser(w) : null;
                    if (fc != null) {
                        SwingUtilities.invokeLater(() -> {
                            fc.setSelectedFile(opened);
                            fc.approveSelection();
                        });
                        return;
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        answer.start();
        JMenu file = form[0].getJMenuBar().getMenu(0);
        // Item 1 opens a file, and the title then shows "Sacem: .../" and the opened path.
        SwingUtilities.invokeAndWait(() -> file.getItem(1).doClick());
        assertEquals("Sacem: .../" + opened.getAbsolutePath(), form[0].getTitle());

        // New (item 0), then Save (item 2), in one event task. The save event must carry
        // ./newfile.sacem, not the opened file.
        SwingUtilities.invokeAndWait(() -> {
            file.getItem(0).doClick();
            file.getItem(2).doClick();
        });
        assertEquals(new File("./newfile.sacem").getAbsolutePath(), saved[0].getAbsolutePath());
        form[0].dispose();
    }
}
