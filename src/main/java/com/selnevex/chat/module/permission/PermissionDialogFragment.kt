/*
 * Shows a dialog listing camera, phone-state and microphone permissions, with each row showing
 * whether it is granted and requesting it when tapped. onCreateView inflates the binding and calls
 * initData. initData fills a PermissionViewModel LiveData with freshly built statuses and gives a
 * list adapter a copy of them. The LiveData observer pushes every new status list into the
 * adapter's items and switches the confirm button between done and allow-all. onResume rechecks
 * grants when the fragment resumes and, on a change, publishes a rebuilt list so the observer
 * refreshes the rows.
 */
package com.selnevex.chat.module.permission

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.list.DelegatingAdapter
import app.common.list.ItemViewBinder
import app.databinding2.PermissionDialogBinding as FragmentPermissionDialogBinding
import app.databinding2.ItemPermissionStatusBinding
import com.selnevex.chat.R
import com.selnevex.chat.app.App
import com.selnevex.chat.util.ResourceUtils
import pub.devrel.easypermissions.EasyPermissions

class PermissionDialogFragment : DialogFragment() {

    /**
     * Nullable because it is created only when initData finds a status list; the observer and row
     * code reach it through safe calls.
     */
    private var adapter: PermissionStatusAdapter? = null
    /**
     * Assigned in onCreateView before initData runs, so initData must not be called earlier.
     */
    private lateinit var binding: FragmentPermissionDialogBinding
    private lateinit var permissionModel: PermissionViewModel

    /**
     * Builds new objects on each call, so callers never share PermissionStatus instances with an
     * earlier list; three entries, one permission each.
     */
    private fun createPermissionStatuses(): List<PermissionStatus> {
        val arrayList = ArrayList<PermissionStatus>()
        arrayList.add(
            PermissionStatus(
                R.string.permission_camera,
                R.drawable.ic_camera,
                arrayOf("android.permission.CAMERA")
            )
        )
        arrayList.add(
            PermissionStatus(
                R.string.permission_phone,
                R.drawable.ic_phone,
                arrayOf("android.permission.READ_PHONE_STATE")
            )
        )
        arrayList.add(
            PermissionStatus(
                R.string.permission_audio,
                R.drawable.ic_microphone,
                arrayOf("android.permission.RECORD_AUDIO")
            )
        )
        return arrayList
    }

    private fun onClickRequest(view: View) {
        if (activity == null) {
            return
        }
        // When every permission in PermissionGroups.allPermissions is held, the confirm button
        // acts as done and closes the dialog; otherwise it requests them all at once with request
        // code 0 and an empty rationale.
        if (EasyPermissions.hasPermissions(context!!, *PermissionGroups.allPermissions)) {
            dismissAllowingStateLoss()
        } else {
            EasyPermissions.requestPermissions(activity!!, "", 0, *PermissionGroups.allPermissions)
        }
    }

    private fun onClickClose(view: View) {
        dismissAllowingStateLoss()
    }

