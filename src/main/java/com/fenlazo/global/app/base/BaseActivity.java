package com.fenlazo.global.app.base;

import android.Manifest;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlazo.global.app.R;
import com.fenlazo.global.app.databinding.ToastViewBinding;
import com.fenlazo.global.app.dialog.LoadingDialog;
import com.fenlazo.global.support.base.SupportBaseActivity;
import com.fenlazo.global.support.utils.YesoulUtils;

/**
 * App screens' base. Subclasses set their view binding's root as content in onSetContentView;
 * afterwards the layout's action bar (views btnBack and tvTitle, if it has them) is wired here:
 * btnBack acts as the back key and tvTitle shows the activity title.
 */
public abstract class BaseActivity extends SupportBaseActivity {

    /**
     * 蓝牙搜索、连接所需权限
     */
    private static final String[] BLUETOOTH_PERMISSIONS = {
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    public String[] getBluetoothPermissions() {
        return BLUETOOTH_PERMISSIONS.clone();
    }

    @Override
    public void initActionBarView() {
        super.initActionBarView();
        View btnBack = findViewById(R.id.btnBack);
        if (btnBack != null) {
            // A screen that sets its own listener later in initView replaces this one.
            btnBack.setOnClickListener(v -> onBackPressed());
        }
    }

    /**
     * setTitle(int) ends here as well.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        TextView tvTitle = findViewById(R.id.tvTitle);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    @Override
    public Dialog getLoadingDialog() {
        return new LoadingDialog(getMActivity());
    }

    /**
     * Shows msg centred in the app's toast view; the previous toast is cancelled so messages
     * replace each other. An empty message shows nothing.
     */
    @Override
    public void toast(String msg, int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        YesoulUtils.INSTANCE.fkHuaweiSecurityKeyboard(getMActivity());
        try {
            Toast previous = getMToast();
            if (previous != null) {
                previous.cancel();
            }
        } catch (Exception e) {
        }
        Toast toast = Toast.makeText(getMActivity(), msg, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        try {
            // If the custom view fails, the default one built by makeText still shows msg.
            ToastViewBinding binding = ToastViewBinding.inflate(LayoutInflater.from(getMActivity()));
            binding.tvToast.setText(msg);
            toast.setView(binding.getRoot());
        } catch (Exception e) {
        }
        setMToast(toast);
        toast.show();
    }
}
