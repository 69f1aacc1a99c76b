/*
 * Holds one clod's test record: id, readings, energy result, notes and ok flag, timed by its first
 * reading.
 */
package usda.weru.sacem;

import java.util.Vector;

public class ClodData {

	String id;
	long timeStamp;
	CalcEnergy ce = null;
	Vector<CombinedData> vcd = null;
	String notes = "";
	boolean ok = true;

	ClodData() {
	}

	ClodData(String id, CalcEnergy ce, Vector<CombinedData> vcd, String notes,
			boolean ok) {
		this.id = id;
		this.ce = ce;
		this.vcd = vcd;
		timeStamp = vcd.get(0).timeStamp;
		this.notes = notes;
		this.ok = ok;
	}
}
