/*
 * Shows a single image that Glide loads from a URL passed in the arguments. newInstance stores the
 * URL under "imageUrl", onViewCreated reads it and loads it into the photo view, and onDestroy
 * clears Glide's memory cache.
 */
package com.selnevex.chat.module.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.list.BaseFragment
import app.common.list.Presenter
import app.databinding2.PhotoViewBinding2
import com.bumptech.glide.Glide

class ImageFragment : BaseFragment<Presenter>() {

    /**
     * Assigned in createContentView, which runs before onViewCreated dereferences it.
     */
    private var binding: PhotoViewBinding2? = null

    override fun createContentView(inflater: LayoutInflater,
                    container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PhotoViewBinding2.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        Glide.get(requireContext()).clearMemory()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment was created without arguments, so it should be built through
        // newInstance.
        val imageUrl = arguments!!.getString("imageUrl")
        Glide.with(this).load(imageUrl).into(binding!!.photoView)
    }

    companion object {
        fun newInstance(imageUrl: String?) : ImageFragment {
            val b = Bundle()

            b.putString("imageUrl", imageUrl)
            val fragment = ImageFragment()
            fragment.arguments = b
            return fragment
        }
    }
}
