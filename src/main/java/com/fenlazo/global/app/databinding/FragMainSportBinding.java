/*
 * Binds the frag_main_sport layout: inflate builds the tree and bind resolves its children by id
 * into final fields, stopping at the first one not found. The child with id R.id.include is
 * wrapped in its own LayoutActionBarBinding, so that nested binding is created inside this bind.
 * The root also serves as layoutContent, so that field and getRoot return the same
 * ConstraintLayout.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenlazo.global.app.R;

public final class FragMainSportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundLinearLayout btnFilter;

  /**
   * A nested binding, not a view; reach the included layout's views through it.
   */
  @NonNull
  public final LayoutActionBarBinding include;

  @NonNull
  public final AppCompatImageView ivFilter;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvFilter;

  private FragMainSportBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundLinearLayout btnFilter, @NonNull LayoutActionBarBinding include,
      @NonNull AppCompatImageView ivFilter, @NonNull ConstraintLayout layoutContent,
      @NonNull RecyclerView rvContent, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull TextView tvFilter) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.include = include;
    this.ivFilter = ivFilter;
    this.layoutContent = layoutContent;
    this.rvContent = rvContent;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvFilter = tvFilter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragMainSportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragMainSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the layout's own root comes back, while parent, if given, supplies
    // its LayoutParams.
    View root = inflater.inflate(R.layout.frag_main_sport, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragMainSportBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.btnFilter;
      RoundLinearLayout btnFilter = rootView.findViewById(id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.include;
      // The included layout is found as a plain View, because the id set on an include tag
      // replaces the id of the included root.
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // This call runs before ivFilter and the later lookups, so any exception it throws surfaces
      // before those views are checked.
      LayoutActionBarBinding binding_include = LayoutActionBarBinding.bind(include);

      id = R.id.ivFilter;
      AppCompatImageView ivFilter = rootView.findViewById(id);
      if (ivFilter == null) {
        break missingId;
      }

      // No lookup is needed because layoutContent is the root itself and cannot be absent. A root
      // of another class throws ClassCastException here.
      ConstraintLayout layoutContent = (ConstraintLayout) rootView;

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

      id = R.id.tvFilter;
      TextView tvFilter = rootView.findViewById(id);
      if (tvFilter == null) {
        break missingId;
      }

      // The root is cast again for the private field, so rootView and layoutContent hold the same
      // object.
      return new FragMainSportBinding((ConstraintLayout) rootView, btnFilter, binding_include,
          ivFilter, layoutContent, rvContent, smartRefreshLayout, tvFilter);
    }
    // If btnFilter and the include resolve but ivFilter does not, id still holds R.id.ivFilter and
    // the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
