/*
 * Wraps a PullableRecyclerView inside a PullToRefreshLayout, so one view offers pull-to-refresh,
 * load-more, header and footer views and an empty view. Construction runs in a fixed order. It
 * inflates the inner layout and stores the recycler as pullableView. It then styles the scrollbar
 * by reflection, installs a layout manager from layoutType and adds the header and footer loading
 * indicators. The class also serves as the HeaderFooterAdapter given to the NXRecyclerViewAdapter
 * built in setViewAdapter, and it forwards pull gestures from the parent layout to
 * refreshListener.
 */
package com.evrario.lib.nxdesignx.recyclerview

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.evrario.lib.nxdesignx.recyclerview.adapter.HeaderFooterAdapter
import com.evrario.lib.nxdesignx.recyclerview.adapter.ItemSpacing
import com.evrario.lib.nxdesignx.recyclerview.adapter.NXRecyclerViewAdapter
import com.evrario.lib.nxdesignx.recyclerview.adapter.SlideDirection
import com.evrario.lib.nxdesignx.recyclerview.pullable.PullToRefreshLayout
import com.evrario.lib.nxdesignx.recyclerview.pullable.PullableRecyclerView
import com.evrario.lib.nxdesignx.recyclerview.refresh.LoadingIndicator
import com.evrario.lib.nxdesignx.recyclerview.refresh.RefreshHeaderView

