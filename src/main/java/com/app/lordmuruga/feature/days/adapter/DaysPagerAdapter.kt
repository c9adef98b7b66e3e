/*
 * Builds one DayListFragment page per Day in data, titled by its Name. FragmentStatePagerAdapter
 * runs it in a mode where only the shown page reaches the resumed state.
 */
package com.app.lordmuruga.feature.days.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.app.lordmuruga.feature.days.DayListFragment
import com.app.lordmuruga.feature.days.model.Day

class DaysPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm,FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    var data : ArrayList<Day> = arrayListOf()

    /**
     * A fresh fragment is made on each call and receives the tab's Link under the Link argument
     * key; a null Link is stored as null.
     */
    override fun getItem(position: Int): Fragment {
        val fragment = DayListFragment()
        val bundle = Bundle()
        bundle.putString("Link", data[position].Link)
        fragment.arguments = bundle
        return fragment
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return data[position].Name
    }
}
