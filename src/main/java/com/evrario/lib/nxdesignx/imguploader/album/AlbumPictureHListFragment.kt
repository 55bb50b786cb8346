/*
 * Implements a full-screen picker that pages through album images, lets the user mark or unmark
 * the image on screen, and shows the marked ones as a horizontal strip of thumbnails. The
 * companion's create puts the numeric settings into the arguments bundle. It hands the image list,
 * the chosen list and both callbacks straight to fields. onViewCreated reads the bundle back and
 * wires up the pager, the strip and the buttons. The chosen list is the caller's own list object
 * and is changed in place, and every change is followed by a strip refresh and a confirm-button
 * update.
 */
package com.evrario.lib.nxdesignx.imguploader.album

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.evrario.starsteward.R
import app.image.ImageLoader
import app.toast.ToastManager
import com.evrario.lib.nxdesignx.imguploader.AbsFunctionFragment
import com.evrario.lib.nxdesignx.imguploader.ImageUtils.dpToPx as dp2px
import com.evrario.lib.nxdesignx.imguploader.view.SelectableRoundImageView

class AlbumPictureHListFragment : AbsFunctionFragment() {

    /**
     * Both callbacks receive the live chosenList, not a copy. The close icon and popFragment fire
     * onCloseCallback, and the confirm button fires onConfirmCallback.
     */
    private var onCloseCallback: ((List<AlbumImageThumbnailModel>) -> Unit)? = null
    private var onConfirmCallback: ((List<AlbumImageThumbnailModel>) -> Unit)? = null

    private var themeColor = 0
    /**
     * Index into imageList of the page last reported by onPageSelected. The selector button adds
     * or removes the image at this index.
     */
    private var currentPosition = 0
    private var statusBarHeight = 0
    /**
     * Only the initial value; onViewCreated overwrites it from the bundle and falls back to 1 when
     * the key is missing.
     */
    private var maxSelect = 0
    private var minSelect = 1

    /**
     * Holds the same model objects as imageList, but the lookups match entries by imageId. Each
     * model's isFocus flag decides which thumbnail in the strip is drawn as selected.
     */
    private var chosenList: ArrayList<AlbumImageThumbnailModel> = ArrayList()
    private var imageList: ArrayList<AlbumImageThumbnailModel> = ArrayList()

    /**
     * Builds one AlbumImageFragment per imageList entry. getItem reads onTapCallback when the page
     * is created, so the tap listener must be set before the adapter is attached.
     */
    inner class AlbumImagePagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

        private var onTapCallback: (() -> Unit)? = null

        fun setOnTapListener(callback: (() -> Unit)?) {
            onTapCallback = callback
        }

        override fun getItem(position: Int): Fragment = AlbumImageFragment.Companion.create(imageList[position], onTapCallback)

