/*
 * Exercises AbstractAdapter and AbstractSelectionAdapter inside a real RecyclerView laid out at
 * 100 by 500 px. TextAdapter checks that list diffing matches items by uniqueData and compares
 * their contents. ChoiceAdapter passes fixed rules to the selection tracker: single or multiple
 * choice, a minimum and a maximum count, and one forbidden key. Taps are sent as raw touch events,
 * and each tap lays the list out again so that rebound rows show their activated state.
 * SelectionCallback events are appended in order to events, which several assertions compare.
 */
package io.github.galmelia.ucore.views.recycler.adapter

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import io.github.galmelia.ucore.views.recycler.model.BaseAdapterModel
import io.github.galmelia.ucore.views.recycler.tracker.SelectionCallback
import io.github.galmelia.ucore.views.recycler.tracker.SelectionCallback.Reason
import io.github.galmelia.ucore.views.recycler.viewholder.BaseSelectionViewHolder
import io.github.galmelia.ucore.views.recycler.viewholder.BaseViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * uniqueData returns id, so the diff treats the id as identity. Data-class equality, which
 * includes text, decides whether contents changed.
 */
data class Item(val id: Long, val text: String) : BaseAdapterModel<Long> {
    override fun uniqueData() = id
}

class RowBinding(private val root: TextView) : ViewBinding {
    override fun getRoot() = root
}

class TextAdapter : AbstractAdapter<RowBinding, Item, TextAdapter.Holder, Long>() {
    override fun inflateLayout(parent: ViewGroup, viewType: Int) = RowBinding(TextView(parent.context))
    override fun createViewHolder(binding: RowBinding, viewType: Int) = Holder(binding.root)
    class Holder(private val view: TextView) : BaseViewHolder<Item>(view) {
        override fun bind(data: Item, position: Int) { view.text = data.text }
    }
}

/**
 * Each test sets its own rules through the constructor. The default forbiddenKey of -1 matches no
 * item id used here.
 */
