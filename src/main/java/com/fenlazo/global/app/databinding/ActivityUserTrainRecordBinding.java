/*
 * Holds typed references to the views of the activity_user_train_record layout, so callers do not
 * have to look each view up by id again. A caller either inflates the layout through one of the
 * two inflate methods or passes an already inflated tree to bind, and both paths end in bind. bind
 * looks up sixteen child views by id and throws on the first one that is absent. Every field is
 * final and is set once by the private constructor, so an instance keeps the references found at
 * bind time and never looks them up again.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenlazo.global.app.R;
import com.fenlazo.global.support.widget.YesoulNumTextView;

public final class ActivityUserTrainRecordBinding implements ViewBinding {
  /**
   * This is the same object the caller passed to bind, narrowed to RelativeLayout. It is private
   * and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionBar;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ConstraintLayout layoutTrainData;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final YesoulNumTextView tvKcal;

  @NonNull
  public final TextView tvKcalUnit;

  @NonNull
  public final YesoulNumTextView tvKm;

  @NonNull
  public final TextView tvKmUnit;

  @NonNull
  public final YesoulNumTextView tvMaxKm;

  @NonNull
  public final TextView tvMaxKmUnit;

  @NonNull
  public final TextView tvSum;

  @NonNull
  public final YesoulNumTextView tvTime;

  @NonNull
  public final TextView tvTimeUnit;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so bind is the only way to build an instance, and bind calls it
   * only after every lookup has returned non-null. Several parameters share a type (TextView,
   * YesoulNumTextView), so a swapped argument in bind would still compile. The call order in bind
   * is therefore the only thing tying each view to its field.
   */
  private ActivityUserTrainRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionBar, @NonNull ImageView btnBack, @NonNull ImageView ivBackground,
      @NonNull ConstraintLayout layoutTrainData, @NonNull RecyclerView rvContent,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull YesoulNumTextView tvKcal,
      @NonNull TextView tvKcalUnit, @NonNull YesoulNumTextView tvKm, @NonNull TextView tvKmUnit,
      @NonNull YesoulNumTextView tvMaxKm, @NonNull TextView tvMaxKmUnit, @NonNull TextView tvSum,
      @NonNull YesoulNumTextView tvTime, @NonNull TextView tvTimeUnit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnBack = btnBack;
    this.ivBackground = ivBackground;
    this.layoutTrainData = layoutTrainData;
    this.rvContent = rvContent;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvKcal = tvKcal;
    this.tvKcalUnit = tvKcalUnit;
    this.tvKm = tvKm;
    this.tvKmUnit = tvKmUnit;
    this.tvMaxKm = tvMaxKm;
    this.tvMaxKmUnit = tvMaxKmUnit;
    this.tvSum = tvSum;
    this.tvTime = tvTime;
    this.tvTimeUnit = tvTimeUnit;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root that bind received. After the one-argument inflate, this view has no parent
   * until the caller attaches it somewhere.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, so the root view gets no layout
   * params from a container.
   */
  @NonNull
  public static ActivityUserTrainRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityUserTrainRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is always false here, so the inflater uses parent only to build layout
    // params. Attaching is done by hand below, so the view handed to bind is the layout root
    // itself and not the parent.
    View root = inflater.inflate(R.layout.activity_user_train_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the required ids, because findViewById searches the view
   * itself and its descendants. rootView must itself be a RelativeLayout, or the cast before the
   * constructor call throws ClassCastException.
   */
  @NonNull
  public static ActivityUserTrainRecordBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its id.
    int id;
    // Each failed check breaks out of this labeled block with id still holding the id just tried,
    // and the code after the block reports that id. Example: if actionBar is found but btnBack is
    // not, the break happens with id equal to R.id.btnBack. The tvTitle check is never reached, so
    // a missing tvTitle would go unreported in that same call.
    missingId: {
      id = R.id.actionBar;
      RelativeLayout actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.layoutTrainData;
      ConstraintLayout layoutTrainData = rootView.findViewById(id);
      if (layoutTrainData == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvKcal;
      YesoulNumTextView tvKcal = rootView.findViewById(id);
      if (tvKcal == null) {
        break missingId;
      }

      id = R.id.tvKcalUnit;
      TextView tvKcalUnit = rootView.findViewById(id);
      if (tvKcalUnit == null) {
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

      id = R.id.tvMaxKm;
      YesoulNumTextView tvMaxKm = rootView.findViewById(id);
      if (tvMaxKm == null) {
        break missingId;
      }

      id = R.id.tvMaxKmUnit;
      TextView tvMaxKmUnit = rootView.findViewById(id);
      if (tvMaxKmUnit == null) {
        break missingId;
      }

      id = R.id.tvSum;
      TextView tvSum = rootView.findViewById(id);
      if (tvSum == null) {
        break missingId;
      }

      id = R.id.tvTime;
      YesoulNumTextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeUnit;
      TextView tvTimeUnit = rootView.findViewById(id);
      if (tvTimeUnit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded.
      return new ActivityUserTrainRecordBinding((RelativeLayout) rootView, actionBar, btnBack,
          ivBackground, layoutTrainData, rvContent, smartRefreshLayout, tvKcal, tvKcalUnit, tvKm,
          tvKmUnit, tvMaxKm, tvMaxKmUnit, tvSum, tvTime, tvTimeUnit, tvTitle);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name, which ends in
    // id/btnBack for the example above.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so a caller never receives a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
