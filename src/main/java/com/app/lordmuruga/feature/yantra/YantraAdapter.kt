/*
 * Binds a list of Yantra items to numbered rows in a RecyclerView and forwards row taps to one
 * listener. The fragment supplies the list and the listener, and each bind reads the current list
 * by position.
 */
package com.app.lordmuruga.feature.yantra

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.lordmuruga.R
import java.util.ArrayList

class YantraAdapter : RecyclerView.Adapter<YantraAdapter.ViewHolder>() {

    private var dataSource: ArrayList<Yantra> = ArrayList()
    private var clickListener: ClickListener? = null

    /**
     * Replaces the list reference without notifying, so the caller must call notifyDataSetChanged
     * afterwards.
     */
    fun setDataSource(dataSource: ArrayList<Yantra>) {
        this.dataSource = dataSource
    }

    fun setOnClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataSource.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = dataSource[position]
        holder.bindData(position, data, clickListener)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(position: Int, yantra: Yantra, clickListener: ClickListener?) {
            itemView.findViewById<TextView>(R.id.number).apply {
                // Row numbers are one-based: position 0 shows "1".
                text = (position + 1).toString()
            }

            itemView.findViewById<TextView>(R.id.item).apply {
                text = yantra.title
            }

            // The listener and position are captured at bind time, and with no listener set, taps
            // do nothing.
            itemView.setOnClickListener {
                clickListener?.onClick(position, yantra)
            }
        }
    }

    /**
     * Implemented by the host to receive the tapped item and its position.
     */
    interface ClickListener {
        fun onClick(position: Int, yantra: Yantra)
    }
}