class ChoiceAdapter(
    private val multiple: Boolean,
    private val min: Int,
    private val max: Int,
    private val forbiddenKey: Long = -1
) : AbstractSelectionAdapter<RowBinding, Item, ChoiceAdapter.Holder, Long>() {
    override fun getStorageStrategy(): StorageStrategy<Long> = StorageStrategy.createLongStorage()
    /**
     * A row's selection key is its item id, so the keys and the ids in the callback events agree.
     */
    override fun getKeyPosition(position: Int) = getItem(position).id
    /**
     * The multiple-selection test expects a refusal from this rule to be reported with the reason
     * CUSTOM.
     */
    override fun canSetStateForKey(key: Long, nextState: Boolean) = key != forbiddenKey
    override fun canSetStateAtPosition(position: Int, nextState: Boolean) = true
    override fun canClearWhenTouchOutside() = false
    override fun canSelectMultiple() = multiple
    override fun minSelectionCount() = min
    override fun maxSelectionCount() = max
    /**
     * No item id in these tests equals Long.MAX_VALUE, so this key never collides with a row.
     */
    override fun generateOutsideSelectionKey() = Long.MAX_VALUE
    override fun inflateLayout(parent: ViewGroup, viewType: Int) =
        RowBinding(TextView(parent.context).apply { layoutParams = RecyclerView.LayoutParams(100, 50) })
    override fun createViewHolder(binding: RowBinding, viewType: Int) = Holder(binding)

    /**
     * It is an inner class so provideItem can reach the adapter's getItem.
     */
    inner class Holder(binding: RowBinding) : BaseSelectionViewHolder<RowBinding, Item, Long>(true, binding) {
        override fun provideItem(position: Int): Item = getItem(position)
        override fun bind(data: Item, position: Int) { (itemView as TextView).text = data.text }
        // isActivated mirrors the selection, and the single-selection test reads it from each
        // child.
        override fun bindSelection(isSelected: Boolean) { itemView.isActivated = isSelected }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdaptersTest {

    private val events = mutableListOf<String>()

    /**
     * The list needs a layout manager before it can lay out any children.
     */
    private fun recycler(adapter: RecyclerView.Adapter<*>) =
        RecyclerView(ApplicationProvider.getApplicationContext()).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }

    private fun RecyclerView.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
        // Measuring and laying out at a fixed size places children at known positions. Without
        // this, getChildAt returns null.
        layout(0, 0, 100, 500)
    }

    /**
     * A down and an up at the same instant and point form a single tap for the tracker's
     * GestureDetector. layOut afterwards rebinds the rows that notifyItemChanged marked.
     */
    private fun RecyclerView.tap(y: Float) {
        val time = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50f, y, 0))
        dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 50f, y, 0))
        layOut()
    }

    private fun callback() = object : SelectionCallback<Item, Long> {
        override fun onSelect(selection: Item?) { events.add("select ${selection?.id}") }
        override fun onUnselect(selection: Item?) { events.add("unselect ${selection?.id}") }
        override fun onSelectionChanged(selection: List<Item>, tracker: SelectionTracker<Long>) {}
        override fun onSelectionForbidden(selection: Item?, reason: Reason) {
            events.add("forbidden ${selection?.id} $reason")
        }
    }

    @Test
    fun listAdapterMatchesItemsByUniqueDataAndComparesContents() {
        val adapter = TextAdapter()
        recycler(adapter).layOut()
        adapter.submitList(listOf(Item(1, "a"), Item(2, "b"), Item(3, "c")))
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(start: Int, count: Int, payload: Any?) { events.add("changed $start") }
            override fun onItemRangeInserted(start: Int, count: Int) { events.add("inserted $start") }
            override fun onItemRangeRemoved(start: Int, count: Int) { events.add("removed $start") }
            override fun onItemRangeMoved(from: Int, to: Int, count: Int) { events.add("moved $from") }
        })

        var done = false
        // Item 2 keeps its id but gets new text, and item 3 is swapped for 4. The commit callback
        // sets done once the new list is applied.
        adapter.submitList(listOf(Item(1, "a"), Item(2, "b2"), Item(4, "c"))) { done = true }
        val deadline = System.currentTimeMillis() + 5000
        // ListAdapter computes the diff on a background thread and posts the result to the main
        // looper. The loop therefore sleeps and idles the looper until the callback fires or 5 s
        // pass.
        while (!done && System.currentTimeMillis() < deadline) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // 2 keeps its key with new content; 4 is a new item even with 3's text
        assertEquals(setOf("changed 1", "removed 2", "inserted 2"), events.toSet())
    }

    @Test
    fun singleSelectionByTapReplacesTheChoiceAndKeepsTheMinimum() {
        // With min 1, the last selected item cannot be unselected. With single choice and max 1, a
        // new pick replaces the old one.
        val adapter = ChoiceAdapter(multiple = false, min = 1, max = 1)
        val recyclerView = recycler(adapter)
        adapter.submitList(listOf(Item(1, "a"), Item(2, "b"), Item(3, "c")))
        adapter.setupSelectionCallback(callback())
        recyclerView.layOut()

        // y 25 hits row 0 (item 1), y 75 hits row 1 (item 2), and y 400 lies below all three rows.
        recyclerView.tap(25f)
        recyclerView.tap(75f)
        // A second tap on item 2 would leave zero selected, below the minimum of 1, so it is
        // expected to be refused with REACHED_MINIMUM.
        recyclerView.tap(75f)
        // This tap hits no item. The expected list has no event after it, and item 2 stays
        // selected.
        recyclerView.tap(400f)

        // Trace: tap 1 selects item 1. Tap 2 replaces it, reporting unselect 1 and then select 2.
        // Tap 3 is refused. Tap 4 adds nothing.
        assertEquals(listOf("select 1", "unselect 1", "select 2", "forbidden 2 REACHED_MINIMUM"), events)
        assertEquals(listOf(Item(2, "b")), adapter.getSelectedItems())
        // Only row 1 is activated, which also shows the rows were rebound after each change.
        assertEquals(listOf(false, true, false), (0..2).map { recyclerView.getChildAt(it).isActivated })
    }

    @Test
    fun multipleSelectionStopsAtTheMaximumAndAtTheSubclassRule() {
        // forbiddenKey 3 makes canSetStateForKey refuse item 3.
        val adapter = ChoiceAdapter(multiple = true, min = -1, max = 2, forbiddenKey = 3)
        // No layout is done here, because selectByKeys works from keys with no touch.
        recycler(adapter)
        adapter.submitList(listOf(Item(1, "a"), Item(2, "b"), Item(3, "c"), Item(4, "d")))
        adapter.setupSelectionCallback(callback())

        // Keys are tried in this order. 1 is selected, 3 is refused by the subclass rule, 2 fills
        // the maximum of 2, and 4 is refused as going over it.
        adapter.selectByKeys(listOf(1L, 3L, 2L, 4L))

        assertEquals(listOf("select 1", "forbidden 3 CUSTOM", "select 2", "forbidden 4 REACHED_MAXIMUM"), events)
        // The accepted keys are held by the tracker itself, not only reported through the
        // callback.
        assertTrue(adapter.tracker.isSelected(1) && adapter.tracker.isSelected(2))
    }
}
