/*
 * Shows a swipeable, full-screen preview of a list of pictures inside a dialog opened through the
 * Navigation component. onViewCreated reads the start index, the picture list and an optional
 * status-bar height from the arguments. It then attaches an inner pager adapter that builds one
 * PictureFragment per entry of imageUris. The page-change listener keeps currentIndex and the
 * "n/total" counter in step, and both the swipe-out gesture and the back icon leave through
 * navigateUp2.
 */
package com.evrario.lib.nxdesignx.imguploader.upload

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.resources4.IdRes2
import com.evrario.starsteward.R.layout as Layouts
import com.evrario.starsteward.R.style as Styles
import com.evrario.lib.nxdesignx.imguploader.PicSource
import com.evrario.lib.nxdesignx.imguploader.UploadLog
import com.evrario.lib.nxdesignx.imguploader.camera.PictureFragment
import com.evrario.lib.nxdesignx.imguploader.dpToPx
import com.evrario.lib.nxdesignx.imguploader.view.VerticalSwipeOutLayout

open class PictureListPreviewDialogFragment : DialogFragment() {

    override fun getTheme() = Styles.DialogTheme

    /**
     * Zero-based selected page, seeded from "cur_idx" and then rewritten by onPageSelected.
     */
    var currentIndex = 0
    var imageUris:ArrayList<PicSource> = ArrayList()
        private set
    private var pagerAdapter: PictureListPreviewFragmentPagerAdapter? = null

    /**
     * Shared exit for the swipe-out callback and the back icon; findNavController throws if no
     * NavController hosts this dialog.
     */
    open fun navigateUp2() {
        findNavController().navigateUp()
    }

    inner class PictureListPreviewFragmentPagerAdapter(fm: FragmentManager) :
            FragmentPagerAdapter(fm) {

        private var deletePosition = 0
        private var containerId = 0

        override fun getCount(): Int {
            return imageUris.size
        }

        /**
         * FragmentPagerAdapter calls this only when the child fragment manager holds no fragment
         * for this position yet; the position is passed in so getItemPosition can match the page
         * back to imageUris.
         */
        override fun getItem(position: Int): Fragment {
            UploadLog.helper.log("adpter", "getItem():newInstance:$position")
            val pictureFragment = PictureFragment.Companion.newInstance(imageUris[position].location, position, ImageView.ScaleType.FIT_CENTER)
            return pictureFragment
        }

        /**
         * After notifyDataSetChanged, a page whose stored position still indexes into imageUris
         * stays, and if it is at or past deletePosition it reloads the picture now at that index;
         * e.g. with 5 pictures cut to 3, pages 0 to 2 reload.
         */
        override fun getItemPosition(`object`: Any): Int {
            val fragment = `object` as PictureFragment
            val index = fragment.getPosition()

            UploadLog.helper.log("adpter", "deletePosition:$deletePosition")
            if (index < imageUris.size) {
                if (index < deletePosition) {
                    UploadLog.helper.log("adpter", "UNCHANGED no need to update " + fragment.getPosition())
                } else {
                    UploadLog.helper.log("adpter", "UNCHANGED update " + fragment.getPosition())
                    fragment.loadImage(imageUris[fragment.getPosition()].location)
                }
                return PagerAdapter.POSITION_UNCHANGED
            }
            // Pages past the end, such as 3 and 4 in that example, are reported gone so the pager
            // destroys them.
            UploadLog.helper.log("adpter", "NONE " + fragment.getPosition())
            return PagerAdapter.POSITION_NONE
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            containerId = container.id
            UploadLog.helper.log("adpter", "instantiateItem:" + position +  ",android:switcher: + " + container.id + " + : + " + position + ",containerId:" + containerId)

            return super.instantiateItem(container, position)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(Layouts.fragment_upload_preview, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Suppress("DEPRECATION")
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (view as VerticalSwipeOutLayout).delegateOnViewVanished = {
            navigateUp2()
        }
        // Missing arguments fall back to the first page and an empty list.
        currentIndex = arguments?.getInt("cur_idx") ?: 0
        imageUris = (arguments?.getSerializable("uri_list") as? ArrayList<PicSource>) ?: arrayListOf()

        val statusBarHeight = arguments?.getInt("status_bar_height", 0) ?: 0
        // A nonzero height moves the title bar down by the status-bar height and the pager by that
        // height plus 44dp; both views need RelativeLayout.LayoutParams or the casts throw.
        if (statusBarHeight != 0) {
            (requireView().findViewById<ViewPager>(IdRes2.viewpager).layoutParams as RelativeLayout.LayoutParams).topMargin =
                    statusBarHeight + requireContext().dpToPx(44f)
            (requireView().findViewById<ConstraintLayout>(IdRes2.clTitleView).layoutParams as RelativeLayout.LayoutParams).topMargin =
                    statusBarHeight
        }

        // With no pictures, no adapter, back-icon listener or counter text is set.
        if (imageUris.isEmpty()) return
        pagerAdapter = PictureListPreviewFragmentPagerAdapter(childFragmentManager)
        (requireView().findViewById<ViewPager>(IdRes2.viewpager).adapter) = pagerAdapter

        requireView().findViewById<ImageView>(IdRes2.ivDelete).visibility = View.INVISIBLE

        // Keeps up to three pages on each side of the current one alive, so nearby images are not
        // rebuilt while swiping.
        requireView().findViewById<ViewPager>(IdRes2.viewpager).offscreenPageLimit = 3
        requireView().findViewById<ViewPager>(IdRes2.viewpager).currentItem = currentIndex

        requireView().findViewById<ImageView>(IdRes2.ivBack).setOnClickListener {
            navigateUp2()
        }

        // One-based display, so currentIndex 1 with 5 pictures reads "2/5".
        requireView().findViewById<TextView>(IdRes2.tvNumberOf).text =
                "${currentIndex + 1}/${imageUris.size}"
        requireView().findViewById<ViewPager>(IdRes2.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                currentIndex = position
                requireView().findViewById<TextView>(IdRes2.tvNumberOf).text =
                        "${currentIndex + 1}/${imageUris.size}"
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })


    }

}
