/*
 * Runs a three-step profile setup in one screen: step one picks gender, step two picks height and
 * weight on rulers, and step three takes the nickname, avatar and birthday before submitting.
 * Steps are panels (layoutInfo1, layoutInfo2, layoutInfo3) swapped by visibility in onViewClick
 * and onBackPressed. Gender is stored only in which of btnMale or btnFemale is disabled, and
 * setMaleOrFemale turns that into default height and weight. The activity fields collect the
 * choices until submit sends them all in one updateUserProfile call.
 */
package com.fenlazo.global.app.ui.user

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import com.bilibili.boxing.Boxing
import com.bilibili.boxing.model.config.BoxingConfig
import com.bilibili.boxing.model.config.BoxingCropOption
import com.bilibili.boxing.model.entity.BaseMedia
import com.bilibili.boxing.utils.BoxingFileHelper
import com.bilibili.boxing_impl.ui.BoxingActivity
import com.fenlazo.global.app.R
import com.fenlazo.global.app.base.BaseActivity
import com.fenlazo.global.app.databinding.ActivityUserPerfectProfileBinding
import com.fenlazo.global.app.ui.main.MainActivity
import com.fenlazo.global.support.api.ApiManager
import com.fenlazo.global.support.utils.AppNumValueUtils
import com.fenlazo.global.support.utils.KeyBoardUtils
import com.fenlazo.global.support.utils.LogUtils
import com.fenlazo.global.support.utils.TimeUtils
import com.fenlazo.global.support.widget.YesoulDateBottomSheet
import java.util.Calendar
import java.util.Locale
import pub.devrel.easypermissions.EasyPermissions

class PerfectUserProfileActivity : BaseActivity() {

    companion object {

        /**
         * Builds a plain intent to this activity with no extras; every value starts from the
         * defaults below.
         */
        fun newInstance(activity: Activity): Intent {
            return Intent(activity, PerfectUserProfileActivity::class.java)
        }
    }

    override fun onSetContentView() {
        // The root comes from the lazy binding, so the first access here inflates the layout that
        // initView later reads.
        setContentView(viewBinding.root)
    }

