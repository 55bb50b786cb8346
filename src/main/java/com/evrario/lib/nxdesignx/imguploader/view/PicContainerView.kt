/*
 * Shows picked images as a grid of PicView children, with a PlaceHolderView kept as the first
 * child, and drives their uploads. Instances come from the companion build, which fills the
 * lateinit fields and creates the inner PicContainerManager. The manager's picViews list mirrors
 * the PicView children, and its ImageUploader pushes progress and result URLs back to the matching
 * PicView. addPics and removePic keep the children, that list and the placeholder in step, and
 * report through the onPicAdded and onPicRemoved callbacks. onMeasure computes the column count
 * and spacing that onLayout reads.
 */
package com.evrario.lib.nxdesignx.imguploader.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.evrario.lib.nxdesignx.imguploader.ImageUploader
import com.evrario.lib.nxdesignx.imguploader.PicSource
import com.evrario.lib.nxdesignx.imguploader.PicView
import com.evrario.lib.nxdesignx.imguploader.PicViewAlignType
import com.evrario.lib.nxdesignx.imguploader.PicStyle
import com.evrario.lib.nxdesignx.imguploader.UploadLog
import com.evrario.lib.nxdesignx.imguploader.UploadModelObserver
import com.evrario.lib.nxdesignx.imguploader.dpToPx

