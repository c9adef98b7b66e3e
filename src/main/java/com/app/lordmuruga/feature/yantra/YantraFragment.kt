/*
 * Lists yantra titles from string resources with swipe-to-refresh and opens the detail screen for
 * a tapped row. onViewCreated sets up the views and adapter, then loads the data, and a swipe
 * reloads the same resources through onRefresh. Taps arrive through the ClickListener callback and
 * navigate with the item in a Bundle.
 */
package com.app.lordmuruga.feature.yantra

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.lordmuruga.HostActivity
import com.app.lordmuruga.R
import java.util.ArrayList

class YantraFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener, YantraAdapter.ClickListener {

    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: YantraAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as HostActivity).setHeader(getString(R.string.bantham))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_yantra, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        refreshLayout = view.findViewById(R.id.refresh)
        refreshLayout.setOnRefreshListener(this)

        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                recyclerView.context,
                DividerItemDecoration.VERTICAL
            )
        )

        // The adapter must exist before getData runs, since getData writes to it and to
        // refreshLayout.
        adapter = YantraAdapter()
        adapter.setOnClickListener(this)
        recyclerView.adapter = adapter

        getData(view.context)
    }

    override fun onRefresh() {
        getData(requireContext())
    }

    override fun onClick(position: Int, yantra: Yantra) {
        val bundle = Bundle()
        // The key must match the "Yantra" extra that YantraDetailActivity reads.
        bundle.putSerializable("Yantra", yantra)
        findNavController().navigate(
            R.id.yantraDetailActivity,
            bundle
        )
    }

    private fun getData(context: Context) {

        val list = ArrayList<Yantra>()

        // The two arrays are parallel: entry i of the page array belongs to title i, and it must
        // have at least as many entries as there are titles.
        val titles: Array<String> = context.resources.getStringArray(R.array.bantham_list)
        val links: Array<String> = context.resources.getStringArray(R.array.bantham_page)

        for ((index, _) in titles.withIndex()) {
            val yantra = Yantra()
            yantra.title = titles[index]
            yantra.htmlPage = links[index]

            list.add(yantra)
        }

        adapter.setDataSource(list)
        adapter.notifyDataSetChanged()
        // Stops the refresh spinner once the list is replaced.
        refreshLayout.isRefreshing = false
    }
}
