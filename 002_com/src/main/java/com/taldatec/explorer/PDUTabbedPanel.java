/*
 * Saves and loads the PDU editor tabs, each a MultiVariablePanel whose table rows hold one
 * variable binding apiece. Columns are: 0 PDU index, 1 PDU type name, 2 OID, 3 SMI syntax code, 4
 * native value and 5 optional ValueConverter, and every row loop starts at row 1. Saving writes
 * either a dom4j XML document or a Java-serialized copy of the table data source. Loading picks
 * the reader by file suffix. Static helpers build the same XML layout directly from an snmp4j PDU,
 * and parseSyntax and loadDataXML read back what syntaxToElement and addConverterElement write.
 */
package com.taldatec.explorer;

import com.taldatec.common.base.io.ByteFilterInputStream;
import com.taldatec.common.xml.XMLUtils;
import com.taldatec.mib.MIBEnum;
import com.taldatec.mib.MIBObjectType;
import com.taldatec.mib.MIBRange;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.MIBSyntax;
import com.taldatec.mib.MIBTextualConvention;
import com.taldatec.mib.ObjectID;
import com.taldatec.mib.event.MIBObjectListener;
import com.taldatec.snmp.GenTarget;
import com.taldatec.snmpvalue.ValueConverter;
import com.taldatec.snmpvalue.types.ComparableIpAddress;
import com.taldatec.util.UserConfigFile;
import com.klg.jclass.table.data.JCEditableVectorDataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.UndoableEditEvent;

import org.dom4j.Node;
import org.dom4j.QName;
import org.dom4j.dom.DOMAttribute;
import org.dom4j.dom.DOMDocument;
import org.dom4j.dom.DOMDocumentFactory;
import org.dom4j.dom.DOMElement;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

/**
 * Tab container for PDU editors that adds a "New Trap" button next to the inherited controls.
 */
public class PDUTabbedPanel extends MultiTabbedPanel {
	private JButton newTrapButton = new JButton();

	/**
	 * Passes "PDU" and the accepted suffixes .PDU and .XML to the base panel. The new button is
	 * inserted at index 1 of the inherited button panel.
	 */
	public PDUTabbedPanel(UserConfigFile config, JFrame parent,
			MIBObjectListener miblistener, Snmp session, MIBRepository mr,
			Map<String, GenTarget> targets) {
		super(config, parent, miblistener, session, mr, null, targets, "PDU",
				new String[] { ".PDU", ".XML" });
		newTrapButton.setIcon(MIBExplorerFrame.imageNew16);
		newTrapButton
				.setToolTipText("Create a new TRAP, NOTIFICATION, or INFORM PDU panel");
		newTrapButton.setText("New Trap");
		newTrapButton.addActionListener((_ae) -> {
			addNewTrapPanel();
		});
				jPanel1.add(newTrapButton, 1);
	}

	/**
	 * Opens a tab preloaded with trap objects; the first value is the milliseconds elapsed since
	 * applicationStart. The tab name counts existing tabs, so with two tabs open the new one is
	 * "PDU 3".
	 */
	final void addNewTrapPanel() {
		MultiVariablePanel pp = new MultiVariablePanel(myFrame, session,
				rep, targets, config);
		pp.addTrapObjects(System.currentTimeMillis() - applicationStart, 0);
		pp.setTarget(target);
		pp.addComponentLinkListener(this);
		pp.addActionListener(this);
		pp.addMIBObjectListener(listener);
		String panelName = "PDU " + (jTabbedPane.getComponentCount() + 1);
		jTabbedPane.addTab(panelName, pp);
		pp.setTitle(panelName);
		pp.setTransactionMode(false);
		updateButtons(true);
	}

