/*
 * Shows Trending entries as one-line text rows in a RecyclerView and hands the tapped row's entry
 * to one registered callback. The adapter keeps the caller's list by reference, so the caller
 * changes that list and then notifies the adapter.
 */
package com.melronor.minecraft.ui.search.treding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melronor.minecraft.R
import com.melronor.minecraft.dto.trending.Trending

class LatestSearchAdapter(
    private var list: MutableList<Trending>
) : RecyclerView.Adapter<LatestSearchAdapter.SearchHistoryHolder>() {


    class SearchHistoryHolder (itemView : View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHistoryHolder {
        return SearchHistoryHolder(
            LayoutInflater.from(parent.context).inflate(
            R.layout.item_history_layout, parent, false
        ))
    }

    override fun onBindViewHolder(
        holder: SearchHistoryHolder,
        position: Int
    ) {

        // The position comes from RecyclerView and indexes the shared list directly, so the list
        // must not shrink without a matching notify call.
        val currentItem = list[position]

        holder.itemView.apply {

            findViewById<TextView>(R.id.tvHistorySearch).text = currentItem.name

            // The listener is read at tap time, not at bind time, so a callback registered after
            // rows are bound still takes effect; with none set, a tap does nothing.
            setOnClickListener {
                listener?.let { it(currentItem) }
            }
        }
    }

    override fun getItemCount() = list.size

    //region Event Listener
    private var listener: ((Trending) -> Unit)? = null

    /**
     * Only one callback is kept, and each call replaces the previous one.
     */
    fun onSuggestionClickListener (listener: (Trending) -> Unit) {
        this.listener = listener
    }
    //endregion
}
