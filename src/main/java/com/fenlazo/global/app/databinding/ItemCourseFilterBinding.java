/*
 * Binds the item_course_filter layout, which is a single TextView serving as both the root and
 * tvFilterName. bind does no id lookup, only a null check and a cast.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlazo.global.app.R;

public final class ItemCourseFilterBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvFilterName;

  private ItemCourseFilterBinding(@NonNull TextView rootView, @NonNull TextView tvFilterName) {
    this.rootView = rootView;
    this.tvFilterName = tvFilterName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached unless attachToParent is true, in which case parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_course_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseFilterBinding bind(@NonNull View rootView) {
    // Without any findViewById call to fail first, this check gives a null argument an exception
    // that names rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields end up as the same object, and a root that is not a TextView throws
    // ClassCastException here.
    TextView tvFilterName = (TextView) rootView;

    return new ItemCourseFilterBinding((TextView) rootView, tvFilterName);
  }
}
