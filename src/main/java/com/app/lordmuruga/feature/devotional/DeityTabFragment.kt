/*
 * Shows a host activity header and a swipeable set of scrollable tabs, with one pager page per
 * item that the view model emits. onAttach creates the view model and gives it a repository built
 * from the context. onActivityCreated registers an observer on deityTab and only then asks for the
 * data, so a listener is already waiting for the result. Each non-null emission rebuilds the pager
 * adapter from scratch. The remaining lifecycle overrides only call through to the superclass and
 * log under one tag.
 */
package com.app.lordmuruga.feature.devotional

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.app.lordmuruga.HostActivity
import com.app.lordmuruga.R
import com.app.lordmuruga.feature.devotional.adapter.DeityPagerAdapter
import com.app.lordmuruga.feature.devotional.repository.DeityRepository
import com.app.lordmuruga.feature.devotional.viewmodel.DeityTabViewModel
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.ExperimentalCoroutinesApi

class DeityTabFragment : Fragment(R.layout.fragment_deity) {

    private lateinit var viewModel: DeityTabViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The view model is scoped to this fragment, so it survives configuration changes along
        // with the fragment; setRepository still runs on every attach, including reattaches.
        viewModel = ViewModelProvider(this).get(DeityTabViewModel::class.java)
        viewModel.setRepository(DeityRepository(context))
        Log.d("789-DeityTabFragment", "onAttach")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("789-DeityTabFragment", "onCreate")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (context as HostActivity).setHeader(getString(R.string.nav_songs))
        Log.d("789-DeityTabFragment", "onViewCreated")
    }

    @ExperimentalCoroutinesApi
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.deityTab.observe(viewLifecycleOwner, Observer { data ->
            data?.let {
                // A fresh adapter is built for each emission on childFragmentManager, so the page
                // fragments belong to this fragment.
                val adapter = DeityPagerAdapter(childFragmentManager)
                adapter.data.addAll(data)
                requireView().findViewById<ViewPager>(R.id.pager).adapter = adapter
                // The tabs are taken from the pager's adapter, so this must follow setting the
                // adapter on the line above.
                requireView().findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(requireView().findViewById(R.id.pager))
                requireView().findViewById<TabLayout>(R.id.tab_layout).tabMode = TabLayout.MODE_SCROLLABLE
            }
        })

        viewModel.fetchDeityTab()

        Log.d("789-DeityTabFragment", "onActivityCreated")
    }

    override fun onStart() {
        super.onStart()
        Log.d("789-DeityTabFragment", "onStart")
    }

    override fun onResume() {
        super.onResume()
        Log.d("789-DeityTabFragment", "onResume")
    }

    override fun onPause() {
        super.onPause()
        Log.d("789-DeityTabFragment", "onPause")
    }

    override fun onStop() {
        super.onStop()
        Log.d("789-DeityTabFragment", "onStop")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Log.d("789-DeityTabFragment", "onSaveInstanceState")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d("789-DeityTabFragment", "onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("789-DeityTabFragment", "onDestroy")
    }

    override fun onDetach() {
        super.onDetach()
        Log.d("789-DeityTabFragment", "onDetach")
    }
}
