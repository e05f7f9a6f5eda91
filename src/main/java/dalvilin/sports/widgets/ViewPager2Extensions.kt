package dalvilin.sports.widgets

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/** Multiplies the pager's touch slop, so that a page turns only on a longer horizontal drag. */
fun reduceDragSensitivity(viewPager: ViewPager2, factor: Int = 4) {
    val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
    recyclerViewField.isAccessible = true
    val recyclerView = recyclerViewField.get(viewPager) as RecyclerView
    val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
    touchSlopField.isAccessible = true
    touchSlopField.set(recyclerView, touchSlopField.get(recyclerView) as Int * factor)
}
