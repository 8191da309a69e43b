/*
 * Gives typed access to the activity_web_view layout. It covers a YesoulWebView, a ProgressBar, an
 * included action bar held as LayoutActionBarBinding, a separate translucent bar, and views under
 * ids such as layoutErrorNotice and btnErrorRefresh. Both inflate methods end in bind, which
 * resolves thirteen ids in a fixed order and wraps the included action bar in its own binding. It
 * throws NullPointerException naming the first id it cannot find. Fields are final and set once,
 * so a binding keeps the references found when it was built.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlazo.global.app.R;
import com.fenlazo.global.support.widget.AppImageView;
import com.fenlazo.global.support.widget.YesoulButton;
import com.fenlazo.global.support.widget.YesoulWebView;

public final class ActivityWebViewBinding implements ViewBinding {
  /**
   * The root passed to bind, narrowed to RelativeLayout and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBackTranslucent;

  @NonNull
  public final ImageView btnErrorBack;

  @NonNull
  public final YesoulButton btnErrorRefresh;

  /**
   * btnMore and btnShare are typed as RelativeLayout rather than a button class, so any listener
   * set on them is attached to those layouts.
   */
  @NonNull
  public final RelativeLayout btnMore;

  @NonNull
  public final RelativeLayout btnShare;

  @NonNull
  public final AppImageView ivRight;

  /**
   * Holds a binding, not a View; the included bar's children are reached through
   * LayoutActionBarBinding's members.
   */
  @NonNull
  public final LayoutActionBarBinding layoutActionBar;

  @NonNull
  public final FrameLayout layoutActionBarTranslucent;

  @NonNull
  public final FrameLayout layoutErrorNotice;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView tvRightText;

  @NonNull
  public final TextView tvTitleTranslucent;

  @NonNull
  public final YesoulWebView webView;

  /**
   * Only bind calls this, after all thirteen lookups succeed. Several parameters share a type
   * (ImageView, RelativeLayout, FrameLayout, TextView), so the argument order in bind is what maps
   * each view to its field.
   */
  private ActivityWebViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnBackTranslucent, @NonNull ImageView btnErrorBack,
      @NonNull YesoulButton btnErrorRefresh, @NonNull RelativeLayout btnMore,
      @NonNull RelativeLayout btnShare, @NonNull AppImageView ivRight,
      @NonNull LayoutActionBarBinding layoutActionBar,
      @NonNull FrameLayout layoutActionBarTranslucent, @NonNull FrameLayout layoutErrorNotice,
      @NonNull ProgressBar pb, @NonNull TextView tvRightText, @NonNull TextView tvTitleTranslucent,
      @NonNull YesoulWebView webView) {
    this.rootView = rootView;
    this.btnBackTranslucent = btnBackTranslucent;
    this.btnErrorBack = btnErrorBack;
    this.btnErrorRefresh = btnErrorRefresh;
    this.btnMore = btnMore;
    this.btnShare = btnShare;
    this.ivRight = ivRight;
    this.layoutActionBar = layoutActionBar;
    this.layoutActionBarTranslucent = layoutActionBarTranslucent;
    this.layoutErrorNotice = layoutErrorNotice;
    this.pb = pb;
    this.tvRightText = tvRightText;
    this.tvTitleTranslucent = tvTitleTranslucent;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is always false, so the inflater uses parent only for layout params. The
    // manual addView below keeps the RelativeLayout root as the view passed to bind.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, or the final cast throws ClassCastException. findViewById
   * searches rootView and its descendants.
   */
  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its id.
    int id;
    // A failed check breaks out with id still holding the id just tried. Example: if btnMore is
    // found but btnShare is not, the break happens with id equal to R.id.btnShare. The message
    // then names btnShare, and ivRight through webView are never checked.
    missingId: {
      id = R.id.btnBackTranslucent;
      ImageView btnBackTranslucent = rootView.findViewById(id);
      if (btnBackTranslucent == null) {
        break missingId;
      }

      id = R.id.btnErrorBack;
      ImageView btnErrorBack = rootView.findViewById(id);
      if (btnErrorBack == null) {
        break missingId;
      }

      id = R.id.btnErrorRefresh;
      YesoulButton btnErrorRefresh = rootView.findViewById(id);
      if (btnErrorRefresh == null) {
        break missingId;
      }

      id = R.id.btnMore;
      RelativeLayout btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnShare;
      RelativeLayout btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.ivRight;
      AppImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.layoutActionBar;
      View layoutActionBar = rootView.findViewById(id);
      if (layoutActionBar == null) {
        break missingId;
      }
      // Runs before layoutActionBarTranslucent is looked up, so an exception from the nested bind
      // leaves this method here and skips the remaining ids.
      LayoutActionBarBinding binding_layoutActionBar = LayoutActionBarBinding.bind(layoutActionBar);

      id = R.id.layoutActionBarTranslucent;
      FrameLayout layoutActionBarTranslucent = rootView.findViewById(id);
      if (layoutActionBarTranslucent == null) {
        break missingId;
      }

      id = R.id.layoutErrorNotice;
      FrameLayout layoutErrorNotice = rootView.findViewById(id);
      if (layoutErrorNotice == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = rootView.findViewById(id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.tvRightText;
      TextView tvRightText = rootView.findViewById(id);
      if (tvRightText == null) {
        break missingId;
      }

      id = R.id.tvTitleTranslucent;
      TextView tvTitleTranslucent = rootView.findViewById(id);
      if (tvTitleTranslucent == null) {
        break missingId;
      }

      id = R.id.webView;
      YesoulWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded and the nested action-bar binding was
      // built.
      return new ActivityWebViewBinding((RelativeLayout) rootView, btnBackTranslucent, btnErrorBack,
          btnErrorRefresh, btnMore, btnShare, ivRight, binding_layoutActionBar,
          layoutActionBarTranslucent, layoutErrorNotice, pb, tvRightText, tvTitleTranslucent,
          webView);
    }
    // getResourceName converts the failing numeric id into its package:type/entry name, ending in
    // id/btnShare for the example above.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no caller ever receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
