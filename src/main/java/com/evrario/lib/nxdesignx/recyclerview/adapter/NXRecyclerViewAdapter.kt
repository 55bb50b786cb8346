/*
 * Puts headers, data items and footers from two delegates into a single RecyclerView list, in that
 * order, with an empty slot shown when there is no data. Positions map to view types through fixed
 * negative offsets for headers, footers and the empty slot, while data types come from the
 * ViewAdapter delegate. The list reports no items until clearCache marks it ready. Each
 * getItemCount call also suspends or restores the delegate's first and last item margins. Data
 * rows can slide in once as they attach, and a click on one reports its data index to the
 * delegate.
 */
package com.evrario.lib.nxdesignx.recyclerview.adapter

import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter
import java.util.Collections
import java.util.WeakHashMap

class NXRecyclerViewAdapter<ViewType : View>(
    private val delegate: ViewAdapter<ViewType>,
    private val decorateDelegate: HeaderFooterAdapter
) : RecyclerView.Adapter<NXViewHolder>(), ItemSpacing {

    /**
     * The set holds its view holders weakly, so holders that are garbage collected drop out of the
     * lookup in getViewSpan.
     */
    private val viewHolderCache: MutableSet<RecyclerView.ViewHolder> = Collections.newSetFromMap(WeakHashMap())
    private var ready: Boolean = false
    private var savedFirstMargin = 0
    private var savedLastMargin = 0
    /**
     * Counts the data rows already animated since the last clearCache; only rows at or beyond this
     * index animate.
     */
    private var animatedCount: Int = 0

    // While only the empty view is shown, the item margins are suspended and kept here.
    private fun saveAndClearMargins() {
        // Saving happens only while a margin is positive, so repeated calls during an empty state
        // do not overwrite the saved values with zeros.
        if(decorateDelegate.firstItemMargin <= 0 && decorateDelegate.lastItemMargin <= 0) return
        this.savedFirstMargin = decorateDelegate.firstItemMargin
        this.savedLastMargin = decorateDelegate.lastItemMargin
        decorateDelegate.firstItemMargin = 0
        decorateDelegate.lastItemMargin = 0
    }

    private fun restoreMargins() {
        // Saved values are zeroed after restoring, so later calls with data present do not reapply
        // them.
        if(savedFirstMargin <= 0 && savedLastMargin <= 0) return
        decorateDelegate.firstItemMargin = savedFirstMargin
        decorateDelegate.lastItemMargin = savedLastMargin
        this.savedFirstMargin = 0
        this.savedLastMargin = 0
    }

    private fun animateEntrance(view: View) {
        val animator = when (animationType) {
            // Slides in from one full root-view width to the left or right over 200 ms; any other
            // direction returns without animating.
            SlideDirection.LeftIn -> ObjectAnimator.ofFloat(view, "translationX", -(view.rootView.width.toFloat()), 0f)
                .setDuration(200).apply { interpolator = AccelerateDecelerateInterpolator() }
            SlideDirection.RightIn -> ObjectAnimator.ofFloat(view, "translationX", view.rootView.width.toFloat(), 0f)
                .setDuration(200).apply { interpolator = AccelerateDecelerateInterpolator() }
            else -> return
        }
        animator.start()
    }

    private fun isDataHolder(holder: NXViewHolder): Boolean {
        return dataCount > 0 && holder.layoutPosition >= headers.size && holder.layoutPosition < headers.size + dataCount
    }

    override fun getItemSpacing(position: Int, spanCount: Int): Int {
        val dataCount = dataCount
        // Data positions use the delegate's span size; headers, footers and the empty slot take
        // the whole spanCount.
        return if(dataCount > 0 && position >= headers.size && position < headers.size + dataCount) {
            delegate.getSpanSize(position - headers.size, spanCount)
        } else spanCount
    }

    override fun getViewSpan(itemView: View): Int {
        // Returns the data index, which is the adapter position minus the header count, or -1 when
        // no cached holder owns the view.
        return viewHolderCache
            .find { it.itemView == itemView }
            ?.let { it.adapterPosition - headers.size } ?: -1
    }

    override fun clearCache() {
        ready = true
        animatedCount = 0
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NXViewHolder {
        val view = when {
            viewType == NX_EMPTY_TYPE -> {
                emptyView ?: return NXViewHolder.Companion.create(parent.context, extraItemCount, parent)
            }

            viewType >= VIEW_TYPE_HEADER && viewType < VIEW_TYPE_HEADER + headers.size -> {
                headers[viewType - VIEW_TYPE_HEADER]
            }

            viewType in VIEW_TYPE_FOOTER..(-1) -> {
                footers[viewType - VIEW_TYPE_FOOTER]
            }

            else -> {
                // This branch returns straight from the function, so the wrap on the last line
                // only serves empty, header and footer views, which are not cached and get no
                // click listener.
                delegate.createView(viewType, parent).also { view ->
                    return NXViewHolder.Companion.wrap(view).apply {
                        viewHolderCache.add(this)
                        view.setOnClickListener {
                            val position = getViewSpan(it)
                            if(position < 0) return@setOnClickListener
                            // A click passes the row's data index to the delegate's
                            // notifyItemRemoved; views that are no longer cached are ignored.
                            delegate.notifyItemRemoved(position)
                        }
                    }
                }
            }
        }

        return NXViewHolder.Companion.wrap(view)
    }

    override fun onViewAttachedToWindow(holder: NXViewHolder) {
        if(animationType != SlideDirection.None && isDataHolder(holder)) {
            // Example: rows 0 and 1 attach, raising the count to 2; if row 0 attaches again, 2 <=
            // 0 fails, so it does not animate twice.
            if(animatedCount <= holder.layoutPosition - headers.size) {
                animatedCount += 1
                animateEntrance(holder.itemView)
            }
        }
    }

    override fun onBindViewHolder(holder: NXViewHolder, position: Int) {
        if(isDataHolder(holder)) {
            // The index comes from adapterPosition, while isDataHolder checks layoutPosition.
            val index = holder.adapterPosition - headers.size
            delegate.bindView(holder.itemView as ViewType, index)
        }
    }

    override fun getItemCount(): Int {
        // Stays at 0 until clearCache sets ready.
        if(!ready) return 0

        val dataCount = dataCount
        if(dataCount <= 0) {
            saveAndClearMargins()
        } else {
            restoreMargins()
        }

        return when {
            dataCount > 0 -> headers.size + dataCount + footers.size
            // With no data, one empty slot sits between the headers and footers, or stands alone
            // when hasFooterView is false.
            hasFooterView -> headers.size + 1 + footers.size
            else -> 1
        }
    }

    override fun getItemViewType(position: Int): Int {
        val dataCount = dataCount
        if(dataCount <= 0) {
            if(!hasFooterView) return NX_EMPTY_TYPE
            when {
                position < headers.size -> return position + VIEW_TYPE_HEADER
                // This always resolves to NX_EMPTY_TYPE.
                position == headers.size -> return position + NX_EMPTY_TYPE - headers.size
                else -> return position - 1 + VIEW_TYPE_FOOTER - headers.size
            }
        } else {
            when {
                position < headers.size -> return position + VIEW_TYPE_HEADER
                // Example: with 2 headers and 5 items, position 7 is footer 0.
                position >= headers.size + dataCount -> return position + VIEW_TYPE_FOOTER - headers.size - dataCount
                else -> return delegate.getItemViewType(position - headers.size)
            }
        }
    }

    /**
     * Each getter reads the delegates on every call, so counts and views always match their
     * current state.
     */
    private val dataCount get() = delegate.itemCount
    private val extraItemCount get() = decorateDelegate.itemCount
    private val emptyView get() = decorateDelegate.headerView
    private val footers get() = decorateDelegate.footerViews
    private val headers get() = decorateDelegate.headerViews
    private val animationType get() = decorateDelegate.animationDirection
    private val hasFooterView get() = decorateDelegate.isHeaderVisible

    companion object {
        // Headers take view types upward from VIEW_TYPE_HEADER, footers from VIEW_TYPE_FOOTER.
        const val VIEW_TYPE_HEADER = -20000
        const val VIEW_TYPE_FOOTER = -10000
        /**
         * This equals -30000. The header range starts at -20000 and the footer range covers -10000
         * to -1, so the ranges stay apart while there are fewer than 10000 headers.
         */
        const val NX_EMPTY_TYPE = VIEW_TYPE_HEADER - 10000
    }
}
