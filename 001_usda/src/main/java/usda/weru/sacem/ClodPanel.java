package usda.weru.sacem;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

import usda.weru.sacem.devices.Balance;
import usda.weru.sacem.devices.LoadCell;
import usda.weru.sacem.devices.Motor;

/**
 * The clod table panel: series fields, the device buttons, the summary table of the clods
 * crushed and the chart of the current crush. It learns the devices from the Motor, LoadCell
 * and Balance events and talks to the data store through the relay.
 */
public class ClodPanel extends JPanel implements PropertyChangeListener {

    final JTextField JTF_seriesName = new JTextField("default name", 12);
    final JTextField JTF_operatorID = new JTextField("user", 8);
    final JTextField JTF_clodID = new JTextField("1", 4);
    final JTextField JTF_weight = new JTextField("0", 6);
    final JTextField JTF_notes = new JTextField(14);
    final JCheckBox JCB_ok = new JCheckBox("ok", true);
    final JTextField JTF_clodCount = new JTextField("0", 4);
    final JTextField JTF_totalSamples = new JTextField(4);

    final JButton JB_weigh = new JButton("Weigh");
    final JButton JB_tare = new JButton("Tare");
    final JButton JB_crush = new JButton("Crush");
    final JButton JB_stop = new JButton("Stop");
    final JButton JB_home = new JButton("Home");
    final JButton JB_reset = new JButton("Reset");

    /** The summary table; the data store keeps and saves its rows. */
    final DefaultTableModel summaryModel = new DefaultTableModel(
            new String[]{"Clod", "Weight (g)", "Break force (N)", "Energy (J)"}, 0);
    final JTable JT_summary = new JTable(summaryModel);
    final ChartPanel chartPanel = new ChartPanel();

    Motor motor = null;
    LoadCell loadCell = null;
    Balance balance = null;
    int clodCount = 0;

    public ClodPanel() {
        setLayout(new BorderLayout());
        JTF_clodCount.setEditable(false);

        JPanel fields = new JPanel(new GridLayout(2, 1));
        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
        row.add(new JLabel("Series"));
        row.add(JTF_seriesName);
        row.add(new JLabel("Operator"));
        row.add(JTF_operatorID);
        row.add(new JLabel("Clods"));
        row.add(JTF_clodCount);
        row.add(new JLabel("of"));
        row.add(JTF_totalSamples);
        fields.add(row);
        row = new JPanel(new FlowLayout(FlowLayout.LEFT));
        row.add(new JLabel("Clod"));
        row.add(JTF_clodID);
        row.add(new JLabel("Weight (g)"));
        row.add(JTF_weight);
        row.add(new JLabel("Notes"));
        row.add(JTF_notes);
        row.add(JCB_ok);
        fields.add(row);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        for (JButton b : new JButton[]{JB_weigh, JB_tare, JB_crush, JB_stop, JB_home, JB_reset}) {
            buttons.add(b);
        }
        JPanel top = new JPanel(new BorderLayout());
        top.add(fields, BorderLayout.CENTER);
        top.add(buttons, BorderLayout.SOUTH);
        add(top, BorderLayout.NORTH);

        JPanel center = new JPanel(new GridLayout(1, 2));
        JScrollPane scroll = new JScrollPane(JT_summary);
        scroll.setPreferredSize(new Dimension(390, 500));
        chartPanel.setPreferredSize(new Dimension(390, 500));
        center.add(scroll);
        center.add(chartPanel);
        add(center, BorderLayout.CENTER);

        JB_weigh.addActionListener(evt -> JTF_weight.setText(balance.getWeight()));
        JB_tare.addActionListener(evt -> balance.setTare());
        JB_crush.addActionListener(evt -> crush());
        JB_stop.addActionListener(evt -> motor.stop());
        JB_home.addActionListener(evt -> motor.goHome());
        JB_reset.addActionListener(evt -> motor.reset());

        // Selecting a clod asks the data store for it, to show its curve.
        JT_summary.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JT_summary.getSelectionModel().addListSelectionListener(evt -> {
            int idx = JT_summary.getSelectedRow();
            if (!evt.getValueIsAdjusting() && idx >= 0) {
                firePropertyChange(DataStore.GetClod, null, Integer.toString(idx));
            }
        });
        // The series name and operator reach the data store as they are typed.
        DocumentListener fieldsChanged = new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                getFields(ClodPanel.this);
            }