    private fun initData() {
        // With this fragment as owner, the model is scoped to the fragment and outlives
        // configuration changes with it.
        permissionModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(PermissionViewModel::class.java)
        if (permissionModel.permissionStatus == null) {
            dismissAllowingStateLoss()
        } else {
            // Overwrites any earlier value on each view creation, then reads it back for the
            // adapter.
            permissionModel.permissionStatus.value = createPermissionStatuses()
            val permissionStatus = permissionModel.permissionStatus.value
            if (permissionStatus == null) {
                dismissAllowingStateLoss()
            } else {
                binding.permissionList.layoutManager = LinearLayoutManager(
                    context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
                // The adapter gets its own ArrayList copy, which the observer later clears and
                // refills, so the list held by the LiveData is not changed through the adapter.
                adapter = PermissionStatusAdapter(context, ArrayList(permissionStatus))
                binding.permissionList.adapter = adapter
            }
        }
        // Interim text; once the fragment is started, the observer receives the current value and
        // replaces it with done or allow-all.
        binding.confirmButton.text = getString(R.string.permission_prompt)
        permissionModel.permissionStatus.observe(this, Observer { permissionStatuses ->
            // Replace the adapter's items with the new statuses
            val statuses = adapter?.getItems() as MutableList<PermissionStatus>
            statuses.clear()
            statuses.addAll(permissionStatuses)
            adapter?.notifyDataSetChanged()
            // Without an activity the rows are still refreshed, but the button text is left as it
            // was.
            if (activity == null) {
                return@Observer
            }
            if (EasyPermissions.hasPermissions(
                    context!!,
                    *PermissionGroups.allPermissions
                )
            ) {
                binding.confirmButton.setText(R.string.done)
            } else {
                binding.confirmButton.setText(R.string.permission_allow_all)
            }
        })
        // Both handlers ignore the clicked view passed to them.
        binding.confirmButton.setOnClickListener(::onClickRequest)
        binding.cancelButton.setOnClickListener(::onClickClose)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val create = super.onCreateDialog(savedInstanceState)
        // Gives a transparent background, an equal inset of 30 converted by dpToPx on all sides,
        // full width (-1 is MATCH_PARENT), content height (-2 is WRAP_CONTENT) and the bottom
        // animation style.
        create.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(0))
            val padding = ResourceUtils.dpToPx(30.0f)
            window.decorView.setPadding(padding, padding, padding, padding)
            val attributes = window.attributes
            attributes.width = -1
            attributes.height = -2
            window.attributes = attributes
            window.setWindowAnimations(R.style.dialogBottomAnim)
        }
        // Touches outside the dialog do not close it, so it is closed through the dismiss calls in
        // this class.
        create.setCancelable(false)
        create.setCanceledOnTouchOutside(false)
        // Consume the back key so it cannot close the dialog
        create.setOnKeyListener { _: DialogInterface?, i: Int, _: KeyEvent? ->
            i == KeyEvent.KEYCODE_BACK
        }
        return create
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // Inflated without attaching; DialogFragment places the returned root into the dialog.
        binding = FragmentPermissionDialogBinding.inflate(inflater, group, false)
        initData()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reload the statuses if any grant state changed while the app was in the background
        permissionModel.permissionStatus.value?.let { permissionStatus ->
            if (permissionStatus.isNotEmpty()) {
                // The scan stops at the first status whose stored flag differs from a fresh check.
                // For example, if camera was granted in system settings, granted flips from false
                // to true, modify becomes true and the loop breaks.
                var modify = false
                for (permission in permissionStatus) {
                    val checkGranted = permission.checkGranted(
                        App.getContext()
                    )
                    if (checkGranted != permission.granted) {
                        permission.granted = checkGranted
                        modify = true
                    }
                    if (modify) {
                        break
                    }
                }
                if (modify) {
                    // Publishes a rebuilt list rather than the patched one, so the observer
                    // redraws every row from new objects.
                    permissionModel.permissionStatus.value = createPermissionStatuses()
                }
            }
        }
    }

    /**
     * Holds the binding of the row view it was given, so onItemAction depends on onChildAction
     * having run first for that view.
     */
    inner class PermissionStatusViewHolder : ItemViewBinder<PermissionStatus> {
        private var itemBinding: app.databinding2.PermissionStatusBinding? = null

        override fun createView(
            inflater: LayoutInflater,
            group: ViewGroup
        ): View {
            return inflater.inflate(R.layout.item_permission_status, group, false)
        }

        override fun onChildAction(view: View?, viewType: Int) {
            itemBinding = ItemPermissionStatusBinding.bind(view!!)
        }

        /**
         * Granted rows show a fixed granted icon, use lightColor and have the frame disabled.
         * Ungranted rows show their own icon in accentColor and request only their own permissions
         * on tap.
         */
        override fun onItemAction(i: Int, permission: PermissionStatus, viewType: Int) {
            if (permission.granted) {
                itemBinding!!.icon.setImageResource(R.drawable.request_permission_granted)
            } else {
                itemBinding!!.icon.setImageResource(permission.iconRes)
            }
            itemBinding!!.message.setText(permission.titleRes)
            itemBinding!!.frame.setOnClickListener {
                // Rechecks at tap time, so a permission granted since the last refresh does not
                // trigger another request.
                if (context != null && !permission.checkGranted(
                        context
                    ) && activity != null
                ) {
                    EasyPermissions.requestPermissions(
                        activity!!,
                        "",
                        0,
                        *permission.permissions
                    )
                }
            }
            itemBinding!!.frame.isEnabled = !permission.granted
            itemBinding!!.message.setTextColor(if (permission.granted) permission.lightColor else permission.accentColor)
        }
    }

    private inner class PermissionStatusAdapter(
        context: Context?,
        list: MutableList<PermissionStatus>
    ) :
        DelegatingAdapter<PermissionStatus>(context, list) {
        /**
         * Returns one row type for every position, so all rows are bound by the same kind of
         * delegate.
         */
        override fun getViewType(i: Int, permission: PermissionStatus): Int {
            return 0
        }

        override fun createDelegate(viewType: Int): ItemViewBinder<PermissionStatus> {
            return PermissionStatusViewHolder()
        }
    }
}
