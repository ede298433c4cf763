package com.selnevex.chat.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import app.databinding2.MessageChatBinding
import app.chat.fragment.ConversationFragment
import com.selnevex.chat.R
import com.selnevex.chat.app.App
import com.selnevex.chat.module.user.avatar.AvatarPicker
import com.selnevex.chat.util.ActionHelper
import com.selnevex.chat.util.Logger
import com.tencent.qcloud.tim.uikit.MessageNotifier
import com.tencent.qcloud.tim.uikit.utils.FileUtil
import pub.devrel.easypermissions.EasyPermissions

/**
 * 聊天页面
 */
class NabuConversationActivity : NabuBaseActivity(),
    EasyPermissions.PermissionCallbacks {
    private lateinit var binding: MessageChatBinding
    /**
     * Created in onCreate. onActivityResult needs it, so results must not arrive before onCreate
     * has run.
     */
    lateinit var presenter: AvatarPicker
        private set

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // RESULT_OK is recorded before the base handling, so a startForResult caller receives it
        // on back. This holds even when the fragment's check keeps the screen open.
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // createFragment is not overridden, so the base skips its layout and this class sets the
        // content view itself.
        super.onCreate(savedInstanceState)
        binding = MessageChatBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        presenter = AvatarPicker(this, false)
        initConversationFragment()
        FileUtil.initPath(getApplicationContext())
    }

    private fun initConversationFragment() {
        val conversationFragment = ConversationFragment.newInstance();
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_layout, conversationFragment)
            .commitAllowingStateLoss();
        setStatusBarColor();
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions matches the results and calls this activity's PermissionCallbacks.
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    override fun onResume() {
        super.onResume()
        // All pending message notifications are cleared every time the chat comes to the front.
        MessageNotifier.getInstance().cancelAll();
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        Logger.log(TAG, "onPermissionsGranted:$perms")
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        Logger.log(TAG, "onPermissionsDenied:$perms")
        // The settings dialog appears only when at least one of the denied permissions was
        // permanently denied.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            ActionHelper.showSettingsDialog(this, perms, "")
        }
    }

    companion object {
        private const val TAG = "MessageChatActivity"

        fun start(context: Context, uri: Uri?) {
            val intent = Intent(context, NabuConversationActivity::class.java)
            // A null uri leaves the intent without data.
            intent.data = uri
            context.startActivity(intent)
        }

        fun startForResult(fragment: Fragment, requestCode: Int, uri: Uri?) {
            val intent = Intent(fragment.context, NabuConversationActivity::class.java)
            intent.data = uri
            fragment.startActivityForResult(intent, requestCode)
        }

        fun buildConversationUri(contactIdText: String?, userName: String?,greet: String?): Uri {
            val packageName = App.getContext().packageName
            val builder = Uri.parse("nabu://$packageName").buildUpon()
            builder.appendPath("conversation").appendPath("private")
                .appendQueryParameter("targetId", contactIdText)
            userName?.let { builder.appendQueryParameter("title", it) }
            greet?.let { builder.appendQueryParameter("greet", it) }
            return builder.build()
        }
    }
}
