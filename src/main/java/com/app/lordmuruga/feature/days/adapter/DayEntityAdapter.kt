/*
 * Shows one day_list row per DayEntity in a RecyclerView. onBindViewHolder hands each entity and
 * the current ClickListener to ViewHolder.bindData, which fills in the date, the weekday with
 * month and year, and the Tamil date. When a start exists, it also adds a duration phrase built by
 * getStartTime and getEndTime, then wires the row tap.
 */
package com.app.lordmuruga.feature.days.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.lordmuruga.R
import com.app.lordmuruga.feature.days.model.DayEntity

class DayEntityAdapter() : RecyclerView.Adapter<DayEntityAdapter.ViewHolder>() {
    /**
     * Holds the caller's list itself, not a copy, so later changes to that list alter
     * getItemCount.
     */
    private var dataSource: ArrayList<DayEntity> = arrayListOf()
    private var clickListener: ClickListener? = null

    fun setDataSource(dataSource: ArrayList<DayEntity>) {
        this.dataSource = dataSource
    }

    fun setOnClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(position: Int,entity: DayEntity, clickListener: ClickListener?) {
            itemView.findViewById<TextView>(R.id.date).text = entity.Date
            itemView.findViewById<TextView>(R.id.day).text = entity.Day+"\r\n"+entity.Month+" "+entity.Year
            // Rows are recycled, so the phrase is hidden first and shown again only when this
            // entity has a start.
            itemView.findViewById<TextView>(R.id.duration).visibility = View.GONE

            // A null Starts counts as empty and shows no phrase; a null Ends counts as empty too.
            if (!entity.Starts.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.duration).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.duration).text = getStartTime(entity.Starts!!)+" "+ getEndTime(entity.Ends.orEmpty())
            }

            itemView.findViewById<TextView>(R.id.tamilDate).text = entity.Tamil


            // The position is captured at bind time and reported together with the entity.
            itemView.setOnClickListener {
                clickListener?.onClick(position, entity);
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.day_list, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return dataSource.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = dataSource[position]
        holder.bindData(position, data, clickListener)
    }

    interface ClickListener {
        fun onClick(position: Int, entity: DayEntity)
    }
    /**
     * A leading P means the previous day, so P06:10 gives நேற்று 06:10 இருந்து; other starts get
     * the இன்று prefix.
     */
    fun getStartTime(start: String): String {
        return if (start.startsWith("P"))
            "நேற்று "+start.replaceFirst("P","")+" இருந்து"
        else
            "இன்று "+start+" இருந்து"
    }

    /**
     * Every N becomes நாளை, so N05:30 gives நாளை 05:30 வரை; other ends get the இன்று prefix.
     */
    fun getEndTime(end: String): String {
        return if (end.contains("N"))
            end.replace("N","நாளை ")+" வரை"
        else
            "இன்று "+end+" வரை"
    }
}
