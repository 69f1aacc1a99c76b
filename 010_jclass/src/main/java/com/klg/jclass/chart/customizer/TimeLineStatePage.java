/*
 * Lists a data view's timeline states as tree nodes and lets the user add or remove them.
 * setObject rebuilds the count title and one node per state, then points the nested editor at the
 * first state. actionPerformed adds a state with default style, or removes the selected one and
 * marks the view changed.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.TimeLineState;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.List;

public class TimeLineStatePage extends OutlinedPropertyPage {
    // The model for the data
    private ChartDataView view = null;

    // Name of outline
    protected static String[] timeLineStateOutline = {
        "TimeLineStateTabs", null
    };

    public TimeLineStatePage() {
    }

    public String[] getOutlineDesc() {
        return timeLineStateOutline;
    }

    public void init() {
        super.init();
        addButton.setEnabled(true);
        // Remove starts disabled; setObject enables it once the view has at least one state.
        removeButton.setEnabled(false);
    }

    public Object getObject() {
        return view;
    }

    public void setObject(Object source) {
        if (source instanceof ChartDataView) {
            // The graph model (data) associated with this DataView.
            view = (ChartDataView) source;
            List<TimeLineState> timeLineStates = view.getTimeLineStates();
            // Set text for the number of Timeline States
            String timeLineState_String = JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key361");
            String timeLineStates_String = JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key362");
            // The title is the count plus the singular or plural string, for example "3 " plus the
            // plural text and ":". Only a count of exactly 1 uses the singular string.
            String label = "" + timeLineStates.size() + " " +
                    ((timeLineStates.size() == 1) ? timeLineState_String : timeLineStates_String) +
                    ":";
            title.setText(label);

            int i = 0;
            Iterator<TimeLineState> iter = timeLineStates.iterator();
            while (iter.hasNext()) {
                // Add a tree node for each time line state
                TimeLineState thisState = iter.next();
                // Unlabelled states are named with the singular string and their index, so the
                // third unlabelled state reads as that string followed by " 2".
                String stateLabel = thisState.getLabel();
                if (stateLabel != null) {
                    setNode(tree.getRoot(), reduceText(stateLabel), i, thisState);
                } else {
                    setNode(tree.getRoot(), timeLineState_String + " " + i, i, thisState);
                }
                i++;
            }
            // Here i equals the state count, so a node with no text and no object is set just past
            // the last state.
            setNode(tree.getRoot(), null, i, null);

            initSelection(true);
            // The nested editor shows the first state, or receives null when the list is empty.
            if (timeLineStates.size() > 0) {
                editor.setObject(timeLineStates.get(0));
                removeButton.setEnabled(true);
            } else   {
                editor.setObject(null);
                removeButton.setEnabled(false);
            }
        }
    }

    /**
     * A new state needs the view as its parent and a default chart style made from the view's
     * parent chart before it is added; null is ignored.
     */
    private void initTimeLineState(TimeLineState timeLineState) {
        if(timeLineState != null) {
            timeLineState.setParent(view);
            timeLineState.setChartStyle(JCChartStyle.makeDefault(view.getParent()));
        }
    }

    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() instanceof JButtonUserData) {
            JButtonUserData button = (JButtonUserData) evt.getSource();
            List<TimeLineState> timeLineStates = view.getTimeLineStates();
            if (button == addButton) {
                TimeLineState state = new TimeLineState();
                initTimeLineState(state);
                view.addTimeLineState(state);
                // setObject() rebuilds the tree, and then the row numbered by the list's size is
                // selected.
                setObject();
                tree.setSelectionRow(timeLineStates.size());
            } else if (button == removeButton) {
                // The inherited removeSelectedObject takes the selected node's state out of the
                // list.
                removeSelectedObject(timeLineStates);
                // 51 is the time line states changed event
                view.setChanged(true, 51, true);
            }
        }
    }
}
