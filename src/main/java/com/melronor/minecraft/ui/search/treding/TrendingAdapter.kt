/*
 * Binds Trending names into rows inflated from the trending item layout and reports taps through
 * one optional callback. The list passed in is shared with its owner, who fills it and then calls
 * a notify method, because the adapter never copies or reloads data itself.
 */
package com.melronor.minecraft.ui.search.treding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melronor.minecraft.R
import com.melronor.minecraft.dto.trending.Trending

class TrendingAdapter(
    private val list: ArrayList<Trending>
) : RecyclerView.Adapter<TrendingAdapter.TrendingHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrendingHolder {
        return TrendingHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_trending, parent, false
            )
        )
    }

    override fun onBindViewHolder(
        holder: TrendingHolder,
        position: Int
    ) {

        // Each bind reads the shared list at the given position, so it must still hold that many
        // items when the row is bound.
        val currentItem = list[position]

        holder.itemView.apply {

            findViewById<TextView>(R.id.tvTrending).text = currentItem.name

            // The click lambda captures this row's item, and the listener is looked up only when
            // the row is tapped; if none is registered, nothing happens.
            setOnClickListener {
                listener?.let { it(currentItem) }
            }
        }
    }

    override fun getItemCount() = list.size

    //region Event Listener

    private var listener: ((Trending) -> Unit)? = null

    /**
     * A later registration overwrites the earlier one, so at most one listener is active.
     */
    fun onTrendingClickListener (listener: (Trending) -> Unit) {
        this.listener = listener
    }

    //endregion

    class TrendingHolder(itemView : View) : RecyclerView.ViewHolder(itemView)
}
