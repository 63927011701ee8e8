/*
 * For each Item it counts the levels and the done ones, and turns the done levels' times into best
 * and average text with getTime. A dash is shown where no level is done. Holder builds one label
 * and value pair of TextViews per statistic, and onBindViewHolder fills the values in the same
 * order.
 */
package sudoku.day.night.ui.adapters

import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import sudoku.day.night.R
import sudoku.day.night.dao.Level
import sudoku.day.night.utils.getTime

/**
 * One ViewPager2 page per Item: how many of its levels were played and solved, and the best and
 * average time of the solved ones.
 */
class StatisticsAdapter(private val items: List<Item>) : RecyclerView.Adapter<StatisticsAdapter.Holder>() {

    class Item(val title: String, val list: List<Level>)

    class Holder(view: _LinearLayout) : RecyclerView.ViewHolder(view) {
        /**
         * values holds only the value views, one per label and in label order, because map keeps
         * the block's last expression, the second textView.
         */
        val values = listOf(
            R.string.statistics_played,
            R.string.statistics_solved,
            R.string.statistics_best_time,
            R.string.statistics_average_time
        ).map { label ->
            view.textView(label) {
                textSize = 16f
                textColorResource = R.color.cellStaticFontColor
                gravity = Gravity.CENTER_HORIZONTAL
                topPadding = dip(24)
            }
            view.textView {
                textSize = 28f
                typeface = Typeface.DEFAULT_BOLD
                textColorResource = R.color.cellFieldFontColor
                gravity = Gravity.CENTER_HORIZONTAL
            }
        }
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        _LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            padding = dip(12)
            // ViewPager2 requires its pages to fill it in both directions.
            layoutParams = RecyclerView.LayoutParams(matchParent, matchParent)
        }
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val list = items[position].list
        // Only done levels give times. For example, times 60000 and 90000 give best getTime(60000)
        // and average getTime(75000).
        val times = list.filter { it.isDone }.map { it.time }
        val context = holder.itemView.context
        // The order must match the labels in Holder: played, solved, best, average.
        listOf(
            list.size.toString(),
            times.size.toString(),
            times.minOrNull()?.let { context.getTime(it) } ?: "-",
            if (times.isEmpty()) "-" else context.getTime(times.average().toLong())
        ).forEachIndexed { index, text -> holder.values[index].text = text }
    }
}
