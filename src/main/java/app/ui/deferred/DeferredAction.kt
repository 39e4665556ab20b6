/*
 * Runs one deferred operation on target, picked by kind: 1 sends a ReferenceTask through a
 * SessionView and then releases its listeners, 2 rebalances controls between two rows of a t_2
 * layout, 3 passes target to ErrorHandler and then throws NullPointerException, 4 continues a side
 * sheet settle, and any other kind hands target as an Exception to Dispatcher.a. Each branch casts
 * target, so a mismatched kind fails with ClassCastException.
 */
package app.ui.deferred

import android.view.View
import androidx.media3.ui.t_2
import app.common.ErrorHandler
import app.session.core.ReferenceTask
import app.session.core.SessionView
import com.google.android.material.sidesheet.SideSheetBehavior
import com.revenuecat.purchases.common.Dispatcher

class DeferredAction(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val host = target as SessionView
                val ctx = host.currentContext()
                host.dispatch(ctx, 1028, ReferenceTask(ctx))
                host.listeners.release()
            }

            3 -> {
                ErrorHandler.handle(target)
                throw NullPointerException()
            }

            2 -> {
                val layout = target as t_2
                val firstRow = layout.f ?: return
                val secondRow = layout.g ?: return

                val rootView = layout.a
                val availableWidth = rootView.width - rootView.paddingLeft - rootView.paddingRight

                // Move every control except the last one back from the second row to the first.
                while (secondRow.childCount > 1) {
                    // Taking index childCount - 2 leaves the last child in place and keeps order:
                    // with A, B, Last, B goes to the front of the first row, then A ahead of it.
                    val moveThreshold = secondRow.childCount - 2
                    val child = secondRow.getChildAt(moveThreshold)

                    secondRow.removeViewAt(moveThreshold)
                    firstRow.addView(child, 0)
                }

                val moreButton = layout.k
                moreButton?.visibility = View.GONE

                // The last child of the first row is not counted.
                var countedWidth = t_2.d(layout.i)
                val lastIndex = firstRow.childCount - 1
                for (index in 0 until lastIndex) {
                    countedWidth += t_2.d(firstRow.getChildAt(index))
                }

                // When over budget, the more button is shown and counted, then leading first-row
                // children are taken one at a time until the total fits or all but the last are
                // taken.
                if (countedWidth > availableWidth) {
                    moreButton?.let {
                        it.visibility = View.VISIBLE
                        countedWidth += t_2.d(it)
                    }

                    val movedViews = mutableListOf<View>()

                    for (index in 0 until lastIndex) {
                        val view = firstRow.getChildAt(index)
                        countedWidth -= t_2.d(view)
                        movedViews.add(view)

                        if (countedWidth <= availableWidth) break
                    }

                    if (movedViews.isNotEmpty()) {
                        firstRow.removeViews(0, movedViews.size)
                        for (v in movedViews) {
                            // Each moved view goes just before the second row's last child, so
                            // that child stays last and the moved views keep their order.
                            secondRow.addView(v, secondRow.childCount - 1)
                        }
                    }
                    return
                }

                // Reached only when everything fits; the isStarted check keeps an already running
                // fade from being restarted.
                val hintView = layout.h
                if (hintView != null && hintView.visibility == View.VISIBLE) {
                    val fadeAction = layout.r

                    if (!fadeAction.isStarted) {
                        layout.q.cancel()
                        fadeAction.start()
                    }
                }
            }

            4 -> {
                val holder = target as SideSheetBehavior<*>.d_2
                holder.b = false

                val sideSheetBehavior: SideSheetBehavior<out View?> =
                    holder.`this$0`
                val viewDragHelper = sideSheetBehavior.i

                if (viewDragHelper != null && viewDragHelper.continueSettling()) {
                    holder.a(holder.a)
                } else if (sideSheetBehavior.h == 2) {
                    sideSheetBehavior.f(holder.a)
                }
            }

            else -> {
                val error = target as Exception
                Dispatcher.a(error)
            }
        }
    }
}
