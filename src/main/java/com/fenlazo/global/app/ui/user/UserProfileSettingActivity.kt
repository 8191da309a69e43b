/*
 * Shows the user's profile (avatar, nickname, sex, birthday) and lets them edit it, uploading the
 * avatar path, sex and birthday on submit. Cached user info fills the views in initView. Each edit
 * updates the shared fields userBirthday, userIsMale or avatarMedia and reveals the action bar's
 * right button, which calls submit. A nickname returned from NickNameModifyActivity only changes
 * the shown text, since submit never reads it. A successful save finishes with RESULT_OK.
 */
package com.fenlazo.global.app.ui.user

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import com.bilibili.boxing.Boxing
import com.bilibili.boxing.model.config.BoxingConfig
import com.bilibili.boxing.model.config.BoxingCropOption
import com.bilibili.boxing.model.entity.BaseMedia
import com.bilibili.boxing.utils.BoxingFileHelper
import com.bilibili.boxing_impl.ui.BoxingActivity
import com.fenlazo.global.app.R
import com.fenlazo.global.app.base.BaseActivity
import com.fenlazo.global.app.databinding.ActivityUserProfileSettingBinding
import com.fenlazo.global.support.api.ApiManager
import com.fenlazo.global.support.api.resp.UserResp
import com.fenlazo.global.support.manager.CacheManager
import com.fenlazo.global.support.widget.YesoulBottomSheet
import com.fenlazo.global.support.widget.YesoulDateBottomSheet
import pub.devrel.easypermissions.EasyPermissions
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class UserProfileSettingActivity : BaseActivity(), RadioGroup.OnCheckedChangeListener {

    /**
     * All three must be granted before onViewClick opens the picker; otherwise they are requested
     * together with request code 1.
     */
    private val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    /**
     * Tells the picker's result apart from the nickname result in onActivityResult.
     */
    private val REQUEST_CODE_PICK_AVATER = 2
    private val REQUEST_CODE_MODIFY_NICKNAME = 3

    private val datePickerDialog by lazy {
        val year = userBirthday.get(Calendar.YEAR)
        val month = userBirthday.get(Calendar.MONTH) + 1
        val day = userBirthday.get(Calendar.DATE)
        YesoulDateBottomSheet.build {
            context { mActivity }
            title { getString(R.string.birthday) }
            year { year }
            month { month }
            day { day }
            onDateSelectedListener {
                { selYear, selMonth, selDay ->
                    userBirthday.set(Calendar.YEAR, selYear)
                    userBirthday.set(Calendar.MONTH, selMonth - 1)
                    userBirthday.set(Calendar.DATE, selDay)
                    viewBinding.tvBirthday.text = birthdayDateFormat.format(userBirthday.timeInMillis)
                    // Any birthday pick, even the same date, makes the submit button visible.
                    viewBinding.layoutActionBar.btnRight.visibility = View.VISIBLE
                }
            }
        }
    }
    /**
     * The single calendar shared by display, date sheet and submit; displayUserInfo loads it from
     * the server's millisecond value.
     */
    private val userBirthday by lazy {
        Calendar.getInstance()
    }
    /**
     * Formats only the date part, e.g. 2000/03/05, so the time fields set in submit never show.
     */
    private val birthdayDateFormat = SimpleDateFormat("yyyy/MM/dd")
    private val sexBottomSheet by lazy {
        YesoulBottomSheet.build {
            context { mActivity }
            title { mActivity.getString(R.string.sex) }
            data { arrayListOf(mActivity.getString(R.string.sex_female), mActivity.getString(R.string.sex_male)) }
            // Index 0 is female and 1 is male. Checking the radio group fires onCheckedChanged,
            // which updates userIsMale and the label.
            onValueSelectedListener { { viewBinding.rgSex.check(if (it == 1) R.id.rbSexMale else R.id.rbSexFeMale) } }
        }
    }
    /**
     * Inflated on first access, which is onSetContentView.
     */
    private val viewBinding by lazy {
        ActivityUserProfileSettingBinding.inflate(LayoutInflater.from(mActivity))
    }
    /**
     * Null means no new avatar was picked, so submit sends a null photo path.
     */
    private var avatarMedia: BaseMedia? = null
    private var userIsMale = false

    companion object {
        fun newInstance(activity: Activity) = Intent(activity, UserProfileSettingActivity::class.java)
    }

    override fun onSetContentView() {
        setContentView(viewBinding.root)
    }

    override fun onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout()
    }

    override fun initView() {
        setTitle(R.string.personal_information)
        setViewsClickListener(viewBinding.btnAvatar, viewBinding.btnNickName, viewBinding.btnBirthday, viewBinding.btnSex, viewBinding.layoutActionBar.btnRight)
        viewBinding.layoutActionBar.btnRight.setText(R.string.submit)
        CacheManager.getInstance().getUserInfo {
            displayUserInfo(it)
        }
    }

    private fun displayUserInfo(user: UserResp) {
        userIsMale = user.isMale()
        viewBinding.ivAvatar.loadImage(user.photo)
        viewBinding.tvNickName.text = user.nickname
        if (user.isMale()) {
            viewBinding.tvSex.setText(R.string.sex_male)
            viewBinding.rgSex.check(R.id.rbSexMale)
        } else {
            viewBinding.tvSex.setText(R.string.sex_female)
            viewBinding.rgSex.check(R.id.rbSexFeMale)
        }
        userBirthday.timeInMillis = user.birthday
        viewBinding.tvBirthday.text = birthdayDateFormat.format(userBirthday.timeInMillis)
        // Attached only after the initial check, so loading cached data does not fire
        // onCheckedChanged and show the submit button.
        viewBinding.rgSex.setOnCheckedChangeListener(this)
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Reads the group's checked id, which matches checkedId here.
        userIsMale = viewBinding.rgSex.checkedRadioButtonId == R.id.rbSexMale
        viewBinding.tvSex.setText(if (userIsMale) R.string.sex_male else R.string.sex_female)
        viewBinding.layoutActionBar.btnRight.visibility = View.VISIBLE
    }

    private fun submit() {
        showProgressDialog(R.string.progress_save)
        val photoPath = avatarMedia?.path
        // Birthday is uploaded with the time of day fixed at 08:00:00.000
        userBirthday.set(Calendar.HOUR_OF_DAY, 8)
        userBirthday.set(Calendar.MINUTE, 0)
        userBirthday.set(Calendar.SECOND, 0)
        userBirthday.set(Calendar.MILLISECOND, 0)
        ApiManager.getInstance().updateUserProfile(
            null, photoPath, userIsMale, null, null, userBirthday.timeInMillis,
            null, null, null, null, null, null, null, {
                dismissProgressDialog()
                // Cleared so a later submit does not upload the same file again.
                avatarMedia = null
                showSingleDialog(R.string.personal_information, R.string.save_success, { _, _ ->
                    setResult(Activity.RESULT_OK)
                    finish()
                })
            }, { code, msg ->
                dismissProgressDialog()
                // On failure the edited fields are kept, so the user can press submit again.
                showSingleDialog(getString(R.string.save_fail), msg)
            }, mActivity)
    }

    private fun pickAvatar() {
        // The crop output goes to Boxing's cache directory; onViewClick has already rejected an
        // empty path.
        val cropPath = BoxingFileHelper.getCacheDir(mActivity)
        val cropUri = Uri.Builder().scheme("file").appendPath(cropPath)
        // The current-millisecond file name gives each pick its own file.
        val fileName = String.format(Locale.CHINA, "%s.png", System.currentTimeMillis())
        val uCrop = cropUri.appendPath(fileName).build()
        // Single-image mode with a camera entry; the crop is square and capped at 512×512.
        val singleCropConfig = BoxingConfig(BoxingConfig.Mode.SINGLE_IMG).needCamera(R.mipmap.ic_user_perfect_profile_camera).withCropOption(BoxingCropOption.with(uCrop).aspectRatio(1.0f, 1.0f).withMaxResultSize(512, 512))
        Boxing.of(singleCropConfig).withIntent(this, BoxingActivity::class.java).start(this, REQUEST_CODE_PICK_AVATER)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled results, or results without data, leave everything unchanged.
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICK_AVATER) {
                val result = Boxing.getResult(data)
                if (result != null) {
                    // Single-image mode returns one item, so the first entry is the picked image.
                    val media = result.first()
                    viewBinding.ivAvatar.loadImageWithoutPlaceholder(media.path)
                    avatarMedia = media
                    viewBinding.layoutActionBar.btnRight.visibility = View.VISIBLE
                }
            } else if (requestCode == REQUEST_CODE_MODIFY_NICKNAME) {
                // The new nickname arrives in the "value" extra and is only displayed.
                val newName = data.getStringExtra("value")
                if (newName != null) {
                    viewBinding.tvNickName.text = newName
                }
            }
        }
        // Runs for every result, after this screen's own handling.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onViewClick(v: View) {
        if (v == viewBinding.btnBirthday) {
            datePickerDialog.show()
        } else if (v == viewBinding.layoutActionBar.btnRight) {
            submit()
        } else if (v == viewBinding.btnSex) {
            sexBottomSheet.show()
        } else if (v == viewBinding.btnNickName) {
            val nextIntent = NickNameModifyActivity.newInstance(mActivity, viewBinding.tvNickName.text.toString())
            startActivityForResult(nextIntent, REQUEST_CODE_MODIFY_NICKNAME)
        } else if (v == viewBinding.btnAvatar) {
            // Without all permissions, EasyPermissions asks for them and the picker is not opened
            // on this click.
            if (EasyPermissions.hasPermissions(mActivity, *permissions)) {
                val dir = BoxingFileHelper.getCacheDir(mActivity)
                if (TextUtils.isEmpty(dir)) {
                    toast(R.string.boxing_storage_deny)
                    return
                }
                pickAvatar()
            } else {
                EasyPermissions.requestPermissions(mActivity, getString(R.string.permissions_request_pick_avater), 1, *permissions)
            }
        }
    }

}