	/**
	 * Returns the file actually written, which can differ from the argument. Any name not ending
	 * in ".PDU" (case-insensitive) is written as XML. A ".PDU" name asks the user: No writes the
	 * serialized table, Yes swaps the last four characters for ".xml" (so "/d/a.pdu" becomes
	 * "/d/a.xml") and writes XML, and Cancel throws IOException.
	 */
	@Override
	protected File saveData(TabbedControlledPanel tcp, File _saveFile)
			throws IOException {
		tcp.setFile(_saveFile);
		
		if (!_saveFile.getName().toUpperCase().endsWith(".PDU")) {
			saveDataXML(tcp, _saveFile);
		} else {
			int selected = JOptionPane.showConfirmDialog(this, 
					"Please save PDU as XML file as the PDU format "
					+ "is deprecated. Continue with XML format "
					+ "and use '.xml' as suffix?", 
					"PDU Format Deprecated", 
					JOptionPane.YES_NO_CANCEL_OPTION, 
					JOptionPane.WARNING_MESSAGE);
			if (selected == JOptionPane.NO_OPTION) {
				MultiVariablePanel mvp = (MultiVariablePanel) tcp;
		
				// The table view is detached as a data listener while writing, so the view stays
				// out of the serialized object graph. It is re-attached afterwards.
				FileOutputStream fis = new FileOutputStream(_saveFile);
				ObjectOutputStream os = new ObjectOutputStream(fis);
				((JCEditableVectorDataSource) mvp.getData())
						.removeTableDataListener(mvp.getTable().getDataView());
						os.writeObject(mvp.getData());
				os.flush();
				os.close();
				((JCEditableVectorDataSource) mvp.getData())
						.addTableDataListener(mvp.getTable().getDataView());
				updateButtons(true);
			} else if (selected == JOptionPane.YES_OPTION) {
				_saveFile = new File(_saveFile.getAbsolutePath().substring(0, 
						_saveFile.getAbsolutePath().length()-4)+".xml");
				saveDataXML(tcp, _saveFile);
			} else {
				throw new IOException("Not saved: the save was cancelled");
			}
		}
		return _saveFile;
	}

	/**
	 * Builds an snmp4j PDU of the panel's refresh type from the table rows. When column 5 holds no
	 * converter, one is made from the syntax code in column 3 to turn the native value in column 4
	 * into an SNMP Variable.
	 */
	public static PDU extractPduFromMultiVariablePanel(TabbedControlledPanel tab) {
		MultiVariablePanel mvp = (MultiVariablePanel) tab;
		JCEditableVectorDataSource table = (JCEditableVectorDataSource) mvp.getData();
		PDU pdu = new PDU();
		pdu.setType(mvp.getRefreshPduType());
		for (int i = 1; i < table.getNumRows(); i++) {
			ValueConverter vc = (ValueConverter) table.getTableDataItem(i, 5);
			if (vc == null) {
				vc = new ValueConverter((Integer) table.getTableDataItem(i, 3));
			}
			Variable var = vc.fromNative(table.getTableDataItem(i, 4));
			pdu.add(new VariableBinding(new OID(table.getTableDataItem(i,
					2).toString()), var));
		}
		return pdu;
	}

	/**
	 * No PDU index is passed, but the root's type string is, so every VariableBinding element gets
	 * a pduType attribute, even "unknown".
	 */
	public static void savePDU2XML(PDU pdu, FileOutputStream fos,
			MIBRepository repository) throws IOException {
		PDURootXML docXML = getPduRootXML(pdu);
		writeVariableBindings2XML(pdu, repository, null, docXML.pduType, docXML.root);
		writeXML(fos, docXML.doc);
	}
	
	/**
	 * Immutable holder so getPduRootXML can return the document, its root element and the type
	 * name together.
	 */
	public static class PDURootXML {
		
		public final DOMDocument doc;
		public final DOMElement root;
		public final String pduType;
		
		public PDURootXML(DOMDocument doc, DOMElement root,	String pduType) {
			this.doc = doc;
			this.root = root;
			this.pduType = pduType;
		}
	}
	
	/**
	 * The root carries the XML Schema instance namespace and the schema location. The type
	 * attribute is left out when snmp4j names the type "unknown".
	 */
	public static PDURootXML getPduRootXML(PDU pdu) {
		final DOMDocument doc = new DOMDocument();
		final DOMElement root = new DOMElement("PDU");
		root.add(new DOMAttribute(new QName("xmlns:xsi"),
				"http://www.w3.org/2001/XMLSchema-instance"));
		root.add(
				new DOMAttribute(new QName("xsi:noNamespaceSchemaLocation"),
						"MIBExplorerPDU.xsd"));
		doc.setRootElement(root);
		String pduType = PDU.getTypeString(pdu.getType());
		if (!pduType.equals("unknown")) {
			root.addAttribute("type", pduType);
		}
		return new PDURootXML(doc, root, pduType);
	}
	
