/*
 * Binds a list of temples into three row layouts, chosen by which fields each temple has.
 * getItemViewType picks the type from the data, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder hands the temple to whichever holder came back. Only rows with an image
 * carry the location pin, whose taps go to the listener set through setOnClickListener. The list
 * and the listener are both read at bind time, so the fragment sets them before attaching the
 * adapter.
 */
package com.app.lordmuruga.feature.temple.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.lordmuruga.R
import com.app.lordmuruga.feature.temple.model.TempleEntity
import com.bumptech.glide.Glide

class TempleEntityAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var dataSource = ArrayList<TempleEntity.Temple>()
    private var clickListener: ClickListener? = null

    fun setDataSource(dataSource: ArrayList<TempleEntity.Temple>) {
        // The given list is kept as is, not copied, and no change is signalled, which is why it is
        // set before the adapter reaches the RecyclerView.
        this.dataSource = dataSource
    }

    fun setOnClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            2 -> NamePlaceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_temple_2, parent, false))
            3 -> DescriptionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_temple_3, parent, false))
            else -> ImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_temple, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entity = dataSource[position]
        // The checks are separate ifs, but the three holder classes are distinct, so exactly one
        // branch runs for each row.
        if (holder is NamePlaceViewHolder)
            holder.bindData(entity)
        if (holder is DescriptionViewHolder)
            holder.bindData(entity)
        if (holder is ImageViewHolder)
            holder.bindData(position, entity, clickListener)
    }

    override fun getItemCount(): Int {
        return dataSource.size
    }

    override fun getItemViewType(position: Int): Int {
        return getItemType(position)
    }

    // 5: with image, 3: with description only, 2: name and place only
    private fun getItemType(position: Int): Int {
        val entity = dataSource[position]
        // Blank means empty after trimming: an ImageLink of "  " with a Description of "Temple"
        // gives 3, and both blank give 2, while a non-blank image gives 5 even without a
        // description.
        if (entity.ImageLink.trim() != "") {
            return 5
        }
        if (entity.Description.trim() != "") {
            return 3
        }
        return 2
    }

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(position: Int, entity: TempleEntity.Temple, clickListener: ClickListener?) {
            Glide.with(itemView.findViewById<ImageView>(R.id.image))
                    .load(entity.ImageLink)
                    .into(itemView.findViewById<ImageView>(R.id.image))

            itemView.findViewById<TextView>(R.id.name).text = entity.Name
            itemView.findViewById<TextView>(R.id.place).text = entity.Place
            itemView.findViewById<TextView>(R.id.description).text = entity.Description

            // Unlike the type checks, this compares without trimming, so a Location of " " keeps
            // the pin visible.
            if (entity.Location == "") {
                itemView.findViewById<ImageView>(R.id.location).visibility = View.GONE
            } else {
                // A recycled row may come from a temple whose pin was hidden.
                itemView.findViewById<ImageView>(R.id.location).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.location).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // The position passed is the one captured when this row was bound.
                        clickListener?.onClick(position, entity)
                    }
                })
            }
        }
    }

    inner class DescriptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(entity: TempleEntity.Temple) {
            itemView.findViewById<TextView>(R.id.name).text = entity.Name
            itemView.findViewById<TextView>(R.id.place).text = entity.Place
            itemView.findViewById<TextView>(R.id.description).text = entity.Description
        }
    }

    inner class NamePlaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(entity: TempleEntity.Temple) {
            itemView.findViewById<TextView>(R.id.name).text = entity.Name
            itemView.findViewById<TextView>(R.id.place).text = entity.Place
        }
    }

    interface ClickListener {
        fun onClick(position: Int, entity: TempleEntity.Temple)
    }
}
