/*
 * Gives typed access to the views of the activity_login layout, whose root is a LinearLayout. An
 * instance comes from inflate, which builds the layout and hands its root to bind, or from bind on
 * a view tree that already exists. bind looks up six child views by ID and either returns a
 * binding that holds all of them or throws. No binding with a missing view can exist, so every
 * public field is non-null.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlazo.global.app.R;
import com.fenlazo.global.support.widget.YesoulButton;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnForgetPwd;

  @NonNull
  public final YesoulButton btnSubmit;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to build an instance. Argument order must match the call at
   * the end of bind; etEmail and etPassword are both EditText, so swapping them would still
   * compile.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView btnForgetPwd, @NonNull YesoulButton btnSubmit, @NonNull EditText etEmail,
      @NonNull EditText etPassword, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnForgetPwd = btnForgetPwd;
    this.btnSubmit = btnSubmit;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attachment is done by the addView
    // below, so the value passed to bind is the layout's own root and not the parent. parent must
    // be non-null when attachToParent is true, because it is dereferenced.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // id is reassigned before each lookup so that it still holds the failing ID after a break.
      // For example, if btnSubmit is absent, the first two lookups succeed and id ends as
      // R.id.btnSubmit.
      id = R.id.btnClose;
      ImageView btnClose = (ImageView) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnForgetPwd;
      TextView btnForgetPwd = (TextView) rootView.findViewById(id);
      if (btnForgetPwd == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      YesoulButton btnSubmit = (YesoulButton) rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = (EditText) rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = (EditText) rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast runs only after all six lookups succeed. A root of another type throws
      // ClassCastException here rather than the missing-view error.
      return new ActivityLoginBinding((LinearLayout) rootView, btnClose, btnForgetPwd, btnSubmit,
          etEmail, etPassword, tvTitle);
    }
    // getResourceName gives a package:type/entry string, so a missing etPassword is reported with
    // a name ending in id/etPassword.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
