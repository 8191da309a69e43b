/*
 * Binds the serial-number entry layout to typed references: two custom buttons, a text view for
 * the serial location, a clearable input, an image, two info containers and an included action
 * bar. The inflate methods build the tree from activity_input_sn and pass it to bind. bind finds
 * each view in a fixed order and wraps the action bar in its own binding. It then gives all of
 * them to the private constructor, so a returned binding never holds a null field. The first
 * missing ID ends the lookup with an exception naming it.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlazo.global.app.R;
import com.fenlazo.global.app.widget.EditTextWithClear;
import com.fenlazo.global.support.widget.YesoulButton;

public final class ActivityInputSnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final YesoulButton btnBind;

  @NonNull
  public final YesoulButton btnEnter;

  /**
   * Typed as TextView, so whatever view the layout gives this ID must be assignable to TextView or
   * the assignment in bind throws.
   */
  @NonNull
  public final TextView btnSnLocation;

  /**
   * Custom input type from the app's widget package; the layout must declare this class, or a
   * subclass, for the etSn ID.
   */
  @NonNull
  public final EditTextWithClear etSn;

  @NonNull
  public final ImageView ivWhereSn;

  /**
   * Holds a binding for the included action bar, not the included view itself; that view's
   * children are reached through this object's own fields.
   */
  @NonNull
  public final LayoutActionBarTransparentBinding layoutActionBar;

  @NonNull
  public final LinearLayout layoutInfo2;

  @NonNull
  public final RelativeLayout layoutInfo3;

  /**
   * Private, so bind is the only caller and all nine references were checked there first.
   */
  private ActivityInputSnBinding(@NonNull LinearLayout rootView, @NonNull YesoulButton btnBind,
      @NonNull YesoulButton btnEnter, @NonNull TextView btnSnLocation,
      @NonNull EditTextWithClear etSn, @NonNull ImageView ivWhereSn,
      @NonNull LayoutActionBarTransparentBinding layoutActionBar,
      @NonNull LinearLayout layoutInfo2, @NonNull RelativeLayout layoutInfo3) {
    this.rootView = rootView;
    this.btnBind = btnBind;
    this.btnEnter = btnEnter;
    this.btnSnLocation = btnSnLocation;
    this.etSn = etSn;
    this.ivWhereSn = ivWhereSn;
    this.layoutActionBar = layoutActionBar;
    this.layoutInfo2 = layoutInfo2;
    this.layoutInfo3 = layoutInfo3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputSnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputSnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only to build the root's layout params; attaching is done by
    // hand below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_input_sn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputSnBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btnBind;
      YesoulButton btnBind = rootView.findViewById(id);
      if (btnBind == null) {
        break missingId;
      }

      id = R.id.btnEnter;
      YesoulButton btnEnter = rootView.findViewById(id);
      if (btnEnter == null) {
        break missingId;
      }

      id = R.id.btnSnLocation;
      TextView btnSnLocation = rootView.findViewById(id);
      if (btnSnLocation == null) {
        break missingId;
      }

      id = R.id.etSn;
      EditTextWithClear etSn = rootView.findViewById(id);
      if (etSn == null) {
        break missingId;
      }

      id = R.id.ivWhereSn;
      ImageView ivWhereSn = rootView.findViewById(id);
      if (ivWhereSn == null) {
        break missingId;
      }

      id = R.id.layoutActionBar;
      // Fetched as a plain View because the include is bound as a whole by the nested bind on the
      // following line.
      View layoutActionBar = rootView.findViewById(id);
      if (layoutActionBar == null) {
        break missingId;
      }
      // This runs before layoutInfo2 and layoutInfo3 are looked up. A failure inside the nested
      // bind therefore escapes directly, and a later missing view throws after this binding was
      // already built.
      LayoutActionBarTransparentBinding binding_layoutActionBar = LayoutActionBarTransparentBinding.bind(layoutActionBar);

      id = R.id.layoutInfo2;
      LinearLayout layoutInfo2 = rootView.findViewById(id);
      if (layoutInfo2 == null) {
        break missingId;
      }

      id = R.id.layoutInfo3;
      RelativeLayout layoutInfo3 = rootView.findViewById(id);
      if (layoutInfo3 == null) {
        break missingId;
      }

      // The arguments go in constructor order; the two YesoulButtons share a type, so a swap would
      // compile but mix up the fields.
      return new ActivityInputSnBinding((LinearLayout) rootView, btnBind, btnEnter, btnSnLocation,
          etSn, ivWhereSn, binding_layoutActionBar, layoutInfo2, layoutInfo3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For a layout without layoutInfo3, every earlier lookup passes, id ends as R.id.layoutInfo3,
    // and the message names that entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
