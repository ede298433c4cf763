/*
 * Shows a swipeable pager of media built from the fragment's arguments. It adds an optional video
 * page first, then one image page for each album URL, in that order. onViewCreated fills the page
 * list before attaching the adapter, and opens the pager at the "index" argument. The binding used
 * there is set in createContentView, so that method must run before onViewCreated. Tapping the
 * background image closes the host activity.
 */
package com.selnevex.chat.module.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.common.list.BaseFragment
import app.common.list.Presenter
import app.databinding2.FragmentVideoPhotoBinding
import com.selnevex.chat.data.model.anchor.AnchorVideoInfo

class VideoPhotoFragment : BaseFragment<Presenter>() {
    /**
     * Owned by this fragment and read by MediaPagerAdapter, so page positions match list
     * positions.
     */
    private val fragments = mutableListOf<Fragment>()
    private lateinit var fragmentVideoPhotoBinding: FragmentVideoPhotoBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The index counts across the whole list. With a video and three images there are four
        // pages, and index 2 opens the second image.
        val index = arguments?.getInt("index") ?: 0

        val album = arguments?.getStringArrayList("album")
        val anchorVideoInfo = arguments?.getParcelable<AnchorVideoInfo>("anchorVideoInfo")

        if (anchorVideoInfo != null) {
            fragments.add(AnchorVideoFragment.newInstance(anchorVideoInfo))
        }

        if (album != null) {
            for (url in album) {
                fragments.add(ImageFragment.newInstance(url))
            }
        }

        fragmentVideoPhotoBinding.viewPager.adapter = MediaPagerAdapter(childFragmentManager)
        // Position 0 is where the pager starts anyway, so it is only set for larger values,
        // without animation.
        if (index > 0) {
            fragmentVideoPhotoBinding.viewPager.setCurrentItem(index, false)
        }

        fragmentVideoPhotoBinding.backgroundImage.setOnClickListener { activity!!.finish() }
    }

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?) = FragmentVideoPhotoBinding.inflate(inflater, parent, false).also { fragmentVideoPhotoBinding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Declared as an inner class so it can read the fragment's page list directly.
     */
    inner class MediaPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

    companion object {
        /**
         * The bundle is used as it is, and its "index", "album" and "anchorVideoInfo" keys are
         * read in onViewCreated.
         */
        fun newInstance(arguments: Bundle?): VideoPhotoFragment {
            return VideoPhotoFragment().apply {
                this.arguments = arguments
            }
        }
    }
}
