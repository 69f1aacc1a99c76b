package usda.weru.sacem;

import java.io.PrintStream;
import java.util.Vector;

/**
 * This class passes through a buffer of CombinedData. It identifies breaking
 * pieces. It does so by: establishing a breaking threshold. finding the peak
 * above that threshold. determining where, above the threshold, the load has
 * dropped to 75% of the maximum force. determining where the load has risen
 * to 150% of the maximum force. It then calculates the integral under the
 * force vs. distance curve as a measurement of the energy needed to break the
 * piece. It does not currently account for gravity.
 */
public class CalcEnergy {

	/** The smallest force that will be classified by this class. */
	public static final double MinForce = 2.0;
	/**
	 * A constant that converts stepper motor steps to meters.
	 */
	public static final double StepsToM = 2.418897637795276E07;

	double breakVal;
	double breakPos;
	int breakX;
	int d25X;
	double d25Val;
	double d25Pos;
	int u150X;
	double u150Val;
	double u150Pos;
	double totalEnergy;
	int startPt;
	double weight;

	public CalcEnergy() {
		breakVal = 0.0;
		breakPos = 0.0;
		// A d25X of -1 means the drop to 75% of the peak has not been seen yet. Until then, the
		// peak keeps being raised.
		d25X = -1;
		totalEnergy = 0.0;
		startPt = -1;
	}

	/**
	 * This method passes through a vector of CombinedData and fills out the
	 * values required to construct a ClodData object.
	 * 
	 * @param cdv
	 *            A vector of CombinedData structures to be analyzed.
	 * @return A CalcEnergy object.
	 */
	public static CalcEnergy calcEnergy(Vector<CombinedData> cdv, double weight) {
		CalcEnergy ce = new CalcEnergy();
		ce.weight = weight;
		System.out.printf("stepsToM %12.1f\n", StepsToM);
		for (int pdx = 0; pdx < cdv.size(); pdx++) {
			CombinedData cd = cdv.elementAt(pdx);
			if (cd.loadV < MinForce) {
				continue;
			}
			if (ce.startPt < 0) {
				ce.startPt = pdx;
			}
			// Once the 75% drop is found, the peak is frozen.
			if ((ce.d25X == -1) && (cd.loadV > ce.breakVal)) {
				ce.breakVal = cd.loadV;
				// For example, a peak of 10.0 gives a d25 target of 7.5 and, after the drop, a
				// u150 target of 15.0.
				ce.d25Val = ce.breakVal * 0.75;
				ce.breakX = pdx;
				ce.breakPos = cd.motorV;
			}
			if ((ce.d25X == -1) && (cd.loadV <= ce.d25Val)) {
				ce.d25X = pdx;
				ce.d25Pos = cd.motorV;
				ce.d25Val = cd.loadV;
				// The 150% target is taken from the peak, not from the load at the drop.
				ce.u150Val = ce.breakVal * 1.5;
			}
			if ((ce.d25X != -1) && (cd.loadV >= ce.u150Val)) {
				ce.u150Val = cd.loadV;
				ce.u150X = pdx;
				ce.u150Pos = cd.motorV;
				break;
			}
		}
		// With no reading at MinForce, or only the last one, no reading has both neighbours to
		// sum, and the energy stays 0.
		if (ce.startPt < 0 || ce.startPt == cdv.size() - 1) {
			return (ce);
		}
		// startPt - 1 must be a valid index, so a reading below MinForce has to come before the
		// first one above it.
		CombinedData pcd = cdv.elementAt(ce.startPt - 1);
		CombinedData ccd = cdv.elementAt(ce.startPt);
		CombinedData ncd = cdv.elementAt(ce.startPt + 1);
		for (int pdx = ce.startPt; pdx <= (ce.u150X > 0 ? ce.u150X : cdv.size() - 1); pdx++) {
			// The width is half the distance between the neighbouring positions. For example,
			// positions 100 and 140 give 20 steps.
			double dist = (ncd.motorV - pcd.motorV) / 2.0;
			ce.totalEnergy += ccd.loadV * dist / StepsToM;
			pcd = ccd;
			ccd = ncd;
			try {
				// Vector.elementAt throws past the end, which ends the sum at the last sample.
				ncd = cdv.elementAt(pdx + 2);
			} catch (ArrayIndexOutOfBoundsException aioobe) {
				break;
			}
		}
		return (ce);
	}

	public void print(PrintStream ps) {
		ps.printf(
				"break X %4d Val %7.2f\nd25  X %d Val %7.2f\nu150  X %d Val %7.2f\nstartPt %d\nTotEng %10.5f\n",
				breakX, breakVal, d25X, d25Val, u150X, u150Val, startPt,
				totalEnergy);
	}
}
