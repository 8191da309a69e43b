/*
 * Binds the item_user_train_record layout: a ConstraintLayout root with a divider, an image
 * ivRight, course name and time texts, and two number text views for distance and duration unit.
 * Both inflate overloads end in bind, which looks up the six children in order and either builds
 * the binding or throws naming the first missing id.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenlazo.global.app.R;
import com.fenlazo.global.support.widget.YesoulNumTextView;

public final class ItemUserTrainRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvCourseTime;

  /**
   * tvDistance and tvDurationUnit use a project text view class; findViewById takes that type from
   * the assignment in bind, so a plain TextView at these ids fails there with ClassCastException.
   */
  @NonNull
  public final YesoulNumTextView tvDistance;

  @NonNull
  public final YesoulNumTextView tvDurationUnit;

  private ItemUserTrainRecordBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView ivRight, @NonNull TextView tvCourseName, @NonNull TextView tvCourseTime,
      @NonNull YesoulNumTextView tvDistance, @NonNull YesoulNumTextView tvDurationUnit) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivRight = ivRight;
    this.tvCourseName = tvCourseName;
    this.tvCourseTime = tvCourseTime;
    this.tvDistance = tvDistance;
    this.tvDurationUnit = tvDurationUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserTrainRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is never attached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserTrainRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens below and only on request, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_user_train_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserTrainRecordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Order is divider, ivRight, tvCourseName, tvCourseTime, tvDistance, tvDurationUnit; id is set
    // before each search, so a break leaves it on the first view that was not found.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.tvCourseName;
      TextView tvCourseName = rootView.findViewById(id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tvCourseTime;
      TextView tvCourseTime = rootView.findViewById(id);
      if (tvCourseTime == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      YesoulNumTextView tvDistance = rootView.findViewById(id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvDurationUnit;
      YesoulNumTextView tvDurationUnit = rootView.findViewById(id);
      if (tvDurationUnit == null) {
        break missingId;
      }

      // The root cast expects a ConstraintLayout; another root type throws ClassCastException
      // rather than the missing-view exception.
      return new ItemUserTrainRecordBinding((ConstraintLayout) rootView, divider, ivRight,
          tvCourseName, tvCourseTime, tvDistance, tvDurationUnit);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
