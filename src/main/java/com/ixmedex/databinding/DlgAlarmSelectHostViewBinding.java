/*
 * Binds the dlg_alarm_select_host_view layout, a LinearLayout root holding a host list, a channel
 * grid, text views and a divider, each exposed as a final field. inflate creates the tree and
 * passes it to bind. bind looks up all ten children in a fixed order and builds the instance only
 * once every one is found. The binding keeps references only, and filling the list and grid is
 * left to whoever holds it.
 */
package com.ixmedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixmedex.R;
import com.dranonix.bclstring.StringTextView;

public final class DlgAlarmSelectHostViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSelectChannle;

  @NonNull
  public final RelativeLayout rlDeviceNone;

  @NonNull
  public final RelativeLayout rlDeviceSelect;

  @NonNull
  public final GridView selectChannelGridview;

  @NonNull
  public final ListView selectHostListview;

  @NonNull
  public final StringTextView txtSelectChannel;

  @NonNull
  public final StringTextView txtSelectHost;

  @NonNull
  public final StringTextView txtSelectHostOk;

  @NonNull
  public final StringTextView txtSelectHostReset;

  /**
   * Typed as plain View because its lookup in bind does no cast, so any view class under that id
   * satisfies it.
   */
  @NonNull
  public final View viewLine;

  private DlgAlarmSelectHostViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSelectChannle, @NonNull RelativeLayout rlDeviceNone,
      @NonNull RelativeLayout rlDeviceSelect, @NonNull GridView selectChannelGridview,
      @NonNull ListView selectHostListview, @NonNull StringTextView txtSelectChannel,
      @NonNull StringTextView txtSelectHost, @NonNull StringTextView txtSelectHostOk,
      @NonNull StringTextView txtSelectHostReset, @NonNull View viewLine) {
    this.rootView = rootView;
    this.llSelectChannle = llSelectChannle;
    this.rlDeviceNone = rlDeviceNone;
    this.rlDeviceSelect = rlDeviceSelect;
    this.selectChannelGridview = selectChannelGridview;
    this.selectHostListview = selectHostListview;
    this.txtSelectChannel = txtSelectChannel;
    this.txtSelectHost = txtSelectHost;
    this.txtSelectHostOk = txtSelectHostOk;
    this.txtSelectHostReset = txtSelectHostReset;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgAlarmSelectHostViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attachment. With no parent, the
    // inflater has no container to build the root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgAlarmSelectHostViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view afterwards. With attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.dlg_alarm_select_host_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgAlarmSelectHostViewBinding bind(@NonNull View rootView) {
    // Name of the first required view that could not be found
    String missingId;
    // Checks run in field order and the first null ends the block. With both the list and the grid
    // missing, the grid is reached first, so the message reads Missing required view with ID:
    // selectChannelGridview.
    missingId: {
      missingId = "llSelectChannle";
      LinearLayout llSelectChannle = (LinearLayout) rootView.findViewById(R.id.ll_select_channle);
      if (llSelectChannle == null) {
        break missingId;
      }

      missingId = "rlDeviceNone";
      RelativeLayout rlDeviceNone = (RelativeLayout) rootView.findViewById(R.id.rl_device_none);
      if (rlDeviceNone == null) {
        break missingId;
      }

      missingId = "rlDeviceSelect";
      RelativeLayout rlDeviceSelect = (RelativeLayout) rootView.findViewById(R.id.rl_device_select);
      if (rlDeviceSelect == null) {
        break missingId;
      }

      missingId = "selectChannelGridview";
      GridView selectChannelGridview = (GridView) rootView.findViewById(R.id.select_channel_gridview);
      if (selectChannelGridview == null) {
        break missingId;
      }

      missingId = "selectHostListview";
      ListView selectHostListview = (ListView) rootView.findViewById(R.id.select_host_listview);
      if (selectHostListview == null) {
        break missingId;
      }

      missingId = "txtSelectChannel";
      StringTextView txtSelectChannel = (StringTextView) rootView.findViewById(R.id.txt_select_channel);
      if (txtSelectChannel == null) {
        break missingId;
      }

      missingId = "txtSelectHost";
      StringTextView txtSelectHost = (StringTextView) rootView.findViewById(R.id.txt_select_host);
      if (txtSelectHost == null) {
        break missingId;
      }

      missingId = "txtSelectHostOk";
      StringTextView txtSelectHostOk = (StringTextView) rootView.findViewById(R.id.txt_select_host_ok);
      if (txtSelectHostOk == null) {
        break missingId;
      }

      missingId = "txtSelectHostReset";
      StringTextView txtSelectHostReset = (StringTextView) rootView.findViewById(R.id.txt_select_host_reset);
      if (txtSelectHostReset == null) {
        break missingId;
      }

      missingId = "viewLine";
      View viewLine = rootView.findViewById(R.id.view_line);
      if (viewLine == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise the cast throws ClassCastException before any
      // instance exists.
      return new DlgAlarmSelectHostViewBinding((LinearLayout) rootView, llSelectChannle,
          rlDeviceNone, rlDeviceSelect, selectChannelGridview, selectHostListview, txtSelectChannel,
          txtSelectHost, txtSelectHostOk, txtSelectHostReset, viewLine);
    }
    // Only reachable through a break, so missingId is always assigned here and names the failed
    // lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
