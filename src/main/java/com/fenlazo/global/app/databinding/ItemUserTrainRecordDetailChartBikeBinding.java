/*
 * Holds the child views of the item_user_train_record_detail_chart_bike layout: a LinearLayout
 * root, two LineChart views, one PieChart, three LinearLayout containers, seven TextViews and four
 * YesoulNumTextView views. Callers reach each child through a final field instead of repeated
 * lookups. Both inflate overloads end in bind, which finds every child by id once and passes them
 * to the private constructor. Call bind directly when the view was inflated elsewhere. If any
 * child is absent, bind throws a NullPointerException naming that resource, so every instance has
 * all fields non-null.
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

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.fenlazo.global.app.R;
import com.fenlazo.global.support.widget.YesoulNumTextView;

/**
 * The constructor is private, so instances come only from bind. Every field is final and set once,
 * so the references never change after binding.
 */
public final class ItemUserTrainRecordDetailChartBikeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout rather than
   * View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LineChart chartPower;

  @NonNull
  public final PieChart chartPowerDuration;

  @NonNull
  public final LineChart chartRpm;

  @NonNull
  public final LinearLayout layoutChartPowerDuration;

  @NonNull
  public final LinearLayout layoutPower;

  @NonNull
  public final LinearLayout layoutRpmChart;

  @NonNull
  public final TextView tvPowerDurationBlueFf;

  @NonNull
  public final TextView tvPowerDurationGrayBd;

  @NonNull
  public final TextView tvPowerDurationGreen49;

  @NonNull
  public final TextView tvPowerDurationPurple;

  @NonNull
  public final TextView tvPowerDurationRedBb;

  @NonNull
  public final TextView tvPowerDurationRedFf;

  @NonNull
  public final TextView tvPowerDurationYellow;

  @NonNull
  public final YesoulNumTextView tvTrainPowerChartAvg;

  @NonNull
  public final YesoulNumTextView tvTrainPowerChartMax;

  @NonNull
  public final YesoulNumTextView tvTrainRpmChartAvg;

  @NonNull
  public final YesoulNumTextView tvTrainRpmChartMax;

  /**
   * Only stores the references and checks nothing. Non-null values rely on bind having already
   * tested every lookup.
   */
  private ItemUserTrainRecordDetailChartBikeBinding(@NonNull LinearLayout rootView,
      @NonNull LineChart chartPower, @NonNull PieChart chartPowerDuration,
      @NonNull LineChart chartRpm, @NonNull LinearLayout layoutChartPowerDuration,
      @NonNull LinearLayout layoutPower, @NonNull LinearLayout layoutRpmChart,
      @NonNull TextView tvPowerDurationBlueFf, @NonNull TextView tvPowerDurationGrayBd,
      @NonNull TextView tvPowerDurationGreen49, @NonNull TextView tvPowerDurationPurple,
      @NonNull TextView tvPowerDurationRedBb, @NonNull TextView tvPowerDurationRedFf,
      @NonNull TextView tvPowerDurationYellow, @NonNull YesoulNumTextView tvTrainPowerChartAvg,
      @NonNull YesoulNumTextView tvTrainPowerChartMax, @NonNull YesoulNumTextView tvTrainRpmChartAvg,
      @NonNull YesoulNumTextView tvTrainRpmChartMax) {
    this.rootView = rootView;
    this.chartPower = chartPower;
    this.chartPowerDuration = chartPowerDuration;
    this.chartRpm = chartRpm;
    this.layoutChartPowerDuration = layoutChartPowerDuration;
    this.layoutPower = layoutPower;
    this.layoutRpmChart = layoutRpmChart;
    this.tvPowerDurationBlueFf = tvPowerDurationBlueFf;
    this.tvPowerDurationGrayBd = tvPowerDurationGrayBd;
    this.tvPowerDurationGreen49 = tvPowerDurationGreen49;
    this.tvPowerDurationPurple = tvPowerDurationPurple;
    this.tvPowerDurationRedBb = tvPowerDurationRedBb;
    this.tvPowerDurationRedFf = tvPowerDurationRedFf;
    this.tvPowerDurationYellow = tvPowerDurationYellow;
    this.tvTrainPowerChartAvg = tvTrainPowerChartAvg;
    this.tvTrainPowerChartMax = tvTrainPowerChartMax;
    this.tvTrainRpmChartAvg = tvTrainRpmChartAvg;
    this.tvTrainRpmChartMax = tvTrainRpmChartMax;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout parameters are not resolved against any container, and
   * nothing is attached.
   */
  @NonNull
  public static ItemUserTrainRecordDetailChartBikeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only so the inflater can build fitting layout parameters; attaching is done
   * separately below. Passing attachToParent as true with a null parent fails at addView with a
   * NullPointerException.
   */
  @NonNull
  public static ItemUserTrainRecordDetailChartBikeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, and bind
    // needs that root.
    View root = inflater.inflate(R.layout.item_user_train_record_detail_chart_bike, parent, false);
    if (attachToParent) {
      // The view is added before binding, so it is already in the parent even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, and findViewById searches the root itself and all its descendants.
   * Example: if chartPower and chartPowerDuration are found but chartRpm is not, id holds
   * R.id.chartRpm at the break. The message then names chartRpm, and the later ids are never
   * checked.
   */
  @NonNull
  public static ItemUserTrainRecordDetailChartBikeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      id = R.id.chartPower;
      LineChart chartPower = rootView.findViewById(id);
      if (chartPower == null) {
        break missingId;
      }

      id = R.id.chartPowerDuration;
      PieChart chartPowerDuration = rootView.findViewById(id);
      if (chartPowerDuration == null) {
        break missingId;
      }

      id = R.id.chartRpm;
      LineChart chartRpm = rootView.findViewById(id);
      if (chartRpm == null) {
        break missingId;
      }

      id = R.id.layoutChartPowerDuration;
      LinearLayout layoutChartPowerDuration = rootView.findViewById(id);
      if (layoutChartPowerDuration == null) {
        break missingId;
      }

      id = R.id.layoutPower;
      LinearLayout layoutPower = rootView.findViewById(id);
      if (layoutPower == null) {
        break missingId;
      }

      id = R.id.layoutRpmChart;
      LinearLayout layoutRpmChart = rootView.findViewById(id);
      if (layoutRpmChart == null) {
        break missingId;
      }

      id = R.id.tvPowerDurationBlueFf;
      TextView tvPowerDurationBlueFf = rootView.findViewById(id);
      if (tvPowerDurationBlueFf == null) {
        break missingId;
      }

      id = R.id.tvPowerDurationGrayBd;
      TextView tvPowerDurationGrayBd = rootView.findViewById(id);
      if (tvPowerDurationGrayBd == null) {
        break missingId;
      }

      id = R.id.tvPowerDurationGreen49;
      TextView tvPowerDurationGreen49 = rootView.findViewById(id);
      if (tvPowerDurationGreen49 == null) {
        break missingId;
      }

      id = R.id.tvPowerDurationPurple;
      TextView tvPowerDurationPurple = rootView.findViewById(id);
      if (tvPowerDurationPurple == null) {
        break missingId;
      }

      id = R.id.tvPowerDurationRedBb;
      TextView tvPowerDurationRedBb = rootView.findViewById(id);
      if (tvPowerDurationRedBb == null) {
        break missingId;
      }

      id = R.id.tvPowerDurationRedFf;
      TextView tvPowerDurationRedFf = rootView.findViewById(id);
      if (tvPowerDurationRedFf == null) {
        break missingId;
      }

      id = R.id.tvPowerDurationYellow;
      TextView tvPowerDurationYellow = rootView.findViewById(id);
      if (tvPowerDurationYellow == null) {
        break missingId;
      }

      id = R.id.tvTrainPowerChartAvg;
      YesoulNumTextView tvTrainPowerChartAvg = rootView.findViewById(id);
      if (tvTrainPowerChartAvg == null) {
        break missingId;
      }

      id = R.id.tvTrainPowerChartMax;
      YesoulNumTextView tvTrainPowerChartMax = rootView.findViewById(id);
      if (tvTrainPowerChartMax == null) {
        break missingId;
      }

      id = R.id.tvTrainRpmChartAvg;
      YesoulNumTextView tvTrainRpmChartAvg = rootView.findViewById(id);
      if (tvTrainRpmChartAvg == null) {
        break missingId;
      }

      id = R.id.tvTrainRpmChartMax;
      YesoulNumTextView tvTrainRpmChartMax = rootView.findViewById(id);
      if (tvTrainRpmChartMax == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type throws
      // ClassCastException, but only after all sixteen lookups have succeeded.
      return new ItemUserTrainRecordDetailChartBikeBinding((LinearLayout) rootView, chartPower,
          chartPowerDuration, chartRpm, layoutChartPowerDuration, layoutPower, layoutRpmChart,
          tvPowerDurationBlueFf, tvPowerDurationGrayBd, tvPowerDurationGreen49,
          tvPowerDurationPurple, tvPowerDurationRedBb, tvPowerDurationRedFf, tvPowerDurationYellow,
          tvTrainPowerChartAvg, tvTrainPowerChartMax, tvTrainRpmChartAvg, tvTrainRpmChartMax);
    }
    // getResourceName returns the full "package:type/entry" name. This String can share the name
    // of the block label because Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
