/*
 * Holds typed references to the thirty required views of the activity_adm_add_easyddns_device
 * layout, whose top view is a RelativeLayout. The inflate overloads build the view tree and pass
 * its top view to bind. bind looks each child up by id in a fixed order and, only if all are
 * found, creates the instance through the private constructor. The first absent view aborts
 * binding with a NullPointerException naming its field, so callers never receive a partly filled
 * binding. Each call to bind repeats every lookup and returns a new object; nothing is cached
 * between calls.
 */
package com.zalrevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalrevio.R;
import com.dranonix.bclstring.StringEditText;
import com.dranonix.bclstring.StringTextView;

/**
 * Every public field is final and set once by the constructor, and the constructor is private. The
 * only way to an instance here is therefore bind, called directly or through inflate.
 */
public final class ActivityAdmAddEasyddnsDeviceBinding implements ViewBinding {
  /**
   * getRoot exposes this view with the RelativeLayout type. bind's cast fails with
   * ClassCastException if the layout's top view is of another type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Six fields here have type StringEditText. Each lookup's type is inferred from its declaration,
   * so a view with the matching id but another class fails at the assignment in bind.
   */
  @NonNull
  public final StringEditText dmDeviceEasyddnsEtDevname;

  @NonNull
  public final StringEditText dmDeviceEasyddnsEtDevpwd;

  /**
   * Despite the Et prefix, this field and dmDeviceEasyddnsEtDnspwdInputmode are ImageView fields,
   * so code using them must treat them as images, not text fields.
   */
  @NonNull
  public final ImageView dmDeviceEasyddnsEtDevpwdInputmode;

  @NonNull
  public final StringEditText dmDeviceEasyddnsEtDevuser;

  @NonNull
  public final StringEditText dmDeviceEasyddnsEtDnsname;

  @NonNull
  public final StringEditText dmDeviceEasyddnsEtDnspwd;

  @NonNull
  public final ImageView dmDeviceEasyddnsEtDnspwdInputmode;

  @NonNull
  public final StringEditText dmDeviceEasyddnsEtDnsuser;

  /**
   * The eight Iv fields from here through dmDeviceEasyddnsIvDnsuser are all ImageView, declared in
   * the same order that bind checks them.
   */
  @NonNull
  public final ImageView dmDeviceEasyddnsIvDevname;

  @NonNull
  public final ImageView dmDeviceEasyddnsIvDevpwd;

  @NonNull
  public final ImageView dmDeviceEasyddnsIvDevpwdLevel;

  @NonNull
  public final ImageView dmDeviceEasyddnsIvDevuser;

  @NonNull
  public final ImageView dmDeviceEasyddnsIvDnsname;

  @NonNull
  public final ImageView dmDeviceEasyddnsIvDnspwd;

  @NonNull
  public final ImageView dmDeviceEasyddnsIvDnspwdLevel;

  @NonNull
  public final ImageView dmDeviceEasyddnsIvDnsuser;

  /**
   * Typed as RelativeLayout like the eight Rl fields that follow, despite its different prefix. It
   * is the ninth RelativeLayout reference besides the root.
   */
  @NonNull
  public final RelativeLayout dmDeviceEasyddnsLlTitle;

  @NonNull
  public final RelativeLayout dmDeviceEasyddnsRlDevname;

  @NonNull
  public final RelativeLayout dmDeviceEasyddnsRlDevpwd;

  @NonNull
  public final RelativeLayout dmDeviceEasyddnsRlDevpwdLevel;

  @NonNull
  public final RelativeLayout dmDeviceEasyddnsRlDevuser;

  @NonNull
  public final RelativeLayout dmDeviceEasyddnsRlDnsname;

  @NonNull
  public final RelativeLayout dmDeviceEasyddnsRlDnspwd;

  @NonNull
  public final RelativeLayout dmDeviceEasyddnsRlDnspwdLevel;

  @NonNull
  public final RelativeLayout dmDeviceEasyddnsRlDnsuser;

  /**
   * The last five fields are StringTextView references. dmDeviceEasyddnsTvDnspwdLevelDes is the
   * final view bind checks before constructing the binding.
   */
  @NonNull
  public final StringTextView dmDeviceEasyddnsTvAdd;

