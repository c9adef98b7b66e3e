/*
 * Turns each MantraTab into one page: a new MantraListFragment whose arguments carry the tab's
 * Link and BgColor, with the tab's Name as the page title.
 */
package com.app.lordmuruga.feature.mantra.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.app.lordmuruga.feature.mantra.MantraListFragment
import com.app.lordmuruga.feature.mantra.model.MantraTab

class MantraPagerAdapter
(fm: FragmentManager) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    var data: ArrayList<MantraTab> = ArrayList()

    override fun getItem(position: Int): Fragment {

        val fragment: MantraListFragment = MantraListFragment()

        val bundle: Bundle = Bundle()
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