	/**
	 * Each binding first gets a converter from its variable's SMI syntax. If the repository knows
	 * the OID, that is replaced by one built from the object type and its effective textual
	 * convention, which supplies the syntax and display hint. The value is written in native form
	 * via toNative. Child order is OID, Variable, then Converter.
	 */
	public static void writeVariableBindings2XML(PDU pdu, MIBRepository repository, 
			Integer indexPa, String pduType, final DOMElement root) {
		for (VariableBinding vb : pdu.getVariableBindings()) {
			final DOMElement vbs = new DOMElement("VariableBinding");
			final DOMElement converters = new DOMElement("Converter");
			final DOMElement oids = new DOMElement("OID");
			final DOMElement values = new DOMElement("Variable");
			ValueConverter vc = new ValueConverter(ValueConverter.getSmiSyntax(vb
					.getSyntax()));
			MIBObjectType mot = repository.getObjectType(new ObjectID(vb.getOid()
					.toDottedString()));
			if (mot != null) {
				MIBTextualConvention tc = repository.getEffectiveSyntax(mot
						.getSyntaxDef());
				vc = new ValueConverter(mot, tc.getSyntax(), tc.getDisplayHint());
			}
			vbs.add(oids);
			vbs.add(values);
			vbs.addAttribute("syntax", "" + vc.getSMISyntax());
			if (indexPa != null) {
				vbs.addAttribute("pduIndex", indexPa.toString());
			}
			if (pduType != null) {
				vbs.addAttribute("pduType", pduType);
			}
			oids.setText(vb.getOid().toDottedString());
			addValueAttributes(values, vc.toNative(vb.getVariable()));
			addConverterElement(vbs, converters, vc);
			root.add(vbs);
		}
	}
	
	/**
	 * Writes smiSyntax and displayHint. Next comes an optional ObjectType child with name, oid, an
	 * optional default value and its own Syntax. Last is the effective Syntax. loadDataXML reads
	 * these attributes back, except defaultValue.
	 */
	private static void addConverterElement(final DOMElement vbs, final DOMElement converter,
			ValueConverter vc) {
		converter.addAttribute("smiSyntax", "" + vc.getSMISyntax());
		converter.addAttribute("displayHint", vc.getDisplayHint());
		if (vc.getObjectType() != null) {
			DOMElement objecttype = new DOMElement("ObjectType");
			objecttype.addAttribute("name", vc.getObjectType().getName());
			objecttype.addAttribute("oid", vc.getObjectType().getOid().toString());
			if (vc.getObjectType().hasDefaultValue()) {
				objecttype.addAttribute("defaultValue", vc.getObjectType().getDefaultValue());
			}
			if (vc.getObjectType().getSyntax() != null) {
				objecttype.add(syntaxToElement(vc.getObjectType().getSyntax()));
			}
			converter.add(objecttype);
		}
		converter.add(syntaxToElement(vc.getEffectiveSyntax()));
		vbs.add(converter);
	}

	/**
	 * Builds the same root layout as getPduRootXML, but takes the type, index, type name, syntax
	 * and converter of each binding from the table columns. Rows with no converter get no
	 * Converter element, and they load back with a null converter.
	 */
	protected void saveDataXML(TabbedControlledPanel tcp, File saveFile)
					throws IOException {
		MultiVariablePanel mvp = (MultiVariablePanel) tcp;

		JCEditableVectorDataSource table = (JCEditableVectorDataSource) mvp
				.getData();
		DOMDocument doc = new DOMDocument();
		DOMElement root = new DOMElement("PDU");
		root.add(
				new DOMAttribute(new QName("xmlns:xsi"),
				"http://www.w3.org/2001/XMLSchema-instance"));
		root.add(new DOMAttribute(new QName("xsi:noNamespaceSchemaLocation"), 
				"MIBExplorerPDU.xsd"));
		doc.setRootElement(root);
		String pduType = PDU.getTypeString(mvp.getRefreshPduType());
		if (!pduType.equals("unknown")) {
			root.addAttribute("type", pduType);
		}
		for (int i = 1; i < table.getNumRows(); i++) {
			final DOMElement vbs = new DOMElement("VariableBinding");
			final DOMElement converter = new DOMElement("Converter");
			final DOMElement oids = new DOMElement("OID");
			final DOMElement values = new DOMElement("Variable");
			vbs.add(oids);
			vbs.add(values);
			vbs.addAttribute("syntax", table.getTableDataItem(i, 3).toString());
			oids.setText(table.getTableDataItem(i, 2).toString());
			Object value = table.getTableDataItem(i, 4);
			// Column 0 must hold an Integer or null, and column 1 a String or null, or these casts
			// throw ClassCastException.
			Integer indexPa = (Integer) table.getTableDataItem(i, 0);
			if (indexPa != null) {
				vbs.addAttribute("pduIndex", indexPa.toString());
			}
			String pt = (String) table.getTableDataItem(i, 1);
			if (pt != null) {
				vbs.addAttribute("pduType", pt);
			}
			addValueAttributes(values, value);
			final ValueConverter vc = (ValueConverter) table.getTableDataItem(i, 5);
			if (vc != null) {
				addConverterElement(vbs, converter, vc);
			}
			root.add(vbs);
		}
		// writeXML only flushes, so this try block is what closes the file.
		try (FileOutputStream fos = new FileOutputStream(saveFile)) {
			writeXML(fos, doc);
		}
	}

