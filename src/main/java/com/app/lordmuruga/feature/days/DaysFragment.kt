/*
 * Hosts the important-days screen: a ViewPager whose tabs come from DayTabViewModel and appear in
 * a scrollable TabLayout. onAttach creates the fragment-scoped view model, gives it a repository
 * on the application context and sets the host's header, which requires the host to be
 * HostActivity. onActivityCreated subscribes to dayTab and only then triggers fetchDayTab. Each
 * emitted tab list builds a new pager adapter and rebinds the tabs.
 */
package com.app.lordmuruga.feature.days

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.app.lordmuruga.HostActivity
import com.app.lordmuruga.R
import com.app.lordmuruga.feature.days.adapter.DaysPagerAdapter
import com.app.lordmuruga.feature.days.repository.DaysRepository
import com.app.lordmuruga.feature.days.viewmodel.DayTabViewModel
import com.google.android.material.tabs.TabLayout

import kotlinx.coroutines.ExperimentalCoroutinesApi

class DaysFragment : Fragment(R.layout.fragment_days) {

    private lateinit var viewModel: DayTabViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Scoped to this fragment, so the fetched tabs survive configuration changes.
        viewModel = ViewModelProvider(this).get(DayTabViewModel::class.java)

        viewModel.repository = DaysRepository(context.applicationContext)

        (context as HostActivity).setHeader(getString(R.string.important_days))
    }

    @ExperimentalCoroutinesApi
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.dayTab.observe(viewLifecycleOwner, { response ->
            response?.let { tabs ->
                val pagerAdapter =
                    DaysPagerAdapter(
                        childFragmentManager
                    )
                // A fresh adapter per emission means a repeated emission replaces the tabs instead
                // of appending duplicates.
                pagerAdapter.data.addAll(tabs)
                requireView().findViewById<ViewPager>(R.id.pager).adapter = pagerAdapter
                // setupWithViewPager is called after the adapter is set, so the tabs are built
                // from that adapter's pages.
                requireView().findViewById<TabLayout>(R.id.tab_layout)
                    .setupWithViewPager(requireView().findViewById<ViewPager>(R.id.pager))
                requireView().findViewById<TabLayout>(R.id.tab_layout).tabMode =
                    TabLayout.MODE_SCROLLABLE
            }
        })

        // The observer is already registered, so the result of this fetch reaches the pager.
        viewModel.fetchDayTab()

    }

}
