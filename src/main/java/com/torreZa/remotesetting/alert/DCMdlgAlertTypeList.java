/*
 * Popup that lists either alert plans or one plan's guard models as plain text rows.
 * setOldAlertDisplay builds the rows: true gives each plan's detail text, and false gives the
 * guard model descriptions of the plan chosen through dynamicChildList. Each row's id is its
 * index, so the click listener receives the view and reads the position from getId. The
 * constructor starts with the plan list.
 */
package com.torreZa.remotesetting.alert;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mobile.common.po.AlertPlanItem;
import com.mobile.common.po.GuardModel;

import java.util.List;

/**
 * Drop-down list of alert plans, or of the guard models of one plan. The tapped row's view id is
 * its index in the list shown.
 */
public class DCMdlgAlertTypeList extends PopupWindow {

    public interface OnItemClickListener {
        void setOnItemClick(View view);
    }

    private final Context context;
    private final List<AlertPlanItem> alertPlanItems;
    private final LinearLayout rootLayout;
    private OnItemClickListener onItemClickListener;
    /**
     * -1 means no plan is chosen, which leaves the child list empty.
     */
    private int childPlanIndex = -1;

    public DCMdlgAlertTypeList(Context context, List<AlertPlanItem> alertPlanItems) {
        super(context);
        this.context = context;
        this.alertPlanItems = alertPlanItems;
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(rootLayout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setOldAlertDisplay(true);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Chooses the plan whose guard models the child list shows.
     */
    public void dynamicChildList(int planIndex) {
        // Only stores the index; call setOldAlertDisplay(false) afterwards to rebuild the rows.
        childPlanIndex = planIndex;
    }

    public View getRootView() {
        return rootLayout;
    }

    /**
     * @param showPlans true lists the plans, false the guard models of the chosen plan
     */
    public void setOldAlertDisplay(boolean showPlans) {
        // Old rows are removed first, so plans and models never mix on screen. A null plan list
        // leaves the popup empty.
        rootLayout.removeAllViews();
        if (alertPlanItems == null) {
            return;
        }
        if (showPlans) {
            for (int i = 0; i < alertPlanItems.size(); i++) {
                addRow(i, alertPlanItems.get(i).getPlanDetail());
            }
        } else if (childPlanIndex >= 0 && childPlanIndex < alertPlanItems.size()) {
            List<GuardModel> models = alertPlanItems.get(childPlanIndex).getGuardModels();
            for (int i = 0; models != null && i < models.size(); i++) {
                addRow(i, models.get(i).getModelDesc());
            }
        }
    }

    private void addRow(int index, String text) {
        TextView row = new TextView(context);
        // Ids start at 0 in both modes, so an id only gives the position within the list currently
        // shown.
        row.setId(index);
        row.setText(text);
        row.setPadding(32, 24, 32, 24);
        row.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.setOnItemClick(v);
            }
        });
        rootLayout.addView(row);
    }
}
