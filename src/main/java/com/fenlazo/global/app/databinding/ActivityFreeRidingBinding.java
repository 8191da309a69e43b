/*
 * Binds the free-riding workout layout to typed references: the battery indicator, the back, bike,
 * heart-rate, pause and stop controls, the mode button, the heart and power views, notice panels
 * and their texts, and the training readouts. The inflate methods build the tree from
 * activity_free_riding and pass it to bind. bind then looks up each of the 29 views in turn and
 * hands them to the private constructor. Lookup stops at the first missing ID and throws with that
 * ID's resource name. A returned binding therefore holds a non-null reference for every field, and
 * getRoot returns the top FrameLayout.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlazo.global.app.R;
import com.fenlazo.global.support.widget.BatteryView;
import com.fenlazo.global.support.widget.TrainFreeRidingHeartView;
import com.fenlazo.global.support.widget.TrainFreeRidingPowerView;
import com.fenlazo.global.support.widget.YesoulButton;

/**
 * The fields are assigned once in the constructor and never change, so the references stay tied to
 * the one view tree passed to bind.
 */
public final class ActivityFreeRidingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BatteryView batteryView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnBike;

  /**
   * Typed as ImageView rather than ImageButton, so the view with this ID must be assignable to
   * ImageView or bind fails with a ClassCastException at its assignment.
   */
  @NonNull
  public final ImageView btnBikeUnpairNoticeClose;

  /**
   * Custom button type from the support widget package; bind's lookup must find a view of exactly
   * this class or a subclass under this ID.
   */
  @NonNull
  public final YesoulButton btnChangeMode;

  @NonNull
  public final ImageButton btnHeartRate;

  @NonNull
  public final ImageView btnPause;

  @NonNull
  public final ImageView btnStop;

  /**
   * Custom heart-rate view; like powerView below, the layout must declare this class for the ID or
   * the typed assignment in bind throws.
   */
  @NonNull
  public final TrainFreeRidingHeartView heartRateView;

  @NonNull
  public final LinearLayout layoutBikeUnpairNotice;

  @NonNull
  public final LinearLayout layoutHeartRate;

  @NonNull
  public final LinearLayout layoutHeartRateUnConnectNotice;

  @NonNull
  public final LinearLayout layoutPower;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final TrainFreeRidingPowerView powerView;

  @NonNull
  public final TextView tvBikeUnpairNotice;

  @NonNull
  public final TextView tvHeartRateUnConnectNotice;

  @NonNull
  public final TextView tvSysTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTrainCalorie;

  @NonNull
  public final TextView tvTrainDistance;

  @NonNull
  public final TextView tvTrainHeartRate;

  @NonNull
  public final TextView tvTrainHeartRatePercent;

  @NonNull
  public final TextView tvTrainHeartRatePercentAvg;

  @NonNull
  public final TextView tvTrainHeartRateTop;

  @NonNull
  public final TextView tvTrainHeartRateUnit;

  @NonNull
  public final TextView tvTrainRPM;

  @NonNull
  public final TextView tvTrainResist;

  /**
   * A Chronometer despite the tv prefix, so bind needs the layout to declare a Chronometer, or a
   * subclass, under tvTrainTime.
   */
  @NonNull
  public final Chronometer tvTrainTime;

  /**
   * Private, so instances come only from bind. The constructor does no checks of its own and
   * relies on bind having rejected every null.
   */
  private ActivityFreeRidingBinding(@NonNull FrameLayout rootView,
      @NonNull BatteryView batteryView, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnBike, @NonNull ImageView btnBikeUnpairNoticeClose,
      @NonNull YesoulButton btnChangeMode, @NonNull ImageButton btnHeartRate,
      @NonNull ImageView btnPause, @NonNull ImageView btnStop,
      @NonNull TrainFreeRidingHeartView heartRateView, @NonNull LinearLayout layoutBikeUnpairNotice,
      @NonNull LinearLayout layoutHeartRate, @NonNull LinearLayout layoutHeartRateUnConnectNotice,
      @NonNull LinearLayout layoutPower, @NonNull LinearLayout layoutTop,
      @NonNull TrainFreeRidingPowerView powerView, @NonNull TextView tvBikeUnpairNotice,
      @NonNull TextView tvHeartRateUnConnectNotice, @NonNull TextView tvSysTime,
      @NonNull TextView tvTitle, @NonNull TextView tvTrainCalorie,
      @NonNull TextView tvTrainDistance, @NonNull TextView tvTrainHeartRate,
      @NonNull TextView tvTrainHeartRatePercent, @NonNull TextView tvTrainHeartRatePercentAvg,
      @NonNull TextView tvTrainHeartRateTop, @NonNull TextView tvTrainHeartRateUnit,
      @NonNull TextView tvTrainRPM, @NonNull TextView tvTrainResist,
      @NonNull Chronometer tvTrainTime) {
    this.rootView = rootView;
    this.batteryView = batteryView;
    this.btnBack = btnBack;
    this.btnBike = btnBike;
    this.btnBikeUnpairNoticeClose = btnBikeUnpairNoticeClose;
    this.btnChangeMode = btnChangeMode;
    this.btnHeartRate = btnHeartRate;
    this.btnPause = btnPause;
    this.btnStop = btnStop;
    this.heartRateView = heartRateView;
    this.layoutBikeUnpairNotice = layoutBikeUnpairNotice;
    this.layoutHeartRate = layoutHeartRate;
    this.layoutHeartRateUnConnectNotice = layoutHeartRateUnConnectNotice;
    this.layoutPower = layoutPower;
    this.layoutTop = layoutTop;
    this.powerView = powerView;
    this.tvBikeUnpairNotice = tvBikeUnpairNotice;
    this.tvHeartRateUnConnectNotice = tvHeartRateUnConnectNotice;
    this.tvSysTime = tvSysTime;
    this.tvTitle = tvTitle;
    this.tvTrainCalorie = tvTrainCalorie;
    this.tvTrainDistance = tvTrainDistance;
    this.tvTrainHeartRate = tvTrainHeartRate;
    this.tvTrainHeartRatePercent = tvTrainHeartRatePercent;
    this.tvTrainHeartRatePercentAvg = tvTrainHeartRatePercentAvg;
    this.tvTrainHeartRateTop = tvTrainHeartRateTop;
    this.tvTrainHeartRateUnit = tvTrainHeartRateUnit;
    this.tvTrainRPM = tvTrainRPM;
    this.tvTrainResist = tvTrainResist;
    this.tvTrainTime = tvTrainTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFreeRidingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach means the root gets no parent-built layout params; the caller
    // sets or supplies them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFreeRidingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent still goes to the inflater so it can make layout params for the root. Attachment
    // is done separately below, which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_free_riding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attaching, bind runs after addView, so a missing view throws only after the root is
    // already in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityFreeRidingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // The block label and the local String declared after it share the name missingId, which Java
    // allows since labels and variables live in separate namespaces.
    missingId: {
      id = R.id.batteryView;
      // findViewById searches rootView and all its descendants. Its generic return type is
      // inferred from the variable, so a view of the wrong class fails here with a
      // ClassCastException rather than reaching the null check.
      BatteryView batteryView = rootView.findViewById(id);
      if (batteryView == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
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

      id = R.id.btnChangeMode;
      YesoulButton btnChangeMode = rootView.findViewById(id);
      if (btnChangeMode == null) {
        break missingId;
      }

      id = R.id.btnHeartRate;
      ImageButton btnHeartRate = rootView.findViewById(id);
      if (btnHeartRate == null) {
        break missingId;
      }

      id = R.id.btnPause;
      ImageView btnPause = rootView.findViewById(id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btnStop;
      ImageView btnStop = rootView.findViewById(id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.heartRateView;
      // If two views in the tree share this ID, findViewById returns the first one found, and only
      // that one is bound.
      TrainFreeRidingHeartView heartRateView = rootView.findViewById(id);
      if (heartRateView == null) {
        break missingId;
      }

      id = R.id.layoutBikeUnpairNotice;
      LinearLayout layoutBikeUnpairNotice = rootView.findViewById(id);
      if (layoutBikeUnpairNotice == null) {
        break missingId;
      }

      id = R.id.layoutHeartRate;
      LinearLayout layoutHeartRate = rootView.findViewById(id);
      if (layoutHeartRate == null) {
        break missingId;
      }

      id = R.id.layoutHeartRateUnConnectNotice;
      LinearLayout layoutHeartRateUnConnectNotice = rootView.findViewById(id);
      if (layoutHeartRateUnConnectNotice == null) {
        break missingId;
      }

      id = R.id.layoutPower;
      LinearLayout layoutPower = rootView.findViewById(id);
      if (layoutPower == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      LinearLayout layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.powerView;
      TrainFreeRidingPowerView powerView = rootView.findViewById(id);
      if (powerView == null) {
        break missingId;
      }

      id = R.id.tvBikeUnpairNotice;
      TextView tvBikeUnpairNotice = rootView.findViewById(id);
      if (tvBikeUnpairNotice == null) {
        break missingId;
      }

      id = R.id.tvHeartRateUnConnectNotice;
      TextView tvHeartRateUnConnectNotice = rootView.findViewById(id);
      if (tvHeartRateUnConnectNotice == null) {
        break missingId;
      }

      id = R.id.tvSysTime;
      TextView tvSysTime = rootView.findViewById(id);
      if (tvSysTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTrainCalorie;
      TextView tvTrainCalorie = rootView.findViewById(id);
      if (tvTrainCalorie == null) {
        break missingId;
      }

      id = R.id.tvTrainDistance;
      TextView tvTrainDistance = rootView.findViewById(id);
      if (tvTrainDistance == null) {
        break missingId;
      }

      id = R.id.tvTrainHeartRate;
      TextView tvTrainHeartRate = rootView.findViewById(id);
      if (tvTrainHeartRate == null) {
        break missingId;
      }

      id = R.id.tvTrainHeartRatePercent;
      TextView tvTrainHeartRatePercent = rootView.findViewById(id);
      if (tvTrainHeartRatePercent == null) {
        break missingId;
      }

      id = R.id.tvTrainHeartRatePercentAvg;
      TextView tvTrainHeartRatePercentAvg = rootView.findViewById(id);
      if (tvTrainHeartRatePercentAvg == null) {
        break missingId;
      }

      id = R.id.tvTrainHeartRateTop;
      TextView tvTrainHeartRateTop = rootView.findViewById(id);
      if (tvTrainHeartRateTop == null) {
        break missingId;
      }

      id = R.id.tvTrainHeartRateUnit;
      TextView tvTrainHeartRateUnit = rootView.findViewById(id);
      if (tvTrainHeartRateUnit == null) {
        break missingId;
      }

      id = R.id.tvTrainRPM;
      TextView tvTrainRPM = rootView.findViewById(id);
      if (tvTrainRPM == null) {
        break missingId;
      }

      id = R.id.tvTrainResist;
      TextView tvTrainResist = rootView.findViewById(id);
      if (tvTrainResist == null) {
        break missingId;
      }

      id = R.id.tvTrainTime;
      // Last lookup; reaching the return below means every one of the 29 IDs resolved to a
      // non-null view of the declared type.
      Chronometer tvTrainTime = rootView.findViewById(id);
      if (tvTrainTime == null) {
        break missingId;
      }

      // Arguments are matched by position and many are plain TextViews, so swapping two of them
      // would still compile but bind each field to the wrong view; keep this list in constructor
      // order.
      return new ActivityFreeRidingBinding((FrameLayout) rootView, batteryView, btnBack, btnBike,
          btnBikeUnpairNoticeClose, btnChangeMode, btnHeartRate, btnPause, btnStop, heartRateView,
          layoutBikeUnpairNotice, layoutHeartRate, layoutHeartRateUnConnectNotice, layoutPower,
          layoutTop, powerView, tvBikeUnpairNotice, tvHeartRateUnConnectNotice, tvSysTime, tvTitle,
          tvTrainCalorie, tvTrainDistance, tvTrainHeartRate, tvTrainHeartRatePercent,
          tvTrainHeartRatePercentAvg, tvTrainHeartRateTop, tvTrainHeartRateUnit, tvTrainRPM,
          tvTrainResist, tvTrainTime);
    }
    // id holds the first ID that came back null. For example, if all views up to tvTrainDistance
    // are found and it is absent, the text names tvTrainDistance.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is used for a missing view, so callers get it from bind or inflate, not
    // from a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
