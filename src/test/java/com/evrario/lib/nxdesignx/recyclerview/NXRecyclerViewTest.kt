/*
 * Drives an NXRecyclerView inside a Robolectric activity and checks, in one test, what it shows
 * and what it reports back. The adapter reads a shared mutable list, and the adapter and listener
 * both append to one events list, so the final assertion checks what happened and in what order.
 * The drag extension feeds touch events straight into the view, and idle runs the main looper
 * after each step so layout and posted work finish before anything is read.
 */
package com.evrario.lib.nxdesignx.recyclerview

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A pulled list: items from its ViewAdapter, taps, the empty view, pull to refresh and load more. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NXRecyclerViewTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Sends DOWN at fromY, then four MOVEs each a quarter of the way, then UP at toY, all at x 50;
     * for 100 to 400 the moves land at 175, 250, 325 and 400.
     */
    private fun NXRecyclerView.drag(fromY: Float, toY: Float) {
        val t = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50f, fromY, 0))
        for (i in 1..4) dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50f, fromY + (toY - fromY) * i / 4, 0))
        dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50f, toY, 0))
        idle()
    }

    @Test
    fun listShowsItemsTakesTapsAndReportsPulls() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = NXRecyclerView(activity)
        // -1 for both sizes is MATCH_PARENT, so the list fills the window.
        activity.setContentView(list, ViewGroup.LayoutParams(-1, -1))
        val items = mutableListOf("A", "B", "C")
        val events = mutableListOf<String>()
        list.setViewAdapter(object : ViewAdapter<TextView> {
            override fun getItemCount() = items.size
            override fun bindView(view: TextView, position: Int) { view.text = items[position] }
            override fun createView(viewType: Int, viewGroup: ViewGroup) = TextView(viewGroup.context)
            override fun notifyItemRemoved(position: Int) { events += "tap ${items[position]}" }
        })
        list.canLoadMore = true
        list.refreshListener = object : AttachListener {
            override fun onAttach(recyclerView: NXRecyclerView) { events += "more" }
            override fun onDetach(recyclerView: NXRecyclerView) { events += "refresh" }
        }
        idle()
        val rv = list.findViewById<RecyclerView>(R.id.lib_rv_pullable_recycler_view)!!
        assertEquals(listOf("A", "B", "C"), (0 until rv.childCount).map { (rv.getChildAt(it) as TextView).text.toString() })
        rv.getChildAt(1).performClick()

        list.drag(100f, 400f)
        list.reset(); idle()
        list.drag(400f, 100f)
        // The tap on row 1 comes back through notifyItemRemoved as "tap B"; the downward drag is
        // expected to give "refresh" and the upward one "more".
        assertEquals(listOf("tap B", "refresh", "more"), events)

        // no data: the empty layout stands in the list
        items.clear(); list.notifyDataChanged(); idle()
        assertEquals("暂无数据", (rv.getChildAt(0) as TextView).text.toString())
    }
}
