/*
 * Holds typed references to the six required child views of the item_home_recommend_course layout
 * and to its LinearLayout root. Both inflate overloads end in bind, which looks up each child by
 * id in a fixed order and either builds the binding or throws, naming the first id it could not
 * find. All fields are final and set once in the private constructor, so a binding keeps pointing
 * at the view tree it was bound to.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlazo.global.app.R;
import com.fenlazo.global.support.widget.AppImageView;

public final class ItemHomeRecommendCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppImageView ivCourse;

  @NonNull
  public final TextView tvCourseInfo;

  @NonNull
  public final TextView tvCourseJoin;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvCourseTime;

  @NonNull
  public final TextView tvLang;

  private ItemHomeRecommendCourseBinding(@NonNull LinearLayout rootView,
      @NonNull AppImageView ivCourse, @NonNull TextView tvCourseInfo,
      @NonNull TextView tvCourseJoin, @NonNull TextView tvCourseName,
      @NonNull TextView tvCourseTime, @NonNull TextView tvLang) {
    this.rootView = rootView;
    this.ivCourse = ivCourse;
    this.tvCourseInfo = tvCourseInfo;
    this.tvCourseJoin = tvCourseJoin;
    this.tvCourseName = tvCourseName;
    this.tvCourseTime = tvCourseTime;
    this.tvLang = tvLang;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeRecommendCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is never attached and gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeRecommendCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach set to false lets parent supply layout params while this
    // method decides whether addView runs; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_recommend_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeRecommendCourseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each search, so on a break it still holds the id that failed; for example,
    // if tvCourseName is absent the search stops there and tvCourseTime and tvLang are never
    // looked up.
    missingId: {
      id = R.id.ivCourse;
      AppImageView ivCourse = rootView.findViewById(id);
      if (ivCourse == null) {
        break missingId;
      }

      id = R.id.tvCourseInfo;
      TextView tvCourseInfo = rootView.findViewById(id);
      if (tvCourseInfo == null) {
        break missingId;
      }

      id = R.id.tvCourseJoin;
      TextView tvCourseJoin = rootView.findViewById(id);
      if (tvCourseJoin == null) {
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

      id = R.id.tvLang;
      TextView tvLang = rootView.findViewById(id);
      if (tvLang == null) {
        break missingId;
      }

      // The cast expects the layout's top view to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemHomeRecommendCourseBinding((LinearLayout) rootView, ivCourse, tvCourseInfo,
          tvCourseJoin, tvCourseName, tvCourseTime, tvLang);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
