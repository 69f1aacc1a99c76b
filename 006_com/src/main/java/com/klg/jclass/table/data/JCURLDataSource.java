package com.klg.jclass.table.data;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * JCURLDataSource is similar to an InputStreamDataSource, except it provides a simple way to construct
 * a stream from a URL source.
 * It is converted to an input stream and parsed based on the specified data format.
 * By default, it assumes that the first stream is in the format expected by a {@link JCStandardFormatParser JCStandardFormatParser}.
 */
public class JCURLDataSource extends JCInputStreamDataSource {

    /**
     *  Generates a data source given a URL specified as a String in the form "protocol://..".
     *
     * @param url URL specified as a String in the form "protocol://...".
     */
    public JCURLDataSource (String url) throws MalformedURLException, IOException {
        // The URL is opened at construction, so connection or read failures are thrown from the
        // constructor. MalformedURLException is itself an IOException. Without a parser argument,
        // the parent's default parser is used.
        super (new URL(url).openStream());
    }

    /**
     *  Generates a data source given a URL specified as a String in the form "protocol://..".
     *
     * @param url URL specified as a String in the form "protocol://...".
     *
     * @param prs JCFileFormatParser to use for parsing the stream when creating from an input stream.
     */
    public JCURLDataSource (String url, JCFileFormatParser prs)
                                throws MalformedURLException, IOException {
        super (new URL(url).openStream(), prs);
    }

    /**  Generates a data source for the file using the HTTP
     * protocol and the host and file name specified.
     *
     * @param host 	Name of the host specified.
     * @param file	Filename.
     */
    public JCURLDataSource (String host, String file)
                                throws MalformedURLException, IOException {
        // The protocol is fixed to "http" and the protocol's default port is used.
        super (new URL("http", host, file).openStream());
    }

    /**  Generates a data source for the file using the HTTP
     * protocol and the host and file name specified with an associated JCFileFormatParser.
     *
     * @param host 	Name of the host specified.
     * @param file	Filename.
     * @param prs JCFileFormatParser to use for parsing the stream when creating from an input stream.
     */
    public JCURLDataSource (String host, String file, JCFileFormatParser prs)
                                throws MalformedURLException, IOException {
        super (new URL("http", host, file).openStream(), prs);
    }

    /**  Generates a data source for the file using the protocol
     * specified.
     *
     * @param protocol Protocol for the URL (FTP, HTTP, etc.)
     * @param host 	Name of the host specified.
     * @param file	Filename.
     */
    public JCURLDataSource (String protocol, String host, String file)
                                throws MalformedURLException, IOException {
        // A protocol with no registered handler causes MalformedURLException before any connection
        // is attempted.
        super (new URL(protocol, host, file).openStream());
    }

    /**  Generates a data source for the file using the protocol
     * specified.
     *
     * @param protocol Protocol for the URL (FTP, HTTP, etc.)
     * @param host 	Name of the host specified.
     * @param file	Filename.
     * @param prs JCFileFormatParser to use for parsing the stream when creating from an input stream.
     */
    public JCURLDataSource (String protocol, String host, String file, JCFileFormatParser prs)
                                throws MalformedURLException, IOException {
        super (new URL(protocol, host, file).openStream(), prs);
    }

    /**
     * Relative Urls... The entire URL is the string resolved
     * against the base url
     *
     * @param base The base URL.
     * @param file The filename to resolve against the base URL.
     */
    public JCURLDataSource (URL base, String file) throws MalformedURLException, IOException {
        super (new URL(base, file).openStream());
    }

    /**
     * Relative Urls... The entire URL is the string resolved
     * against the base url
     *
     * @param base The base URL.
     * @param file The filename to resolve against the base URL.
     * @param prs JCFileFormatParser to use for parsing the stream when creating from an input stream.
     */
    public JCURLDataSource (URL base, String file, JCFileFormatParser prs)
                                throws MalformedURLException, IOException {
        super (new URL(base, file).openStream(), prs);
    }

}