	/**
	 * Pretty-prints with single-space indentation and new lines. It flushes but does not close the
	 * stream, so the caller owns it.
	 */
	public static void writeXML(FileOutputStream fos, DOMDocument doc)
					throws IOException {
		XMLWriter writer = new XMLWriter(fos,
				new OutputFormat(" ", true));
		writer.write(doc);
		writer.flush();
	}

	/**
	 * The type tag follows the value's runtime class. Anything else, including Integer, is tagged
	 * "String" and loads back as a String. A null value gets only the type attribute, and
	 * loadDataXML then reads its value as an empty string.
	 */
	private static void addValueAttributes(final DOMElement values, Object value) {
		String type = "String";
		if (value instanceof Long) {
			type = "Long";
		} else if (value instanceof ComparableIpAddress) {
			type = "IpAddress";
		} else if (value instanceof ObjectID) {
			type = "OID";
		} else if (value instanceof BigDecimal) {
			type = "BigDecimal";
		}
		values.addAttribute("type", type);
		if (value != null) {
			values.addAttribute("value", value.toString());
		}
	}

	/**
	 * Enumerations take precedence over ranges: a syntax with both writes only its enums.
	 * parseSyntax applies the same precedence when reading.
	 */
	private static DOMElement syntaxToElement(MIBSyntax syntax) {
		final DOMElement syntaxE = new DOMElement("Syntax");
		syntaxE.addAttribute("type", "" + syntax.getType());
		syntaxE.addAttribute("syntax", syntax.getSyntax());
		if (syntax.hasEnums()) {
			DOMElement enums = new DOMElement("Enumeration");
			for (MIBEnum me : syntax.getEnumsVector()) {
				DOMElement enumE = new DOMElement("Enum");
				enumE.addAttribute("value", me.getValue());
				enumE.addAttribute("label", me.getLabel());
				enums.add(enumE);
			}
			syntaxE.add(enums);
		} else if (syntax.hasRanges()) {
			DOMElement ranges = new DOMElement("Ranges");
			for (MIBRange re : syntax.getRangesVector()) {
				DOMElement rangeE = new DOMElement("Range");
				rangeE.addAttribute("lowerBound", "" + re.getLowerValue());
				rangeE.addAttribute("upperBound", "" + re.getUpperValue());
				ranges.add(rangeE);
			}
			syntaxE.add(ranges);
		}
		return syntaxE;
	}

	/**
	 * Every undoable edit refreshes the button states. New panels start outside transaction mode.
	 */
	@Override
	public TabbedControlledPanel createPanel() {
		MultiVariablePanel mvp =
				new MultiVariablePanel(myFrame, session, rep, targets, config);
		mvp.addUndoableEditListener((UndoableEditEvent _uee) -> {
			updateButtons();
		});

		mvp.setTransactionMode(false);
		return mvp;
	}

