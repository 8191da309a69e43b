/*
 * Holds typed references to the index screen's views: a refresh container, a course list, three
 * numeric text views, a message icon with a rounded text view beside it, and several tappable
 * layouts and images. inflate builds the layout and passes it to bind. bind looks up fourteen
 * children by ID in a fixed order and builds the holder only when all are found. The root itself
 * is kept as a LinearLayout and is reachable through getRoot. The first child that cannot be found
 * stops binding with an exception carrying its resource name.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenlazo.global.app.R;
import com.fenlazo.global.support.widget.YesoulNumTextView;

public final class FragMainIndexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCourseMore;

  @NonNull
  public final RelativeLayout btnFreeRiding;

  @NonNull
  public final ImageView btnMsg;

  @NonNull
  public final RelativeLayout btnRealSceneRiding;

  @NonNull
  public final RoundLinearLayout btnTrainRecord;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView ivFreeRiding;

  @NonNull
  public final ImageView ivRealSceneRiding;

  @NonNull
  public final RecyclerView rvCourse;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final YesoulNumTextView tvCalorie;

  @NonNull
  public final YesoulNumTextView tvDistance;

  @NonNull
  public final YesoulNumTextView tvDistanceMax;

  @NonNull
  public final RoundTextView tvMsgRedPoint;

  /**
   * The constructor is private, so instances come only from bind, after every view has been
   * checked.
   */
  private FragMainIndexBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCourseMore,
      @NonNull RelativeLayout btnFreeRiding, @NonNull ImageView btnMsg,
      @NonNull RelativeLayout btnRealSceneRiding, @NonNull RoundLinearLayout btnTrainRecord,
      @NonNull ImageView imageView2, @NonNull ImageView ivFreeRiding,
      @NonNull ImageView ivRealSceneRiding, @NonNull RecyclerView rvCourse,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull YesoulNumTextView tvCalorie,
      @NonNull YesoulNumTextView tvDistance, @NonNull YesoulNumTextView tvDistanceMax,
      @NonNull RoundTextView tvMsgRedPoint) {
    this.rootView = rootView;
    this.btnCourseMore = btnCourseMore;
    this.btnFreeRiding = btnFreeRiding;
    this.btnMsg = btnMsg;
    this.btnRealSceneRiding = btnRealSceneRiding;
    this.btnTrainRecord = btnTrainRecord;
    this.imageView2 = imageView2;
    this.ivFreeRiding = ivFreeRiding;
    this.ivRealSceneRiding = ivRealSceneRiding;
    this.rvCourse = rvCourse;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvCalorie = tvCalorie;
    this.tvDistance = tvDistance;
    this.tvDistanceMax = tvDistanceMax;
    this.tvMsgRedPoint = tvMsgRedPoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This convenience form passes no parent, so the root gets no parent-derived layout params and
   * stays detached.
   */
  @NonNull
  public static FragMainIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragMainIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is added to it solely in the branch
    // below, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.frag_main_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragMainIndexBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported below.
    int id;
    missingId: {
      // Order matters for error reporting. If btnMsg and rvCourse were both absent, the exception
      // would name btnMsg, since it is checked earlier.
      id = R.id.btnCourseMore;
      ImageView btnCourseMore = rootView.findViewById(id);
      if (btnCourseMore == null) {
        break missingId;
      }

      id = R.id.btnFreeRiding;
      RelativeLayout btnFreeRiding = rootView.findViewById(id);
      if (btnFreeRiding == null) {
        break missingId;
      }

      id = R.id.btnMsg;
      ImageView btnMsg = rootView.findViewById(id);
      if (btnMsg == null) {
        break missingId;
      }

      id = R.id.btnRealSceneRiding;
      RelativeLayout btnRealSceneRiding = rootView.findViewById(id);
      if (btnRealSceneRiding == null) {
        break missingId;
      }

      id = R.id.btnTrainRecord;
      RoundLinearLayout btnTrainRecord = rootView.findViewById(id);
      if (btnTrainRecord == null) {
        break missingId;
      }

      // imageView2 is required like the rest, so a layout without it fails binding even though no
      // other field depends on it.
      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.ivFreeRiding;
      ImageView ivFreeRiding = rootView.findViewById(id);
      if (ivFreeRiding == null) {
        break missingId;
      }

      id = R.id.ivRealSceneRiding;
      ImageView ivRealSceneRiding = rootView.findViewById(id);
      if (ivRealSceneRiding == null) {
        break missingId;
      }

      id = R.id.rvCourse;
      RecyclerView rvCourse = rootView.findViewById(id);
      if (rvCourse == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      // The refresh container is found by ID like the other children, not taken from the root, so
      // it must sit inside the LinearLayout's tree.
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvCalorie;
      YesoulNumTextView tvCalorie = rootView.findViewById(id);
      if (tvCalorie == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      YesoulNumTextView tvDistance = rootView.findViewById(id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvDistanceMax;
      YesoulNumTextView tvDistanceMax = rootView.findViewById(id);
      if (tvDistanceMax == null) {
        break missingId;
      }

      id = R.id.tvMsgRedPoint;
      RoundTextView tvMsgRedPoint = rootView.findViewById(id);
      if (tvMsgRedPoint == null) {
        break missingId;
      }

      // Every argument is non-null here because each lookup above breaks out on null. The root
      // cast requires a LinearLayout root.
      return new FragMainIndexBinding((LinearLayout) rootView, btnCourseMore, btnFreeRiding, btnMsg,
          btnRealSceneRiding, btnTrainRecord, imageView2, ivFreeRiding, ivRealSceneRiding, rvCourse,
          smartRefreshLayout, tvCalorie, tvDistance, tvDistanceMax, tvMsgRedPoint);
    }
    // id holds the ID that failed. For example, a layout missing only tvDistanceMax reports that
    // name after the twelve earlier lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
