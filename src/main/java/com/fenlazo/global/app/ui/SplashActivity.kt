/*
 * Shows a launch screen that makes sure the internet permission is held, then the external storage
 * read and write pair, asking for each in turn, and after that waits before sending the user on.
 * Permission results go through EasyPermissions, which calls back onPermissionsGranted or
 * onPermissionsDenied. Those paths end by posting message 1 to the handler, directly or once the
 * settings screen returns. When the message arrives, checkJump opens the main screen for a
 * logged-in user or the start-up screen otherwise, and closes this one. The hasMessages(1) checks
 * keep the jump from being queued twice.
 */
package com.fenlazo.global.app.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.appcompat.app.AppCompatActivity
import com.fenlazo.global.app.R
import com.fenlazo.global.app.ui.main.MainActivity
import com.fenlazo.global.app.ui.main.StartUpActivity
import com.fenlazo.global.support.manager.UserDataManager
import com.fenlazo.global.support.utils.StatusBarUtils
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class SplashActivity : AppCompatActivity() , EasyPermissions.PermissionCallbacks{

    companion object {
        /**
         * onPermissionsGranted uses the internet code to decide whether storage still has to be
         * asked for; any other code counts as the last step.
         */
        private const val REQUEST_CODE_PERMISSION_INTERNET = 1
        private const val REQUEST_CODE_PERMISSION_EXTERNAL_STORAGE = 2
    }

    private val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Delay in milliseconds before the jump, so 1500 gives 1.5 seconds.
     */
    private val SPALSH_TIME : Long = 1500
    /**
     * Any message runs checkJump whatever its what value; every sender uses 1, which is the value
     * hasMessages looks for.
     */
    private val handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            try {
                checkJump()
            } catch (e : Exception) {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!this.isTaskRoot) {
            //如果当前Activity不是task的根activity，则直接finish()掉。
            finish()
            // Returning here means a second launch neither asks for permissions nor queues another
            // jump.
            return
        }

        StatusBarUtils.clearShadowMask(window)
        StatusBarUtils.setStatusBarLightMode(window, true)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setContentView(R.layout.activity_splash)
        }
        // Internet is checked first; storage is only asked about once internet is held.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.INTERNET)) {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_internet), REQUEST_CODE_PERMISSION_INTERNET, Manifest.permission.INTERNET)
        } else {
            if (!EasyPermissions.hasPermissions(this, *permissions)) {
                EasyPermissions.requestPermissions(this, getString(R.string.permission_external_storage), REQUEST_CODE_PERMISSION_EXTERNAL_STORAGE, *permissions)
            } else {
                handler.sendEmptyMessageDelayed(1, SPALSH_TIME)
            }
        }
    }

    override fun onDestroy() {
        // Drops a pending jump so checkJump cannot start another screen after this one is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * 检测跳转
     */
    private fun checkJump() {
        if(UserDataManager.getInstance().isLogin){
            MainActivity.startActivityForLogin(this)
        }else{
            startActivity(StartUpActivity.newInstance(this))
        }
        finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to the library, which then calls the granted or denied callback with
        // the same request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // A denial that is not permanent goes on to the delayed jump. A permanent one opens the
        // settings dialog, and the jump is queued on return from it.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        } else if (!handler.hasMessages(1)) {
            handler.sendEmptyMessageDelayed(1, SPALSH_TIME)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The jump is queued without checking again what was granted in settings.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE && !handler.hasMessages(1)) {
            handler.sendEmptyMessageDelayed(1, SPALSH_TIME)
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == REQUEST_CODE_PERMISSION_INTERNET) {
            if (!EasyPermissions.hasPermissions(this, *permissions)) {
                EasyPermissions.requestPermissions(this, getString(R.string.permission_external_storage), REQUEST_CODE_PERMISSION_EXTERNAL_STORAGE, *permissions)
            } else {
                handler.sendEmptyMessageDelayed(1, SPALSH_TIME)
            }
        } else {
            handler.sendEmptyMessageDelayed(1, SPALSH_TIME)
        }
    }
}
