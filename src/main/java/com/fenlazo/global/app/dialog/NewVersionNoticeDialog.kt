/*
 * Shows an upgrade notice built from an UpgradeResp. Both buttons close it and store its
 * versionName as UserDataManager's ignoreVersionName. The positive button then opens the app store
 * through IntentUtils.
 */
package com.fenlazo.global.app.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialog
import com.fenlazo.global.app.R
import com.fenlazo.global.app.databinding.DialogVersionNewNoticeBinding
import com.fenlazo.global.support.api.resp.UpgradeResp
import com.fenlazo.global.support.manager.UserDataManager
import com.fenlazo.global.support.utils.IntentUtils

class NewVersionNoticeDialog(
    val activity: Activity,
    val upgrade: UpgradeResp
) : AppCompatDialog(activity, R.style.Support_Dialog) {

    /**
     * Inflated lazily, on first use in onCreate, with the inflater of the given activity.
     */
    private val viewBinding: DialogVersionNewNoticeBinding by lazy {
        DialogVersionNewNoticeBinding.inflate(LayoutInflater.from(activity))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        viewBinding.btnNegative.setOnClickListener {
            dismiss()
            // 这一版本不再提示
            UserDataManager.getInstance().ignoreVersionName = upgrade.versionName
        }
        viewBinding.btnPositive.setOnClickListener {
            dismiss()
            // 跳转应用商城
            UserDataManager.getInstance().ignoreVersionName = upgrade.versionName
            IntentUtils.jumpToAppStore(activity)
        }
    }
}
