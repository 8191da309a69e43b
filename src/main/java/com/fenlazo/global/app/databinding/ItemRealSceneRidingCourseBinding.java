/*
 * Binds the item_real_scene_riding_course layout, a CardView root holding a cover image and a name
 * text. bind looks up those two children by id and throws with the missing id's resource name if
 * either is absent. The layoutCover field is not looked up at all: it is the root view itself.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.fenlazo.global.app.R;
import com.fenlazo.global.support.widget.AppImageView;

public final class ItemRealSceneRidingCourseBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppImageView ivCover;

  @NonNull
  public final CardView layoutCover;

  @NonNull
  public final TextView tvName;

  private ItemRealSceneRidingCourseBinding(@NonNull CardView rootView,
      @NonNull AppImageView ivCover, @NonNull CardView layoutCover, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.layoutCover = layoutCover;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRealSceneRidingCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRealSceneRidingCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the root is added to parent afterwards, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_real_scene_riding_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRealSceneRidingCourseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Only ivCover and tvName can trigger the missing-view exception; a root that is not a
    // CardView fails with ClassCastException at the cast below instead.
    missingId: {
      id = R.id.ivCover;
      AppImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      // No lookup or null check is needed because this is the root cast to CardView, so
      // layoutCover and getRoot return the same object.
      CardView layoutCover = (CardView) rootView;

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemRealSceneRidingCourseBinding((CardView) rootView, ivCover, layoutCover, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
