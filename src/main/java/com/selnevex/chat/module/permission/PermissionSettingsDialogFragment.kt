/*
 * Shows a non-cancellable dialog that lists the requested runtime permissions, one row each with
 * an icon and a title, and a frame that stays enabled only while that permission is missing. The
 * permission names come from the fragment arguments. setUpViews turns them into PermissionStatus
 * rows, stores the list in a fragment-scoped PermissionViewModel and observes it, copying each new
 * value into the adapter's own list. onResume re-checks the grant states and pushes a rebuilt list
 * when one differs, which the observer then redraws. The second button opens the system
 * app-details screen, the first only closes the dialog, and both dismiss with state loss allowed.
 */
package com.selnevex.chat.module.permission

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding2.PermissionSettingsDialogBinding as FragmentPermissionSettingsDialogBinding
import app.databinding2.ItemPermissionStatusBinding
import app.common.list.DelegatingAdapter
import app.common.list.ItemViewBinder
import com.selnevex.chat.R
import com.selnevex.chat.app.App
import com.selnevex.chat.util.ResourceUtils

class PermissionSettingsDialogFragment : DialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(source: String?, permissions: ArrayList<String>?): PermissionSettingsDialogFragment {
            val fragment = PermissionSettingsDialogFragment()
            val args = Bundle()
            args.putStringArrayList("permissions", permissions)
            args.putString("source", source)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var mFragmentPermissionSettingsDialogBinding: FragmentPermissionSettingsDialogBinding
    private var adapter: PermissionAdapter? = null
    private val permissions = mutableListOf<String>()

    /**
     * Reports the single view type 0 and returns a new PermissionItemViewHolder from
     * createDelegate, so all rows share one layout and one binding routine.
     */
    private inner class PermissionAdapter internal constructor(context: Context?, list: MutableList<PermissionStatus>) : DelegatingAdapter<PermissionStatus>(context, list) {

        override fun getViewType(i: Int, permissionStatus: PermissionStatus): Int {
            return 0
        }

        override fun createDelegate(i: Int): ItemViewBinder<PermissionStatus> {
            return PermissionItemViewHolder()
        }
    }

    inner class PermissionItemViewHolder : ItemViewBinder<PermissionStatus> {
        private var itemPermissionStatusBinding: app.databinding2.PermissionStatusBinding? = null

        override fun createView(layoutInflater: LayoutInflater, viewGroup: ViewGroup): View {
            return layoutInflater.inflate(R.layout.item_permission_status, viewGroup, false)
        }

        /**
         * Caches the row binding; onItemAction depends on this having run first and throws through
         * !! otherwise.
         */
        override fun onChildAction(view: View?, i: Int) {
            itemPermissionStatusBinding = ItemPermissionStatusBinding.bind(view!!)
        }

        override fun onItemAction(i: Int, permissionStatus: PermissionStatus, i1: Int) {
            itemPermissionStatusBinding!!.icon.setImageResource(permissionStatus.iconRes)
            itemPermissionStatusBinding!!.message.setText(permissionStatus.titleRes)
            itemPermissionStatusBinding!!.message.setTextColor(permissionStatus.accentColor)
            // The frame is enabled only while the permission is not granted, so a granted row's
            // frame is disabled.
            itemPermissionStatusBinding!!.frame.isEnabled = !permissionStatus.granted
        }
    }

    /**
     * Maps each requested name to a PermissionStatus covering that one permission, in argument
     * order. Names other than phone state, audio and camera are skipped, and a repeated name gives
     * a repeated row. For example, camera, SMS and audio give two rows, camera then audio. Each
     * item checks its grant when constructed, so a rebuilt list carries current grant states.
     */
    private fun buildStatusList(): List<PermissionStatus> {
        val statusList = arrayListOf<PermissionStatus>()
        permissions.forEach { permission ->
            when (permission) {
                Manifest.permission.READ_PHONE_STATE -> {
                    statusList.add(
                        PermissionStatus(
                            R.string.permission_phone,
                            R.drawable.ic_phone,
                            arrayOf(Manifest.permission.READ_PHONE_STATE)
                        )
                    )
                }
                Manifest.permission.RECORD_AUDIO -> {
                    statusList.add(
                        PermissionStatus(
                            R.string.permission_audio,
                            R.drawable.ic_microphone,
                            arrayOf(Manifest.permission.RECORD_AUDIO)
                        )
                    )
                }
                Manifest.permission.CAMERA -> {
                    statusList.add(
                        PermissionStatus(
                            R.string.permission_camera,
                            R.drawable.ic_camera,
                            arrayOf(Manifest.permission.CAMERA)
                        )
                    )
                }
            }
        }
        return statusList
    }

