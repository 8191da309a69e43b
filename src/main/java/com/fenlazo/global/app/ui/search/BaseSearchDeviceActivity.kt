/*
 * Runs a Bluetooth LE device search screen that scans, lists results, connects and shows one of
 * four panels: searching, result list, failure or connected. Intent extras fix the orientation and
 * training mode before the base activity is created. The orientation then picks the layout, and
 * initView wires the buttons and starts the first scan. Scan callbacks go to onSearchStarted and
 * to the subclass's onSearchFinished, while connection callbacks swap panels and track connectMac.
 * finish and onDestroy stop the scan and release that connection unless training, and isFinished
 * makes late callbacks do nothing.
 */
package com.fenlazo.global.app.ui.search

import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.data.BleDevice
import com.fenlazo.global.app.R
import com.fenlazo.global.app.adapter.SearchDeviceListAdapter
import com.fenlazo.global.app.base.BaseActivity
import com.fenlazo.global.support.ble.AppBleManager
import com.fenlazo.global.support.ble.exception.AppBleException
import com.fenlazo.global.support.ble.listener.OnDeviceConnectListener
import com.fenlazo.global.support.dialog.CommonDialog
import com.fenlazo.global.support.utils.AppUtils

import pub.devrel.easypermissions.EasyPermissions

/**
 * Subclasses must supply getDeviceType and onSearchFinished. Type 1 and type 14 pick their own
 * hint and count strings, and any other value falls back to the generic device name.
 */
abstract class BaseSearchDeviceActivity : BaseActivity(), OnDeviceConnectListener, AdapterView.OnItemClickListener {

    companion object {
        /**
         * One second is the wait between autoFinish posting its message and the handler calling
         * finish.
         */
        protected const val DELAY_MILLIS_AUTO_FINISH = 1000L
        protected const val MSG_WHAT_AUTO_FINISH = 0x1
        const val EXTRA_NAME_IS_IN_TRAINING = "isInTraining"
        const val EXTRA_NAME_IS_LAND = "isLand"
    }

    /**
     * Set only in finish. The scan callback, connect and checkJumpForPairSuccess check it so work
     * arriving after closing is dropped.
     */
    protected var isFinished = false
    /**
     * When true, finish and onDestroy leave the current connection open instead of disconnecting
     * it.
     */
    protected var isInTraining = false
    protected var isLand = false
    protected val devices = ArrayList<BleDevice>()
    /**
     * The adapter reads the same devices list, so a subclass that fills devices must then call
     * showSearchResult, which runs notifyDataSetChanged.
     */
    protected val adapter: SearchDeviceListAdapter by lazy {
        SearchDeviceListAdapter(mActivity, devices)
    }
    protected val btnBack: View by lazy { findViewById<View>(R.id.btnBack) }
    /**
     * Nullable because a layout may not contain this button, and every use goes through a safe
     * call.
     */
    protected val btnOpenLocation: View? by lazy { findViewById<View?>(R.id.btnOpenLocation) }
    protected val btnSearchAgain: View by lazy { findViewById<View>(R.id.btnSearchAgain) }
    protected val btnSearchAgainForSearchResult: View by lazy { findViewById<View>(R.id.btnSearchAgainForSearchResult) }
    protected val layoutSearch: View by lazy { findViewById<View>(R.id.layoutSearch) }
    protected val layoutSearchResult: View by lazy { findViewById<View>(R.id.layoutSearchResult) }
    protected val layoutSearchFail: View by lazy { findViewById<View>(R.id.layoutSearchFail) }
    protected val layoutConnectSuccess: View by lazy { findViewById<View>(R.id.layoutConnectSuccess) }
    protected val ivSearch: ImageView by lazy { findViewById<ImageView>(R.id.ivSearch) }
    protected val ivConnectSuccess: ImageView by lazy { findViewById<ImageView>(R.id.ivConnectSuccess) }
    protected val tvSearching: TextView by lazy { findViewById<TextView>(R.id.tvSearching) }
    protected val tvSearchRemain: TextView by lazy { findViewById<TextView>(R.id.tvSearchRemain) }
    protected val tvSearchNum: TextView by lazy { findViewById<TextView>(R.id.tvSearchNum) }
    protected val tvSearchFailTitle: TextView by lazy { findViewById<TextView>(R.id.tvSearchFailTitle) }
    protected val tvSearchFailMsg: TextView by lazy { findViewById<TextView>(R.id.tvSearchFailMsg) }
    protected val tvSearchHint: TextView by lazy { findViewById<TextView>(R.id.tvSearchHint) }
    protected val lvSearchResult: ListView by lazy { findViewById<ListView>(R.id.lvSearchResult) }
    protected val appBleManager = AppBleManager.getManager()

    protected val bluetoothNoOpenDialog: CommonDialog by lazy {
        CommonDialog.Builder(mActivity)
            .setTitle(R.string.blue_no_open_title)
            .setMessage(R.string.blue_no_open_msg)
            .setButtonText(R.string.confirm, R.string.cancel)
            .setOnClickListener(object : CommonDialog.OnClickListener {
                override fun onClick(dialog: DialogInterface, isPositive: Boolean) {
                    if (isPositive) {
                        AppUtils.openBlueTooth(mActivity, 1)
                    }
                }

            }).create()
    }

