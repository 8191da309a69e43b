/*
 * Binds the live tab layout: a calendar RecyclerView, a ViewPager for content, and an included
 * action bar that gets its own nested binding. inflate builds the tree, and bind resolves the
 * children in order, throwing with the first missing ID.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.fenlazo.global.app.R;

public final class FragMainLiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is a nested binding rather than a view; its root is the included view found under
   * R.id.include.
   */
  @NonNull
  public final LayoutActionBarBinding include;

  @NonNull
  public final RecyclerView rvCalendar;

  @NonNull
  public final ViewPager vpContent;

  private FragMainLiveBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutActionBarBinding include, @NonNull RecyclerView rvCalendar,
      @NonNull ViewPager vpContent) {
    this.rootView = rootView;
    this.include = include;
    this.rvCalendar = rvCalendar;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragMainLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragMainLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_main_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragMainLiveBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.include;
      // The include is fetched as a plain View because its fields are resolved by
      // LayoutActionBarBinding.bind on the next line.
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // This runs before rvCalendar and vpContent are checked, so any exception from the nested
      // bind surfaces ahead of those lookups.
      LayoutActionBarBinding binding_include = LayoutActionBarBinding.bind(include);

      id = R.id.rvCalendar;
      RecyclerView rvCalendar = rootView.findViewById(id);
      if (rvCalendar == null) {
        break missingId;
      }

      id = R.id.vpContent;
      ViewPager vpContent = rootView.findViewById(id);
      if (vpContent == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout. include is passed as the nested binding, not as the
      // raw view.
      return new FragMainLiveBinding((LinearLayout) rootView, binding_include, rvCalendar, vpContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
