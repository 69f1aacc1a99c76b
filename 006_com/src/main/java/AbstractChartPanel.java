import com.klg.jclass.chart3d.Chart3dDataView;
import com.klg.jclass.chart3d.JCChart3d;
import com.klg.jclass.chart3d.j3d.JCChart3dAreaJava3d;
import com.klg.jclass.chart3d.j3d.JCChart3dJava3d;

import java.awt.Color;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public abstract class AbstractChartPanel extends JPanel implements ChartHost, ChartDataListener {

	public static final Color background = new Color(166, 202, 240);            

	protected JCChart3d chart = null;
	protected Chart3dDataView dataView = null;
	protected static boolean java3dChart = true;
	protected static boolean chartCreateFailed = false;
	protected static boolean lightingEnabled = true;
	protected String title = null;
	protected boolean java3dRequested = false;
	
  
	private static String[] messages;

	static {
		String[] decoded = new String[2];
		decoded[0] = decode("");
		decoded[1] = decode("");
		messages = decoded;
	}

	// XOR-decodes an obfuscated literal with a repeating five-value key.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 122;
					break;
				case 1:
					key = 55;
					break;
				case 2:
					key = 119;
					break;
				case 3:
					key = 48;
					break;
				default:
					key = 106;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	// the constructor for the chart host. Stores the title of the host.
	public AbstractChartPanel(String title) {
		super();	  
		this.title = title;
	}

	/*
	 * Create a chart based on whether a Java2D or Java3D chart is requested.
	 * The Chart has default properties set to it.
	 */
	public void createChart(boolean isJava3dChart) {  
		// only create one chart.
		if (chart != null) {
			return;
		}

		// create the chart depending on what's requested
		if (isJava3dChart) {
			// try to create a java 3d chart
			try {
				chart = JCChart3d.createJava3dChart(true);

				// make sure we got a 3d chart
				if (chart == null || !(chart instanceof JCChart3dJava3d) ) {
					showError(messages[1], messages[0]);

					lightingEnabled = false;

					java3dChart = chartCreateFailed = false;  
				} else {
					java3dRequested = true;
				}

			} catch (Exception exc) {
				showError(messages[1], messages[0]);

				lightingEnabled = false;

				java3dChart = chartCreateFailed = false;  
			}
		} else {
			// create a java 2D chart
			chart = JCChart3d.createJava2dChart();
		}

		dataView = chart.getDataView(0);  	

		// set default values for the object
		chart.setBatched(true);
		chart.setAllowUserChanges(true);
		chart.getActionTable();
		chart.setBorder(new EtchedBorder());
		chart.setBackground(background);

		if (isJava3dChart) {
			// enable fog
			if (lightingEnabled) {
				JCChart3dAreaJava3d j3dChart =
					(JCChart3dAreaJava3d) chart.getChart3dArea();
				j3dChart.addSpotLight();
				j3dChart.addLinearFog(Color.black);
				j3dChart.enableFog(true);
				j3dChart.setBackground(Color.cyan);
			}
		}


		chart.getChart3dArea().getView3d().setXRotation(45);
		chart.getChart3dArea().getView3d().setYRotation(0);
		chart.getChart3dArea().getView3d().setZRotation(45);

		chart.getChart3dArea().setOpaque(false);


		// release the updates
		chart.setBatched(false);

	}

	/*
	 * Convenience method to show an error message.
	 */
	public void showError(String title, String strMsg) {
		JOptionPane.showMessageDialog(this, strMsg, title,
				JOptionPane.ERROR_MESSAGE);
	}

	public JCChart3d getChart() {
		return chart;
	}
}
