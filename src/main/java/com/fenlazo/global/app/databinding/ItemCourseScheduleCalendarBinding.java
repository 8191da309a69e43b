/*
 * Binds the item_course_schedule_calendar layout, a LinearLayout root with two text children,
 * tvDate and tvWeek. inflate builds the tree, and bind resolves both children by id and casts the
 * root. If a child is not found, bind fails with that child's resource name.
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
import com.fenlazo.global.support.widget.YesoulNumEspyxnTextView;

public final class ItemCourseScheduleCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final YesoulNumEspyxnTextView tvDate;

  @NonNull
  public final TextView tvWeek;

  private ItemCourseScheduleCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull YesoulNumEspyxnTextView tvDate, @NonNull TextView tvWeek) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseScheduleCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseScheduleCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always returns the inflated root rather than the parent. parent is only used for
    // LayoutParams unless attachToParent is true.
    View root = inflater.inflate(R.layout.item_course_schedule_calendar, parent, false);
    // A true attachToParent with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseScheduleCalendarBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view, reported below.
    int id;
    missingId: {
      // tvDate is checked first, so if both children are absent the error names tvDate.
      id = R.id.tvDate;
      YesoulNumEspyxnTextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvWeek;
      TextView tvWeek = rootView.findViewById(id);
      if (tvWeek == null) {
        break missingId;
      }

      // The root cast comes after both lookups, and throws ClassCastException if the root is not a
      // LinearLayout.
      return new ItemCourseScheduleCalendarBinding((LinearLayout) rootView, tvDate, tvWeek);
    }
    // After the break, id holds whichever lookup failed, and it is turned into a resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
