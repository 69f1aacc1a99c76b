package candle.fw.pres.dialogs;

import candle.fw.pres.ResString;
import candle.fw.pres.adapters.BrowserAdapter;
import candle.fw.resources.KfwBundle;
import candle.fw.resources.KfwIds;
import candle.fw.resources.KfwImageBundle;
import candle.fw.util.CNPGlobalAppContext;
import candle.kjr.resource.Bundle;
import candle.kjr.trace.Unit;
import candle.kjr.util.FixMessageFormat;

import com.webrenderer.swing.IMozillaBrowserCanvas;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * The AcceptCertificateDialog presents a dialog with information
 * about a certificate to the user.  The user is required to decide
 * to import the certifiate into the browser, trust the certificate
 * until the browser is closed, or reject the certificate. 
 */
public class AcceptCertificateDialog extends JDialog implements ActionListener, KfwIds
{

	static Unit unit = null;

	static
	{
		unit = new Unit("AcceptCertificateDialog", "candle.fw.pres.adapters", "1.9");
	}


	static Bundle kfwBundle = KfwBundle.getBundle();
	static Bundle imgBundle = KfwImageBundle.getBundle();

	static String htmlStart = "<html><font size=+1><table width=300px>" +
											"<tr><td colspan=2>",
					rowStart = "<tr><td valign='top'><img src='",
					imagePass = KfwImageBundle.class.getResource(imgBundle.getString("FILTER_HARMLESS")).toString(),
					imageFail = KfwImageBundle.class.getResource(imgBundle.getString("FILTER_MINOR")).toString(),
					blankRow = "<tr></tr>",
					rowMiddle = "'></td><td>",
					rowEnd = "</td></tr>",
					htmlEnd = "</table></font></html>",
					CN = "CN";

	private static IMozillaBrowserCanvas browser = null;

	private static Vector tempCerts = new Vector();

	private JLabel text; // Text to describe the certificate
	private ButtonGroup buttonGroup; // Buttons for choosing Accept, Temp Accept, or Reject
	private JButton okay; // OK button
	private JButton view; // Button to view the certificate

	private short action; // Stores the action requested by the user.

	private JComponent certInfo; // Stores the certificate information


	/**
	 * Constructs a new AcceptCertificateDialog and builds it's components.
	 */
	public AcceptCertificateDialog()
	{
		super((JFrame)null, true);

		JPanel imagePanel = new JPanel();

		JPanel radioPanel = new JPanel(new GridLayout(0,1));
		JPanel textPanel = new JPanel(new BorderLayout(0,5));

		JPanel buttonPanel = new JPanel();

		imagePanel.add(new JLabel(new ImageIcon(imgBundle.getImage("KFWCERT000"))));

		textPanel.setBorder(new EmptyBorder(6, 6, 6, 6));
		text = new JLabel();
		text.setVerticalAlignment(JLabel.TOP);
		textPanel.add(text, BorderLayout.NORTH);
		buttonGroup = new ButtonGroup();

		radioPanel.add(new JLabel(kfwBundle.getString("KFWCERT008")));

		// Action 2: import the certificate into the browser
		JRadioButton importButton = new JRadioButton(kfwBundle.getString("KFWCERT009"));
		importButton.setActionCommand(String.valueOf(2));
		buttonGroup.add(importButton);
		radioPanel.add(importButton);

		// Action 1: trust the certificate temporarily
		JRadioButton tempButton = new JRadioButton(kfwBundle.getString("KFWCERT010"), true);
		tempButton.setActionCommand(String.valueOf(1));
		buttonGroup.add(tempButton);
		radioPanel.add(tempButton);

		// Action 0: reject the certificate
		JRadioButton rejectButton = new JRadioButton(kfwBundle.getString("KFWCERT011"));
		rejectButton.setActionCommand(String.valueOf(0));
		buttonGroup.add(rejectButton);
		radioPanel.add(rejectButton);
		textPanel.add(radioPanel, BorderLayout.SOUTH);

		okay = new JButton(kfwBundle.getString("KFWCERT012"));
		okay.addActionListener(this);
		buttonPanel.add(okay);

		view = new JButton(kfwBundle.getString("KFWCERT013"));
		view.addActionListener(this);
		buttonPanel.add(view);

		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(imagePanel, BorderLayout.WEST);
		contentPane.add(textPanel, BorderLayout.CENTER);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);


		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		setTitle(kfwBundle.getString("KFWCERT001"));