class PicContainerView private constructor(
    val mContext: Context,
    val mUploadUrl: String,
    val mUploadName: String,
    val mClazz: Class<out UrlModel>,
) : ViewGroup(mContext) {

    /**
     * 展示类型
     */
    private lateinit var mType: PicStyle

    /**
     * 占位图View
     */
    private lateinit var mPlaceHolderView: PlaceHolderView

    /**
     * 上传及上传管理器
     */
    private lateinit var mPicContainerManager: PicContainerManager

    /**
     * Set only in build. The placeholder's click lambda calls through this field, so it must be
     * assigned before the placeholder can be clicked.
     */
    private lateinit var mDelegateOnPlaceholderClick: (() -> Unit)
    private lateinit var mDelegateOnPreviewCLick: ((PicSource, Int) -> Unit)
    /**
     * onPicAdded fires once per added PicView, onPicRemoved once per removePic, and
     * onUploadComplete is handed to every added PicView.
     */
    private var onPicAdded: ((PicSource) -> Unit)? = null
    private var onPicRemoved: ((PicSource) -> Unit)? = null
    private var onUploadComplete: ((PicView.UploadStatus) -> Unit)? = null

    private var maxCount: Int = 1
    private var align: PicViewAlignType? = PicViewAlignType.START
    /**
     * Written by onMeasure and read by onLayout. columnCount starts at 0 and onLayout divides by
     * it, so a measure pass must come first.
     */
    private var columnCount = 0
    private var horizontalSpacing = 0
    private var availableWidth = 0

    /**
     * Cancels the upload task only while the view is UPLOADING, then removes the view through
     * removePic.
     */
    private var onPicDeleteClick: (PicView) -> Unit = {
        if (it.status == PicView.UploadStatus.UPLOADING) mPicContainerManager.cancelUpload(it)
        removePic(it)
    }

    /**
     * The position is an index into picViews, which leaves out the placeholder.
     */
    private var onPicPreviewClick: (PicView) -> Unit = {
        var position = 0
        mPicContainerManager.picViews.forEachIndexed { index, picView ->
            if (picView == it) {
                position = index
            }
        }
        mDelegateOnPreviewCLick(it.data, position)
    }

    /**
     * Given to WAITING PicViews so their start request reaches ImageUploader.upload with the
     * view's uploadableData and the autoUpload flag.
     */
    private var delegateOnStart: (PicView, Boolean) -> Unit = { it, autoUpload ->
        mPicContainerManager.startUploadWithFlag(it, autoUpload)
    }

    /**
     * 上传管理器
     */
    inner class PicContainerManager(
        context: Context,
        private var uploadParams: HashMap<String, String>?,
        private var uploaderConfig: UploadModelObserver?
    ) {
        init {
            UploadLog.log("PicContainerManager", "${uploadParams?.size}")
        }

        val picViews = arrayListOf<PicView>()
        /**
         * Both callbacks find the PicView whose uploadableData equals the reported item. If none
         * is listed, for example after removal, the update is dropped.
         */
        private val uploader = ImageUploader(
            mClazz,
            mUploadUrl,
            mUploadName,
            { data ->
                picViews.find { it.uploadableData == data }?.updateProgress(data.progress)
            },
            { data, urlModel ->
                picViews.find { it.uploadableData == data }?.setImageUrl(urlModel?.url)
            },
            uploadParams,
            uploaderConfig
        )

        fun cancelAll() {
            uploader.cancelAll()
        }

        fun cancelUpload(picView: PicView) {
            uploader.cancelTask(picView.uploadableData)
        }

        fun startUploadWithFlag(picView: PicView, autoUpload: Boolean) {
            uploader.upload(picView.uploadableData, autoUpload)
        }

        fun addPicView(picView: PicView) {
            picViews.add(picView)
        }

        fun removePicView(picView: PicView) {
            picViews.remove(picView)
        }

        /**
         * Reads the outer maxCount at call time, so the value that build assigns after creating
         * this manager still applies.
         */
        fun canAddMore(): Boolean {
            return picViews.size < maxCount
        }
    }

    /**
     * Only cancels uploads; the children and picViews are left as they are.
     */
    fun clearPics() {
        mPicContainerManager.cancelAll()
    }

    /**
     * Re-inserts the placeholder at index 0 before notifying onPicRemoved.
     */
    fun removePic(picView: PicView) {
        mPicContainerManager.removePicView(picView)
        removeView(picView)
        ensurePlaceHolder()
        this.onPicRemoved?.invoke(picView.data)
    }

    fun getPicViewCount() = mPicContainerManager.picViews.size

    fun getPicViewList() = mPicContainerManager.picViews

    /**
     * Taking the placeholder out first lets new PicViews append after existing ones. It then goes
     * back in front only while below maxCount.
     */
    fun addPics(picviewList: List<PicView>) {
        if (picviewList.isEmpty()) return
        removeView(mPlaceHolderView)
        picviewList.forEach {
            addView(it)
            it.delegateOnDeleteClick = onPicDeleteClick
            it.delegateOnPreviewClick = onPicPreviewClick
            it.delegateOnUploadComplete = onUploadComplete
            mPicContainerManager.addPicView(it)
            // Only WAITING views get the start delegate and start with autoUpload false.
            if (it.status == PicView.UploadStatus.WAITING) {
                //初始是等待，开始初始化是准备阶段，执行上传
                it.delegateOnStart = delegateOnStart
                it.startUpload(false)
            }
            this.onPicAdded?.invoke(it.data)
        }
        if (mPicContainerManager.canAddMore()) {
            ensurePlaceHolder()
        }
    }

    /**
     * Keeps the placeholder in the grid's first cell, with the PicViews after it.
     */
    private fun ensurePlaceHolder() {
        if (getChildAt(0) is PlaceHolderView) {
            return
        }
        addView(mPlaceHolderView, 0)
    }

    /**
     * Sizes come from the style in dp: right and bottom for a PicView, width and height for the
     * placeholder. getChildMeasureSpec turns a non-negative size into an exact spec whatever the
     * parent spec is.
     */
    override fun measureChild(child: View, parentWidthMeasureSpec: Int, parentHeightMeasureSpec: Int) {
        when (child) {
            is PicView -> {
                child.measure(
                    getChildMeasureSpec(parentWidthMeasureSpec, 0, context.dpToPx(mType.right.toFloat())),
                    getChildMeasureSpec(parentHeightMeasureSpec, 0, context.dpToPx(mType.bottom.toFloat()))
                )

            }
            is PlaceHolderView -> {
                child.measure(
                    getChildMeasureSpec(parentWidthMeasureSpec, 0, context.dpToPx(mType.width.toFloat())),
                    getChildMeasureSpec(parentHeightMeasureSpec, 0, context.dpToPx(mType.height.toFloat()))
                )
            }
            else -> return
        }
    }

    /**
     * Child i sits at row i / columnCount and column i % columnCount. Every cell is spaced by the
     * PicView size, with rows 10dp apart. With 3 columns, child 4 is in row 1, column 1.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val childWidth = context.dpToPx(mType.right.toFloat())
        val childHeight = context.dpToPx(mType.bottom.toFloat())
        val spaceWidth = context.dpToPx(10f)
        val parentWidth = availableWidth
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                var top = (i / columnCount) * (childHeight + spaceWidth) + paddingTop
                val left: Int
                val right: Int
                if (align == PicViewAlignType.START) {
                    left = i % columnCount * (horizontalSpacing + childWidth) + paddingLeft
                    right = left + child.measuredWidth
                } else {
                    // 靠右计算
                    val startPos = (i % columnCount * (horizontalSpacing + childWidth) + paddingLeft)
                    right = parentWidth - startPos
                    left = right - child.measuredWidth
                }
                val curType = mType
                // Only the placeholder is pushed down, by the style's offset in dp.
                if (curType is PicStyle.AdjustablePicStyle && child is PlaceHolderView) {
                    top += context.dpToPx(curType.offset.toFloat())
                }
                val bottom = top + child.measuredHeight
                child.layout(left, top, right, bottom)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val childWidth = context.dpToPx(mType.right.toFloat())
        val childHeight = context.dpToPx(mType.bottom.toFloat())
        val spaceWidth = context.dpToPx(10f)
        if (childCount > 0) {
            val widthMode = MeasureSpec.getMode(widthMeasureSpec)
            val widthSize = MeasureSpec.getSize(widthMeasureSpec)
            val heightSize = MeasureSpec.getSize(heightMeasureSpec)

            // Example: width 1000px with 20px padding per side gives availableWidth 960. With
            // 300px cells that is 3 columns with (960 - 900) / 2 = 30px gaps. A cell wider than
            // the space still gives 1 column with no gap.
            availableWidth = widthSize - paddingLeft - paddingRight
            columnCount = availableWidth / childWidth
            columnCount = if (columnCount == 0) 1 else columnCount
            horizontalSpacing = if (columnCount <= 1) {
                0
            } else {
                (availableWidth - columnCount * childWidth) / (columnCount - 1)
            }

            var totalHeight = 0
            measureChildren(
                MeasureSpec.makeMeasureSpec(childWidth.toInt(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(childHeight.toInt(), MeasureSpec.EXACTLY)
            )
            // Rows are the ceiling of childCount / columnCount, so 5 children in 3 columns make 2
            // rows: padding plus 2 cell heights plus one 10dp gap. Any other height mode falls to
            // super.onMeasure.
            if (layoutParams.height == LayoutParams.WRAP_CONTENT && childCount > 0) {
                var height = 0
                height += paddingTop + paddingBottom + totalHeight
                val columnRowCount = (childCount + columnCount - 1) / columnCount
                height += columnRowCount * childHeight + spaceWidth * (columnRowCount - 1)
                totalHeight = height

                setMeasuredDimension(widthSize, totalHeight)
                return
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    companion object {
        fun build(
            context: Context,
            type: PicStyle,
            delegateOnPlaceholderClick: () -> Unit,
            delegateOnPreviewClick: (PicSource, Int) -> Unit,
            maxCount: Int,
            uploadurl: String,
            uploadname: String,
            clazz: Class<out UrlModel>,
            params: HashMap<String, String>?,
            align: PicViewAlignType?,
            picTipView: View?,
            uploadModelObserver: UploadModelObserver?,
            onPicAdded: ((PicSource) -> Unit)?,
            onPicRemoved: ((PicSource) -> Unit)?,
            onUploadComplete: ((PicView.UploadStatus) -> Unit)?
        ): PicContainerView {
            // mType must be set before PlaceHolderView.create reads it, and the manager before any
            // addPics.
            val picContainerView = PicContainerView(context, uploadurl, uploadname, clazz)
            picContainerView.mType = type
            picContainerView.mPicContainerManager =
                picContainerView.PicContainerManager(context, params, uploadModelObserver)
            picContainerView.mDelegateOnPlaceholderClick = delegateOnPlaceholderClick
            picContainerView.mPlaceHolderView = PlaceHolderView.Companion.create(
                picContainerView.mContext,
                picContainerView.mType,
                { picContainerView.mDelegateOnPlaceholderClick() },
                picTipView
            )
            picContainerView.mDelegateOnPreviewCLick = delegateOnPreviewClick
            picContainerView.onPicAdded = onPicAdded
            picContainerView.onPicRemoved = onPicRemoved
            picContainerView.onUploadComplete = onUploadComplete
            picContainerView.align = align
            picContainerView.maxCount = maxCount
            // With maxCount 0 or less, no placeholder is shown at first.
            if (picContainerView.maxCount > 0) {
                picContainerView.ensurePlaceHolder()
            }
            return picContainerView
        }
    }
}
