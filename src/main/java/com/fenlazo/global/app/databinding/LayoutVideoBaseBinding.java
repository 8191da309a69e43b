/*
 * Holds typed references to the views of the layout_video_base layout, so callers look each one up
 * only once. Either inflate overload builds the view tree and hands its root to bind. bind finds
 * each of the 42 child views by ID and passes them, with the root, to the private constructor.
 * Callers then reach the root through getRoot and each child through a public final field that is
 * set once and never reassigned. If any ID is not found, bind throws a NullPointerException naming
 * it, so a partly filled binding is never returned.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlazo.global.app.R;
import com.fenlazo.global.support.widget.BatteryView;
import com.fenlazo.global.support.widget.NetworkSpeedTextView;
import com.fenlazo.global.support.widget.YesoulButton;

public final class LayoutVideoBaseBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to FrameLayout. getRoot returns this same instance on every
   * call.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView backTiny;

  @NonNull
  public final BatteryView batteryView;

  @NonNull
  public final ProgressBar bottomProgressbar;

  @NonNull
  public final ImageButton btnBike;

  @NonNull
  public final ImageView btnBikeUnpairNoticeClose;

  @NonNull
  public final ImageButton btnHeartRate;

  /**
   * Declared as plain View, so any view class with this ID passes the lookup. Callers get only the
   * View API unless they cast.
   */
  @NonNull
  public final View centerView;

  @NonNull
  public final TextView current;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final LinearLayout layoutBikeUnpairNotice;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final LinearLayout layoutPhaseTarget;

  @NonNull
  public final LinearLayout layoutRpm;

  @NonNull
  public final LinearLayout layoutSportView;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final ImageView lockScreen;

  @NonNull
  public final SeekBar progress;

  @NonNull
  public final ImageView smallClose;

  @NonNull
  public final ImageView start;

  @NonNull
  public final FrameLayout surfaceContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView tvBikeUnpairNotice;

  @NonNull
  public final TextView tvCalorie;

  @NonNull
  public final TextView tvCenterUnit;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvHeartRate;

  @NonNull
  public final TextView tvHeartRateUnit;

  @NonNull
  public final TextView tvLeftTime;

  @NonNull
  public final TextView tvNetSpeed;

  /**
   * Declared with its own widget class rather than TextView, so that class's methods are available
   * without a cast. The lookup in bind fails with ClassCastException if the view with this ID is
   * of another class.
   */
  @NonNull
  public final NetworkSpeedTextView tvNetworkSpeed;

  @NonNull
  public final TextView tvPhaseTargetLeftTime;

  @NonNull
  public final TextView tvPhaseTargetName;

  @NonNull
  public final TextView tvPower;

  @NonNull
  public final TextView tvResist;

  @NonNull
  public final YesoulButton tvResolution;

  @NonNull
  public final TextView tvRpm;

  @NonNull
  public final TextView tvSysTime;

  @NonNull
  public final TextView tvTarget;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor just stores the references and does no checks of its own.
   */
  private LayoutVideoBaseBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull ImageView backTiny, @NonNull BatteryView batteryView,
      @NonNull ProgressBar bottomProgressbar, @NonNull ImageButton btnBike,
      @NonNull ImageView btnBikeUnpairNoticeClose, @NonNull ImageButton btnHeartRate,
      @NonNull View centerView, @NonNull TextView current, @NonNull ImageView fullscreen,
      @NonNull LinearLayout layoutBikeUnpairNotice, @NonNull LinearLayout layoutBottom,
      @NonNull RelativeLayout layoutContent, @NonNull LinearLayout layoutLoading,
      @NonNull LinearLayout layoutPhaseTarget, @NonNull LinearLayout layoutRpm,
      @NonNull LinearLayout layoutSportView, @NonNull LinearLayout layoutTop,
      @NonNull ImageView lockScreen, @NonNull SeekBar progress, @NonNull ImageView smallClose,
      @NonNull ImageView start, @NonNull FrameLayout surfaceContainer, @NonNull TextView title,
      @NonNull TextView total, @NonNull TextView tvBikeUnpairNotice, @NonNull TextView tvCalorie,
      @NonNull TextView tvCenterUnit, @NonNull TextView tvDistance, @NonNull TextView tvHeartRate,
      @NonNull TextView tvHeartRateUnit, @NonNull TextView tvLeftTime, @NonNull TextView tvNetSpeed,
      @NonNull NetworkSpeedTextView tvNetworkSpeed, @NonNull TextView tvPhaseTargetLeftTime,
      @NonNull TextView tvPhaseTargetName, @NonNull TextView tvPower, @NonNull TextView tvResist,
      @NonNull YesoulButton tvResolution, @NonNull TextView tvRpm, @NonNull TextView tvSysTime,
      @NonNull TextView tvTarget) {
    this.rootView = rootView;
    this.back = back;
    this.backTiny = backTiny;
    this.batteryView = batteryView;
    this.bottomProgressbar = bottomProgressbar;
    this.btnBike = btnBike;
    this.btnBikeUnpairNoticeClose = btnBikeUnpairNoticeClose;
    this.btnHeartRate = btnHeartRate;
    this.centerView = centerView;
    this.current = current;
    this.fullscreen = fullscreen;
    this.layoutBikeUnpairNotice = layoutBikeUnpairNotice;
    this.layoutBottom = layoutBottom;
    this.layoutContent = layoutContent;
    this.layoutLoading = layoutLoading;
    this.layoutPhaseTarget = layoutPhaseTarget;
    this.layoutRpm = layoutRpm;
    this.layoutSportView = layoutSportView;
    this.layoutTop = layoutTop;
    this.lockScreen = lockScreen;
    this.progress = progress;
    this.smallClose = smallClose;
    this.start = start;
    this.surfaceContainer = surfaceContainer;
    this.title = title;
    this.total = total;
    this.tvBikeUnpairNotice = tvBikeUnpairNotice;
    this.tvCalorie = tvCalorie;
    this.tvCenterUnit = tvCenterUnit;
    this.tvDistance = tvDistance;
    this.tvHeartRate = tvHeartRate;
    this.tvHeartRateUnit = tvHeartRateUnit;
    this.tvLeftTime = tvLeftTime;
    this.tvNetSpeed = tvNetSpeed;
    this.tvNetworkSpeed = tvNetworkSpeed;
    this.tvPhaseTargetLeftTime = tvPhaseTargetLeftTime;
    this.tvPhaseTargetName = tvPhaseTargetName;
    this.tvPower = tvPower;
    this.tvResist = tvResist;
    this.tvResolution = tvResolution;
    this.tvRpm = tvRpm;
    this.tvSysTime = tvSysTime;
    this.tvTarget = tvTarget;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the inflater cannot resolve the root's
   * layout_ attributes against a container, and the caller must attach the returned root itself.
   */
  @NonNull
  public static LayoutVideoBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root.
    // attachToRoot stays false so that inflate returns the layout's own root rather than the
    // parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.layout_video_base, parent, false);
    // Attaching is done by hand after inflation. When attachToParent is true, parent must be
    // non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // All child lookups and the root cast happen in bind, so both inflate overloads fail the same
    // way when the layout lacks a required view.
    return bind(root);
  }

  /**
   * Can also be called directly on a root inflated elsewhere, as long as the root is a FrameLayout
   * and its subtree contains every ID checked below.
   */
  @NonNull
  public static LayoutVideoBaseBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // The labelled block gives every failed lookup one shared error path. id is assigned before
    // each lookup, so after a break it still holds the ID that was not found, and the views after
    // it are never searched.
    missingId: {
      id = R.id.back;
      // findViewById checks the root itself and then its whole subtree, so a child is found
      // however deeply it is nested. The generic return type is inferred from the declared local
      // type.
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_tiny;
      ImageView backTiny = rootView.findViewById(id);
      if (backTiny == null) {
        break missingId;
      }

      id = R.id.batteryView;
      BatteryView batteryView = rootView.findViewById(id);
      if (batteryView == null) {
        break missingId;
      }

      id = R.id.bottom_progressbar;
      ProgressBar bottomProgressbar = rootView.findViewById(id);
      if (bottomProgressbar == null) {
        break missingId;
      }

      id = R.id.btnBike;
      ImageButton btnBike = rootView.findViewById(id);
      if (btnBike == null) {
        break missingId;
      }

      id = R.id.btnBikeUnpairNoticeClose;
      ImageView btnBikeUnpairNoticeClose = rootView.findViewById(id);
      if (btnBikeUnpairNoticeClose == null) {
        break missingId;
      }

      id = R.id.btnHeartRate;
      ImageButton btnHeartRate = rootView.findViewById(id);
      if (btnHeartRate == null) {
        break missingId;
      }

      id = R.id.center_view;
      // Only presence is checked here; no particular class is required because the local is a
      // plain View.
      View centerView = rootView.findViewById(id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.current;
      TextView current = rootView.findViewById(id);
      if (current == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageView fullscreen = rootView.findViewById(id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.layoutBikeUnpairNotice;
      LinearLayout layoutBikeUnpairNotice = rootView.findViewById(id);
      if (layoutBikeUnpairNotice == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      RelativeLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      LinearLayout layoutLoading = rootView.findViewById(id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.layoutPhaseTarget;
      LinearLayout layoutPhaseTarget = rootView.findViewById(id);
      if (layoutPhaseTarget == null) {
        break missingId;
      }

      id = R.id.layoutRpm;
      LinearLayout layoutRpm = rootView.findViewById(id);
      if (layoutRpm == null) {
        break missingId;
      }

      id = R.id.layoutSportView;
      LinearLayout layoutSportView = rootView.findViewById(id);
      if (layoutSportView == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.lock_screen;
      ImageView lockScreen = rootView.findViewById(id);
      if (lockScreen == null) {
        break missingId;
      }

      id = R.id.progress;
      SeekBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.small_close;
      ImageView smallClose = rootView.findViewById(id);
      if (smallClose == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView start = rootView.findViewById(id);
      if (start == null) {
        break missingId;
      }

      id = R.id.surface_container;
      FrameLayout surfaceContainer = rootView.findViewById(id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = rootView.findViewById(id);
      if (total == null) {
        break missingId;
      }

      id = R.id.tvBikeUnpairNotice;
      TextView tvBikeUnpairNotice = rootView.findViewById(id);
      if (tvBikeUnpairNotice == null) {
        break missingId;
      }

      id = R.id.tvCalorie;
      TextView tvCalorie = rootView.findViewById(id);
      if (tvCalorie == null) {
        break missingId;
      }

      id = R.id.tvCenterUnit;
      TextView tvCenterUnit = rootView.findViewById(id);
      if (tvCenterUnit == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = rootView.findViewById(id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvHeartRate;
      TextView tvHeartRate = rootView.findViewById(id);
      if (tvHeartRate == null) {
        break missingId;
      }

      id = R.id.tvHeartRateUnit;
      TextView tvHeartRateUnit = rootView.findViewById(id);
      if (tvHeartRateUnit == null) {
        break missingId;
      }

      id = R.id.tvLeftTime;
      TextView tvLeftTime = rootView.findViewById(id);
      if (tvLeftTime == null) {
        break missingId;
      }

      id = R.id.tvNetSpeed;
      TextView tvNetSpeed = rootView.findViewById(id);
      if (tvNetSpeed == null) {
        break missingId;
      }

      id = R.id.tvNetworkSpeed;
      // The inferred cast runs at this assignment. A view with this ID but of another class throws
      // ClassCastException here instead of taking the missing-ID path.
      NetworkSpeedTextView tvNetworkSpeed = rootView.findViewById(id);
      if (tvNetworkSpeed == null) {
        break missingId;
      }

      id = R.id.tvPhaseTargetLeftTime;
      TextView tvPhaseTargetLeftTime = rootView.findViewById(id);
      if (tvPhaseTargetLeftTime == null) {
        break missingId;
      }

      id = R.id.tvPhaseTargetName;
      TextView tvPhaseTargetName = rootView.findViewById(id);
      if (tvPhaseTargetName == null) {
        break missingId;
      }

      id = R.id.tvPower;
      TextView tvPower = rootView.findViewById(id);
      if (tvPower == null) {
        break missingId;
      }

      id = R.id.tvResist;
      TextView tvResist = rootView.findViewById(id);
      if (tvResist == null) {
        break missingId;
      }

      id = R.id.tvResolution;
      YesoulButton tvResolution = rootView.findViewById(id);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.tvRpm;
      TextView tvRpm = rootView.findViewById(id);
      if (tvRpm == null) {
        break missingId;
      }

      id = R.id.tvSysTime;
      TextView tvSysTime = rootView.findViewById(id);
      if (tvSysTime == null) {
        break missingId;
      }

      id = R.id.tvTarget;
      TextView tvTarget = rootView.findViewById(id);
      if (tvTarget == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast last, so a root that is not a
      // FrameLayout surfaces as ClassCastException only after all children were found.
      return new LayoutVideoBaseBinding((FrameLayout) rootView, back, backTiny, batteryView,
          bottomProgressbar, btnBike, btnBikeUnpairNoticeClose, btnHeartRate, centerView, current,
          fullscreen, layoutBikeUnpairNotice, layoutBottom, layoutContent, layoutLoading,
          layoutPhaseTarget, layoutRpm, layoutSportView, layoutTop, lockScreen, progress,
          smallClose, start, surfaceContainer, title, total, tvBikeUnpairNotice, tvCalorie,
          tvCenterUnit, tvDistance, tvHeartRate, tvHeartRateUnit, tvLeftTime, tvNetSpeed,
          tvNetworkSpeed, tvPhaseTargetLeftTime, tvPhaseTargetName, tvPower, tvResist, tvResolution,
          tvRpm, tvSysTime, tvTarget);
    }
    // Example: if back and back_tiny are found but batteryView is not, id still holds
    // R.id.batteryView here, so the message names that entry's full resource name. getResourceName
    // itself throws Resources.NotFoundException for an ID with no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps the @NonNull contract of bind and of both
    // inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