	/**
	 * ".XML" files (case-insensitive) go to loadDataXML. Anything else is read as a serialized
	 * table data source.
	 */
	@Override
	protected void loadData(TabbedControlledPanel tcp, File loadFile)
					throws IOException, ClassNotFoundException {
		if (loadFile.getName().toUpperCase().endsWith(".XML")) {
			loadDataXML(tcp, loadFile);
			updateButtons(true);
			return;
		}
		
		MultiVariablePanel mvp = (MultiVariablePanel) tcp;
		try (FileInputStream fis = new FileInputStream(loadFile);
				ObjectInputStream os = new ObjectInputStream(fis)) {
			JCEditableVectorDataSource data = (JCEditableVectorDataSource) os.readObject();
			boolean transactions = false;
			int cols;
			// Tables with fewer than 5 columns get two null columns prepended, for PDU index and
			// type name. In a 4-column table, old column 0 (the OID) becomes column 2 and old
			// column 3 becomes column 5. Upgraded tables always stay out of transaction mode.
			if ((cols = data.getNumColumns()) < 5) {
				JCEditableVectorDataSource nd = new JCEditableVectorDataSource();
				MultiVariablePanel.initDataSource(nd);
				for (int i = 1; i < data.getNumRows(); i++) {
					Vector<Object> nv = new Vector<>(6);
					nv.add(null); // pdu index
					nv.add(null); // type String
					for (int c = 0; c < cols; c++) {
						nv.add(data.getTableDataItem(i, c));
					}
					nd.addRow(i, data.getTableRowLabel(i), nv);
				}
				mvp.setData(nd);
			} else {
				for (int i = 1; i < data.getNumRows(); i++) {
					Object v;
					// Transaction mode is turned on as soon as any row has a PDU index in column
					// 0.
					if ((v = data.getTableDataItem(i, 0)) != null) {
						transactions = true;
						break;
					}
				}
				mvp.setData(data);
			}
			mvp.setTransactionMode(transactions);
		} catch (InvalidClassException _icex) {
			try (FileInputStream fis = new FileInputStream(loadFile);
					ByteFilterInputStream is =
					new ByteFilterInputStream(fis,
					ByteFilterInputStream.serialVersionUIDPatternLiveTable5,
					ByteFilterInputStream.serialVersionUIDPatternLiveTable62);
					ObjectInputStream os = new ObjectInputStream(is)) {
				mvp.setData((JCEditableVectorDataSource) os.readObject());
			}
		}
		updateButtons(true);
	}

