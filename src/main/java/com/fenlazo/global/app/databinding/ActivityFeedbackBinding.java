/*
 * Binds the feedback layout to typed view references. The inflate methods build the view tree from
 * activity_feedback and pass it to bind. bind finds the email and content inputs, the back image
 * and the two text views by ID, then passes them to the private constructor. bind is the only path
 * to an instance and it stops at the first missing view, so every field of a built binding is
 * non-null. getRoot returns the top LinearLayout.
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

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etEmailAddress;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvFeedbackTip;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Private, so bind is the only caller; the five arguments are matched by position and were
   * already null-checked there.
   */
  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText etContent,
      @NonNull EditText etEmailAddress, @NonNull ImageView ivBack,
      @NonNull TextView tvFeedbackTip, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.etEmailAddress = etEmailAddress;
    this.ivBack = ivBack;
    this.tvFeedbackTip = tvFeedbackTip;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have nothing to build layout params from,
    // so the returned root has none until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater can create the root's layout
    // params from it; attaching happens by hand below, and attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Lookups run in the order shown and the first null leaves the block, so a layout lacking both
    // inputs is reported as missing etContent, not etEmailAddress.
    missingId: {
      id = R.id.etContent;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.etEmailAddress;
      EditText etEmailAddress = rootView.findViewById(id);
      if (etEmailAddress == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvFeedbackTip;
      TextView tvFeedbackTip = rootView.findViewById(id);
      if (tvFeedbackTip == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a LinearLayout; any other root type fails
      // here even if all five views were found.
      return new ActivityFeedbackBinding((LinearLayout) rootView, etContent, etEmailAddress, ivBack,
          tvFeedbackTip, tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name, in the form package:id/entry, of the first ID that
    // findViewById could not find under rootView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
