/*
 * Binds the frag_refresh_recycler_view layout, whose root is a SmartRefreshLayout containing a
 * RecyclerView. inflate creates the tree and bind looks up only rvContent, reusing the root for
 * the smartRefreshLayout field.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenlazo.global.app.R;

public final class FragRefreshRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  private FragRefreshRecyclerViewBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView rvContent, @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.rvContent = rvContent;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragRefreshRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragRefreshRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's root rather than the parent, with LayoutParams taken from parent when
    // one is given.
    View root = inflater.inflate(R.layout.frag_refresh_recycler_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragRefreshRecyclerViewBinding bind(@NonNull View rootView) {
    // With a single lookup, no labelled block is used; the check and the error message are written
    // inline.
    RecyclerView rvContent = rootView.findViewById(R.id.rvContent);
    if (rvContent == null) {
      String missingId = rootView.getResources().getResourceName(R.id.rvContent);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // smartRefreshLayout is the root itself, so it is never looked up and is the same object
    // getRoot returns. A root of another class fails this cast with ClassCastException.
    SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) rootView;

    return new FragRefreshRecyclerViewBinding((SmartRefreshLayout) rootView, rvContent,
        smartRefreshLayout);
  }
}
