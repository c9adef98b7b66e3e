/*
 * Shows songs as a numbered RecyclerView list: each row, inflated from list_item, gets a 1-based
 * number and the song title, and a tap passes the row position and Song to the caller's
 * ClickListener.
 */
package com.app.lordmuruga.feature.devotional.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.lordmuruga.R
import com.app.lordmuruga.feature.devotional.model.Song

class SongAdapter : RecyclerView.Adapter<SongAdapter.ViewHolder>() {

    private var dataSource = ArrayList<Song>()
    private var clickListener: ClickListener? = null

    /**
     * This only swaps the list reference and does not notify the RecyclerView, so callers must
     * call notifyDataSetChanged afterwards.
     */
    fun setDataSource(dataSource: ArrayList<Song>) {
        this.dataSource = dataSource
    }

    fun setOnClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = dataSource.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(position, dataSource[position], clickListener)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(position: Int, song: Song, clickListener: ClickListener?) {
            // Numbers start at 1, so position 0 shows "1".
            itemView.findViewById<TextView>(R.id.number).text = (position + 1).toString()
            itemView.findViewById<TextView>(R.id.item).text = song.Title
            // The listener is captured at bind time, so rows bound before setOnClickListener
            // ignore taps until rebound.
            itemView.setOnClickListener { clickListener?.onClick(position, song) }
        }
    }

    interface ClickListener {
        fun onClick(position: Int, song: Song)
    }
}