  @NonNull
  public final StringTextView dmDeviceEasyddnsTvDevpwdLevel;

  @NonNull
  public final StringTextView dmDeviceEasyddnsTvDevpwdLevelDes;

  @NonNull
  public final StringTextView dmDeviceEasyddnsTvDnspwdLevel;

  @NonNull
  public final StringTextView dmDeviceEasyddnsTvDnspwdLevelDes;

  /**
   * Takes the root followed by thirty views, in the same order as the field declarations and the
   * lookups in bind. Many parameters share a type, so two swapped arguments of the same type would
   * still compile; the call in bind must keep this order.
   */
  private ActivityAdmAddEasyddnsDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull StringEditText dmDeviceEasyddnsEtDevname,
      @NonNull StringEditText dmDeviceEasyddnsEtDevpwd,
      @NonNull ImageView dmDeviceEasyddnsEtDevpwdInputmode,
      @NonNull StringEditText dmDeviceEasyddnsEtDevuser,
      @NonNull StringEditText dmDeviceEasyddnsEtDnsname,
      @NonNull StringEditText dmDeviceEasyddnsEtDnspwd,
      @NonNull ImageView dmDeviceEasyddnsEtDnspwdInputmode,
      @NonNull StringEditText dmDeviceEasyddnsEtDnsuser, @NonNull ImageView dmDeviceEasyddnsIvDevname,
      @NonNull ImageView dmDeviceEasyddnsIvDevpwd, @NonNull ImageView dmDeviceEasyddnsIvDevpwdLevel,
      @NonNull ImageView dmDeviceEasyddnsIvDevuser, @NonNull ImageView dmDeviceEasyddnsIvDnsname,
      @NonNull ImageView dmDeviceEasyddnsIvDnspwd, @NonNull ImageView dmDeviceEasyddnsIvDnspwdLevel,
      @NonNull ImageView dmDeviceEasyddnsIvDnsuser, @NonNull RelativeLayout dmDeviceEasyddnsLlTitle,
      @NonNull RelativeLayout dmDeviceEasyddnsRlDevname,
      @NonNull RelativeLayout dmDeviceEasyddnsRlDevpwd,
      @NonNull RelativeLayout dmDeviceEasyddnsRlDevpwdLevel,
      @NonNull RelativeLayout dmDeviceEasyddnsRlDevuser,
      @NonNull RelativeLayout dmDeviceEasyddnsRlDnsname,
      @NonNull RelativeLayout dmDeviceEasyddnsRlDnspwd,
      @NonNull RelativeLayout dmDeviceEasyddnsRlDnspwdLevel,
      @NonNull RelativeLayout dmDeviceEasyddnsRlDnsuser, @NonNull StringTextView dmDeviceEasyddnsTvAdd,
      @NonNull StringTextView dmDeviceEasyddnsTvDevpwdLevel,
      @NonNull StringTextView dmDeviceEasyddnsTvDevpwdLevelDes,
      @NonNull StringTextView dmDeviceEasyddnsTvDnspwdLevel,
      @NonNull StringTextView dmDeviceEasyddnsTvDnspwdLevelDes) {
    // Plain assignments with no null checks; the @NonNull guarantees rest on bind having already
    // rejected any missing view.
    this.rootView = rootView;
    this.dmDeviceEasyddnsEtDevname = dmDeviceEasyddnsEtDevname;
    this.dmDeviceEasyddnsEtDevpwd = dmDeviceEasyddnsEtDevpwd;
    this.dmDeviceEasyddnsEtDevpwdInputmode = dmDeviceEasyddnsEtDevpwdInputmode;
    this.dmDeviceEasyddnsEtDevuser = dmDeviceEasyddnsEtDevuser;
    this.dmDeviceEasyddnsEtDnsname = dmDeviceEasyddnsEtDnsname;
    this.dmDeviceEasyddnsEtDnspwd = dmDeviceEasyddnsEtDnspwd;
    this.dmDeviceEasyddnsEtDnspwdInputmode = dmDeviceEasyddnsEtDnspwdInputmode;
    this.dmDeviceEasyddnsEtDnsuser = dmDeviceEasyddnsEtDnsuser;
    this.dmDeviceEasyddnsIvDevname = dmDeviceEasyddnsIvDevname;
    this.dmDeviceEasyddnsIvDevpwd = dmDeviceEasyddnsIvDevpwd;
    this.dmDeviceEasyddnsIvDevpwdLevel = dmDeviceEasyddnsIvDevpwdLevel;
    this.dmDeviceEasyddnsIvDevuser = dmDeviceEasyddnsIvDevuser;
    this.dmDeviceEasyddnsIvDnsname = dmDeviceEasyddnsIvDnsname;
    this.dmDeviceEasyddnsIvDnspwd = dmDeviceEasyddnsIvDnspwd;
    this.dmDeviceEasyddnsIvDnspwdLevel = dmDeviceEasyddnsIvDnspwdLevel;
    this.dmDeviceEasyddnsIvDnsuser = dmDeviceEasyddnsIvDnsuser;
    this.dmDeviceEasyddnsLlTitle = dmDeviceEasyddnsLlTitle;
    this.dmDeviceEasyddnsRlDevname = dmDeviceEasyddnsRlDevname;
    this.dmDeviceEasyddnsRlDevpwd = dmDeviceEasyddnsRlDevpwd;
    this.dmDeviceEasyddnsRlDevpwdLevel = dmDeviceEasyddnsRlDevpwdLevel;
    this.dmDeviceEasyddnsRlDevuser = dmDeviceEasyddnsRlDevuser;
    this.dmDeviceEasyddnsRlDnsname = dmDeviceEasyddnsRlDnsname;
    this.dmDeviceEasyddnsRlDnspwd = dmDeviceEasyddnsRlDnspwd;
    this.dmDeviceEasyddnsRlDnspwdLevel = dmDeviceEasyddnsRlDnspwdLevel;
    this.dmDeviceEasyddnsRlDnsuser = dmDeviceEasyddnsRlDnsuser;
    this.dmDeviceEasyddnsTvAdd = dmDeviceEasyddnsTvAdd;
    this.dmDeviceEasyddnsTvDevpwdLevel = dmDeviceEasyddnsTvDevpwdLevel;
    this.dmDeviceEasyddnsTvDevpwdLevelDes = dmDeviceEasyddnsTvDevpwdLevelDes;
    this.dmDeviceEasyddnsTvDnspwdLevel = dmDeviceEasyddnsTvDnspwdLevel;
    this.dmDeviceEasyddnsTvDnspwdLevelDes = dmDeviceEasyddnsTvDnspwdLevelDes;
  }

  /**
   * Returns the same root object on every call, narrowed from View to RelativeLayout to match the
   * cast in bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent layout parameters and is not attached.
   * The caller must place getRoot() in a hierarchy.
   */
  @NonNull
  public static ActivityAdmAddEasyddnsDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdmAddEasyddnsDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the layout's own top view, which bind needs, rather
    // than the parent. The parent argument still lets the inflater create suitable layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_adm_add_easyddns_device, parent, false);
    // Attaching is done here by hand instead. It needs a non-null parent whenever attachToParent
    // is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated view tree, as long as it contains all thirty ids under a
   * RelativeLayout root. findViewById also matches the root itself.
   */
  @NonNull
  public static ActivityAdmAddEasyddnsDeviceBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so that a missing view can be reported by name.
    int id;
    // Assigned before each lookup, never after, so at the moment of a break it names the view just
    // found absent. Because the first break follows the first assignment, Java treats the variable
    // as definitely assigned at the throw.
    String missingName;
    // The labeled block lets each failed check jump straight to the single throw below. Falling
    // off the end cannot happen because the block ends in a return.
    missingId: {
      id = R.id.dm_device_easyddns_et_devname;
      missingName = "dmDeviceEasyddnsEtDevname";
      StringEditText dmDeviceEasyddnsEtDevname = rootView.findViewById(id);
      if (dmDeviceEasyddnsEtDevname == null) {
        break missingId;
      }

      id = R.id.dm_device_easyddns_et_devpwd;
      missingName = "dmDeviceEasyddnsEtDevpwd";
      StringEditText dmDeviceEasyddnsEtDevpwd = rootView.findViewById(id);
      if (dmDeviceEasyddnsEtDevpwd == null) {
        break missingId;
      }

      // The view found under this id must be an ImageView. The generic findViewById result is cast
      // on assignment, so a StringEditText placed there would raise ClassCastException rather than
      // the missing-view error.
      id = R.id.dm_device_easyddns_et_devpwd_inputmode;
      missingName = "dmDeviceEasyddnsEtDevpwdInputmode";
      ImageView dmDeviceEasyddnsEtDevpwdInputmode = rootView.findViewById(id);
      if (dmDeviceEasyddnsEtDevpwdInputmode == null) {
        break missingId;
      }

      id = R.id.dm_device_easyddns_et_devuser;
      missingName = "dmDeviceEasyddnsEtDevuser";
      StringEditText dmDeviceEasyddnsEtDevuser = rootView.findViewById(id);
      if (dmDeviceEasyddnsEtDevuser == null) {
        break missingId;
      }

      id = R.id.dm_device_easyddns_et_dnsname;
      missingName = "dmDeviceEasyddnsEtDnsname";
      StringEditText dmDeviceEasyddnsEtDnsname = rootView.findViewById(id);
      if (dmDeviceEasyddnsEtDnsname == null) {
        break missingId;
      }

      id = R.id.dm_device_easyddns_et_dnspwd;
      missingName = "dmDeviceEasyddnsEtDnspwd";
      StringEditText dmDeviceEasyddnsEtDnspwd = rootView.findViewById(id);
      if (dmDeviceEasyddnsEtDnspwd == null) {
        break missingId;
      }

      id = R.id.dm_device_easyddns_et_dnspwd_inputmode;
      missingName = "dmDeviceEasyddnsEtDnspwdInputmode";
      ImageView dmDeviceEasyddnsEtDnspwdInputmode = rootView.findViewById(id);
      if (dmDeviceEasyddnsEtDnspwdInputmode == null) {
        break missingId;
      }

      id = R.id.dm_device_easyddns_et_dnsuser;
      missingName = "dmDeviceEasyddnsEtDnsuser";
      StringEditText dmDeviceEasyddnsEtDnsuser = rootView.findViewById(id);
      if (dmDeviceEasyddnsEtDnsuser == null) {
        break missingId;
      }

      id = R.id.dm_device_easyddns_iv_devname;
      missingName = "dmDeviceEasyddnsIvDevname";
      ImageView dmDeviceEasyddnsIvDevname = rootView.findViewById(id);
      if (dmDeviceEasyddnsIvDevname == null) {
        break missingId;
      }

      id = R.id.dm_device_easyddns_iv_devpwd;
      missingName = "dmDeviceEasyddnsIvDevpwd";
      ImageView dmDeviceEasyddnsIvDevpwd = rootView.findViewById(id);
      if (dmDeviceEasyddnsIvDevpwd == null) {
        break missingId;
      }

      id = R.id.dm_device_easyddns_iv_devpwd_level;
      missingName = "dmDeviceEasyddnsIvDevpwdLevel";
      ImageView dmDeviceEasyddnsIvDevpwdLevel = rootView.findViewById(id);
      if (dmDeviceEasyddnsIvDevpwdLevel == null) {
        break missingId;
      }

      id = R.id.dm_device_easyddns_iv_devuser;
      missingName = "dmDeviceEasyddnsIvDevuser";
      ImageView dmDeviceEasyddnsIvDevuser = rootView.findViewById(id);
      if (dmDeviceEasyddnsIvDevuser == null) {
        break missingId;
      }

      id = R.id.dm_device_easyddns_iv_dnsname;
      missingName = "dmDeviceEasyddnsIvDnsname";
      ImageView dmDeviceEasyddnsIvDnsname = rootView.findViewById(id);
      if (dmDeviceEasyddnsIvDnsname == null) {
        break missingId;
      }

      id = R.id.dm_device_easyddns_iv_dnspwd;
      missingName = "dmDeviceEasyddnsIvDnspwd";
      ImageView dmDeviceEasyddnsIvDnspwd = rootView.findViewById(id);
      if (dmDeviceEasyddnsIvDnspwd == null) {
        break missingId;
      }

      id = R.id.dm_device_easyddns_iv_dnspwd_level;
      missingName = "dmDeviceEasyddnsIvDnspwdLevel";
      ImageView dmDeviceEasyddnsIvDnspwdLevel = rootView.findViewById(id);
      if (dmDeviceEasyddnsIvDnspwdLevel == null) {
        break missingId;
      }

      id = R.id.dm_device_easyddns_iv_dnsuser;
      missingName = "dmDeviceEasyddnsIvDnsuser";
      ImageView dmDeviceEasyddnsIvDnsuser = rootView.findViewById(id);
      if (dmDeviceEasyddnsIvDnsuser == null) {
        break missingId;
      }

      // This RelativeLayout lookup sits between the Iv and Rl groups, matching the field order. If
      // it and any later view are both absent, only dmDeviceEasyddnsLlTitle is reported.
      id = R.id.dm_device_easyddns_ll_title;
      missingName = "dmDeviceEasyddnsLlTitle";
      RelativeLayout dmDeviceEasyddnsLlTitle = rootView.findViewById(id);
      if (dmDeviceEasyddnsLlTitle == null) {
        break missingId;
      }

      id = R.id.dm_device_easyddns_rl_devname;
      missingName = "dmDeviceEasyddnsRlDevname";
      RelativeLayout dmDeviceEasyddnsRlDevname = rootView.findViewById(id);
      if (dmDeviceEasyddnsRlDevname == null) {
        break missingId;
      }

      id = R.id.dm_device_easyddns_rl_devpwd;
      missingName = "dmDeviceEasyddnsRlDevpwd";
      RelativeLayout dmDeviceEasyddnsRlDevpwd = rootView.findViewById(id);
      if (dmDeviceEasyddnsRlDevpwd == null) {
        break missingId;
      }

      id = R.id.dm_device_easyddns_rl_devpwd_level;
      missingName = "dmDeviceEasyddnsRlDevpwdLevel";
      RelativeLayout dmDeviceEasyddnsRlDevpwdLevel = rootView.findViewById(id);
      if (dmDeviceEasyddnsRlDevpwdLevel == null) {
        break missingId;
      }

      id = R.id.dm_device_easyddns_rl_devuser;
      missingName = "dmDeviceEasyddnsRlDevuser";
      RelativeLayout dmDeviceEasyddnsRlDevuser = rootView.findViewById(id);
      if (dmDeviceEasyddnsRlDevuser == null) {
        break missingId;
      }

      id = R.id.dm_device_easyddns_rl_dnsname;
      missingName = "dmDeviceEasyddnsRlDnsname";
      RelativeLayout dmDeviceEasyddnsRlDnsname = rootView.findViewById(id);
      if (dmDeviceEasyddnsRlDnsname == null) {
        break missingId;
      }

      // If the layout lacked both dm_device_easyddns_rl_dnspwd and dm_device_easyddns_tv_add, this
      // check would break first and the message would end with dmDeviceEasyddnsRlDnspwd. The later
      // missing view would go unreported until this one is restored.
      id = R.id.dm_device_easyddns_rl_dnspwd;
      missingName = "dmDeviceEasyddnsRlDnspwd";
      RelativeLayout dmDeviceEasyddnsRlDnspwd = rootView.findViewById(id);
      if (dmDeviceEasyddnsRlDnspwd == null) {
        break missingId;
      }

      id = R.id.dm_device_easyddns_rl_dnspwd_level;
      missingName = "dmDeviceEasyddnsRlDnspwdLevel";
      RelativeLayout dmDeviceEasyddnsRlDnspwdLevel = rootView.findViewById(id);
      if (dmDeviceEasyddnsRlDnspwdLevel == null) {
        break missingId;
      }

      id = R.id.dm_device_easyddns_rl_dnsuser;
      missingName = "dmDeviceEasyddnsRlDnsuser";
      RelativeLayout dmDeviceEasyddnsRlDnsuser = rootView.findViewById(id);
      if (dmDeviceEasyddnsRlDnsuser == null) {
        break missingId;
      }

      // From here the lookups expect StringTextView; these five checks are the last before
      // construction.
      id = R.id.dm_device_easyddns_tv_add;
      missingName = "dmDeviceEasyddnsTvAdd";
      StringTextView dmDeviceEasyddnsTvAdd = rootView.findViewById(id);
      if (dmDeviceEasyddnsTvAdd == null) {
        break missingId;
      }

      id = R.id.dm_device_easyddns_tv_devpwd_level;
      missingName = "dmDeviceEasyddnsTvDevpwdLevel";
      StringTextView dmDeviceEasyddnsTvDevpwdLevel = rootView.findViewById(id);
      if (dmDeviceEasyddnsTvDevpwdLevel == null) {
        break missingId;
      }

      id = R.id.dm_device_easyddns_tv_devpwd_level_des;
      missingName = "dmDeviceEasyddnsTvDevpwdLevelDes";
      StringTextView dmDeviceEasyddnsTvDevpwdLevelDes = rootView.findViewById(id);
      if (dmDeviceEasyddnsTvDevpwdLevelDes == null) {
        break missingId;
      }

      id = R.id.dm_device_easyddns_tv_dnspwd_level;
      missingName = "dmDeviceEasyddnsTvDnspwdLevel";
      StringTextView dmDeviceEasyddnsTvDnspwdLevel = rootView.findViewById(id);
      if (dmDeviceEasyddnsTvDnspwdLevel == null) {
        break missingId;
      }

      id = R.id.dm_device_easyddns_tv_dnspwd_level_des;
      missingName = "dmDeviceEasyddnsTvDnspwdLevelDes";
      StringTextView dmDeviceEasyddnsTvDnspwdLevelDes = rootView.findViewById(id);
      if (dmDeviceEasyddnsTvDnspwdLevelDes == null) {
        break missingId;
      }

      // Reached only when all thirty lookups returned non-null, so every view argument meets its
      // @NonNull contract. The cast of rootView can still fail with ClassCastException if the top
      // view is not a RelativeLayout.
      return new ActivityAdmAddEasyddnsDeviceBinding((RelativeLayout) rootView,
          dmDeviceEasyddnsEtDevname, dmDeviceEasyddnsEtDevpwd, dmDeviceEasyddnsEtDevpwdInputmode,
          dmDeviceEasyddnsEtDevuser, dmDeviceEasyddnsEtDnsname, dmDeviceEasyddnsEtDnspwd,
          dmDeviceEasyddnsEtDnspwdInputmode, dmDeviceEasyddnsEtDnsuser, dmDeviceEasyddnsIvDevname,
          dmDeviceEasyddnsIvDevpwd, dmDeviceEasyddnsIvDevpwdLevel, dmDeviceEasyddnsIvDevuser,
          dmDeviceEasyddnsIvDnsname, dmDeviceEasyddnsIvDnspwd, dmDeviceEasyddnsIvDnspwdLevel,
          dmDeviceEasyddnsIvDnsuser, dmDeviceEasyddnsLlTitle, dmDeviceEasyddnsRlDevname,
          dmDeviceEasyddnsRlDevpwd, dmDeviceEasyddnsRlDevpwdLevel, dmDeviceEasyddnsRlDevuser,
          dmDeviceEasyddnsRlDnsname, dmDeviceEasyddnsRlDnspwd, dmDeviceEasyddnsRlDnspwdLevel,
          dmDeviceEasyddnsRlDnsuser, dmDeviceEasyddnsTvAdd, dmDeviceEasyddnsTvDevpwdLevel,
          dmDeviceEasyddnsTvDevpwdLevelDes, dmDeviceEasyddnsTvDnspwdLevel,
          dmDeviceEasyddnsTvDnspwdLevelDes);
    }
    // Only a break reaches this line. The message carries the Java field name, not the resource
    // id, even though it says ID. For example, dm_device_easyddns_tv_add is reported as
    // dmDeviceEasyddnsTvAdd, as the paired assignments above show.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
