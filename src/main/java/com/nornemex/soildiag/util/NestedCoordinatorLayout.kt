package com.nornemex.soildiag.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.NestedScrollingChildHelper

/**
 * A CoordinatorLayout that passes the nested scrolls of its children on to its own parent: its own
 * behaviours (e.g. its app bar) take their part first, and the rest goes up, so a list inside it
 * also scrolls the layout that holds it.
 */
class NestedCoordinatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    private val childHelper = NestedScrollingChildHelper(this).apply { isNestedScrollingEnabled = true }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        val accepted = super.onStartNestedScroll(child, target, axes, type)
        return childHelper.startNestedScroll(axes, type) || accepted
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        super.onNestedPreScroll(target, dx, dy, consumed, type)
        val parentConsumed = IntArray(2)
        childHelper.dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], parentConsumed, null, type)
        consumed[0] += parentConsumed[0]
        consumed[1] += parentConsumed[1]
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        val xBefore = consumed[0]
        val yBefore = consumed[1]
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed)
        // What this layout's behaviours took moves from unconsumed to consumed for the parent
        val x = consumed[0] - xBefore
        val y = consumed[1] - yBefore
        childHelper.dispatchNestedScroll(
            dxConsumed + x, dyConsumed + y, dxUnconsumed - x, dyUnconsumed - y, null, type, consumed
        )
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        super.onStopNestedScroll(target, type)
        childHelper.stopNestedScroll(type)
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        return super.onNestedPreFling(target, velocityX, velocityY) ||
                childHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return super.onNestedFling(target, velocityX, velocityY, consumed) ||
                childHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }
}
