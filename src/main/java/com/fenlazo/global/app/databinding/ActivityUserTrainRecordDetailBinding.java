/*
 * Gives typed access to the views of the activity_user_train_record_detail layout, including an
 * MPAndroidChart LineChart and PieChart and a nested binding for an included action bar. Both
 * inflate methods end in bind, which resolves nineteen ids in a fixed order and throws on the
 * first one that is absent. The layoutActionBar id is not stored as a raw view: the view found
 * there is passed to LayoutActionBarBinding.bind, and the binding that comes back is kept. The
 * instance holds only final references, set once by the private constructor.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenlazo.global.app.R;
import com.fenlazo.global.support.widget.YesoulButton;
import com.fenlazo.global.support.widget.YesoulNumTextView;

public final class ActivityUserTrainRecordDetailBinding implements ViewBinding {
  /**
   * The root passed to bind, narrowed to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LineChart chartHeart;

  @NonNull
  public final PieChart chartHeartDuration;

  /**
   * Holds a binding object, not a View, so anything inside the included action bar is reached
   * through the members of LayoutActionBarBinding.
   */
  @NonNull
  public final LayoutActionBarBinding layoutActionBar;

  @NonNull
  public final LinearLayout layoutHeartRate;

  @NonNull
  public final YesoulButton layoutHeartRateEmpty;

  @NonNull
  public final LinearLayout layoutMoreInfo;

  @NonNull
  public final RecyclerView rvTrainChart;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final YesoulNumTextView tvCourseTime;

  /**
   * The five tvHeartDuration fields are separate views, each looked up on its own. bind checks
   * them in the order blue, gray, green, red, yellow, and that order decides which one is reported
   * when several are absent.
   */
  @NonNull
  public final TextView tvHeartDurationBlue;

  @NonNull
  public final TextView tvHeartDurationGray;

  @NonNull
  public final TextView tvHeartDurationGreen;

  @NonNull
  public final TextView tvHeartDurationRed;

  @NonNull
  public final TextView tvHeartDurationYellow;

  @NonNull
  public final YesoulNumTextView tvKcal;

  @NonNull
  public final YesoulNumTextView tvKm;

  @NonNull
  public final TextView tvKmUnit;

  @NonNull
  public final YesoulNumTextView tvTrainHeartChartAvg;

  @NonNull
  public final YesoulNumTextView tvTrainHeartChartMax;

  /**
   * Only bind calls this, after all nineteen lookups succeed. Many TextView and YesoulNumTextView
   * parameters sit next to each other, so a swapped argument in bind would still compile; the
   * argument order there is what keeps each reference in its matching field.
   */
  private ActivityUserTrainRecordDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LineChart chartHeart, @NonNull PieChart chartHeartDuration,
      @NonNull LayoutActionBarBinding layoutActionBar, @NonNull LinearLayout layoutHeartRate,
      @NonNull YesoulButton layoutHeartRateEmpty, @NonNull LinearLayout layoutMoreInfo,
      @NonNull RecyclerView rvTrainChart, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull YesoulNumTextView tvCourseTime, @NonNull TextView tvHeartDurationBlue,
      @NonNull TextView tvHeartDurationGray, @NonNull TextView tvHeartDurationGreen,
      @NonNull TextView tvHeartDurationRed, @NonNull TextView tvHeartDurationYellow,
      @NonNull YesoulNumTextView tvKcal, @NonNull YesoulNumTextView tvKm,
      @NonNull TextView tvKmUnit, @NonNull YesoulNumTextView tvTrainHeartChartAvg,
      @NonNull YesoulNumTextView tvTrainHeartChartMax) {
    this.rootView = rootView;
    this.chartHeart = chartHeart;
    this.chartHeartDuration = chartHeartDuration;
    this.layoutActionBar = layoutActionBar;
    this.layoutHeartRate = layoutHeartRate;
    this.layoutHeartRateEmpty = layoutHeartRateEmpty;
    this.layoutMoreInfo = layoutMoreInfo;
    this.rvTrainChart = rvTrainChart;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvCourseTime = tvCourseTime;
    this.tvHeartDurationBlue = tvHeartDurationBlue;
    this.tvHeartDurationGray = tvHeartDurationGray;
    this.tvHeartDurationGreen = tvHeartDurationGreen;
    this.tvHeartDurationRed = tvHeartDurationRed;
    this.tvHeartDurationYellow = tvHeartDurationYellow;
    this.tvKcal = tvKcal;
    this.tvKm = tvKm;
    this.tvKmUnit = tvKmUnit;
    this.tvTrainHeartChartAvg = tvTrainHeartChartAvg;
    this.tvTrainHeartChartMax = tvTrainHeartChartMax;
  }

  /**
   * Returns the LinearLayout root that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityUserTrainRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityUserTrainRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params. Attaching
    // happens by hand below, which keeps the layout root, not the parent, as the view handed to
    // bind.
    View root = inflater.inflate(R.layout.activity_user_train_record_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the cast in the constructor call throws
   * ClassCastException. Lookups cover rootView and all its descendants.
   */
  @NonNull
  public static ActivityUserTrainRecordDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its id.
    int id;
    // A failed check leaves id set to the id just tried, and the code after this block turns it
    // into the error message. Example: if chartHeart is found but chartHeartDuration is not, the
    // break happens with id equal to R.id.chartHeartDuration. The other seventeen ids are then
    // never checked.
    missingId: {
      id = R.id.chartHeart;
      LineChart chartHeart = rootView.findViewById(id);
      if (chartHeart == null) {
        break missingId;
      }

      id = R.id.chartHeartDuration;
      PieChart chartHeartDuration = rootView.findViewById(id);
      if (chartHeartDuration == null) {
        break missingId;
      }

      id = R.id.layoutActionBar;
      // Fetched as a plain View with no narrower type, because it is passed straight to the nested
      // bind below.
      View layoutActionBar = rootView.findViewById(id);
      if (layoutActionBar == null) {
        break missingId;
      }
      // This runs before any later id is looked up. If LayoutActionBarBinding.bind throws, the
      // exception leaves this method from here, and layoutHeartRate and the ids after it are not
      // checked.
      LayoutActionBarBinding binding_layoutActionBar = LayoutActionBarBinding.bind(layoutActionBar);

      id = R.id.layoutHeartRate;
      LinearLayout layoutHeartRate = rootView.findViewById(id);
      if (layoutHeartRate == null) {
        break missingId;
      }

      id = R.id.layoutHeartRateEmpty;
      YesoulButton layoutHeartRateEmpty = rootView.findViewById(id);
      if (layoutHeartRateEmpty == null) {
        break missingId;
      }

      id = R.id.layoutMoreInfo;
      LinearLayout layoutMoreInfo = rootView.findViewById(id);
      if (layoutMoreInfo == null) {
        break missingId;
      }

      id = R.id.rvTrainChart;
      RecyclerView rvTrainChart = rootView.findViewById(id);
      if (rvTrainChart == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvCourseTime;
      YesoulNumTextView tvCourseTime = rootView.findViewById(id);
      if (tvCourseTime == null) {
        break missingId;
      }

      id = R.id.tvHeartDurationBlue;
      TextView tvHeartDurationBlue = rootView.findViewById(id);
      if (tvHeartDurationBlue == null) {
        break missingId;
      }

      id = R.id.tvHeartDurationGray;
      TextView tvHeartDurationGray = rootView.findViewById(id);
      if (tvHeartDurationGray == null) {
        break missingId;
      }

      id = R.id.tvHeartDurationGreen;
      TextView tvHeartDurationGreen = rootView.findViewById(id);
      if (tvHeartDurationGreen == null) {
        break missingId;
      }

      id = R.id.tvHeartDurationRed;
      TextView tvHeartDurationRed = rootView.findViewById(id);
      if (tvHeartDurationRed == null) {
        break missingId;
      }

      id = R.id.tvHeartDurationYellow;
      TextView tvHeartDurationYellow = rootView.findViewById(id);
      if (tvHeartDurationYellow == null) {
        break missingId;
      }

      id = R.id.tvKcal;
      YesoulNumTextView tvKcal = rootView.findViewById(id);
      if (tvKcal == null) {
        break missingId;
      }

      id = R.id.tvKm;
      YesoulNumTextView tvKm = rootView.findViewById(id);
      if (tvKm == null) {
        break missingId;
      }

      id = R.id.tvKmUnit;
      TextView tvKmUnit = rootView.findViewById(id);
      if (tvKmUnit == null) {
        break missingId;
      }

      id = R.id.tvTrainHeartChartAvg;
      YesoulNumTextView tvTrainHeartChartAvg = rootView.findViewById(id);
      if (tvTrainHeartChartAvg == null) {
        break missingId;
      }

      id = R.id.tvTrainHeartChartMax;
      YesoulNumTextView tvTrainHeartChartMax = rootView.findViewById(id);
      if (tvTrainHeartChartMax == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded and the nested action-bar binding was built.
      return new ActivityUserTrainRecordDetailBinding((LinearLayout) rootView, chartHeart,
          chartHeartDuration, binding_layoutActionBar, layoutHeartRate, layoutHeartRateEmpty,
          layoutMoreInfo, rvTrainChart, smartRefreshLayout, tvCourseTime, tvHeartDurationBlue,
          tvHeartDurationGray, tvHeartDurationGreen, tvHeartDurationRed, tvHeartDurationYellow,
          tvKcal, tvKm, tvKmUnit, tvTrainHeartChartAvg, tvTrainHeartChartMax);
    }
    // getResourceName gives the package:type/entry form of the failing id, for example one ending
    // in id/chartHeartDuration for the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning a partly filled binding, so every public field is
    // non-null whenever an instance exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
