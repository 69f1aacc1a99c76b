package usda.weru.sacem;

import java.awt.EventQueue;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

import usda.weru.sacem.devices.LoadCell;
import usda.weru.sacem.devices.Motor;

/**
 * This class is constructed by passing references to a motor and a load cell
 * device. Responses from each device are combined into a vector of
 * CombinedData. The CombinedData is interpolated and the vector is passed to
 * the ClodPanel object to allow the clod to be added to ClodTable.
 */
public class Combiner implements Runnable {

	LoadCell loadCell;
	Motor motor;
	Vector<CombinedData> cdv;
	final ChartPanel cp;
	final ClodPanel clp;

	Combiner(Motor mc, LoadCell lc, Vector<CombinedData> cdv, ChartPanel cp,
			ClodPanel clp) {
		motor = mc;
		loadCell = lc;
		this.cdv = cdv;
		this.cp = cp;
		this.clp = clp;
	}

	private class AddRow implements Runnable {

		Double[] row;
		ChartPanel cp;

		AddRow(Double[] row, ChartPanel cp) {
			this.row = row.clone();
			this.cp = cp;
		}

		public void run() {
			cp.dtm.addRow(row);
			cp.invalidate();
			cp.repaint();
		}
	}

	/**
	 * It is expected that the loadCell is in spewMode when this method is
	 * called.
	 */
	public void run() {
		// Clears the previous run from the chart before plotting, on the event thread ahead of the
		// rows queued below.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				cp.dtm.setRowCount(0);
			}
		});
		cp.chart.getDataView(0).getXAxis().setMax(1600D);
		CombinedData cd;
		String motorRes;
		String lcRes;
		int mCnt = 0;
		int lCnt = 0;
		double brkVal = 0D;
		// Double.MIN_VALUE is the smallest positive double. No reading above threshold is at or
		// below it, so minFlg cannot be set before the first peak.
		double minVal = Double.MIN_VALUE;
		double maxVal = Double.MAX_VALUE;
		boolean minFlg = false;
		double threshold = 2D;
		double limit = 200D;
		// Polls both devices until the motor reports "stop" or a stop rule below fires.
		while (true) {
			motorRes = motor.getResp();
			if (motorRes != null) {
				if (motorRes.startsWith("stop")) {
					loadCell.setSpewMode(false);
					break;
				}
				try {
					cd = new CombinedData(motorRes, CombinedData.Motor);
					cdv.add(cd);
					mCnt++;
				} catch (IllegalArgumentException iae) {
				}
			}
			lcRes = loadCell.getResp();
			if (lcRes == null) {
				continue;
			}
			try {
				cd = new CombinedData(lcRes, CombinedData.LoadCell);
				Double[] dou = new Double[1];
				dou[0] = cd.loadV;
				EventQueue.invokeLater(new AddRow(dou, cp));
				Thread.yield();
				cdv.add(cd);
				lCnt++;
				if (cd.loadV > threshold) {
					// This follows the CalcEnergy rule: track the peak until the load falls to 75%
					// of it, then stop once it reaches 150%. A peak of 10 gives 7.5 and 15.
					if (cd.loadV > brkVal && !minFlg) {
						brkVal = cd.loadV;
						minVal = brkVal * 0.75D;
						maxVal = brkVal * 1.5D;
						minFlg = false;
					} else if (cd.loadV <= minVal) {
						minFlg = true;
					}
					// Loads above limit stop the run even if no drop was seen.
					if ((minFlg && cd.loadV >= maxVal) || (cd.loadV > limit)) {
						loadCell.setSpewMode(false);
						motor.stop();
						motor.goHome();
						System.out.printf("stopped at %5.2f\n", cd.loadV);
						break;
					}
				}
			} catch (IllegalArgumentException iae) {
			}
		}
		// Drain the responses still queued by the motor and the load cell.
		while (true) {
			motorRes = motor.getResp();
			if (motorRes == null) {
				break;
			}
			try {
				cd = new CombinedData(motorRes, CombinedData.Motor);
				cdv.add(cd);
				mCnt++;
			} catch (IllegalArgumentException iae) {
			}
		}
		// Drained load-cell readings are kept but not added to lCnt or the chart.
		while (true) {
			lcRes = loadCell.getResp();
			if (lcRes == null) {
				break;
			}
			try {
				cd = new CombinedData(lcRes, CombinedData.LoadCell);
				cdv.add(cd);
			} catch (IllegalArgumentException iae) {
			}
		}
		System.out.printf(
				"records after motor %d and load cell %d total %d\n", mCnt,
				lCnt, cdv.size());
		// Sorts, merges and offsets the motor and load-cell records before they reach the clod
		// table.
		CombinedData.interpolate(cdv);
		System.out.printf("done\n");
		clp.updateClodTable(cdv);
	}

	public static void main(String[] args) throws FileNotFoundException,
			IOException {
		Relay relay = Sacem.relay;
		SettingsStore ss = new SettingsStore();
		ss.addPropertyChangeListener(relay);
		relay.addPropertyChangeListener(ss);
		ss.load();
		M23Motor motor = new M23Motor();
		relay.addPropertyChangeListener(motor);
		motor.addPropertyChangeListener(relay);
		SSMLoadCell lc = new SSMLoadCell();
		relay.addPropertyChangeListener(lc);
		lc.addPropertyChangeListener(relay);
		// Listeners are registered before fireAll so they receive what it fires.
		ss.fireAll();
		SerialComm.startPorts(null, ss);
		// run expects the load cell to be in spew mode already.
		lc.setSpewMode(true);
		relay.fire("Crush", "1");
		Vector<CombinedData> cdv = new Vector<CombinedData>();
		ChartPanel cp = new ChartPanel();
		ClodPanel clp = new ClodPanel();
		Combiner biner = new Combiner(motor, lc, cdv, cp, clp);
		biner.run();
		System.out.printf("test done\n");
	}
}
