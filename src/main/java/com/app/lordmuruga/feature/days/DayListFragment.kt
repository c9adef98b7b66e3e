/*
 * Shows a swipe-to-refresh list of day entries for the link passed as the "Link" argument.
 * onAttach obtains the fragment-scoped view model, gives it a repository built on the application
 * context and reads the link. onActivityCreated sets the layout manager, wires refresh to
 * fetchDayEntity(link, false), subscribes to dayEntity and then fetches with true. Each emission
 * builds a fresh adapter and replaces the previous one. The argument is a precondition, because
 * link!! throws when it is absent.
 */
package com.app.lordmuruga.feature.days

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.app.lordmuruga.R
import com.app.lordmuruga.feature.days.adapter.DayEntityAdapter
import com.app.lordmuruga.feature.days.model.DayEntity
import com.app.lordmuruga.feature.days.repository.DaysRepository
import com.app.lordmuruga.feature.days.viewmodel.DayListViewModel

import kotlinx.coroutines.ExperimentalCoroutinesApi

   class DayListFragment : Fragment(R.layout.fragment_day_list) {

       private var link: String? = null
       private lateinit var viewModel: DayListViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // ViewModelProvider(this) scopes the view model to this fragment; the repository is
        // assigned again on every attach.
        viewModel = ViewModelProvider(this).get(DayListViewModel::class.java)

        viewModel.repository = DaysRepository(context.applicationContext)

        link = arguments?.getString("Link")


    }

    @ExperimentalCoroutinesApi
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The list needs a layout manager before any adapter set by the observer can display rows.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(requireView().findViewById<RecyclerView>(R.id.recyclerView).context)

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            viewModel.fetchDayEntity(link!!, false)
        }

        showDayEntityList()

        viewModel.fetchDayEntity(link!!, true)

    }

    private fun showDayEntityList() {
        // Observing with viewLifecycleOwner drops the subscription when the fragment's view is
        // destroyed.
        viewModel.dayEntity.observe(viewLifecycleOwner, { response ->

            response?.let { data ->
                val dayEntityAdapter = DayEntityAdapter()
                dayEntityAdapter.setDataSource(data)
                // Taps on entries are accepted but do nothing.
                dayEntityAdapter.setOnClickListener(object : DayEntityAdapter.ClickListener {
                    override fun onClick(position: Int, entity: DayEntity) {

                    }
                })
                requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter =
                    dayEntityAdapter
            }
            // Runs for null responses too, so the refresh spinner stops even when no data arrives.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
        })
    }

}
