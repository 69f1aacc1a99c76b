package usda.weru.sacem;

import java.util.Collections;
import java.util.Vector;

public class CombinedData implements Comparable<CombinedData> {
	/**
	 * Type codes for the parsing constructor.
	 */
	public static final int Motor = 0, LoadCell = 1;

	long timeStamp;
	double motorV;
	double loadV;

	/**
	 * NaN marks a value that was not measured; interpolate fills in or drops such entries.
	 */
	public CombinedData() {
		timeStamp = 0;
		motorV = Double.NaN;
		loadV = Double.NaN;
	}

	/**
	 * CombinedData object is instanced here. inpLin is the String recorded by
	 * reading a port. type is classified as either Motor or LoadCell.
	 * 
	 * @param inpLin
	 *            String to be parsed as a double and a long value.
	 * @param type
	 *            Assigns the reported data value to LoadCell or Motor.
	 * @throws IllegalArgumentException
	 */
	CombinedData(String inpLin, int type) throws IllegalArgumentException {
		// Input is "value timestamp", separated by one or more spaces. Any other field count
		// returns without throwing, leaving both values unmeasured and the time stamp 0.
		this();
		String[] args = inpLin.trim().split(" +");
		if (args.length != 2) {
			return;
		}
		double val;
		try {
			val = Double.parseDouble(args[0]);
		} catch (NumberFormatException nfe) {
			throw new IllegalArgumentException();
		}
		// Only the value matching type is set; the other stays unmeasured (NaN).
		if (type == Motor) {
			motorV = val;
		} else if (type == LoadCell) {
			loadV = val;
		}
		try {
			timeStamp = Long.parseLong(args[1]);
		} catch (NumberFormatException nfe) {
			System.err.printf("bad arg %s\n", args[1]);
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Pads the data from the less dense motor vector with interpolated data.
	 * Removes entries lacking a load cell or motor value and offsets the
	 * remaining values relative to the first entry.
	 * 
	 */
	public static void interpolate(Vector<CombinedData> cdv) {
		// Entries are sorted by time stamp so the neighbour searches below run in time order.
		Collections.sort(cdv);
		CombinedData cdLo = null;
		CombinedData cdMd = null;
		CombinedData cdHi = null;
		CombinedData cdt;
		double interp;
		int cnt = 0;
		for (int cdx = 0; cdx < cdv.size(); cdx++) {
			cdMd = cdv.elementAt(cdx);
			if (Double.isNaN(cdMd.loadV)) {
				continue;
			}

			cdLo = null;
			for (int ldx = cdx; ldx >= 0; ldx--) {
				cdt = cdv.elementAt(ldx);
				if (Double.isNaN(cdt.motorV)) {
					continue;
				}
				cdLo = cdt;
				break;
			}

			cdHi = null;
			for (int ldx = cdx; ldx < cdv.size(); ldx++) {
				cdt = cdv.elementAt(ldx);
				if (Double.isNaN(cdt.motorV)) {
					continue;
				}
				cdHi = cdt;
				break;
			}
			// With no later motor value, the remaining entries are left unchanged.
			if (cdHi == null) {
				break;
			}

			if (cdLo != null) {
				cnt++;
				// For example, a motor value of 10 at time 100 and 30 at time 200 gives an entry
				// at time 150 interp 0.5 and motor 20.
				interp = (double) (cdMd.timeStamp - cdLo.timeStamp)
						/ (cdHi.timeStamp - cdLo.timeStamp);
				cdMd.motorV = cdLo.motorV + interp * (cdHi.motorV - cdLo.motorV);
			}
		}
		// remove those CombinedData objects whose load cell value is NaN
		int idx;
		// Removing from the end keeps the indices of unvisited entries valid.
		for (idx = cdv.size() - 1; idx > -1; idx--) {
			if (Double.isNaN(cdv.elementAt(idx).loadV)) {
				cdv.remove(idx);
			}
		}
		// remove those CombinedData objects whose motor value is
		// NaN
		for (idx = cdv.size() - 1; idx > -1; idx--) {
			if (Double.isNaN(cdv.elementAt(idx).motorV)) {
				cdv.remove(idx);
			}
		}
		if (cdv.size() > 0) {
			// Offsets are taken from the first remaining entry, so it becomes 0 for both motor and
			// load.
			double initPosM = cdv.elementAt(0).motorV;
			double initPosL = cdv.elementAt(0).loadV;
			for (CombinedData cd : cdv) {
				cd.motorV -= initPosM;
				cd.loadV -= initPosL;
			}
		}
	}

	int compare(CombinedData c1, CombinedData c2) {
		long t;
		t = c1.timeStamp - c2.timeStamp;
		if (t > 0) {
			return (+1);
		}
		if (t < 0) {
			return (-1);
		}
		return (0);
	}

	@Override
	public int compareTo(CombinedData o) {
		long t;
		// Returning the sign rather than the long difference cast to int keeps the order correct
		// for large time gaps.
		t = timeStamp - o.timeStamp;
		if (t > 0) {
			return (+1);
		}
		if (t < 0) {
			return (-1);
		}
		return (0);
	}
}
