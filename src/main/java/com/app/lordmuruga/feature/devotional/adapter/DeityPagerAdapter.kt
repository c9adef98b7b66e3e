/*
 * Builds one SongListFragment page per DeityTab in data, passing the tab to the fragment through
 * its arguments and using the tab's Name as the page title.
 */
package com.app.lordmuruga.feature.devotional.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.app.lordmuruga.feature.devotional.SongListFragment
import com.app.lordmuruga.feature.devotional.model.DeityTab

class DeityPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    var data = ArrayList<DeityTab>()

    override fun getItem(position: Int): Fragment {
        val fragment = SongListFragment()

        val bundle = Bundle()
        // The fragment reads the tab back under this "DeityTab" key, which only works because
        // DeityTab is Serializable.
        bundle.putSerializable("DeityTab", data[position])
        fragment.arguments = bundle

        return fragment
    }

    override fun getCount() = data.size

    override fun getPageTitle(position: Int) = data[position].Name
}
