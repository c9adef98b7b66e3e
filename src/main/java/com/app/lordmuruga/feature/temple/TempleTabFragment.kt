/*
 * Hosts the temple tabs: it loads the tab list through its own view model and turns each tab into
 * a page in a scrollable tab strip. onAttach sets up the view model and its repository and sets
 * the host's header, and onActivityCreated observes the tabs before asking for them.
 */
package com.app.lordmuruga.feature.temple

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.app.lordmuruga.HostActivity
import com.app.lordmuruga.R
import com.app.lordmuruga.feature.temple.adapter.TemplePagerAdapter
import com.app.lordmuruga.feature.temple.repository.TempleRepository
import com.app.lordmuruga.feature.temple.viewmodel.TempleTabViewModel
import com.google.android.material.tabs.TabLayout

import kotlinx.coroutines.ExperimentalCoroutinesApi

class TempleTabFragment : Fragment(R.layout.fragment_days) {

    private lateinit var viewModel: TempleTabViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel = ViewModelProvider(this).get(TempleTabViewModel::class.java)
        viewModel.setRepository(TempleRepository(context))
        (context as HostActivity).setHeader(getString(R.string.menu_temple))
    }

    @ExperimentalCoroutinesApi
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.templeTab.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                // childFragmentManager is used because the pages are fragments nested inside this
                // one, and a new adapter is built for each tab list emitted.
                val pagerAdapter = TemplePagerAdapter(childFragmentManager)
                pagerAdapter.data.addAll(it)
                requireView().findViewById<ViewPager>(R.id.pager).adapter = pagerAdapter
                // setupWithViewPager takes each tab's title from the adapter's getPageTitle, which
                // returns the tab's Name.
                requireView().findViewById<TabLayout>(R.id.tab_layout)
                        .setupWithViewPager(requireView().findViewById<ViewPager>(R.id.pager))
                requireView().findViewById<TabLayout>(R.id.tab_layout).tabMode = TabLayout.MODE_SCROLLABLE
            }
        })
        viewModel.fetchTempleTab()
    }
}
