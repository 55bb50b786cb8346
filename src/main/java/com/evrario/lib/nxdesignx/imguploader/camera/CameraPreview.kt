/*
 * Shows a full-screen pager of image files, one PictureFragment per file, with a delete or cancel
 * button that reports the file on the current page. fileList and childFragmentManager must be set
 * before show2, which builds the adapter if needed, refreshes it for the given selection and jumps
 * to the page whose path matches the file. The page-change listener keeps currentIndex, which the
 * buttons read, and fires delegateOnSlideTo only for swipes. hide drops the adapter, so the next
 * show2 builds a fresh one.
 */
package com.evrario.lib.nxdesignx.imguploader.camera

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evrario.lib.nxdesignx.imguploader.R
import com.evrario.lib.nxdesignx.imguploader.UploadLog
import java.io.File

class CameraPreview @JvmOverloads constructor(context: Context,
                                              attrs : AttributeSet? = null,
                                              defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
  /**
   * Created in show2 and cleared in hide, so null means the pager needs a new adapter before it
   * can page.
   */
  private var adapter: PreviewViewPagerAdapter? = null
  /**
   * Read with !! on taps, page selection and paging, so it must be set before show2 and before any
   * interaction.
   */
  var fileList: List<File>? = null
  var childFragmentManager: FragmentManager? = null
  var delegateOnDismiss: (() -> Unit)? = null
  var delegateOnSlideTo: ((File) -> Unit)? = null
  var delegateOnDeleteClick: ((File) -> Unit)? = null
  var onCancelClick: ((File) -> Unit)? = null
  /**
   * Set when a drag reaches SETTLING and cleared on every selection, so onPageSelected can tell a
   * swipe from a jump without smooth scrolling, such as the one in show2.
   */
  var isReachedToScrollingSettingState: Boolean = false
  /**
   * Index into fileList of the visible page, written by onPageSelected and show2.
   */
  private var currentIndex: Int = 0

  init {
    ViewGroup.inflate(context, R.layout.camera_preview_card, this)

    // The file is looked up by currentIndex at tap time, so it follows the page shown when the
    // button is pressed.
    findViewById<ImageView>(R.id.ivDelete).setOnClickListener {
      delegateOnDeleteClick?.invoke(fileList!![currentIndex])
    }

    findViewById<TextView>(R.id.cancelPreviewTv).setOnClickListener {
      onCancelClick?.invoke(fileList!![currentIndex])
    }
    findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object :
        ViewPager.SimpleOnPageChangeListener() {
      override
      fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
        val viewFlipper =
            findViewById<ViewPager>(R.id.viewpager)
        UploadLog.logErrorTrace(
            "card",
            "onPageScrollStateChanged:$state" + "====== " + viewFlipper.currentItem
        )
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
          // 表示页面正在滑向目标位置
          isReachedToScrollingSettingState = true
        }
      }

      override
      fun onPageSelected(position: Int) {
        UploadLog.logErrorTrace("card", "onPageSelected:$position")
        // 触发滑动图片事件
        if (currentIndex != position && isReachedToScrollingSettingState) {
          delegateOnSlideTo?.invoke(fileList!![position])
          UploadLog.logErrorTrace("card", "delegateOnSlideTo")
        }
        // Cleared after each selection so a flag from an earlier swipe cannot make a later
        // programmatic selection look like a swipe.
        isReachedToScrollingSettingState = false
        currentIndex = position
      }
    })
  }

  fun hide() {
    visibility = View.GONE
    // The ViewPager keeps its old adapter until show2 assigns the newly built one.
    adapter = null
    this.delegateOnDismiss?.invoke()
  }

  fun show2(
      file: File,
      touchRect: CameraSelection?,
      isFrompick: Boolean
  ) {
    // In pick mode only the cancel button appears; otherwise only the delete button does.
    findViewById<ImageView>(R.id.ivDelete).visibility = if (isFrompick){
      View.GONE
    }else{
      View.VISIBLE
    }
    findViewById<TextView>(R.id.cancelPreviewTv).visibility = if (isFrompick){
      View.VISIBLE
    }else{
      View.GONE
    }
    UploadLog.logErrorTrace("card", "show()")
    if (adapter == null) {
      adapter =
          PreviewViewPagerAdapter(
              childFragmentManager!!
          )
      findViewById<ViewPager>(R.id.viewpager).adapter =
          adapter
      // Keeping up to 20 pages on each side alive lets existing fragments be reused through
      // getItemPosition instead of being rebuilt.
      findViewById<ViewPager>(R.id.viewpager)
          .offscreenPageLimit =
          20/* fragment limit */
    }

    // IndexSelection refreshes pages after a delete at that index, NoSelection does a plain
    // refresh, and a null or other selection leaves the adapter as it is.
    touchRect?.let {
      if (it is IndexSelection) {
        adapter!!.onFileDeleted(it.index)
      }else if (it is NoSelection) {
        adapter!!.notifyDataSetChanged()
      }
    }

    // Files match by absolute path; if none matches, currentIndex keeps its earlier value.
    for ((index, item) in fileList!!.withIndex()) {
      if (file.absolutePath == item.absolutePath) {
        currentIndex = index
        break
      }
    }
    findViewById<ViewPager>(R.id.viewpager).setCurrentItem(currentIndex, false)
    visibility = View.VISIBLE
  }

  /**
   * FragmentPagerAdapter tags each fragment "android:switcher:<pager id>:<position>", which
   * onFileDeleted rebuilds to find the fragment to remove.
   */
  inner class PreviewViewPagerAdapter(childFragmentManager: FragmentManager) :
      FragmentPagerAdapter(
          childFragmentManager
      ) {
    private var deletePosition = 0
    private var containerId = 0

    /**
     * containerId receives the deleted position, and deletePosition holds the pager view id
     * captured in instantiateItem. Because fileList has already shrunk, its size equals the old
     * last index. For example, with 5 files and one deleted, the tag ends ":4", which targets the
     * fragment of the former last page. If no such fragment exists, nothing is removed.
     */
    fun onFileDeleted(position: Int) {
      this.containerId = position
      val fragmentManager = childFragmentManager!!
      val hint = "android:switcher:" + deletePosition + ":" + fileList!!.size
      val hintedFragment = fragmentManager.findFragmentByTag(hint)
      val transaction = fragmentManager.beginTransaction()
      hintedFragment?.let { transaction.remove(it) }
      transaction.commitAllowingStateLoss()
      fragmentManager.executePendingTransactions()
      super.notifyDataSetChanged()
    }

    override fun getCount(): Int {
      UploadLog.logErrorTrace("adpter", "getCount():" + (fileList?.size ?: 0))
      // The count tracks fileList live, so the caller shrinks the list before asking for a
      // refresh.
      return fileList?.size ?: 0
    }

    override fun getItem(position: Int): Fragment {
      UploadLog.logErrorTrace("adpter", "getItem():newInstance:$position")
      val filePath: String =
          fileList!![position].absolutePath
      return PictureFragment.Companion.newInstance(
          filePath,
          position,
          ImageView.ScaleType.FIT_XY
      )
    }

    /**
     * Example: 5 files, index 1 deleted, list now 4 long, containerId 1: fragment 0 stays as is,
     * fragments 1 to 3 reload the file now at their position, and fragment 4 returns POSITION_NONE
     * and is destroyed.
     */
    override fun getItemPosition(item: Any): Int {
      val fragment = item as PictureFragment
      val position: Int = fragment.position
      UploadLog.logErrorTrace("adpter", "deletePosition:" + containerId)

      if (position < fileList!!.size) {
        if (position < containerId) {
          UploadLog.logErrorTrace(
              "adpter",
              "UNCHANGED no need to update " + fragment.position
          )
        } else {
          UploadLog.logErrorTrace("adpter", "UNCHANGED update " + fragment.position)
          val filePath = fileList!![position].absolutePath
          fragment.loadImage(filePath)
        }
        return POSITION_UNCHANGED
      }
      UploadLog.logErrorTrace("adpter", "NONE " + fragment.position)
      return POSITION_NONE
    }

    override fun instantiateItem(
      container: ViewGroup,
      position: Int
    ): Any {
      // Records the pager's view id for the fragment tag built in onFileDeleted.
      deletePosition = container.id
      UploadLog.logErrorTrace(
          "adpter",
          "instantiateItem:" + position + "," +
              "android:switcher:" + " + " + container.id + " + " + ":" + " + " + position + "," +
              "containerId:" + deletePosition
      )
      return super.instantiateItem(container, position)
    }

  }

  /**
   * Updates the top margin in place on both buttons' ConstraintLayout params; the change shows on
   * the next layout pass.
   */
  fun setStatusBarHeight(topMargin: Int) {
    (findViewById<ImageView>(R.id.ivDelete).layoutParams as LayoutParams).topMargin = topMargin
    (findViewById<TextView>(R.id.cancelPreviewTv).layoutParams as LayoutParams).topMargin = topMargin
  }

}
