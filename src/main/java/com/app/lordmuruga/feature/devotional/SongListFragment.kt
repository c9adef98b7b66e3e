/*
 * Lists the songs of one deity tab in a pull-to-refresh list and opens a tapped song in
 * WebActivity. The tab comes from the fragment arguments in onAttach. Its Link drives
 * fetchSongEntity on the first view creation and on each swipe. The songEntity observer,
 * registered in onActivityCreated, fills the shared adapter and stops the refresh spinner.
 * LiveData hands its latest value to an observer once that observer becomes active, so a result
 * that is ready before registration still arrives.
 */
package com.app.lordmuruga.feature.devotional

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.lordmuruga.R
import com.app.lordmuruga.feature.devotional.adapter.SongAdapter
import com.app.lordmuruga.feature.devotional.model.DeityTab
import com.app.lordmuruga.feature.devotional.model.Song
import com.app.lordmuruga.feature.devotional.repository.DeityRepository
import com.app.lordmuruga.feature.devotional.viewmodel.SongListViewModel
import kotlinx.coroutines.ExperimentalCoroutinesApi

class SongListFragment : Fragment(R.layout.fragment_song_list) {
    private var tab: DeityTab? = null
    private lateinit var viewModel: SongListViewModel
    /**
     * The adapter is created once per fragment instance and reused across view recreations; the
     * click listener set in onViewCreated stays on this same instance.
     */
    private val adapter : SongAdapter by lazy {
        SongAdapter()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The fragment must be created with a DeityTab under this key; a missing argument makes
        // the non-null cast throw.
        tab = arguments?.getSerializable("DeityTab") as DeityTab
        viewModel = ViewModelProvider(this).get(SongListViewModel::class.java)
        viewModel.setRepository(DeityRepository(context))
    }

    @ExperimentalCoroutinesApi
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(requireView().findViewById<RecyclerView>(R.id.recyclerView).context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(DividerItemDecoration(requireView().findViewById<RecyclerView>(R.id.recyclerView).context, DividerItemDecoration.VERTICAL))

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            fetchSongs(true)
        }

        fetchSongs(true)

        adapter.setOnClickListener(object : SongAdapter.ClickListener{
            override fun onClick(position: Int, song: Song) {
                val bundle = Bundle()
                bundle.putSerializable("Song", song)
                // Both keys are the extras that WebActivity reads; a tab with no name yields an
                // empty header.
                bundle.putString("TabName", tab?.Name ?: "")
                findNavController().navigate(R.id.webActivity, bundle)
            }
        })
    }

    @ExperimentalCoroutinesApi
    private fun fetchSongs(useCache: Boolean) {
        // Does nothing when the tab or its Link is null.
        tab?.Link?.let {
            viewModel.fetchSongEntity(it, useCache)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeSongEntity()
    }

    private fun observeSongEntity() {
        viewModel.songEntity.observe(viewLifecycleOwner, Observer {
            // The spinner is cleared on every emission, including a null one, so both the first
            // load and a swipe end it.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            it?.let {
                adapter.setDataSource(it.Song)
                requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
            }
        })
    }
}