    /**
     * An empty connectMac means there is no connection to release. It is set by onDeviceConnected
     * and cleared by a matching disconnect.
     */
    protected var connectMac = ""
    protected var connectName = ""
    abstract fun getDeviceType(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extras are read before super.onCreate so that isLand is already decided when
        // onSetContentView chooses a layout.
        isInTraining = intent.getBooleanExtra(EXTRA_NAME_IS_IN_TRAINING, false)
        if (intent.hasExtra(EXTRA_NAME_IS_LAND)) {
            isLand = intent.getBooleanExtra(EXTRA_NAME_IS_LAND, false)
            if (isLand) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                );//隐藏系统状态栏
            } else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } else {
            // Without the extra, no orientation is forced and isLand simply follows the current
            // configuration.
            isLand = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        }
        super.onCreate(savedInstanceState)
        // The status bar colour is set only on versions newer than Lollipop.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.parseColor("#FAFAFA")
        }
    }


    override fun onSetContentView() {
        if (isLand) {
            setContentView(R.layout.activity_search_device_base_land)
        } else {
            setContentView(R.layout.activity_search_device_base)
        }
    }

    override fun initView() {
        // The open-location button shows only while location services are off.
        if (AppUtils.isLocServiceEnable(mActivity)) {
            btnOpenLocation?.visibility = View.GONE
        } else {
            btnOpenLocation?.visibility = View.VISIBLE
        }
        // device type 1: bicycle, 14: heart rate
        when (getDeviceType()) {
            1 -> {
                tvSearchHint.setText(R.string.search_bicycle_info_tips)
            }
            14 -> {
                tvSearchHint.setText(R.string.search_heart_rate_info_tips)
            }
        }
        btnSearchAgain.setOnClickListener { searchAgain() }
        btnSearchAgainForSearchResult.setOnClickListener { searchAgain() }
        lvSearchResult.adapter = adapter
        lvSearchResult.onItemClickListener = this
        // The first scan starts directly, while only searchAgain checks permissions and whether
        // the Bluetooth adapter is on.
        search()
    }

    /**
     * Loads the same GIF into both the searching image and the connected image, with no disk
     * cache. Any exception is swallowed, so a failed load leaves the images unchanged.
     */
    open fun setSearchAnim(rawResId: Int) {
        try {
            Glide.with(mActivity.applicationContext)
                .asGif()
                .load(rawResId)
                .apply(
                    RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .format(DecodeFormat.PREFER_ARGB_8888)
                )
                .into(ivSearch)
            Glide.with(mActivity.applicationContext)
                .asGif()
                .load(rawResId)
                .apply(
                    RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .format(DecodeFormat.PREFER_ARGB_8888)
                )
                .into(ivConnectSuccess)
        } catch (e: Exception) {
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        try {
            // The position indexes devices, the list the adapter shows, and an out-of-range
            // position is caught and ignored.
            connect(devices[position])
        } catch (e: Exception) {
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Drops any pending auto-finish message after the back press.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        // Pending messages are cleared first, so a delayed finish cannot fire on a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null)
        try {
            appBleManager.cancelScan()
            AppBleManager.log("finish onDestroy-》$isInTraining")
            // The disconnect happens only outside training and only when a MAC was recorded.
            if (!isInTraining && !TextUtils.isEmpty(connectMac)) {
                appBleManager.disConnect(connectMac)
            }
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    override fun finish() {
        handler.removeCallbacksAndMessages(null)
        // The flag is set before super.finish so that scan and connect callbacks arriving during
        // teardown are ignored.
        isFinished = true
        try {
            appBleManager.cancelScan()
            AppBleManager.log("finish isInTraining-》$isInTraining")
            if (!isInTraining && !TextUtils.isEmpty(connectMac)) {
                appBleManager.disConnect(connectMac)
            }
        } catch (e: Exception) {
        }
        super.finish()
    }

    private fun searchAgain() {
        // Checks in order: permissions, then an adapter that exists and is enabled, then scan. A
        // disabled or absent adapter shows the Bluetooth dialog, and missing permissions are
        // requested with request code 1.
        if (EasyPermissions.hasPermissions(this, *getBluetoothPermissions())) {
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled) {
                search()
            } else {
                bluetoothNoOpenDialog.show()
            }
        } else {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.permissions_request_bluetooth),
                1,
                *getBluetoothPermissions()
            )
        }
    }

    open fun search() {
        // Any running scan is cancelled first, so only this callback receives results.
        appBleManager.cancelScan()
        appBleManager.scan(object : BleScanCallback() {
            override fun onScanFinished(scanResultList: MutableList<BleDevice>?) {
                // Results are discarded when the list is null or the activity is finishing, and
                // otherwise go to the subclass in one batch.
                if (null == scanResultList || isFinished) {
                    return
                }
                onSearchFinished(scanResultList)
            }

            override fun onScanStarted(success: Boolean) {
                onSearchStarted(success)
            }

            // Devices found one at a time are ignored, and only the final list is used.
            override fun onScanning(bleDevice: BleDevice?) {
            }
        })
    }

    abstract fun onSearchFinished(scanResultList: MutableList<BleDevice>)

    fun showSearchResult() {
        hideAllView()
        layoutSearchResult.visibility = View.VISIBLE
        when (getDeviceType()) {
            // For example, device type 1 shows the bicycle-count text, and other types leave
            // tvSearchNum unchanged.
            1 -> tvSearchNum.setText(R.string.search_multiple_bicycle)
            14 -> tvSearchNum.setText(R.string.search_multiple_heart_rate)
        }
        adapter.notifyDataSetChanged()
    }

    fun showSearchFail() {
        hideAllView()
        layoutSearchFail.visibility = View.VISIBLE
        tvSearchFailTitle.setText(R.string.search_fail)
    }

    /**
     * Every panel change calls this first, so only the panel shown next stays visible.
     */
    fun hideAllView() {
        layoutSearch.visibility = View.GONE
        layoutSearchResult.visibility = View.GONE
        layoutSearchFail.visibility = View.GONE
        layoutConnectSuccess.visibility = View.GONE
    }

    /**
     * Exposes this activity as the listener so that subclasses can hand it to connection calls.
     */
    protected val onDeviceConnectListener: OnDeviceConnectListener = this

    /**
     * This base version starts no BLE connection. It only records the name and switches the
     * searching text to connecting, and it does nothing once the activity is finishing.
     */
    open fun connect(device: BleDevice) {
        if (isFinished) {
            return
        }
        connectName = device.name
        tvSearching.setText(R.string.connecting)
        tvSearchRemain.text = connectName
    }

    override fun onDeviceStartConnect(mac: String) {
        hideAllView()
        // The hint is hidden while connecting, and onSearchStarted shows it again.
        tvSearchHint.visibility = View.GONE
        layoutSearch.visibility = View.VISIBLE
    }

    override fun onDeviceOpenNotifyStarted(mac: String) {
    }

    override fun onDeviceConnected(device: BleDevice, isHasFtms: Boolean) {
        if (connectName == device.name) {
        }
        connectMac = device.mac
    }

    override fun onDeviceDisConnected(device: BleDevice, isActiveDisConnected: Boolean) {
        // The MAC is cleared only when the disconnected device is the one recorded, so another
        // device dropping leaves connectMac unchanged.
        if (TextUtils.equals(connectMac, device.mac)) {
            connectMac = ""
        }
    }

    /**
     * Connect failure and notify failure both show the fail panel with the connect_fail title,
     * which differs from showSearchFail's search_fail title.
     */
    override fun onDeviceConnectFail(device: BleDevice, exception: AppBleException) {
        hideAllView()
        layoutSearchFail.visibility = View.VISIBLE
        tvSearchFailTitle.setText(R.string.connect_fail)
    }

    override fun onDeviceOpenNotifyFailure(mac: String, exception: AppBleException) {
        hideAllView()
        layoutSearchFail.visibility = View.VISIBLE
        tvSearchFailTitle.setText(R.string.connect_fail)
    }

    /**
     * The connected panel appears only after notifications open successfully, not when the link
     * alone is connected.
     */
    override fun onDeviceOpenNotifySuccess(mac: String) {
        hideAllView()
        layoutConnectSuccess.visibility = View.VISIBLE
    }

    private fun getDeviceTypeName(): String {
        // For example, type 14 gives the heart-rate string, and type 5 gives the generic device
        // string.
        when (getDeviceType()) {
            1 -> return getString(R.string.bicycle)
            14 -> return getString(R.string.device_heart_rate)
            else -> return getString(R.string.device)
        }
    }

    fun onSearchStarted(success: Boolean) {
        if (success) {
            hideAllView()
            layoutSearch.visibility = View.VISIBLE
            val deviceTypeName = getDeviceTypeName()
            // The device type name fills the searching format string, and the remaining text is
            // blanked until connect sets the device name.
            tvSearching.text = getString(R.string.searching_device_formart, deviceTypeName)
            tvSearchRemain.text = ""
            tvSearchHint.visibility = View.VISIBLE
        } else {
            showSearchFail()
        }
    }

    /**
     * Closes the activity through finish unless it is already finishing, so repeated calls finish
     * it at most once.
     */
    protected open fun checkJumpForPairSuccess(isFristPairDevice: Boolean) {
        if (isFinished) {
            return
        }
        getDeviceType()
        finish()
    }

    /**
     * This handler runs on the main looper so finish is called on the UI thread, and only
     * MSG_WHAT_AUTO_FINISH acts.
     */
    protected val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_WHAT_AUTO_FINISH) {
                finish()
            }
        }
    }

    /**
     * Posts the finish message 1000 ms ahead. A back press, finish or onDestroy in between removes
     * it, so the delayed finish does not run.
     */
    protected fun autoFinish() {
        handler.sendEmptyMessageDelayed(MSG_WHAT_AUTO_FINISH, DELAY_MILLIS_AUTO_FINISH)
    }
}
