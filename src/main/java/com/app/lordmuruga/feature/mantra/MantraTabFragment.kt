/*
 * Shows mantra categories as scrollable tabs over a ViewPager. onAttach creates the
 * fragment-scoped MantraTabViewModel, gives it a MantraRepository and sets the host header. The
 * cast requires a HostActivity. onActivityCreated registers the observer and then calls
 * fetchMantraTab. Each non-null list builds a new MantraPagerAdapter, which is attached to the
 * pager and linked to the tab strip.
 */
package com.app.lordmuruga.feature.mantra

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.app.lordmuruga.HostActivity
import com.app.lordmuruga.R
import com.app.lordmuruga.feature.mantra.adapter.MantraPagerAdapter
import com.app.lordmuruga.feature.mantra.repository.MantraRepository
import com.app.lordmuruga.feature.mantra.viewmodel.MantraTabViewModel
import com.google.android.material.tabs.TabLayout

class MantraTabFragment : Fragment(R.layout.fragment_days) {

    private lateinit var viewModel: MantraTabViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel = ViewModelProvider(this).get(MantraTabViewModel::class.java)
        viewModel.setRepository(MantraRepository(context))
        (context as HostActivity).setHeader(getString(R.string.menu_gayatri))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Null emissions are ignored, so the previous pages stay in place.
        viewModel.mantraTab.observe(viewLifecycleOwner, Observer { mantraTab ->
            if (mantraTab != null) {
                // childFragmentManager is used because the pages are fragments nested inside this
                // one.
                val adapter = MantraPagerAdapter(childFragmentManager)
                adapter.data.addAll(mantraTab)
                requireView().findViewById<ViewPager>(R.id.pager).adapter = adapter
                // setupWithViewPager rebuilds the tabs from the pager's adapter, so it has to run
                // after the adapter is assigned.
                requireView().findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(
                    requireView().findViewById(
                        R.id.pager
                    )
                )
                requireView().findViewById<TabLayout>(R.id.tab_layout).setTabMode(TabLayout.MODE_SCROLLABLE)
            }
        })
        // Runs on every onActivityCreated, so the tabs are fetched again each time the view is
        // recreated.
        viewModel.fetchMantraTab()
    }

}