open class NXRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PullToRefreshLayout(
    context,
    attrs,
    defStyleAttr
), HeaderFooterAdapter {
    /**
     * Receives the pull gesture callbacks; while it is null, refresh and load-more gestures are
     * ignored here.
     */
    var refreshListener: AttachListener? = null
    /**
     * Live lists handed out by getHeaderViews and getFooterViews; headers.size also offsets the
     * target in scrollToItem.
     */
    val headers = arrayListOf<View>()
    val footers = arrayListOf<View>()

    /**
     * Null when no adapter is set or the adapter does not implement ItemSpacing, so callers fall
     * back to their defaults.
     */
    private fun getAdapter(): ItemSpacing? {
        return getPullableRecyclerView().adapter.let {
            (it as? ItemSpacing?)
        }
    }

    /**
     * 设置非刷新时显示的layout
     */
    var emptyLayoutId = R.layout.lib_rv_common_empty

    /**
     * 元素首次出现的动画 direction
     */
    var itemAnimationTypeWhenShowInFirst: SlideDirection = SlideDirection.None

    /**
     * 头部是否跟随空状态变化而浮动
     */
    var stickHeaderFooterWhenEmptyViewShowed: Boolean = false

    /**
     * 刷新时显示空view
     */
    var emptyView: View? = null
    /*
         * ******** 1. 基本设置项  ********
         */
    /**
     * The property, which indicate the layout
     * of the current recyclerview.
     * you can assign Linear/GridView/Staggered
     * layouts with [LayoutType]
     */
    var layoutType: LayoutType =
        LayoutType.LinearLayoutType.instance
        set(value) {
            // The initializer writes the field without this setter, which is why init calls
            // updateLayoutManager itself. Each assignment builds a new layout manager, so an
            // orientation set earlier is lost; set orientation after layoutType.
            field = value
            updateLayoutManager()
        }

    /**
     * The property, which indicate whether the
     * recyclerview enable pull to refresh.
     */
    var canRefresh = true
        set(value) {
            // The initial true is stored without reaching the recycler; init assigns canRefresh
            // again so this setter pushes the flag once pullableView exists.
            getPullableRecyclerView().setAllowRefresh(value)
            field = value
        }

    /**
     * The property, which indicate whether the
     * recyclerview enable load more when reached to bottom.
     */
    var canLoadMore = false
        set(value) {
            getPullableRecyclerView().setAllowLoad(value)
            field = value
        }

    /**
     * The property indicate whether the recyclerview in
     * portrait orientation.
     */
    var orientation: Int
        get() {
            // GridLayoutManager extends LinearLayoutManager, so grids match the first branch; with
            // no manager the getter reports VERTICAL.
            when (val manager = getPullableRecyclerView().layoutManager) {
                is LinearLayoutManager -> return manager.orientation
                is GridLayoutManager -> return manager.orientation
                is StaggeredGridLayoutManager -> return manager.orientation
                else -> return LinearLayoutManager.VERTICAL
            }
        }
        set(value) {
            // With no layout manager set, the value is silently dropped.
            when (val manager = getPullableRecyclerView().layoutManager) {
                is StaggeredGridLayoutManager -> manager.orientation = value
                is LinearLayoutManager -> manager.orientation = value
                is GridLayoutManager -> manager.orientation = value
            }
        }

    /**
     * 第一个元素的 Margin.
     * 可能是top或者是left
     */
    override fun getFirstItemMargin(): Int {
            // The edge margin is stored as the recycler's own padding on the leading side.
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                return getPullableRecyclerView().paddingLeft
            } else {
                return getPullableRecyclerView().paddingTop
            }
        }

    override fun setFirstItemMargin(firstMargin: Int) {
            // With clipToPadding off, the padding scrolls with the content and shows as a gap
            // before the first item. Example: in a vertical list, setFirstItemMargin(24) sets
            // paddingTop to 24 and keeps the other three paddings.
            getPullableRecyclerView().clipToPadding = false
            val pullableView = getPullableRecyclerView()
            // Only HORIZONTAL and VERTICAL change the padding; any other value leaves it as is,
            // though clipping is still turned off.
            when (orientation) {
                LinearLayoutManager.HORIZONTAL -> pullableView.setPadding(
                    firstMargin,
                    pullableView.paddingTop,
                    pullableView.paddingRight,
                    pullableView.paddingBottom
                )
                LinearLayoutManager.VERTICAL -> pullableView.setPadding(
                    pullableView.paddingLeft,
                    firstMargin,
                    pullableView.paddingRight,
                    pullableView.paddingBottom
                )
            }
        }

    /**
     * 最后一个元素的 Margin
     * 可能是bottom或者是right
     */
    override fun getLastItemMargin(): Int {
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                return getPullableRecyclerView().paddingRight
            } else {
                return getPullableRecyclerView().paddingBottom
            }
        }

    override fun setLastItemMargin(lastMargin: Int) {
            // Mirrors setFirstItemMargin on the trailing edge: horizontal writes paddingRight,
            // vertical writes paddingBottom.
            getPullableRecyclerView().clipToPadding = false
            val pullableView = getPullableRecyclerView()
            when (orientation) {
                LinearLayoutManager.HORIZONTAL -> pullableView.setPadding(
                    pullableView.paddingLeft,
                    pullableView.paddingTop,
                    lastMargin,
                    pullableView.paddingBottom
                )
                LinearLayoutManager.VERTICAL -> pullableView.setPadding(
                    pullableView.paddingLeft,
                    pullableView.paddingTop,
                    pullableView.paddingRight,
                    lastMargin
                )
            }
        }


    init {
        // The inflated layout must hold the recycler id and both container ids looked up below;
        // the !! lookups throw if a container is missing.
        View.inflate(context, R.layout.lib_rv_pullable_refresh_recyclerview, this)
        // set the PullableRecyclerView as the scrollable object in
        // this layout.
        pullableView = findViewById(R.id.lib_rv_pullable_recycler_view)
        // Needs pullableView assigned just above, since the reflection reads its scroll cache.
        applyScrollbarStyle(context, attrs, defStyleAttr)
        // scrollRecognizeSlop defaults to 0 when the attribute is absent.
        val t: TypedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.NXRecyclerView,
            defStyleAttr,
            0
        )
        // the minimum slop that can tell that
        // this is a scrolling.
        scrollRecognizeSlop = t.getDimension(R.styleable.NXRecyclerView_scrollRecognizeSlop, 0f)
        t.recycle()
        // layoutType's initial value never passed through its setter, so the first layout manager
        // is installed here.
        updateLayoutManager()

        val container = findViewById<ViewGroup>(R.id.lib_rv_recyclerview_header)!!
        // An override of createHeaderView must return a View, because the result is cast to View
        // when it is added; its width matches the container and its height wraps content.
        pullingHeaderView = createHeaderView()
        container.addView(pullingHeaderView as View, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val footerContainer = findViewById<ViewGroup>(R.id.lib_rv_recyclerview_footer)!!
        pullingFooterView = createFooterView()
        footerContainer.addView(pullingFooterView as View, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Assigning both flags again runs their setters, so the recycler receives the
        // allow-refresh and allow-load states.
        canRefresh = true
        canLoadMore = false
    }

    /**
     * Runs from the base-class init, before a subclass's own properties are initialized, so an
     * override must not rely on them.
     */
    open fun createHeaderView(): LoadingIndicator {
        return RefreshHeaderView(context, null, 0)
    }

    /**
     * By default the footer uses the same indicator class as the header.
     */
    open fun createFooterView(): LoadingIndicator {
        return RefreshHeaderView(context, null, 0)
    }

    /**
     * 配置滚动条样式
     */
    private fun applyScrollbarStyle(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Reads the same styleable as the constructor. The drawable is applied only when that
        // attribute is set, and fading defaults to on.
        val t: TypedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.NXRecyclerView,
            defStyleAttr,
            0
        )
        val scrollbarDrawable = t.getDrawable(R.styleable.NXRecyclerView_scrollbarDrawable)
        val autoFadeScrollbar = t.getBoolean(R.styleable.NXRecyclerView_autoFadeScrollbar, true)
        // 2. 利用反射，将View的滚动条缓存
        try {
            //noinspection JavaReflectionMemberAccess,PrivateApi
            val mScrollCache = View::class.java.getDeclaredField("mScrollCache")
            // mScrollCache is a private View field reached by reflection. Any exception along the
            // chain, including one from a null cache, is printed, and the rest of the block is
            // skipped, including the fading setting.
            mScrollCache.isAccessible = true
            val scrollCacheObject = mScrollCache.get(pullableView)

            // 3. 从 mScrollCache 中获取它的成员变量 scrollBar
            val scrollbar = scrollCacheObject.javaClass.getDeclaredField("scrollBar")
            scrollbar.isAccessible = true
            val scrollBarObject = scrollbar[scrollCacheObject]

            // 4. 找到 scrollBar 的 setVerticalThumbDrawable 方法,
            //       用它设置新的滚动条 drawable
            val scrollBarDrawable = scrollBarObject.javaClass.getDeclaredMethod(
                "setVerticalThumbDrawable",
                Drawable::class.java
            )
            scrollBarDrawable.isAccessible = true

            if (scrollbarDrawable != null) {
                // Only the vertical thumb is replaced; the horizontal scrollbar keeps its default.
                scrollBarDrawable.invoke(scrollBarObject, scrollbarDrawable)
            }

            pullableView?.isScrollbarFadingEnabled = autoFadeScrollbar
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Sits after the try, so the attributes are released whether the reflection succeeded or
        // not.
        t.recycle()
    }

    private fun updateLayoutManager() {
        when (layoutType) {
            is LayoutType.LinearLayoutType -> getPullableRecyclerView().layoutManager =
                LinearLayoutManager(context).apply {
                    // Linear layouts always start vertical, whatever orientation was set before.
                    orientation = LinearLayoutManager.VERTICAL
                }
            is LayoutType.GridLayoutType -> GridLayoutManager(
                context,
                (layoutType as LayoutType.GridLayoutType).spanCount
            ).also {
                // Example: with spanCount 3 and no ItemSpacing adapter, every position gets a span
                // of 1, so three items fit per row. The adapter is looked up on each call, so a
                // later setViewAdapter is picked up.
                it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val adapter = getAdapter()
                        return (adapter?.getItemSpacing(position, it.spanCount) ?: 1)
                    }
                }
                getPullableRecyclerView().layoutManager = it
            }
            is LayoutType.StaggeredGridLayoutType -> getPullableRecyclerView().layoutManager =
                StaggeredGridLayoutManager(
                    (layoutType as LayoutType.StaggeredGridLayoutType).spanCount,
                    (layoutType as LayoutType.StaggeredGridLayoutType).orientation
                )
        }
    }

    override fun getItemCount(): Int {
        return emptyLayoutId
    }

    fun getItemPosition(itemView: View): Int {
        // Returns -1 when there is no ItemSpacing adapter.
        return getAdapter()?.getViewSpan(itemView) ?: -1
    }

    fun scrollToItem(position: Int) {
        val adapter = getPullableRecyclerView().adapter ?: return
        // A missing adapter, or a position outside 0 until adapter.itemCount, makes the call a
        // no-op.
        if (position >= adapter.itemCount || position < 0) return
        // Adds headers.size so that position counts from the first row after the header views;
        // with two headers, position 0 scrolls to adapter position 2.
        getPullableRecyclerView().scrollToPosition(headers.size + position)
    }

    private fun getPullableRecyclerView(): PullableRecyclerView =
        pullableView as PullableRecyclerView

    fun addItemDecoration2(decoration: RecyclerView.ItemDecoration) {
        getPullableRecyclerView().addItemDecoration(decoration)
    }

    fun addOnScrollListener2(listener: RecyclerView.OnScrollListener) {
        getPullableRecyclerView().addOnScrollListener(listener)
    }

    fun <ViewType : View> setViewAdapter(delegate: ViewAdapter<ViewType>) {
        // Wraps the delegate and passes this view as the HeaderFooterAdapter, so the adapter can
        // get the headers, footers, empty view and animation direction from the overrides below.
        getPullableRecyclerView().adapter = NXRecyclerViewAdapter<ViewType>(delegate, this)
        // Clears the ItemSpacing cache of the adapter just installed.
        notifyDataChanged()
    }

    /**
     * A pull-to-refresh gesture is reported as onDetach (every list reloads its first page there).
     */
    override fun onPullRefresh(pullToRefreshLayout: PullToRefreshLayout) {
        refreshListener?.onDetach(this)
    }


    /**
     * A load-more gesture is reported as onAttach (every list loads its next page there).
     */
    override fun onPullLoadMore(pullToRefreshLayout: PullToRefreshLayout) {
        refreshListener?.onAttach(this)
    }

    fun reset() {
        // Clears the pull state kept by PullToRefreshLayout.
        super.resetPullState()
    }

    override fun getHeaderView(): View? {
        // emptyView is what the adapter receives as its header view, and isHeaderVisible reports
        // stickHeaderFooterWhenEmptyViewShowed.
        return emptyView
    }

    override fun isHeaderVisible(): Boolean {
        return stickHeaderFooterWhenEmptyViewShowed
    }

    override fun getHeaderViews(): ArrayList<View> {
        // Returns the list object itself rather than a copy, so changes made to headers reach the
        // adapter through the same object.
        return headers
    }

    override fun getFooterViews(): ArrayList<View> {
        return footers
    }

    override fun getAnimationDirection(): SlideDirection {
        return itemAnimationTypeWhenShowInFirst
    }

    fun notifyDataChanged() {
        // Only clears the ItemSpacing cache; it does nothing when the adapter is missing or does
        // not implement ItemSpacing.
        getAdapter()?.clearCache()
    }
}
