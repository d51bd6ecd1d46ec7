package io.github.galmelia.ucore.views.recycler.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives every item [space] pixels at its sides and after it, and the first item also before it.
 * With [reverseLayout] the list runs bottom to top, so "before" is the bottom edge.
 */
class MarginItemDecoration(
    private val space: Int,
    private val reverseLayout: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val isFirst = parent.getChildAdapterPosition(view) == 0
        outRect.left = space
        outRect.right = space
        if (reverseLayout) {
            outRect.top = space
            if (isFirst) outRect.bottom = space
        } else {
            outRect.bottom = space
            if (isFirst) outRect.top = space
        }
    }
}
