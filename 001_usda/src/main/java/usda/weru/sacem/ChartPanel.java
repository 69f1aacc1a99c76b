/*
 * Displays a chart fed by a three-column table model, so rows added to the model become plotted
 * points. graphEnergyRegion empties the model, then appends one row per reading whose load is at
 * least 2, with the load first and 2 second; each change to the model is queued on the Swing event
 * thread.
 */
package usda.weru.sacem;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.data.JCChartSwingDataSource;
import com.klg.jclass.util.swing.JCExitFrame;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

public class ChartPanel extends JPanel {

	DefaultTableModel dtm = null;
	JCChart chart = null;

    public ChartPanel() {
        // Sets the one-cell grid layout before the chart is added, so the chart fills the whole
        // panel.
        initComponents();
		chart = new JCChart();
		ChartDataView cdv = chart.getDataView(0);
		JCChartStyle cs = cdv.getChartStyle(1);
		cs.setSymbolSize(1);
		JCChartStyle cs2 = cdv.getChartStyle(0);
		cs2.setSymbolSize(1);
		JCChartStyle cs3 = cdv.getChartStyle(2);
		cs3.setSymbolSize(1);
		JCAxis yAxis = cdv.getYAxis();
		yAxis.setMax(100D);
		JCAxis xAxis = cdv.getXAxis();
		xAxis.setMax(1600D);
		dtm = new DefaultTableModel(new String[]{"X", "Y", "Z"}, 0);
		cdv.setDataSource(new JCChartSwingDataSource(dtm));
		add(chart);
    }

	private class AddRow implements Runnable {

		Double[] row;
		ChartPanel cp;

		AddRow(Double[] row, ChartPanel cp) {
			// Copies the array because graphEnergyRegion reuses one array for every row and this
			// task runs later.
			this.row = row.clone();
			this.cp = cp;
		}

		public void run() {
			cp.dtm.addRow(row);
		}
	}

	public void graphEnergyRegion(Vector<CombinedData> cdv) {
		Double[] dou = new Double[3];
		// Queued before the rows below, and the event queue runs tasks in order, so the clear
		// cannot wipe them.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				dtm.setRowCount(0);
			}
		});
		boolean tFlg = true;
		int idx = 0;
		for (CombinedData cd : cdv) {
			if (tFlg) {
				if (cd.loadV < 2D) {
					continue;
				}
			}
			idx++;
			dou[0] = new Double(cd.loadV);
			dou[1] = 2D;
			EventQueue.invokeLater(new AddRow(dou, this));
		}
		// Scales the x axis to twice the row count; for example, 300 rows give 600.
		chart.getDataView(0).getXAxis().setMax(idx * 2);
	}

    private void initComponents() {
        setBackground(new Color(204, 255, 102));
        setLayout(new GridLayout(1, 1));
	}

	/** init a ChartPanel and display it */
	public static void main(String[] args) {
		JCExitFrame f = new JCExitFrame("Test plot");
		ChartPanel p = new ChartPanel();
		f.getContentPane().add(p);
		f.setSize(200, 200);
		f.setVisible(true);
		Double[] row = new Double[]{1D, 4D, 7D};
		double ran;
		for (int idx = 0; idx < 10; idx++) {
			ran = Math.random();
			ran *= 10D;
			row[0] = idx + 4D;
			row[1] = ran;
			row[2] = ran * 2D;
			p.dtm.addRow(row);
		}
	}
}
