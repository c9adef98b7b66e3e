/*
 * Shows Mantra items in a RecyclerView, one row inflated from list_item_gayatri per item, with its
 * title and content texts filled in. The owner supplies the list, may set one background color for
 * every card, and may register a ClickListener that gets the tapped row's position and item.
 */
package com.app.lordmuruga.feature.mantra.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.app.lordmuruga.R
import com.app.lordmuruga.feature.mantra.model.Mantra

class MantraAdapter : RecyclerView.Adapter<MantraAdapter.ViewHolder>() {

    private var clickListener: ClickListener? = null
    private var bgColor: Int? = null
    /**
     * The list is held by reference, not copied, and getItemCount and onBindViewHolder read it
     * directly.
     */
    private var dataSource: ArrayList<Mantra> = ArrayList()

    fun setDataSource(dataSource: ArrayList<Mantra>) {
        this.dataSource = dataSource
    }

    fun setColor(color: String?) {
        this.bgColor = getBgColor(color)
    }

    /**
     * Turns a string such as "#FF0000" into its ARGB int; any exception from parsing is printed
     * and gives null, which leaves cards with the layout's own background.
     */
    private fun getBgColor(color: String?): Int? {
        return try {
            Color.parseColor(color)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }

    interface ClickListener {

        fun onClick(position: Int, data: Mantra)
    }

    fun setOnClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_gayatri, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataSource.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val dataObj = dataSource[position]

        holder.bindData(position, dataObj, clickListener)
    }

    inner class ViewHolder
    constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(position: Int, data: Mantra, clickListener: ClickListener?) {

            if (null != bgColor) {
                val card: CardView = itemView.findViewById(R.id.card)
                card.setCardBackgroundColor(bgColor!!)
            }

            val title: TextView = itemView.findViewById(R.id.title)
            title.text = data.Title

            val content: TextView = itemView.findViewById(R.id.content)
            content.text = data.Content

            // The position and listener are captured at bind time, so a listener set later reaches
            // only rows bound after that.
            itemView.setOnClickListener {
                clickListener?.onClick(position, data)
            }
        }
    }


}
