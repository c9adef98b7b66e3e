/*
 * Shows one page of temples in a swipe-to-refresh list and opens a temple's coordinates in the
 * Maps app when its location pin is tapped. onAttach reads the page link from the "Link" argument
 * and gives a fragment-scoped view model its repository. onViewCreated asks for that link's
 * temples, and the observer added in onActivityCreated builds a new list adapter for each result.
 */
package com.app.lordmuruga.feature.temple

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.app.lordmuruga.R
import com.app.lordmuruga.feature.temple.adapter.TempleEntityAdapter
import com.app.lordmuruga.feature.temple.model.TempleEntity
import com.app.lordmuruga.feature.temple.repository.TempleRepository
import com.app.lordmuruga.feature.temple.viewmodel.TempleListViewModel

import kotlinx.coroutines.ExperimentalCoroutinesApi

class TempleListFragment : Fragment(R.layout.fragment_day_list) {

    private var link: String? = null
    private lateinit var viewModel: TempleListViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        link = arguments?.getString("Link")
        viewModel = ViewModelProvider(this).get(TempleListViewModel::class.java)
        viewModel.setRepository(TempleRepository(context))
    }

    @ExperimentalCoroutinesApi
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
                LinearLayoutManager(requireView().findViewById<RecyclerView>(R.id.recyclerView).context)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            // A pull to refresh repeats the fetch with false in place of the initial true, and the
            // observer stops the spinner when the result arrives.
            viewModel.fetchTempleEntity(link!!, false)
        }
        viewModel.fetchTempleEntity(link!!, true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeTempleEntity()
    }

    private fun observeTempleEntity() {
        viewModel.templeEntity.observe(viewLifecycleOwner, Observer {
            // The spinner is stopped before the null check, so a null result still ends the
            // refresh but leaves the current list in place.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setRefreshing(false)
            if (it != null) {
                val adapter = TempleEntityAdapter()
                adapter.setDataSource(it.Temples)
                adapter.setOnClickListener(onItemClick)
                requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
            }
        })
    }

    private val onItemClick = object : TempleEntityAdapter.ClickListener {
        override fun onClick(position: Int, entity: TempleEntity.Temple) {
            val latLong = getCoordinates(entity.Location)
            // When the location doesn't split into exactly two parts nothing happens and no toast
            // is shown; the toast appears only when showMap finds no app to take the intent.
            if (latLong != null && !showMap(latLong[0], latLong[1], entity.Place))
                Toast.makeText(context, "Install Google Map on Your Device", Toast.LENGTH_LONG).show()
        }
    }

    // Location is expected as "latitude,longitude"
    private fun getCoordinates(location: String): List<String>? {
        // No trimming is done, so "12.5, 77.3" yields " 77.3" with its leading space, while "12.5"
        // or "1,2,3" give null.
        val latLong = location.split(",")
        if (latLong.size == 2)
            return latLong
        return null
    }

    // Opens the point in Google Maps; returns false when the app can't handle it
    private fun showMap(latitude: String, longitude: String, query: String): Boolean {
        // For latitude "12.5", longitude "77.3" and place "Temple" the uri is
        // geo:12.5,77.3?z=1&q=12.5,77.3(Temple), which drops a labelled pin at that point.
        val uri = Uri.parse("geo:$latitude,$longitude?z=1&q=$latitude,$longitude($query)")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.setPackage("com.google.android.apps.maps")
        // setPackage limits resolution to the Maps package, so resolveActivity returns null when
        // that app is missing and startActivity is reached only when an activity can take the
        // intent.
        if (context?.packageManager != null && intent.resolveActivity(context!!.packageManager) != null) {
            startActivity(intent)
            return true
        }
        return false
    }
}
