/*
 * Draws one drawable as grid lines between RecyclerView items and reserves space for them.
 * getItemOffsets adds right and bottom gaps of the drawable's intrinsic height, except where span
 * arithmetic marks an item as edge-adjacent. onDraw paints the drawable under and to the right of
 * every attached child, and along the top of the first spanCount children. The span count is read
 * from the layout manager on each call.
 */
package app.common.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class GridDividerDecoration(context: Context, resId: Int): RecyclerView.ItemDecoration() {
  private var divider: Drawable? = null
  private var dividerHeight: Int = 0

  init { divider = context.getResources().getDrawable(resId)!!
    dividerHeight = divider!!.getIntrinsicHeight()
  }

  /**
   * Gives -1 for any other layout manager, so onDraw then draws no top lines.
   */
  private fun getSpanCount(view: RecyclerView): Int { var result = -1
    val lm = view.layoutManager
    if (lm is GridLayoutManager) {result = lm.spanCount} else if (lm is StaggeredGridLayoutManager) {result = lm.spanCount}
    return result
  }


  override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    val childCount = parent.childCount
    for (i in 0 until childCount) {
      val child = parent.getChildAt(i)
      val params = child.layoutParams as RecyclerView.LayoutParams
      val left = child.left - params.leftMargin
      // Widening by the divider width makes the bottom line also cover the corner under the
      // right-hand line.
      val right = child.right + params.rightMargin + divider!!.intrinsicWidth
      val top = child.bottom + params.bottomMargin
      val bottom = top + divider!!.intrinsicHeight
      // draw item bottom
      divider!!.setBounds(left, top, right, bottom)
      divider!!.draw(canvas)
      // draw item top
      if (i < getSpanCount(parent)) { divider!!.setBounds(left, child.top, right, child.top + dividerHeight); divider!!.draw(canvas)}
    }

    // Second pass draws a vertical line right of each child, spanning its height plus vertical
    // margins.
    val childCount1 = parent.childCount
    for (i in 0 until childCount1) {
      val child = parent.getChildAt(i)
      val params = child.layoutParams as RecyclerView.LayoutParams
      val top = child.top - params.topMargin
      val bottom = child.bottom + params.bottomMargin
      val left = child.right + params.rightMargin;
      val right = left + divider!!.intrinsicWidth
      // draw item right
      divider!!.setBounds(left, top, right, bottom)
      divider!!.draw(canvas)
    }
  }

  override fun getItemOffsets(outRect: Rect, itemPosition: Int, recyclerView: RecyclerView) {
    val spanCount = getSpanCount(recyclerView)
    val itemCount = recyclerView.adapter!!.itemCount
    var right = 0
    var bottom = 0

    val lm = recyclerView.layoutManager
    val isRightSpace: Boolean
    var isBottomSpace = false

    when {
      // With 10 items and span 3, positions 0 to 8 get a bottom gap and 9 does not; with 9 items
      // all get one.
      lm is GridLayoutManager -> isBottomSpace = itemPosition < itemCount - (itemCount % spanCount)
      lm is StaggeredGridLayoutManager -> {
        // For horizontal staggered grids the roles swap: with span 3, positions 2, 5 and 8 get no
        // bottom gap.
        isBottomSpace =
          if (lm.orientation == StaggeredGridLayoutManager.VERTICAL) itemPosition < itemCount - (itemCount % spanCount)
          else (itemPosition + 1) % spanCount != 0
      }
      else -> isBottomSpace = true
    }

    if (isBottomSpace) {bottom = dividerHeight }

    val lm1 = recyclerView.layoutManager
    when {
      // With span 3, positions 2, 5 and 8 end a row and get no right gap.
      lm1 is GridLayoutManager -> {isRightSpace = (itemPosition + 1) % spanCount != 0}
      lm1 is StaggeredGridLayoutManager -> {isRightSpace = if (lm1.orientation == StaggeredGridLayoutManager.VERTICAL) (itemPosition + 1) % spanCount != 0
      else itemPosition < itemCount - (itemCount % spanCount)}
      else -> isRightSpace = true
    }

    if (isRightSpace) {right = dividerHeight }

    // Left and top stay zero, so the top lines drawn in onDraw overlap the first row's own area.
    outRect.set(0, 0, right, bottom)
  }

  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    val lp = view.layoutParams as RecyclerView.LayoutParams
    // Uses the layout position, so offsets follow the current layout rather than pending adapter
    // changes.
    getItemOffsets(outRect, lp.viewLayoutPosition, parent)
  }
}