    private fun setUpViews() {
        // The ViewModel is scoped to this fragment and made by the plain factory; its initial
        // empty list is replaced a few lines below.
        permissionModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(PermissionViewModel::class.java)

        // Copies the names stored by newInstance into the permissions field that buildStatusList
        // walks.
        arguments?.let {
            val source = it.getString("source")
            val permissionList = it.getStringArrayList("permissions")
            permissionList?.let { it1 -> permissions.addAll(it1) }
        }

        permissionModel.permissionStatus.value = buildStatusList()

        val permissionStatusList = permissionModel.permissionStatus.value
        if (permissionStatusList == null) {
            dismissAllowingStateLoss()
        } else {
            mFragmentPermissionSettingsDialogBinding.permissionList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // The adapter receives a copy of the list, so the observer's clear and addAll change
            // only the adapter's list, never the LiveData value.
            adapter = PermissionAdapter(context, ArrayList(permissionStatusList))
            mFragmentPermissionSettingsDialogBinding.permissionList.adapter = adapter
        }
        // LiveData also delivers its current value once the fragment starts, so the observer below
        // soon replaces this prompt text with the settings text.
        mFragmentPermissionSettingsDialogBinding.secondButton.text = getString(R.string.permission_prompt)
        permissionModel.permissionStatus.observe(this, Observer {
            // Refills the adapter's item list in place with the new statuses, then redraws every
            // row; the !! expects the posted value to be non-null.
            val data = adapter?.getItems() as MutableList<PermissionStatus>
            data.clear()
            data.addAll(it!!)
            adapter?.notifyDataSetChanged()
            activity?.let {
                mFragmentPermissionSettingsDialogBinding.secondButton.setText(R.string.permission_setting) }
        })
        mFragmentPermissionSettingsDialogBinding.secondButton.setOnClickListener { view  ->

            openAppSettings(view)

        }
        mFragmentPermissionSettingsDialogBinding.firstButton.setOnClickListener { view ->
            dismissDialog(view)
        }
    }

    /**
     * Gives the dialog a transparent, 30dp-padded, full-width window with the bottom animation,
     * and leaves the buttons as the only way to close it: it is not cancelable, ignores outside
     * touches, and BackKeyListener consumes the back key.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.decorView.run {
                val padding = ResourceUtils.dpToPx(30f)
                setPadding(padding, padding, padding, padding)
            }
            val wlp = window.attributes
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = wlp
            window.setWindowAnimations(R.style.dialogBottomAnim)
        }
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(BackKeyListener)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding has to exist before setUpViews runs, because that method writes to its list
        // and buttons.
        mFragmentPermissionSettingsDialogBinding = FragmentPermissionSettingsDialogBinding.inflate(inflater, container, false)
        setUpViews()
        return mFragmentPermissionSettingsDialogBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Compares each row's stored grant flag with a fresh check and stops at the first
        // difference. It then rebuilds the whole list instead of patching one item, and the
        // rebuilt items check their own grants. Example: once the camera is granted in system
        // settings, the camera row's stored false meets a true check, the list is rebuilt, and the
        // observer redraws that row with its frame disabled.
        var ischange = false

        // Rebuild the list once any permission's grant state has changed
        val viewModel = permissionModel.permissionStatus.value
        if (viewModel != null && viewModel.isNotEmpty()) {
            for (item in viewModel) {
                val flag = item.checkGranted(App.getContext())
                if (flag != item.granted) {
                    item.granted = flag
                    ischange = true
                }
                if (ischange) {
                    break
                }
            }
            if (ischange) {
                permissionModel.permissionStatus.value = buildStatusList()
            }
        }
    }

    private fun openAppSettings(view: View) {
        // Does nothing when the fragment is no longer attached to an activity.
        val activity = activity ?: return
        // Opens the system details screen for the "com.selnevex.chat" package and then closes this
        // dialog.
        activity.startActivity(Intent(ACTION_APPLICATION_DETAILS_SETTINGS).setData(
            Uri.fromParts("package", "com.selnevex.chat", null)
        ))
        dismissAllowingStateLoss()
    }

    private fun dismissDialog(view: View) {
        dismissAllowingStateLoss()
    }

    /**
     * Assigned in setUpViews during onCreateView. onResume reads it and relies on the view having
     * been created first.
     */
    private lateinit var permissionModel: PermissionViewModel

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
