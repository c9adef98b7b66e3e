/*
 * Lists the mantras for one source, taken from the "Link" argument, in a RecyclerView with
 * pull-to-refresh. onAttach builds a fragment-scoped MantraListViewModel and gives it a
 * MantraRepository, and onViewCreated later depends on that. onViewCreated starts a fetch, passing
 * true on creation and false on each swipe. onActivityCreated observes mantraEntity, and each
 * non-null entity becomes a fresh MantraAdapter tinted with the "BgColor" argument.
 */
package com.app.lordmuruga.feature.mantra

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.lordmuruga.R
import com.app.lordmuruga.feature.mantra.adapter.MantraAdapter
import com.app.lordmuruga.feature.mantra.repository.MantraRepository
import com.app.lordmuruga.feature.mantra.viewmodel.MantraListViewModel
import kotlinx.coroutines.ExperimentalCoroutinesApi

class MantraListFragment : Fragment(R.layout.fragment_day_list) {
    private var link: String? = null
    private lateinit var viewModel: MantraListViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when there are no arguments or no "Link" key, and the link!! calls in
        // onViewCreated then throw.
        link = arguments?.getString("Link")
        // Scoped to this fragment, so the same ViewModel is returned after a configuration change.
        // The repository is still replaced on every attach.
        viewModel = ViewModelProvider(this).get(MantraListViewModel::class.java)
        viewModel.setRepository(MantraRepository(context))
    }

    @ExperimentalCoroutinesApi
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this.context)
        }
        val swipe = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        swipe.setOnRefreshListener {
            viewModel.fetchMantraEntity(this.link!!, false)
        }
        viewModel.fetchMantraEntity(this.link!!, true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeMantraEntity()
    }

    private fun observeMantraEntity() {
        // viewLifecycleOwner removes the observer when the view is destroyed, so requireView()
        // inside it refers to a live view.
        viewModel.mantraEntity.observe(viewLifecycleOwner, Observer { entity ->
            val swipe = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
            // The spinner is cleared on every emission, even a null one, so a refresh always ends
            // visually.
            swipe.isRefreshing = false

            if (entity != null) {
                // A new adapter is built per emission, which also resets the scroll position.
                val adapter = MantraAdapter()
                adapter.setDataSource(entity.Mantra)
                adapter.setColor(arguments?.getString("BgColor"))
                requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
            }
        })
    }

}
