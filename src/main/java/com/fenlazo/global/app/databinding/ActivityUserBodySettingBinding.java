/*
 * Binds the body settings screen layout: inflate builds the view tree from
 * R.layout.activity_user_body_setting and passes it to bind, which looks up each required child by
 * ID and stores them in one object whose fields cannot be reassigned. Callers reach the five
 * clickable rows (btn*) and their five labels (tv*) through public final fields, and getRoot()
 * returns the top LinearLayout for placement on screen. The included action bar is wrapped in its
 * own binding object rather than kept as a bare View.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlazo.global.app.R;

public final class ActivityUserBodySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnBMI;

  @NonNull
  public final RelativeLayout btnFtp;

  @NonNull
  public final RelativeLayout btnHeartMax;

  @NonNull
  public final RelativeLayout btnHeight;

  @NonNull
  public final RelativeLayout btnWeight;

  /**
   * Holds the nested binding for the included action bar, so its children are reached through this
   * object instead of another findViewById.
   */
  @NonNull
  public final LayoutActionBarBinding layoutActionBar;

  @NonNull
  public final TextView tvBMI;

  @NonNull
  public final TextView tvFtp;

  @NonNull
  public final TextView tvHeartMax;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvWeight;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found in the tree.
   */
  private ActivityUserBodySettingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnBMI, @NonNull RelativeLayout btnFtp,
      @NonNull RelativeLayout btnHeartMax, @NonNull RelativeLayout btnHeight,
      @NonNull RelativeLayout btnWeight, @NonNull LayoutActionBarBinding layoutActionBar,
      @NonNull TextView tvBMI, @NonNull TextView tvFtp, @NonNull TextView tvHeartMax,
      @NonNull TextView tvHeight, @NonNull TextView tvWeight) {
    this.rootView = rootView;
    this.btnBMI = btnBMI;
    this.btnFtp = btnFtp;
    this.btnHeartMax = btnHeartMax;
    this.btnHeight = btnHeight;
    this.btnWeight = btnWeight;
    this.layoutActionBar = layoutActionBar;
    this.tvBMI = tvBMI;
    this.tvFtp = tvFtp;
    this.tvHeartMax = tvHeartMax;
    this.tvHeight = tvHeight;
    this.tvWeight = tvWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserBodySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached; the
    // caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserBodySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's LayoutParams from
    // the parent without adding it; the addView below attaches it only when asked. With
    // attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_user_body_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserBodySettingBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out past the return, leaving id set to the missing ID,
    // so the exception below names the first absent view in lookup order.
    missingId: {
      id = R.id.btnBMI;
      RelativeLayout btnBMI = rootView.findViewById(id);
      if (btnBMI == null) {
        break missingId;
      }

      id = R.id.btnFtp;
      RelativeLayout btnFtp = rootView.findViewById(id);
      if (btnFtp == null) {
        break missingId;
      }

      id = R.id.btnHeartMax;
      RelativeLayout btnHeartMax = rootView.findViewById(id);
      if (btnHeartMax == null) {
        break missingId;
      }

      id = R.id.btnHeight;
      RelativeLayout btnHeight = rootView.findViewById(id);
      if (btnHeight == null) {
        break missingId;
      }

      id = R.id.btnWeight;
      RelativeLayout btnWeight = rootView.findViewById(id);
      if (btnWeight == null) {
        break missingId;
      }

      id = R.id.layoutActionBar;
      View layoutActionBar = rootView.findViewById(id);
      if (layoutActionBar == null) {
        break missingId;
      }
      // Only the include's root is checked here; the views inside it are resolved by
      // LayoutActionBarBinding.bind.
      LayoutActionBarBinding binding_layoutActionBar = LayoutActionBarBinding.bind(layoutActionBar);

      id = R.id.tvBMI;
      TextView tvBMI = rootView.findViewById(id);
      if (tvBMI == null) {
        break missingId;
      }

      id = R.id.tvFtp;
      TextView tvFtp = rootView.findViewById(id);
      if (tvFtp == null) {
        break missingId;
      }

      id = R.id.tvHeartMax;
      TextView tvHeartMax = rootView.findViewById(id);
      if (tvHeartMax == null) {
        break missingId;
      }

      id = R.id.tvHeight;
      TextView tvHeight = rootView.findViewById(id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.tvWeight;
      TextView tvWeight = rootView.findViewById(id);
      if (tvWeight == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root type
      // raises ClassCastException here.
      return new ActivityUserBodySettingBinding((LinearLayout) rootView, btnBMI, btnFtp, btnHeartMax,
          btnHeight, btnWeight, binding_layoutActionBar, tvBMI, tvFtp, tvHeartMax, tvHeight,
          tvWeight);
    }
    // Reached only through a break; turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