            public void removeUpdate(DocumentEvent e) {
                getFields(ClodPanel.this);
            }

            public void changedUpdate(DocumentEvent e) {
                getFields(ClodPanel.this);
            }
        };
        JTF_seriesName.getDocument().addDocumentListener(fieldsChanged);
        JTF_operatorID.getDocument().addDocumentListener(fieldsChanged);
    }

    /** Announces the series name and operator of the given panel. */
    public void getFields(ClodPanel cp) {
        firePropertyChange(DataStore.SeriesName, null, cp.JTF_seriesName.getText());
        firePropertyChange(DataStore.OperatorID, null, cp.JTF_operatorID.getText());
    }

    public DefaultTableModel getModel() {
        return summaryModel;
    }

    /**
     * Starts a crush: the load cell sends continuously, the motor gets the Crush command and a
     * Combiner collects both until the break, then hands the data to updateClodTable.
     */
    void crush() {
        loadCell.setSpewMode(true);
        firePropertyChange(Motor.Crush, null, "1");
        new Thread(new Combiner(motor, loadCell, new Vector<CombinedData>(), chartPanel, this)).start();
    }

    /**
     * Computes the break force and energy of the interpolated crush data, adds the clod to the
     * summary table and the data store, and plots its energy region.
     */
    public void updateClodTable(Vector<CombinedData> cdv) {
        double w;
        try {
            w = Double.parseDouble(JTF_weight.getText().trim());
        } catch (NumberFormatException e) {
            w = 0;
        }
        final double weight = w;
        final CalcEnergy ce = CalcEnergy.calcEnergy(cdv, weight);
        ce.print(System.out);
        final ClodData clod = new ClodData(JTF_clodID.getText().trim(), ce, cdv, JTF_notes.getText(), JCB_ok.isSelected());
        EventQueue.invokeLater(() -> {
            summaryModel.addRow(new Object[]{clod.id, weight, ce.breakVal, ce.totalEnergy});
            chartPanel.graphEnergyRegion(cdv);
            firePropertyChange(DataStore.ToDSClod, null, clod);
            clodCount++;
            JTF_clodCount.setText(Integer.toString(clodCount));
            JTF_clodID.setText(Integer.toString(clodCount + 1));
            JTF_notes.setText("");
            JCB_ok.setSelected(true);
        });
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        String prop = evt.getPropertyName();
        Object val = evt.getNewValue();
        if (prop.equals(SettingsStore.Motor)) {
            motor = (Motor) val;
        } else if (prop.equals(SettingsStore.LoadCell)) {
            loadCell = (LoadCell) val;
        } else if (prop.equals(SettingsStore.Balance)) {
            balance = (Balance) val;
        } else if (prop.equals(SettingsStore.SamplesPerSeries)) {
            JTF_totalSamples.setText((String) val);
        } else if (prop.equals(DataStore.SeriesName)) {
            setIfChanged(JTF_seriesName, (String) val);
        } else if (prop.equals(DataStore.OperatorID)) {
            setIfChanged(JTF_operatorID, (String) val);
        } else if (prop.equals(DataStore.ClodCount)) {
            clodCount = (Integer) val;
            JTF_clodCount.setText(Integer.toString(clodCount));
            JTF_clodID.setText(Integer.toString(clodCount + 1));
        } else if (prop.equals(DataStore.FromDSSeriesSummaryVec)) {
            // A loaded series: its rows replace the table's, and the store is handed the table
            // again so that later clods are saved with them.
            summaryModel.setRowCount(0);
            if (val != null) {
                for (Object r : (List<?>) val) {
                    summaryModel.addRow(new Vector<Object>((List<?>) r));
                }
            }
            firePropertyChange(DataStore.SummaryTM, null, summaryModel);
        } else if (prop.equals(DataStore.FromDSClod)) {
            chartPanel.graphEnergyRegion(((ClodData) val).vcd);
        } else if (prop.equals(DataStore.NEW)) {
            clodCount = 0;
            JTF_clodCount.setText("0");
            JTF_clodID.setText("1");
            chartPanel.dtm.setRowCount(0);
            getFields(this);
        }
    }

    /** Leaves the field alone when it already shows the value, so typing is not echoed back. */
    private static void setIfChanged(JTextField field, String text) {
        if (text != null && !text.equals(field.getText())) {
            field.setText(text);
        }
    }
}
