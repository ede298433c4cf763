/*
 * Shows and edits the logged-in user's profile: avatar, name, about text, birthday and gender. The
 * refresh flow calls loadFromNetwork, which asks the presenter for the login user, and
 * onDataLoaded stores it in user and fills the views through updateUserInfo. Each edit goes
 * through a text-editor screen that answers in onActivityResult, a date dialog or an action sheet,
 * and then calls presenter.updateUserInfo with only the changed field filled. Avatars pass through
 * AvatarPicker and are uploaded, and the returned url is saved the same way. onSaveSuccess then
 * re-renders the views and writes the saved user into UserSession.
 */
package com.selnevex.chat.module.user.edit

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.databinding2.FragmentUserEditBinding
import app.ui.dialog.ActionSheetDialog
import app.common.list.RefreshableFragment
import com.selnevex.chat.R
import com.selnevex.chat.activity.NabuHostActivity
import com.selnevex.chat.app.App
import com.selnevex.chat.app.sdks.upload.UploadCallback
import com.selnevex.chat.app.sdks.upload.Uploader
import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.data.ApiResponse
import com.selnevex.chat.data.model.user.LoginUser
import com.selnevex.chat.module.permission.PermissionGroups
import com.selnevex.chat.module.permission.PermissionSettingsDialogFragment
import com.selnevex.chat.module.user.avatar.AvatarPicker
import com.selnevex.chat.module.user.userinfo.textedit.TextEditFragment
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.util.ToastUtils
import com.selnevex.chat.util.Logger
import com.selnevex.chat.widget.Toolbar
import pub.devrel.easypermissions.EasyPermissions
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

class UserInfoEditFragment : RefreshableFragment<UserInfoModel>(), UserInfoView, AvatarPicker.ResultCallback2, EasyPermissions.PermissionCallbacks {

    /**
     * Assigned in createView; updateUserInfo and every click handler touch it, so they must not
     * run before the view is created or the lateinit access throws.
     */
    private lateinit var fragmentUserEditBinding: FragmentUserEditBinding
    /**
     * Last known profile, replaced by onDataLoaded and onSaveSuccess; edit results are compared
     * against it so unchanged values are not sent.
     */
    private var user:LoginUser? = null
    //region ActionSheet
    private var presenter2: AvatarPicker? = null

    private fun showAvatarPicker() {
        val sheet = ActionSheetDialog.newInstance()
        // The sheet content is built only when the dialog reports it was created: a header, the
        // album item, a divider, the camera item and a cancel item.
        sheet.sheetCreatedListener = ActionSheetDialog.OnSheetCreatedListener { sheet ->
                val headerView = View.inflate(context,R.layout.header_upload_photo,null)
                (headerView.findViewById<View>(R.id.tv) as TextView).setText(R.string.register_upload_photo_title)
                headerView.setBackgroundResource(R.drawable.dialog_header_corner_16dp)
                sheet.binding.rootLayout.addView(headerView,sheet.wrapParams)

                sheet.addItem(getString(R.string.register_upload_photo_album),
                        View.OnClickListener {
                            presenter2?.openGallery()
                        }
                        , R.color.selector_accent_tint,R.drawable.dialog_bg_corner_16dp_mid)
                sheet.addDivider()
                sheet.addItem(getString(R.string.permission_camera),
                        View.OnClickListener {
                            val perms = PermissionGroups.cameraPermissions
                            // The camera opens only if every camera permission is already held;
                            // otherwise they are requested with code 0, and the answer arrives
                            // through onRequestPermissionsResult and onPermissionsGranted or
                            // onPermissionsDenied.
                            if (EasyPermissions.hasPermissions(requireContext(),
                                            *(perms))) {
                                presenter2!!.openCamera()
                            } else {
                                EasyPermissions.requestPermissions(this@UserInfoEditFragment, "",
                                        0, *(perms))
                            }
                        }
                        , R.color.selector_accent_tint,R.drawable.dialog_bg_corner_16dp_bottom)
                sheet.addSpacer()
                sheet.addCancelItem(getString(R.string.cancel),null)
        }
        sheet.show(childFragmentManager, "BottomSelectDialog")
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded before the RESULT_OK check, so AvatarPicker also sees cancelled gallery and
        // camera results.
        presenter2?.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // Request codes 2 and 3 must match those passed to NabuHostActivity.startForResult in
        // showNameEditor and showAboutEditor.
        when(requestCode){
            2 ->{
                val result = data?.extras?.getString("text")
                if(user?.userName != result){
                    // A name with a run of four or more digit-like characters (ASCII, superscript
                    // or circled numbers) is dropped without saving or any message; for example
                    // "Ann1234" is rejected while "Ann123" is accepted.
                    val pattern = Pattern.compile(".*[\\d|⁰|¹|²|³|⁴|⁵|⁶|⁷|⁸|⁹|①|②|③|④|⑤|⑥|⑦|⑧|⑨|⑩]{4,}")
                    val matcher = pattern.matcher(result)
                    if(matcher.find()){
                        return
                    }
                    // The label is updated before the save finishes; onSaveSuccess later redraws
                    // it from the user the server returns.
                    fragmentUserEditBinding.uivName.setRightText(result)
                    presenter?.updateUserInfo(null,result,null,null,null)
                }
            }
            3 ->{
                val about = data?.extras?.getString("text")
                // Only a changed about text is saved, and it goes in the fifth argument of
                // updateUserInfo with the others left null.
                if(user?.about != about){
                    fragmentUserEditBinding.tvAbout.text = about
                    presenter?.updateUserInfo(null,null,null,null,about)
                }
            }
        }
    }
    //endregion
    //region Life Cycle

