/*
 * Feeds the tab pager one TempleListFragment per tab, passing the tab's Link and BgColor as
 * arguments and its Name as the title. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible
 * page is resumed, and the other pages stop at started.
 */
package com.app.lordmuruga.feature.temple.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.app.lordmuruga.feature.temple.TempleListFragment
import com.app.lordmuruga.feature.temple.model.TempleTab

class TemplePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Filled by the tab fragment before the adapter is given to the pager, since getCount reads
     * its size.
     */
    var data = ArrayList<TempleTab>()

    override fun getItem(position: Int): Fragment {
        val fragment = TempleListFragment()
        val bundle = Bundle()
        bundle.putString("Link", data[position].Link)
        bundle.putString("BgColor", data[position].BgColor)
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
