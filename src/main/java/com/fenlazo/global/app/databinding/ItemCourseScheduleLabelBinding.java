/*
 * Binds the item_course_schedule_label layout: a ConstraintLayout root holding layoutCircle, a
 * nested RecyclerView, a start-time text and two plain views, vTop and vBottom. inflate builds the
 * tree, bind resolves the five children by id in order, and the private constructor stores them in
 * final fields. vTop and vBottom are typed only as View, so any view class in the layout satisfies
 * them.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundFrameLayout;
import com.fenlazo.global.app.R;

public final class ItemCourseScheduleLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundFrameLayout layoutCircle;

  /**
   * A RecyclerView nested inside this item. The binding only exposes it and sets neither its
   * adapter nor its layout manager.
   */
  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvCourseStartTime;

  /**
   * Typed as plain View, so it offers only View methods such as visibility, with no cast needed in
   * bind.
   */
  @NonNull
  public final View vBottom;

  @NonNull
  public final View vTop;

  private ItemCourseScheduleLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundFrameLayout layoutCircle, @NonNull RecyclerView rvContent,
      @NonNull TextView tvCourseStartTime, @NonNull View vBottom, @NonNull View vTop) {
    this.rootView = rootView;
    this.layoutCircle = layoutCircle;
    this.rvContent = rvContent;
    this.tvCourseStartTime = tvCourseStartTime;
    this.vBottom = vBottom;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseScheduleLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseScheduleLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root, and uses parent only to build its LayoutParams.
    View root = inflater.inflate(R.layout.item_course_schedule_label, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseScheduleLabelBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view, reported below.
    int id;
    missingId: {
      // Lookups run from layoutCircle to vTop, and the first one not found ends the block, leaving
      // its id in id.
      id = R.id.layoutCircle;
      RoundFrameLayout layoutCircle = rootView.findViewById(id);
      if (layoutCircle == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tvCourseStartTime;
      TextView tvCourseStartTime = rootView.findViewById(id);
      if (tvCourseStartTime == null) {
        break missingId;
      }

      id = R.id.vBottom;
      View vBottom = rootView.findViewById(id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.vTop;
      View vTop = rootView.findViewById(id);
      if (vTop == null) {
        break missingId;
      }

      // Runs only when all five children were found. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ItemCourseScheduleLabelBinding((ConstraintLayout) rootView, layoutCircle,
          rvContent, tvCourseStartTime, vBottom, vTop);
    }
    // For example, if layoutCircle, rvContent and tvCourseStartTime are found but vBottom is not,
    // id still holds R.id.vBottom and the message carries a name of the form package:id/vBottom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
