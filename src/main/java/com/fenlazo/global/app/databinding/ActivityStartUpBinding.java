/*
 * Binds the activity_start_up layout's two YesoulButton views, btnGetStart and btnLogin, under a
 * RelativeLayout root. inflate produces the root and hands it to bind, which looks up both buttons
 * and builds the binding only if both exist. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlazo.global.app.R;
import com.fenlazo.global.support.widget.YesoulButton;

public final class ActivityStartUpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final YesoulButton btnGetStart;

  @NonNull
  public final YesoulButton btnLogin;

  private ActivityStartUpBinding(@NonNull RelativeLayout rootView,
      @NonNull YesoulButton btnGetStart, @NonNull YesoulButton btnLogin) {
    this.rootView = rootView;
    this.btnGetStart = btnGetStart;
    this.btnLogin = btnLogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but the inflater never attaches, so bind always gets the
    // layout root; addView does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_start_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartUpBinding bind(@NonNull View rootView) {
    int id;
    // btnGetStart is checked first, so if both buttons are missing, the message names btnGetStart.
    missingId: {
      id = R.id.btnGetStart;
      YesoulButton btnGetStart = rootView.findViewById(id);
      if (btnGetStart == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      YesoulButton btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      return new ActivityStartUpBinding((RelativeLayout) rootView, btnGetStart, btnLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