        override fun getCount(): Int {
            return imageList.size
        }
    }

    inner class AlbumPictureHListViewHolder(itemView: SelectableRoundImageView) : RecyclerView.ViewHolder(itemView) {

        /**
         * Loads the thumbnail from the model's uri and sets the view's selected state from
         * isFocus, so a change to isFocus shows up only after the adapter is notified.
         */
        fun bind(albumImageThumbnailModel: AlbumImageThumbnailModel) {
            ImageLoader
                    .load(itemView as SelectableRoundImageView, albumImageThumbnailModel.uri)
            (itemView as SelectableRoundImageView).setSelectedAndRedraw(albumImageThumbnailModel.isFocus)
        }
    }

    /**
     * Linear scan that returns the first index whose imageId matches, or -1. Matching by id means
     * a different object carrying the same id still counts as found.
     */
    private fun findInImageList(item: AlbumImageThumbnailModel): Int {
        imageList.forEachIndexed { index, albumImageThumbnailModel ->
            if (albumImageThumbnailModel.imageId == item.imageId) {
                return index
            }
        }
        return -1
    }

    /**
     * Same id-based scan over chosenList. Its result is used both as a yes/no "is chosen" test and
     * as the strip index to highlight.
     */
    private fun findInChosenList(item: AlbumImageThumbnailModel): Int {
        chosenList.forEachIndexed { index, albumImageThumbnailModel ->
            if (albumImageThumbnailModel.imageId == item.imageId) {
                return index
            }
        }
        return -1
    }

    // Square 50dp thumbnail for the horizontal list of chosen images
    private fun createThumbnailView(context: Context): SelectableRoundImageView {
        // themeColor is read from the bundle in onViewCreated, and thumbnails are only created
        // after that, so they get the configured color.
        val smallPicView = SelectableRoundImageView(context, themeColor)
        val layoutParams = LinearLayout.LayoutParams(dp2px(context, 50f), dp2px(context, 50f))
        layoutParams.marginStart = dp2px(context, 5f)
        layoutParams.marginEnd = dp2px(context, 5f)
        smallPicView.layoutParams = layoutParams
        smallPicView.scaleType = ImageView.ScaleType.CENTER_CROP
        smallPicView.isLongClickable = true
        return smallPicView
    }

    private fun setSelectorSelected(selected: Boolean) {
        val selectorIv = view!!.findViewById<ImageView>(R.id.selectorIv)
        selectorIv.isSelected = selected
    }

    /**
     * Clears focus on all chosen items so the new one is the only highlighted thumbnail. It
     * appends at the end, so the strip keeps selection order. For example, [A(focus), B] becomes
     * [A, B, C(focus)] after choosing C.
     */
    private fun selectImage(position: Int) {
        chosenList.forEach {
            it.isFocus = false
        }
        imageList[position].isFocus = true
        chosenList.add(imageList[position])

        val thumbnailRv = view!!.findViewById<RecyclerView>(R.id.thumbnailRv)
        thumbnailRv.adapter?.notifyDataSetChanged()
    }

    private fun removeFromChosen(position: Int) {
        val item = imageList[position]
        val index = findInChosenList(item)
        chosenList.removeAt(index)
        val thumbnailRv = view!!.findViewById<RecyclerView>(R.id.thumbnailRv)
        thumbnailRv.adapter?.notifyDataSetChanged()
    }

    /**
     * position is an index into chosenList, not imageList. Passing -1, as onPageSelected does for
     * an unchosen page, leaves no thumbnail highlighted.
     */
    private fun highlightChosen(position: Int) {
        chosenList.forEach {
            it.isFocus = false
        }
        if (position != -1)
            chosenList[position].isFocus = true

        val thumbnailRv = view!!.findViewById<RecyclerView>(R.id.thumbnailRv)
        thumbnailRv.adapter?.notifyDataSetChanged()
    }

    private fun updateConfirmButton() {
        val maxSelect = maxSelect

        // Enabled only for minSelect (at least 1)..maxSelect chosen items; e.g. 2 chosen with max 9
        // reads confirm（2/9）, while fewer than the minimum greys the button to half alpha.
        if (maxOf(1, minSelect) <= chosenList.size && maxSelect >= chosenList.size) {
            view!!.findViewById<TextView>(R.id.commitBtnTv).apply {
                isEnabled = true
                alpha = 1f
            }
            view!!.findViewById<TextView>(R.id.commitBtnTv).text =
                    getString(R.string.confirm) + "（${chosenList.size}/$maxSelect）"
        } else {
            view!!.findViewById<TextView>(R.id.commitBtnTv).apply {
                isEnabled = false
                alpha = 0.5f
            }
            view!!.findViewById<TextView>(R.id.commitBtnTv).text = getString(R.string.confirm)
        }
    }

    /**
     * Hands the current chosen list to the close callback before the base class pops this
     * fragment.
     */
    override fun popFragment() {
        onCloseCallback?.invoke(chosenList)
        super.popFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_album_picture_horizontal_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // With no images, nothing below runs: no pager, no strip adapter and no button listeners
        // are set up.
        if (imageList.isEmpty()) return

        val initPosition = arguments?.getInt("cur_image_position", 0) ?: 0
        themeColor = arguments?.getInt("theme_color", 0) ?: 0
        statusBarHeight = arguments?.getInt("status_bar_height", 0) ?: 0
        maxSelect = arguments?.getInt("max", 1) ?: 1
        minSelect = arguments?.getInt("min", 1) ?: 1

        // Pushes the top panel's content below the status bar by the height supplied from the
        // caller.
        view.findViewById<ConstraintLayout>(R.id.clTopPan).setPadding(0, statusBarHeight, 0, 0)

        val thumbnailRv = view.findViewById<RecyclerView>(R.id.thumbnailRv)
        thumbnailRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        thumbnailRv.adapter = object : RecyclerView.Adapter<AlbumPictureHListViewHolder>() {

            override fun onBindViewHolder(holder: AlbumPictureHListViewHolder, position: Int) {
                holder.bind(chosenList[position])
                // The click listener captures the bound strip index, maps that chosen image back
                // to its pager page and jumps there. The jump then fires onPageSelected, which
                // re-syncs the selector, highlight and button.
                holder.itemView.setOnClickListener {
                    val position = findInImageList(chosenList[position])
                    view!!.findViewById<ViewPager>(R.id.albumViewPager).currentItem = position
                }
            }

            override fun getItemCount(): Int = chosenList.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumPictureHListViewHolder = AlbumPictureHListViewHolder(createThumbnailView(parent.context))
        }

        // Pager setup is posted to run after the strip's layout pass. Until it runs, the selector
        // and confirm button keep their layout defaults.
        thumbnailRv.post {
            val albumViewPager = view!!.findViewById<ViewPager>(R.id.albumViewPager)

            val pagerAdapter = AlbumImagePagerAdapter(childFragmentManager)

            // A tap on a page flips the top and bottom panels independently. INVISIBLE keeps their
            // layout space, so the image does not shift.
            pagerAdapter.setOnTapListener {
                if (view!!.findViewById<ConstraintLayout>(R.id.clTopPan).visibility == View.VISIBLE)
                    view!!.findViewById<ConstraintLayout>(R.id.clTopPan).visibility = View.INVISIBLE
                else
                    view!!.findViewById<ConstraintLayout>(R.id.clTopPan).visibility = View.VISIBLE

                if (view!!.findViewById<ConstraintLayout>(R.id.clBottomPan).visibility == View.VISIBLE)
                    view!!.findViewById<ConstraintLayout>(R.id.clBottomPan).visibility = View.INVISIBLE
                else
                    view!!.findViewById<ConstraintLayout>(R.id.clBottomPan).visibility = View.VISIBLE
            }

            albumViewPager.adapter = pagerAdapter

            albumViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                // The single place where page changes sync the selector state, the strip highlight
                // and the confirm button with the page on screen.
                override fun onPageSelected(position: Int) {
                    currentPosition = position
                    val item = imageList[position]
                    val index = findInChosenList(item)
                    setSelectorSelected(index != -1)
                    highlightChosen(index)
                    updateConfirmButton()
                }
            })
            // ViewPager calls onPageSelected only when the item actually changes. A fresh pager
            // already sits at 0, so an initPosition of 0 triggers no callback, and the block below
            // does the same sync by hand.
            albumViewPager.currentItem = initPosition

            if (initPosition == 0) {
                val item = imageList[initPosition]
                val index = findInChosenList(item)
                setSelectorSelected(index != -1)
                highlightChosen(index)
                updateConfirmButton()
            }
        }

        // Passes the live chosenList. Whether this button can be pressed at all depends on the
        // enabled state set by updateConfirmButton.
        view.findViewById<TextView>(R.id.commitBtnTv).setOnClickListener {
            onConfirmCallback?.invoke(chosenList)
        }

        view.findViewById<ImageView>(R.id.closeIv).setOnClickListener { popFragment() }

        // Three cases: a selected page is removed, an unselected page is added if there is room,
        // otherwise a warning appears. For example, with max 3 and 3 already chosen, tapping an
        // unselected page shows the toast and leaves the list unchanged.
        view.findViewById<ImageView>(R.id.selectorIv).setOnClickListener {
            if (view!!.findViewById<ImageView>(R.id.selectorIv).isSelected) {
                removeFromChosen(currentPosition)
                view!!.findViewById<ImageView>(R.id.selectorIv).isSelected = false
            } else if (chosenList.size < maxSelect) {
                selectImage(currentPosition)
                view!!.findViewById<ImageView>(R.id.selectorIv).isSelected = true
            } else {
                ToastManager.showWarning(getString(R.string.max_select) + "$maxSelect" + getString(R.string.photos))
            }
            // Runs in all three branches, so the count and enabled state always match chosenList
            // after a tap.
            updateConfirmButton()
        }

    }

    companion object {
        /**
         * Only the bundle values come back if the framework recreates this fragment. The lists and
         * callbacks live only on this instance, and a recreated instance with an empty imageList
         * stops early in onViewCreated.
         */
        fun create(curImagePosition: Int,
                   curPhotosList: java.util.ArrayList<AlbumImageThumbnailModel>,
                   chosenList: java.util.ArrayList<AlbumImageThumbnailModel>,
                   maxSelect: Int,
                   minSelect: Int,
                   themeColor: Int,
                   statusBarHeight: Int,
                   onCloseCallback: ((List<AlbumImageThumbnailModel>) -> Unit)?,
                   onConfirmCallback: ((List<AlbumImageThumbnailModel>) -> Unit)?
        ): AlbumPictureHListFragment {
            val fragment = AlbumPictureHListFragment()
            val bundle = Bundle()
            bundle.putInt("cur_image_position", curImagePosition)
            bundle.putInt("theme_color", themeColor)
            bundle.putInt("status_bar_height", statusBarHeight)
            bundle.putInt("max", maxSelect)
            bundle.putInt("min", minSelect)
            fragment.arguments = bundle
            fragment.imageList = curPhotosList
            fragment.chosenList = chosenList
            fragment.onCloseCallback = onCloseCallback
            fragment.onConfirmCallback = onConfirmCallback
            return fragment
        }
    }
}
