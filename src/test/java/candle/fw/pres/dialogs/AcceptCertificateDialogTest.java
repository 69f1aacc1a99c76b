/*
 * Drives AcceptCertificateDialog.acceptCertificate end to end. A helper thread waits for the
 * dialog window, records its HTML message in shown, picks a choice and presses OK on the event
 * thread. Certificates come either from the JDK's cacerts store or from a small authority-and-host
 * chain built with keytool in a temporary folder. The tests check the returned code, session
 * trust, import seen through isTrusted, rejection as CertificateException, and the message shown
 * when the name does not match the host. Each test has a timeout, so a dialog left unanswered ends
 * the run.
 */
package candle.fw.pres.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import candle.fw.pres.adapters.BrowserAdapter;
import candle.fw.resources.KfwBundle;
import candle.fw.util.CNPGlobalAppContext;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AcceptCertificateDialogTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Runs keytool on a key store in the temporary folder. */
    private void keytool(String... args) throws Exception {
        // Every command shares the same PKCS12 store file, password and key algorithm. Each runs
        // with the temporary folder as its working directory, so relative file names land there.
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/keytool",
                "-keystore", "keys.p12", "-storetype", "PKCS12", "-storepass", "changeit", "-keyalg", "RSA"));
        command.addAll(List.of(args));
        Process p = new ProcessBuilder(command).directory(folder.getRoot()).redirectErrorStream(true).start();
        // All output is read before waitFor so a full pipe cannot stall keytool. The output
        // becomes the failure message when the exit code is not 0.
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(out, 0, p.waitFor());
    }

    private X509Certificate certificate(String file) throws Exception {
        try (FileInputStream in = new FileInputStream(new File(folder.getRoot(), file))) {
            // generateCertificate also accepts the PEM text that keytool writes with -rfc.
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
    }

    /**
     * Depth-first search for a button whose text equals the argument exactly; null when none
     * matches.
     */
    private static AbstractButton button(Container container, String text) {
        for (Component c : container.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
                return (AbstractButton) c;
            if (c instanceof Container) {
                AbstractButton found = button((Container) c, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * Written on the event thread just before OK is clicked, and read by the tests after
     * acceptCertificate has returned or thrown.
     */
    private static String shown;

    /**
     * Returns the text of the first JLabel met depth-first whose text starts with <html>, or null
     * when there is none.
     */
    private static String html(Container container) {
        for (Component c : container.getComponents()) {
            String found = c instanceof JLabel && ((JLabel) c).getText() != null
                    && ((JLabel) c).getText().startsWith("<html>") ? ((JLabel) c).getText()
                    : c instanceof Container ? html((Container) c) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    /** Answers the next certificate dialog with the choice of the given text; keeps its text in shown. */
    private static void answer(String choiceKey) {
        // Buttons are found by their visible text, so both labels are taken from KfwBundle rather
        // than written out.
        String choice = KfwBundle.getBundle().getString(choiceKey);
        String ok = KfwBundle.getBundle().getString("KFWCERT012");
        // acceptCertificate does not return until the dialog is answered, so this thread is
        // started beforehand. It polls every 50 ms, answers the first showing dialog it finds and
        // then ends, so each call to answer serves one dialog.
        Thread answering = new Thread(() -> {
            while (true) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof AcceptCertificateDialog && w.isShowing()) {
                        // Component access moves to the event thread. The choice is selected
                        // before OK is clicked so that it is in effect when OK is pressed.
                        SwingUtilities.invokeLater(() -> {
                            shown = html((Container) w);
                            button(w, choice).setSelected(true);
                            button(w, ok).doClick();
                        });
                        return;
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        answering.start();
    }

    @Test(timeout = 60000)
    public void acceptsForTheSessionImportsOrRejects() throws Exception {
        KeyStore cacerts = KeyStore.getInstance(KeyStore.getDefaultType());
        cacerts.load(new FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts"),
                "changeit".toCharArray());
        // Sorting the aliases fixes their order, so the same store yields the same three
        // certificates, under different aliases, on every run.
        List<String> aliases = Collections.list(cacerts.aliases()).stream().sorted().collect(Collectors.toList());
        X509Certificate first = (X509Certificate) cacerts.getCertificate(aliases.get(0));
        X509Certificate second = (X509Certificate) cacerts.getCertificate(aliases.get(1));
        X509Certificate third = (X509Certificate) cacerts.getCertificate(aliases.get(2));
        URL url = new URL("https://portal.example:15201/");

        // A single answering thread serves only the first call. If the second call raised a
        // dialog, nothing would answer it and the test would fail on its timeout.
        answer("KFWCERT010");
        assertEquals(1, new AcceptCertificateDialog().acceptCertificate(first, url).intValue());
        // Trusted for the session: no dialog the second time.
        assertEquals(1, new AcceptCertificateDialog().acceptCertificate(first, url).intValue());

        // The choice that returns 2 also imports the certificate, which isTrusted then reports.
        answer("KFWCERT009");
        assertEquals(2, new AcceptCertificateDialog().acceptCertificate(second, url).intValue());
        assertTrue(AcceptCertificateDialog.isTrusted(second));

        // Rejection is reported by throwing CertificateException instead of returning a code.
        answer("KFWCERT011");
        try {
            new AcceptCertificateDialog().acceptCertificate(third, url);
            fail("rejected certificate accepted");
        } catch (CertificateException expected) {
        }
    }

    @Test(timeout = 60000)
    public void certificateOfAnotherNameOnTheApplicationHostIsShownAsNotMatching() throws Exception {
        KeyStore cacerts = KeyStore.getInstance(KeyStore.getDefaultType());
        cacerts.load(new FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts"),
                "changeit".toCharArray());
        List<String> aliases = Collections.list(cacerts.aliases()).stream().sorted().collect(Collectors.toList());
        // A cacerts entry serves as a certificate whose name differs from portal.example.
        X509Certificate other = (X509Certificate) cacerts.getCertificate(aliases.get(3));
        CNPGlobalAppContext.make(false, null);
        // This makes the request URL's host the application host. The property is removed in
        // finally so later tests do not see it.
        CNPGlobalAppContext.putProperty("cnp.http.url.host", "portal.example");
        try {
            answer("KFWCERT011");
            new AcceptCertificateDialog().acceptCertificate(other, new URL("https://portal.example:15201/"));
            fail("rejected certificate accepted");
        } catch (CertificateException expected) {
        } finally {
            CNPGlobalAppContext.removeProperty("cnp.http.url.host");
        }
        // The recorded message must include the bundle's KFWCERT006 text for this mismatched name.
        assertTrue(shown, shown.contains(KfwBundle.getBundle().getString("KFWCERT006")));
    }

    @Test(timeout = 60000)
    public void aCertificateSignedByAKnownAuthorityIsAskedAboutOnlyForAnotherHost() throws Exception {
        // bc:c marks the authority key as a certificate authority. The host's signing request is
        // then signed with it, giving host.pem for CN=server.example chained to ca.pem.
        keytool("-genkeypair", "-alias", "ca", "-dname", "CN=Test Authority", "-ext", "bc:c");
        keytool("-exportcert", "-alias", "ca", "-rfc", "-file", "ca.pem");
        keytool("-genkeypair", "-alias", "host", "-dname", "CN=server.example");
        keytool("-certreq", "-alias", "host", "-file", "host.csr");
        keytool("-gencert", "-alias", "ca", "-infile", "host.csr", "-rfc", "-outfile", "host.pem");
        // With the authority imported as trusted, the server.example request returns 1 with no
        // answering thread running. The same certificate for portal.example still raises a dialog,
        // which is rejected.
        BrowserAdapter.getBrowserInstance().importCertificate(certificate("ca.pem"), true);
        X509Certificate host = certificate("host.pem");

        assertEquals(1, new AcceptCertificateDialog().acceptCertificate(host, new URL("https://server.example/")).intValue());
        answer("KFWCERT011");
        try {
            new AcceptCertificateDialog().acceptCertificate(host, new URL("https://portal.example/"));
            fail("certificate of another host accepted");
        } catch (CertificateException expected) {
        }
        assertTrue(shown, shown.contains(KfwBundle.getBundle().getString("KFWCERT006")));
    }
}
