/*
 * Binds the item_real_scene_riding_type layout: a LinearLayout root with a cover image, a CardView
 * named layoutCover, a RecyclerView of courses and a name text. Both inflate overloads end in
 * bind, which finds the four children by id in order and either builds the binding or throws with
 * the resource name of the first missing id. Here layoutCover is a child found by its own id, not
 * the root.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenlazo.global.app.R;
import com.fenlazo.global.support.widget.AppImageView;

public final class ItemRealSceneRidingTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppImageView ivCover;

  @NonNull
  public final CardView layoutCover;

  @NonNull
  public final RecyclerView rvCourse;

  @NonNull
  public final TextView tvName;

  private ItemRealSceneRidingTypeBinding(@NonNull LinearLayout rootView,
      @NonNull AppImageView ivCover, @NonNull CardView layoutCover,
      @NonNull RecyclerView rvCourse, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.layoutCover = layoutCover;
    this.rvCourse = rvCourse;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRealSceneRidingTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRealSceneRidingTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params without attaching; addView runs only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_real_scene_riding_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRealSceneRidingTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Order is ivCover, layoutCover, rvCourse, tvName; for example, with rvCourse missing, id
    // holds R.id.rvCourse at the break and tvName is never searched.
    missingId: {
      id = R.id.ivCover;
      AppImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layoutCover;
      CardView layoutCover = rootView.findViewById(id);
      if (layoutCover == null) {
        break missingId;
      }

      id = R.id.rvCourse;
      // Only the reference is kept; this binding sets no adapter or layout manager on rvCourse.
      RecyclerView rvCourse = rootView.findViewById(id);
      if (rvCourse == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast expects a LinearLayout; another root type throws ClassCastException.
      return new ItemRealSceneRidingTypeBinding((LinearLayout) rootView, ivCover, layoutCover,
          rvCourse, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