    override fun initView() {
        // The selected gender is the disabled button, so disabling btnFemale starts with female
        // chosen and setMaleOrFemale applies 170 and 60.
        viewBinding.btnFemale.isEnabled = false
        setMaleOrFemale()
        viewBinding.layoutActionBar.btnBack.visibility = View.GONE



        // Each of these views is dispatched through onViewClick by identity.
        setViewsClickListener(
            viewBinding.btnMale,
            viewBinding.btnFemale,
            viewBinding.btnBirthday,
            viewBinding.btnAvatar,
            viewBinding.btnNext1,
            viewBinding.btnNext2,
            viewBinding.btnSubmit
        )
        viewBinding.etNickName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Keeps btnSubmit enabled only while the nickname has text; submit still checks again.
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(viewBinding.etNickName.text.toString())) {
                    viewBinding.btnSubmit.isEnabled = true
                } else {
                    viewBinding.btnSubmit.isEnabled = false
                }
            }
        })
        viewBinding.rvUserHeight.setOnValueChangedListener {
            // The ruler reports a fractional value, which is truncated to whole centimetres, so
            // 171.8 is stored as 171.
            userHeight = it.toInt()
            viewBinding.tvUserHeight.text = userHeight.toString()
        }
        viewBinding.rvUserWeight.setOnValueChangedListener {
            // Weight keeps its fraction for submission, but the label shows it truncated, so 60.7
            // is shown as "60".
            userWeight = it.toDouble()
            viewBinding.tvUserWeight.text = userWeight.toInt().toString()
        }
    }

    /**
     * Set only when Next1 applies the male defaults, so that override happens at most once.
     */
    private var isHasSetUserHeightDefault = false
    private var userHeight = 170
    private var userWeight = 60.0
    /**
     * Calendar months are zero-based, so 5 here is June, matching month 6 in the picker; the hour
     * is left at the current time until submit fixes it.
     */
    private val userBirthday: Calendar by lazy {
        Calendar.getInstance().apply {
            set(Calendar.YEAR, 1990)

            set(Calendar.MONTH, 5)

            set(Calendar.DAY_OF_MONTH, 15)

            set(Calendar.MINUTE, 0)

            set(Calendar.SECOND, 0)

            set(Calendar.MILLISECOND, 0)
        }
    }

    private val datePickerDialog: YesoulDateBottomSheet by lazy {
        YesoulDateBottomSheet.build {

            context { mActivity }
            title { getString(R.string.birthday) }
            // The picker starts on 15 June 1990 in one-based months, the same date as
            // userBirthday.
            year { 1990 }
            month { 6 }
            day { 15 }

            onDateSelectedListener { { year, month, day ->
                userBirthday.set(Calendar.YEAR, year)

                // The picker gives a one-based month, so 6 becomes Calendar month 5.
                userBirthday.set(Calendar.MONTH, month - 1)

                userBirthday.set(Calendar.DAY_OF_MONTH, day)
                viewBinding.tvBirthYear.text = year.toString()

                viewBinding.tvBirthMonth.text =
                    TimeUtils.unitFormat(month)
                viewBinding.tvBirthDay.text = TimeUtils.unitFormat(day)


            } }
        }
    }

    private var avatarMedia: BaseMedia? = null

    private fun pickAvatar() {
        // The cropped image is written into the Boxing cache directory under a millisecond
        // timestamp name, so each pick gets a new file.
        val avaterUrl =
            Uri.Builder().scheme("file")
                .appendPath(BoxingFileHelper.getCacheDir(mActivity))
                .appendPath(String.format(Locale.CHINA, "%s.png", System.currentTimeMillis()))
                .build()
        // Single image mode with a camera entry; the crop is forced square and at most 512 by 512.
        val config =
            BoxingConfig(BoxingConfig.Mode.SINGLE_IMG).needCamera(R.mipmap.ic_user_perfect_profile_camera)
                .withCropOption(
                    BoxingCropOption.with(avaterUrl).aspectRatio(1f, 1f)
                        .withMaxResultSize(512, 512)
                )
        // The result returns to onActivityResult under REQUEST_CODE_PICK_AVATER.
        Boxing.of(config).withIntent(this, BoxingActivity::class.java)
            .start(this, REQUEST_CODE_PICK_AVATER)
    }

    override fun onBackPressed() {
        // super is never called, so back on the first step does nothing and the user cannot leave
        // the setup this way.
        when {
            viewBinding.layoutInfo3.isShown -> { //条目3

                viewBinding.layoutInfo1.visibility = View.GONE

                viewBinding.layoutInfo3.visibility = View.GONE
                viewBinding.layoutInfo2.visibility = View.VISIBLE
                // The nickname field is on step three, so its keyboard is closed when leaving that
                // step.
                KeyBoardUtils.closeKeybord(viewBinding.etNickName)
            }

            viewBinding.layoutInfo2.isShown -> { //条目2
                // Step one has no back target, so the action bar back button is hidden again.
                viewBinding.layoutActionBar.btnBack.visibility = View.GONE
                viewBinding.layoutInfo2.visibility = View.GONE
                viewBinding.layoutInfo3.visibility = View.GONE
                viewBinding.layoutInfo1.visibility = View.VISIBLE
            }
        }
    }

    private val REQUEST_CODE_PICK_AVATER = 2

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled picks or missing data leave the previous avatar unchanged.
        if (data != null && resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_PICK_AVATER -> {
                    val result = Boxing.getResult(data)
                    if (result != null) {
                        // Single image mode gives one item, so only the first is used.
                        val media = result.first()
                        viewBinding.ivAvatar.loadImageWithoutPlaceholder(media.path)
                        // Kept so submit can send its path; if nothing is picked, avatar stays
                        // null.
                        avatarMedia = media
                    } else {
                        LogUtils.d("选择图片 empty")
                    }
                }
            }
        }
        // Called for every result so other request codes still reach the base class.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * All three must be granted before the picker opens.
     */
    private val permissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    private fun submit() {
        val weight = userWeight
        // Height is held in centimetres and divided by 100 for BMI, so 175 becomes 1.75.
        val height = userHeight / 100.0

        val bmi = AppNumValueUtils.calculateBMI(weight, height)

        val nickName = viewBinding.etNickName.text.toString()
        if (TextUtils.isEmpty(nickName)) {
            viewBinding.etNickName.requestFocus()
            toast(R.string.notice_nick_empty)
            return
        }
        // true means male, because the chosen button is the disabled one.
        val gender = !viewBinding.btnMale.isEnabled
        val avatar = avatarMedia?.path
        viewBinding.etNickName.clearFocus()
        KeyBoardUtils.closeKeybord(mActivity, viewBinding.etNickName)
        showProgressDialog(R.string.progress_save)
        // Fixes the time of day to 08:00:00.000, so the same date always gives the same
        // timeInMillis regardless of when it was picked.
        userBirthday.set(Calendar.HOUR_OF_DAY, 8)
        userBirthday.set(Calendar.MINUTE, 0)
        userBirthday.set(Calendar.SECOND, 0)
        userBirthday.set(Calendar.MILLISECOND, 0)


        // Arguments are positional; the null slots are profile fields this screen does not set.
        ApiManager.getInstance().updateUserProfile(
            nickName,
            avatar,
            gender,
            userHeight,
            userWeight,
            userBirthday.timeInMillis,
            null,
            null,
            null,
            null,
            bmi,
            null,
            null,
            onSuccessListener = {
                dismissProgressDialog()
                toast(R.string.save_success)
                MainActivity.startActivityForLogin(mActivity)
                finish()
            },
            onFailListener = { _, message ->
                dismissProgressDialog()
                showSingleDialog(message)
            },
            lifecycleOwner = mActivity
        )
    }

    override fun onViewClick(v: View) {
        when {
            v === viewBinding.btnMale -> {
                viewBinding.btnFemale.isEnabled = true
                viewBinding.btnMale.isEnabled = false
                setMaleOrFemale()
            }

            v === viewBinding.btnFemale -> {
                viewBinding.btnMale.isEnabled = true
                viewBinding.btnFemale.isEnabled = false
                setMaleOrFemale()
            }

            v === viewBinding.btnBirthday -> datePickerDialog.show()

            v === viewBinding.btnNext1 -> {
                // Only when male is chosen and this has not run before are height and weight
                // forced to 175 and 75 before showing step two.
                if (!isHasSetUserHeightDefault) {

                    if (!viewBinding.btnMale.isEnabled) {
                        userHeight = 175

                        userWeight = 75.0
                        isHasSetUserHeightDefault = true

                    }
                }
                viewBinding.layoutInfo1.visibility = View.GONE
                viewBinding.layoutInfo3.visibility = View.GONE
                viewBinding.layoutActionBar.btnBack.visibility = View.VISIBLE
                viewBinding.layoutInfo2.visibility = View.VISIBLE

            }

            v === viewBinding.btnNext2 -> {

                viewBinding.layoutInfo1.visibility = View.GONE
                viewBinding.layoutInfo2.visibility = View.GONE
                viewBinding.layoutInfo3.visibility = View.VISIBLE
            }

            v === viewBinding.btnSubmit -> submit()

            // The picker is opened only when every permission is held; otherwise the system
            // request is made with code 1.
            v === viewBinding.btnAvatar -> if (EasyPermissions.hasPermissions(
                    mActivity,
                    *permissions
                )
            ) {
                // If the cache directory is unavailable there is nowhere to write the crop, so the
                // picker is not opened.
                if (TextUtils.isEmpty(BoxingFileHelper.getCacheDir(mActivity))) {
                    toast(R.string.boxing_storage_deny)
                } else {
                    pickAvatar()
                }
            } else {

                EasyPermissions.requestPermissions(
                    mActivity,
                    getString(R.string.permissions_request_pick_avater),
                    1,
                    *permissions
                )
            }
        }
    }

    /**
     * Called on start and on every gender switch, so any ruler values chosen earlier are reset to
     * the gender defaults: male 175 and 75, female 170 and 60.
     */
    private fun setMaleOrFemale() {
        if (!viewBinding.btnMale.isEnabled) {
            userHeight = 175

            userWeight = 75.0

        } else {
            userHeight = 170

            userWeight = 60.0

        }
        // The rulers are moved to the new defaults and the labels are refreshed to match.
        viewBinding.rvUserHeight.setValue(100f, 230f, userHeight.toFloat(), 1f, 10)
        viewBinding.rvUserWeight.setValue(30f, 150f, userWeight.toFloat(), 1f, 10)
        viewBinding.tvUserHeight.text = userHeight.toString()
        viewBinding.tvUserWeight.text = userWeight.toInt().toString()
    }

    /**
     * Inflated from mActivity on first use; onSetContentView must run before any view in it is
     * read.
     */
    private val viewBinding: ActivityUserPerfectProfileBinding by lazy {
        ActivityUserPerfectProfileBinding.inflate(LayoutInflater.from(mActivity))
    }
}
