/*
 * Binds the layout_nonetworknotice layout: a RelativeLayout root holding a back ImageButton and
 * two Buttons, one for continue and one for Wi-Fi settings. The root itself is exposed as
 * layoutNoNetworkNotice. Both inflate overloads inflate the layout and hand the root to bind,
 * which looks up the three buttons by id and builds the instance. The first missing button stops
 * binding with a NullPointerException naming its resource.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlazo.global.app.R;

public final class LayoutNonetworknoticeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnNoNetworkNoticeBack;

  @NonNull
  public final Button btnNoNetworkNoticeContinue;

  @NonNull
  public final Button btnNoNetworkNoticeWifiSetting;

  /**
   * Refers to the same RelativeLayout as rootView; it is not a separate child.
   */
  @NonNull
  public final RelativeLayout layoutNoNetworkNotice;

  private LayoutNonetworknoticeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnNoNetworkNoticeBack,
      @NonNull Button btnNoNetworkNoticeContinue,
      @NonNull Button btnNoNetworkNoticeWifiSetting,
      @NonNull RelativeLayout layoutNoNetworkNotice) {
    this.rootView = rootView;
    this.btnNoNetworkNoticeBack = btnNoNetworkNoticeBack;
    this.btnNoNetworkNoticeContinue = btnNoNetworkNoticeContinue;
    this.btnNoNetworkNoticeWifiSetting = btnNoNetworkNoticeWifiSetting;
    this.layoutNoNetworkNotice = layoutNoNetworkNotice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNonetworknoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout parameters are not resolved against a container, and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNonetworknoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root instead of the parent, which bind needs as its
    // starting view.
    View root = inflater.inflate(R.layout.layout_nonetworknotice, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; the view is added before bind runs, so it stays attached even
      // if binding then fails.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Buttons are resolved in the order back, continue, Wi-Fi settings. Example: with the back
   * button present but continue absent, the exception names btnNoNetworkNoticeContinue and the
   * settings button is never looked up.
   */
  @NonNull
  public static LayoutNonetworknoticeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      id = R.id.btnNoNetworkNoticeBack;
      ImageButton btnNoNetworkNoticeBack = rootView.findViewById(id);
      if (btnNoNetworkNoticeBack == null) {
        break missingId;
      }

      id = R.id.btnNoNetworkNoticeContinue;
      Button btnNoNetworkNoticeContinue = rootView.findViewById(id);
      if (btnNoNetworkNoticeContinue == null) {
        break missingId;
      }

      id = R.id.btnNoNetworkNoticeWifiSetting;
      Button btnNoNetworkNoticeWifiSetting = rootView.findViewById(id);
      if (btnNoNetworkNoticeWifiSetting == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed. A root of the wrong type therefore
      // reports a missing id first if one exists, and otherwise throws ClassCastException here.
      RelativeLayout layoutNoNetworkNotice = (RelativeLayout) rootView;

      return new LayoutNonetworknoticeBinding((RelativeLayout) rootView, btnNoNetworkNoticeBack,
          btnNoNetworkNoticeContinue, btnNoNetworkNoticeWifiSetting, layoutNoNetworkNotice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
