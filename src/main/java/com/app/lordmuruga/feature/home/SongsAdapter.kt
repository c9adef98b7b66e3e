/*
 * RecyclerView adapter that shows each Song's title in a list_item row and forwards row clicks to
 * an optional ClickListener. setDataSource keeps the caller's list object itself and sends no
 * change notification. getItemCount and onBindViewHolder read that list directly.
 */
package com.app.lordmuruga.feature.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.lordmuruga.R

class SongsAdapter : RecyclerView.Adapter<SongsAdapter.ViewHolder>() {

    private var dataSource: ArrayList<Song> = ArrayList()
    private var clickListener: ClickListener? = null

    fun setDataSource(dataSource: ArrayList<Song>) {
        this.dataSource = dataSource
    }

    fun setOnClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return dataSource.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataSource[position]
        // The current listener is handed over on every bind, so a listener set later reaches only
        // rows bound after that.
        holder.bindData(position, item, clickListener)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(
            position: Int, song: Song,
            clickListener: ClickListener?
        ) {
            // A null title leaves the row's text empty.
            itemView.findViewById<TextView>(R.id.item).text = song.title
            // The position and song are captured when the row is bound, so a click reports the
            // values from the last bind of that holder.
            itemView.setOnClickListener {
                // With no listener set, clicks are silently ignored.
                clickListener?.onClick(position, song)
            }
        }
    }

    interface ClickListener {
        fun onClick(position: Int, song: Song)
    }
}
