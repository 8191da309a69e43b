/*
 * Binds the item_course_list layout, which is rooted in a CardView, into typed view references.
 * inflate creates the tree from R.layout.item_course_list, and bind resolves twelve children by id
 * in a fixed order. It stops at the first one not found and reports it by resource name. Field
 * types such as CountDownTextView, RoundTextView, RoundFrameLayout and AppImageView must match the
 * classes declared in the layout, because findViewById's result is cast implicitly on assignment.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundFrameLayout;
import com.flyco.roundview.RoundTextView;
import com.fenlazo.global.app.R;
import com.fenlazo.global.support.widget.AppImageView;
import com.fenlazo.global.support.widget.CountDownTextView;

public final class ItemCourseListBinding implements ViewBinding {
  /**
   * The CardView root, reachable only through getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CountDownTextView btnCountDown;

  @NonNull
  public final RoundTextView btnCourseLiving;

  @NonNull
  public final RoundTextView btnLiveHasOrder;

  @NonNull
  public final RoundTextView btnLiveOrder;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final AppImageView ivCourse;

  @NonNull
  public final RoundFrameLayout layoutLiveAbout;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvCourseTime;

  @NonNull
  public final TextView tvJoinNum;

  @NonNull
  public final TextView tvLang;

  @NonNull
  public final TextView tvLevelAndMode;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private ItemCourseListBinding(@NonNull CardView rootView,
      @NonNull CountDownTextView btnCountDown, @NonNull RoundTextView btnCourseLiving,
      @NonNull RoundTextView btnLiveHasOrder, @NonNull RoundTextView btnLiveOrder,
      @NonNull ImageView imageView3, @NonNull AppImageView ivCourse,
      @NonNull RoundFrameLayout layoutLiveAbout, @NonNull TextView tvCourseName,
      @NonNull TextView tvCourseTime, @NonNull TextView tvJoinNum, @NonNull TextView tvLang,
      @NonNull TextView tvLevelAndMode) {
    this.rootView = rootView;
    this.btnCountDown = btnCountDown;
    this.btnCourseLiving = btnCourseLiving;
    this.btnLiveHasOrder = btnLiveHasOrder;
    this.btnLiveOrder = btnLiveOrder;
    this.imageView3 = imageView3;
    this.ivCourse = ivCourse;
    this.layoutLiveAbout = layoutLiveAbout;
    this.tvCourseName = tvCourseName;
    this.tvCourseTime = tvCourseTime;
    this.tvJoinNum = tvJoinNum;
    this.tvLang = tvLang;
    this.tvLevelAndMode = tvLevelAndMode;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the root LayoutParams from that parent
    // without adding it. This suits containers such as RecyclerView, which add item views
    // themselves.
    View root = inflater.inflate(R.layout.item_course_list, parent, false);
    // Adding by hand requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view, reported below.
    int id;
    missingId: {
      // The lookup order starts at btnCountDown and ends at tvLevelAndMode. When several views are
      // absent, the earliest in this order is the one reported.
      id = R.id.btnCountDown;
      CountDownTextView btnCountDown = rootView.findViewById(id);
      if (btnCountDown == null) {
        break missingId;
      }

      id = R.id.btnCourseLiving;
      RoundTextView btnCourseLiving = rootView.findViewById(id);
      if (btnCourseLiving == null) {
        break missingId;
      }

      id = R.id.btnLiveHasOrder;
      RoundTextView btnLiveHasOrder = rootView.findViewById(id);
      if (btnLiveHasOrder == null) {
        break missingId;
      }

      id = R.id.btnLiveOrder;
      RoundTextView btnLiveOrder = rootView.findViewById(id);
      if (btnLiveOrder == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.ivCourse;
      AppImageView ivCourse = rootView.findViewById(id);
      if (ivCourse == null) {
        break missingId;
      }

      id = R.id.layoutLiveAbout;
      RoundFrameLayout layoutLiveAbout = rootView.findViewById(id);
      if (layoutLiveAbout == null) {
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

      id = R.id.tvJoinNum;
      TextView tvJoinNum = rootView.findViewById(id);
      if (tvJoinNum == null) {
        break missingId;
      }

      id = R.id.tvLang;
      TextView tvLang = rootView.findViewById(id);
      if (tvLang == null) {
        break missingId;
      }

      id = R.id.tvLevelAndMode;
      TextView tvLevelAndMode = rootView.findViewById(id);
      if (tvLevelAndMode == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The CardView cast runs last, so a wrong
      // root class surfaces as ClassCastException only when every child is present.
      return new ItemCourseListBinding((CardView) rootView, btnCountDown, btnCourseLiving,
          btnLiveHasOrder, btnLiveOrder, imageView3, ivCourse, layoutLiveAbout, tvCourseName,
          tvCourseTime, tvJoinNum, tvLang, tvLevelAndMode);
    }
    // id keeps the value of the failed lookup. For example, if everything through tvCourseTime is
    // found but tvJoinNum is not, the name resolved is the tvJoinNum entry, of the form
    // package:id/tvJoinNum.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means no partially filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