	/**
	 * Any failure, including a malformed number or a missing element, is printed and rethrown as
	 * an IOException with a generic format message. The new source starts with one row, which
	 * every row loop here skips, and bindings are appended after it.
	 */
	protected void loadDataXML(TabbedControlledPanel tcp, File loadFile)
			throws IOException, ClassNotFoundException {
		MultiVariablePanel mvp = (MultiVariablePanel) tcp;

		try {
			DOMDocument doc;
			try (FileInputStream fis = new FileInputStream(loadFile)) {
				doc = (DOMDocument) XMLUtils.readDOMDocument(fis, 
						DOMDocumentFactory.getInstance());
			}
			final JCEditableVectorDataSource data = 
					new JCEditableVectorDataSource();
			data.setNumColumns(6);
			data.setNumRows(1);
			
			DOMElement pdu = (DOMElement) doc.selectSingleNode("PDU");
			boolean transactions = false;
			if (pdu != null) {
				// The refresh type is changed only when the root type is non-empty and snmp4j
				// recognises it. Otherwise the panel keeps its current type.
				String pduType = pdu.getAttribute("type");
				if (!pduType.isEmpty() && 
					(PDU.getTypeFromString(pduType) != Integer.MIN_VALUE)) {
					mvp.setRefreshPduType(pduType);
				}
				List<Node> vbstmp = pdu.selectNodes("VariableBinding");
				for (Node node : vbstmp) {
					DOMElement vb = (DOMElement) node;
					DOMElement converter = (DOMElement) vb.element("Converter");
					DOMElement oid = (DOMElement) vb.element("OID");
					DOMElement val = (DOMElement) vb.element("Variable");
					String pduTypeString = vb.getAttribute("pduType");
					String pduIndexString = vb.getAttribute("pduIndex");
					Vector<Object> nv = new Vector<>(5);

					ObjectID nvoid;
					// Bindings whose OID text is not a valid object ID are dropped without notice.
					if ((nvoid = new ObjectID(oid.getText())).isValid()) {
						if (!pduIndexString.isEmpty()) {
							Integer nvInd;					
							// A negative pduIndex loads as no index. Only a non-negative one
							// switches the panel into transaction mode.
							if (Integer.parseInt(pduIndexString) >= 0) {
								nvInd = Integer.valueOf(Integer.parseInt(pduIndexString));
							} else {
								nvInd = null;
							}
							nv.add(nvInd);
							transactions = transactions | (nvInd != null);
						} else {
							nv.add(null);
						}

						// The per-binding type name is kept only if snmp4j recognises it, and null
						// is stored otherwise.
						nv.add(PDU.getTypeFromString(pduTypeString) != Integer.MIN_VALUE 
								?  pduTypeString
								: null);
						nv.add(nvoid);
						// The syntax attribute must be an integer, or parsing throws and the load
						// fails.
						nv.add(Integer.valueOf(Integer.parseInt(
								vb.getAttribute("syntax"))));

						String valStr = val.getAttribute("value");
						String valType = val.getAttribute("type");
						Object value = valStr;
						if (valType.equals("Long")) {
							value = Long.valueOf(valStr);
						} else if (valType.equals("IpAddress")) {
							value = new ComparableIpAddress(valStr);
						} else if (valType.equals("OID")) {
							value = new ObjectID(valStr);
						} else if (valType.equals("BigDecimal")) {
							value = new BigDecimal(valStr);
						}

						nv.add(value);

						// The converter is rebuilt from smiSyntax and displayHint. It also gets an
						// ObjectType made from the stored oid, name and Syntax child when one is
						// present, and the effective Syntax comes from the Converter's own Syntax
						// child.
						ValueConverter vc = converter == null ? null :
								new ValueConverter(Integer.parseInt(
								converter.attributeValue("smiSyntax")));
						ValueConverter nvc = vc;
						if (vc != null) {
							nvc.setDisplayHint(converter.attributeValue(
									"displayHint"));
							DOMElement objectTypeElement = (DOMElement) converter.element(
									"ObjectType");
							if (objectTypeElement != null) {
								MIBObjectType mot = new MIBObjectType(
										new ObjectID(objectTypeElement.attributeValue("oid")),
												objectTypeElement.attributeValue("name"), -1);
								mot.setSyntax(parseSyntax(
										(DOMElement) objectTypeElement.element(
										"Syntax")));
								nvc.setObjectType(mot);
							}
							nvc.setEffectiveSyntax(parseSyntax(
									(DOMElement) converter.element("Syntax")));
						}
						nv.add(nvc);

						// The row label is the row count before the add, so the first binding is
						// labelled 1.
						data.addRow(Integer.MAX_VALUE, data.getNumRows(), nv);
					}
				}
			}
			mvp.setData(data);
			// Transaction mode is only ever switched on here, never off.
			if (transactions) {
				mvp.setTransactionMode(transactions);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new IOException(
					"The XML input file could not be read, please check its format");
		}
	}

	/**
	 * Mirrors syntaxToElement: null input gives null. An Enumeration child is read in place of any
	 * Ranges, and the type attribute must be an integer.
	 */
	private static MIBSyntax parseSyntax(DOMElement syntax) {
		if (syntax != null) {
			MIBSyntax ret = new MIBSyntax(syntax.attributeValue(
					"syntax"), Integer.parseInt(syntax.attributeValue(
					"type")));
			DOMElement enumerations = (DOMElement) syntax.element("Enumeration");
			if (enumerations != null) {
				List<Node> lnodes = enumerations.selectNodes("Enum");
				for (Node node : lnodes) {
					DOMElement enumEl = (DOMElement) node;
					ret.addEnum(new MIBEnum(enumEl.attributeValue("label"), 
						enumEl.attributeValue(
							"value")));
				}
			} else {
				DOMElement ranges = (DOMElement) syntax.element("Ranges");
				if (ranges != null) {
					List<Node> lnodes = ranges.selectNodes("Range");
					for (Node node : lnodes) {
						DOMElement rangeEL = (DOMElement) node;
						ret.addRange(new MIBRange(rangeEL.attributeValue(
							"lowerBound"), rangeEL.attributeValue(
								"upperBound")));
					}
				}
			}
			return ret;
		}
		return null;
	}
}
