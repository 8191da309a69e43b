/*
 * Binds the activity_factory_setting layout's six required child views to typed fields. inflate
 * inflates the layout and hands the root to bind. bind looks the views up one at a time in field
 * order, each lookup nested in the previous success. It builds the binding only when all six
 * exist; otherwise it throws a NullPointerException naming the first absent view.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fenlazo.global.app.R;

public final class ActivityFactorySettingBinding implements ViewBinding {
    public final RelativeLayout btnChangeServer;
    public final RelativeLayout btnChangeServerToLocal;
    public final RelativeLayout btnOpenH5;
    public final ImageView ivChangeServerArrow;
    /**
     * swDebugMode is the platform android.widget.Switch, so the view under this ID must be that
     * class or a subclass, or the cast in bind throws ClassCastException.
     */
    public final Switch swDebugMode;
    public final TextView tvCurrentServer;
    private final LinearLayout rootView;

    private ActivityFactorySettingBinding(LinearLayout rootView, RelativeLayout btnChangeServer, RelativeLayout btnChangeServerToLocal, RelativeLayout btnOpenH5, ImageView ivChangeServerArrow, Switch swDebugMode, TextView tvCurrentServer) {
        this.rootView = rootView;
        this.btnChangeServer = btnChangeServer;
        this.btnChangeServerToLocal = btnChangeServerToLocal;
        this.btnOpenH5 = btnOpenH5;
        this.ivChangeServerArrow = ivChangeServerArrow;
        this.swDebugMode = swDebugMode;
        this.tvCurrentServer = tvCurrentServer;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityFactorySettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityFactorySettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding afterwards means that, when attachToParent is true, a
        // missing view is reported after the root has already been added to parent.
        View root = inflater.inflate(R.layout.activity_factory_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The reported view is the first absent one in the order btnChangeServer,
     * btnChangeServerToLocal, btnOpenH5, ivChangeServerArrow, swDebugMode, tvCurrentServer; IDs
     * after it are not looked up.
     */
    public static ActivityFactorySettingBinding bind(View rootView) {
        int id = R.id.btnChangeServer;
        RelativeLayout btnChangeServer = (RelativeLayout) rootView.findViewById(R.id.btnChangeServer);
        if (btnChangeServer != null) {
            int id2 = R.id.btnChangeServerToLocal;
            RelativeLayout btnChangeServerToLocal = (RelativeLayout) rootView.findViewById(R.id.btnChangeServerToLocal);
            if (btnChangeServerToLocal != null) {
                int id3 = R.id.btnOpenH5;
                RelativeLayout btnOpenH5 = (RelativeLayout) rootView.findViewById(R.id.btnOpenH5);
                if (btnOpenH5 != null) {
                    int id4 = R.id.ivChangeServerArrow;
                    ImageView ivChangeServerArrow = (ImageView) rootView.findViewById(R.id.ivChangeServerArrow);
                    if (ivChangeServerArrow != null) {
                        int id5 = R.id.swDebugMode;
                        Switch swDebugMode = (Switch) rootView.findViewById(R.id.swDebugMode);
                        if (swDebugMode != null) {
                            int id6 = R.id.tvCurrentServer;
                            TextView tvCurrentServer = (TextView) rootView.findViewById(R.id.tvCurrentServer);
                            if (tvCurrentServer != null) {
                                // The LinearLayout cast on the root happens only after all six
                                // lookups succeed, so a root of another type throws
                                // ClassCastException here rather than a missing-view error.
                                return new ActivityFactorySettingBinding((LinearLayout) rootView, btnChangeServer, btnChangeServerToLocal, btnOpenH5, ivChangeServerArrow, swDebugMode, tvCurrentServer);
                            }
                            id = id6;
                        } else {
                            id = id5;
                        }
                    } else {
                        // Example: with ivChangeServerArrow absent, lookups one to three succeed
                        // and the fourth returns null. This branch sets id to id4, and the throw
                        // below names ivChangeServerArrow.
                        id = id4;
                    }
                } else {
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