		setResizable(false);
		setAlwaysOnTop(true);
		getRootPane().setDefaultButton(okay);
	}


	public short getAction(X509Certificate cert, URL url)
	{
		// Get information about the certificate
		StringBuffer buffer = new StringBuffer(htmlStart);
		StringTokenizer tokens = new StringTokenizer(cert.getSubjectDN().getName(), ",+=");
		String hostName = null,
				connectedTo = url.getHost();

		boolean verify = true,
				identify = true;

		//Find the common name
		while ( hostName == null && tokens.hasMoreTokens() )
		{
			if (tokens.nextToken().trim().equals(CN))
			{
				hostName = tokens.nextToken().trim();
			}
		}

		try
		{
			cert.checkValidity();
		}
		catch (CertificateException e)
		{
			verify = false;
		}

		try
		{
			if (connectedTo.equals(CNPGlobalAppContext.getProperty("cnp.http.url.host")))
			{
				identify = connectedTo.equals(hostName);
				connectedTo = ResString.getString("CNP");
			}
			else
			{
				identify = hostName.equals(connectedTo);
			}
		}
		catch (Exception e)
		{
			identify = false;
		}

		certInfo = buildCertInfo(cert);


		buffer.append(FixMessageFormat.format(kfwBundle.getString("KFWCERT002"), new String[]{connectedTo}));
		buffer.append(blankRow); //Add a blank row
		buffer.append(buildRow(false, "",  "KFWCERT003"));
		buffer.append(buildRow(verify, "KFWCERT005", "KFWCERT004"));
		buffer.append(buildRow(identify, "KFWCERT007", "KFWCERT006"));
		buffer.append(htmlEnd); //End the HTML

		text.setText(buffer.toString());

		pack();
		setLocationRelativeTo(getParent());

		// Show the dialog, we will continue after this method completes
		// when the user has made a decision.
		setVisible(true);

		return action;
	}


	/**
	 * Responds to the OK and View buttons.
	 */
	public void actionPerformed(ActionEvent event)
	{
		if (event.getSource() == okay)
		{
			action = new Short(buttonGroup.getSelection().getActionCommand()).shortValue();
			setVisible(false);
		}
		else if (event.getSource() == view)
		{
			JOptionPane.showMessageDialog(this, certInfo, kfwBundle.getString("KFWCERT013"), JOptionPane.INFORMATION_MESSAGE);
		}
	}


	/**
	 * Builds a JComponent which will contain information about a certificate.
	 */
	private JComponent buildCertInfo(X509Certificate cert)
	{
		JTextArea area = new JTextArea(20, 50);
		JScrollPane scrollPane = new JScrollPane(area);
		area.setText(cert.toString());
		return scrollPane;
	}


	/**
	 * Decides what to do with the certificate based on information
	 * about the certificate from Mozilla.
	 *
	 * If the certificate is trusted already and issued for the host
	 * connected to, doesn't ask for acceptance, otherwise presents a
	 * dialog to the user describing
	 * the information from the certificate, as well as options to
	 * accept, or reject.
	 *
	 * If we gracefully proceed through, make sure to return that
	 * this certificate was Accepted.
	 */
	public Integer acceptCertificate(X509Certificate cert, URL url) throws CertificateException
	{
		short action = 1;

		// If this certificate is not already trusted for this host and we
		// have not temporarily trusted the same certificate before
		if ( (!isTrusted(cert) || !isIssuedTo(cert, url.getHost())) &&
			 ( !tempCerts.contains(cert) ) )
		{
			//Launch the dialog for decision
			action = getAction(cert, url);

			switch ( action )
			{
				case 1: // temporary accept
					tempCerts.add(cert);
					break;

				case 2: // import into the browser
					getBrowser().importCertificate(cert, true);
					break;

				default:
					throw new CertificateException("User rejected the certificate.");
			}
		}

		return new Integer(action);
	}


	/**
	 * Determines whether or not the certificate is trusted
	 * based on a list of certificates in the browser.
	 */
	public static boolean isTrusted(X509Certificate cert)
	{
		boolean trusted = false;

		X509Certificate[] browserCerts = getBrowser().getCertificates();

		//Try to compare to trusted certificates already in the browser.
		for (int i = 0; !trusted && i < browserCerts.length; i++)
		{
			trusted = browserCerts[i].equals(cert);
		}

		//Try for the signer of the certificate and show if successful
		for (int i = 0; !trusted && i < browserCerts.length; i++)
		{
			if (cert.getIssuerDN().equals(browserCerts[i].getSubjectDN()) &&
				browserCerts[i].getBasicConstraints() != -1)
			{
				try
				{
					cert.checkValidity();
					cert.verify(browserCerts[i].getPublicKey());
					trusted = true;
				}
				catch (Exception ex)
				{
					// not trusted
				}
			}
		}

		return trusted;
	}


	/**
	 * Determines whether the common name of the certificate is the
	 * given host, as the dialog compares them.
	 */
	private static boolean isIssuedTo(X509Certificate cert, String host)
	{
		StringTokenizer tokens = new StringTokenizer(cert.getSubjectDN().getName(), ",+=");

		//Find the common name
		while ( tokens.hasMoreTokens() )
		{
			if (tokens.nextToken().trim().equals(CN))
			{
				return tokens.hasMoreTokens() && tokens.nextToken().trim().equals(host);
			}
		}
		return false;
	}


	private static IMozillaBrowserCanvas getBrowser()
	{
		if (browser == null)
		{
			browser = BrowserAdapter.getBrowserInstance();
		}
		return browser;
	}


	/**
	 * Builds a row for the HTML to display in the Accept Certificate dialog.
	 */
	private String buildRow(boolean matches, String yesKey, String noKey)
	{
		StringBuffer buffer = new StringBuffer(rowStart);
		buffer.append(matches ? imagePass : imageFail);
		buffer.append(rowMiddle);
		buffer.append(kfwBundle.getString(matches ? yesKey : noKey));
		buffer.append(rowEnd);
		return buffer.toString();
	}

}