    //region 初始化

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val presenter = AvatarPicker(this@UserInfoEditFragment)
        presenter.setResultCallback(this)
        // Picked or captured images are limited to 500 by 500 before AvatarPicker reports them to
        // onSuccess.
        presenter.setMaxResultSize(500, 500)
        presenter2 = presenter
        // Restores the camera output file saved in onSaveInstanceState, so a capture still
        // resolves after the fragment is recreated while the camera is open.
        if(savedInstanceState != null){
            presenter2?.setPhotoFile(savedInstanceState.getSerializable("save_capture_file") as File?)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passing the result to EasyPermissions is what invokes onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }
    //endregion
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only a non-null capture file is saved; onCreate reads it back under the same key.
        val file = presenter2?.photoFile
        if(file != null){
            outState.putSerializable("save_capture_file",file)
        }
    }

    companion object {
        /**
         * Sets arg_load_on_start to true and arg_need_refresh to false; newInstance attaches the
         * bundle as the fragment's arguments.
         */
        fun createArguments(): Bundle {
            val bundle = Bundle()
            bundle.putBoolean("arg_load_on_start", true)
            bundle.putBoolean("arg_need_refresh", false)
            return bundle
        }

        fun newInstance(bundle: Bundle): UserInfoEditFragment {
            val fragment = UserInfoEditFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDataLoaded(response: ApiResponse<*>) {
        // The response data must be a LoginUser, or the cast throws.
        user = response.data as LoginUser
        updateUserInfo(0,user,0)
    }

    override fun loadFromNetwork(): ApiResponse<*>? {
        return presenter?.getLoginUser()
    }

    override fun createPresenter(): UserInfoModel {
        return UserInfoPresenter(this)
    }

    override fun createHeaderView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = inflater.inflate(R.layout.layout_default_title, container, false)
        // The layout must contain tool_bar, or the non-null assertion throws.
        val toolbar: Toolbar = inflate.findViewById(R.id.tool_bar)!!
        toolbar.setTbTitle(R.string.goddess_edit_title)
        return inflate
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? {
        fragmentUserEditBinding = FragmentUserEditBinding.inflate(inflater, container, false)
        fragmentUserEditBinding.let {
             //签名
            it.uivAbout.setOnClickListener {
                showAboutEditor(it)
            }
            //头像
            it.llAvatar.setOnClickListener {
                handleAvatarClick(it)
            }
            //生日
            it.birthdayItem.setOnClickListener {
                showBirthdayPicker(it)
            }
            //性别
            it.uivGender.setOnClickListener {
                showGenderPicker(it)
            }
            it.uivName.setOnClickListener {
                showNameEditor(it)
            }
        }
        return fragmentUserEditBinding.root
    }

    private fun showNameEditor(v: View) {
        // onActivityResult reads the edited value back from the "text" extra and matches it by the
        // request code.
        val args = TextEditFragment.createArguments(R.string.edit_name,22,user?.userName,null)
        NabuHostActivity.startForResult(this, 2, 2, args)
    }

    //签名
    private fun showAboutEditor(v: View) {
        val args = TextEditFragment.createArguments(R.string.edit_about, 80,user?.about, null)
        NabuHostActivity.startForResult(this, 3, 2, args)
    }

    private fun showBirthdayPicker(v: View) {
        // Reads the birthday from UserSession rather than the user field, and requires a logged-in
        // user because of the non-null assertion.
        val birthday = UserSession.currentLoginUser()!!.birthday
        // With no saved birthday the picker opens on 1 January 2000; month is zero-based, as both
        // Calendar and DatePickerDialog expect.
        var year = 2000
        var month = 0
        var day = 1
        if(birthday != null){
            val calendar = Calendar.getInstance()
            calendar.time = birthday
            year = calendar.get(Calendar.YEAR)
            month = calendar.get(Calendar.MONTH)
            day = calendar.get(Calendar.DAY_OF_MONTH)
        }
        // If the fragment has no host activity the picker is not shown at all.
        val dialog = DatePickerDialog(
                hostActivity ?: return,
                DatePickerDialog.OnDateSetListener { datePicker, y1, month1, day ->
                    val calendar = Calendar.getInstance()
                    calendar.set(y1,month1,day)
                    // A date after the current moment is ignored with no save and no message.
                    if(calendar.time.after(Date())){
                        return@OnDateSetListener
                    }
                    user?.birthday = calendar.time
                    // Sent as, for example, "1995-03-07"; the English locale keeps the digits
                    // ASCII on any device setting.
                    val df = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                    presenter?.updateUserInfo(null,null,null,df.format(calendar.time),null)
                    // Re-renders from the locally updated user so the new birthday shows before
                    // the save returns.
                    updateUserInfo(0,user,0)
                },year, month, day
        )
        dialog.show()
    }

    private fun showGenderPicker(v: View) {
        val sheet = ActionSheetDialog.newInstance()
        sheet.sheetCreatedListener = ActionSheetDialog.OnSheetCreatedListener { sheet ->
                sheet.addItem(getString(R.string.male),
                        View.OnClickListener {
                            fragmentUserEditBinding.tvGender.setText(R.string.male)
                            // Gender is sent as the string "1" for male and "2" for female;
                            // updateUserInfo maps these codes back to labels.
                            presenter?.updateUserInfo(null,null,1.toString(),null,null)
                        }
                        , R.color.selector_accent_tint,R.drawable.dialog_bg_corner_16dp_top)
                sheet.addDivider()
                sheet.addItem(getString(R.string.female),
                        View.OnClickListener {
                            fragmentUserEditBinding.tvGender.setText(R.string.female)
                            presenter?.updateUserInfo(null,null,2.toString(),null,null)
                        }
                        , R.color.selector_accent_tint,R.drawable.dialog_bg_corner_16dp_bottom)
                sheet.addSpacer()
                sheet.addCancelItem(getString(R.string.cancel),null)
        }
        sheet.show(childFragmentManager, "BottomSelectDialog")
    }

    private fun handleAvatarClick(v: View) {
        showAvatarPicker()
    }
    //endregion

    //region 用户信息修改
    override fun onSaveSuccess(user: LoginUser) {
        // Closes the loading dialog from showSaveLoading or from the avatar upload, then redraws
        // and stores the saved user so other screens see the change.
        dismissDialog()
        this.user = user
        updateUserInfo(0,user,0)
        UserSession.getInstance().updateLoginUser(user)
    }

    override fun onSuccess(uri: Uri) {
        // This dialog stays up after a successful upload; onSaveSuccess, showError or
        // hideSaveLoading dismiss it once the save finishes.
        showMessageDialog("",false)
        Uploader("avatar").upload(uri,object : UploadCallback{
            override fun onSuccess(imgUri: Uri, url: String) {
                Logger.info("UserInfoEditFragment",url)
                // The presenter is checked because the upload can finish after the fragment has
                // lost it.
                if(presenter == null){
                    return
                }
                presenter?.updateUserInfo(url,null,null,null,null)
            }

            override fun onError(imgUri: Uri, message: String?) {
                Logger.info("UserInfoEditFragment","onError:$message")
                if(presenter == null){
                    return
                }
                // On upload failure only the dialog is closed, with no message and no save.
                dismissDialog()
                //upload failed
            }

            override fun onProgress(imgUri: Uri, progress: Double) {
            }
        })
    }

    override fun onError(errorMsg: String) {
        ToastUtils.showToast(hostActivity,errorMsg)
    }

    override fun showError(s: String) {
        // A detached fragment shows nothing; the toast uses the application context, so it does
        // not depend on hostActivity.
        if(isDetached){
            return
        }
        dismissDialog()
        ToastUtils.showToast(App.getContext(),s)
    }

    override fun hideSaveLoading() {
        dismissDialog()
    }

    override fun showSaveLoading() {
        val msg = ResourceUtils.getString(R.string.saveing)
        showMessageDialog(msg,false)
    }

    //endregion

    fun updateUserInfo(type: Int, user: LoginUser?, mode: Int) {
        // The user must be non-null here, or the assertion throws.
        fragmentUserEditBinding.tvAbout.text = user!!.about
        if (!TextUtils.isEmpty(user.avatar)) {
            fragmentUserEditBinding.avatar.setImageURI(user.avatar)
        }
        fragmentUserEditBinding.uivName.setRightText(user.userName)
        // A missing avatar or birthday leaves the current image or text in place rather than
        // clearing it.
        if(user.birthday != null){
            val df = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            fragmentUserEditBinding.birthdayItem.setRightText(df.format(user.birthday))
        }
        // Gender 0 means unset and keeps the row clickable. Any other value disables the row, so
        // gender can be chosen only once. Code 1 shows male and every other non-zero code shows
        // female.
        if (user.gender != 0) {
            fragmentUserEditBinding.uivGender.isEnabled = false
            fragmentUserEditBinding.tvGender.setText(if (user.gender == 1) {
                R.string.male
            } else {
                R.string.female
            })
        }else{
            fragmentUserEditBinding.uivGender.isEnabled = true
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Only camera permissions are requested in this fragment, so a grant always opens the
        // camera.
        presenter2?.openCamera()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // The settings dialog appears only when a permission was permanently denied; an ordinary
        // denial does nothing, and the user can tap the camera item again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            val name = PermissionSettingsDialogFragment.newInstance("UserInfoEditFragment", ArrayList(perms))
            // Any exception from showing the settings dialog is caught and ignored, so the denial
            // callback does not crash.
            try {
                name.show(childFragmentManager, name.javaClass.name)
            } catch (e: Exception) {
            }
        }
    }

}
