package com.brilenia.pumplog.ui.stash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.brilenia.pumplog.R
import com.brilenia.pumplog.data.model.Stash
import com.brilenia.pumplog.databinding.FragmentStashBinding
import com.brilenia.pumplog.ui.main.MainActivity
import com.brilenia.pumplog.ui.main.MainViewModel
import com.brilenia.pumplog.utils.Utils
import com.brilenia.pumplog.utils.sendScreenNameToAnalytics
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class StashFragment : Hilt_StashFragment() {

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    private val mainViewModel: MainViewModel by viewModels()

    private var _binding: FragmentStashBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    private lateinit var sorting: String

    private val stashAdapter = StashAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        (activity as? MainActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(false)

        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        sendScreenNameToAnalytics(requireContext(), "StashFragment")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentStashBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read in onViewCreated, which runs before the observers below depend on it.
        sorting = Utils.getSortingOrder(requireContext())

        binding.stashRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.stashRecyclerView.adapter = stashAdapter
        // This observer only toggles the empty placeholder; the list contents come from the sorted
        // stream below, so both must come from the same data.
        mainViewModel.stashEntries.observe(this.viewLifecycleOwner) {
            if (it.isNullOrEmpty()) {
                binding.emptyList.visibility = View.VISIBLE
            } else {
                binding.emptyList.visibility = View.GONE
            }
        }
        // The order is read once per view, so a changed setting takes effect only when the view is
        // recreated; only the exact value "desc" sorts descending, anything else falls back to
        // ascending.
        if (sorting == "desc") {
            mainViewModel.stashEntriesDesc.observe(this.viewLifecycleOwner) {
                stashAdapter.submitList(it) {
                    stashAdapter.updateStashDateLabels(it)
                    stashAdapter.notifyDataSetChanged()
                }
            }
        } else {
            mainViewModel.stashEntriesAsc.observe(this.viewLifecycleOwner) {
                stashAdapter.submitList(it) {
                    stashAdapter.updateStashDateLabels(it)
                    stashAdapter.notifyDataSetChanged()
                }
            }
        }
        stashAdapter.stashClickListener = object : StashAdapter.StashClickListener {
            override fun onStashClick(stash: Stash, view: View) {
                firebaseAnalytics.logEvent("clicked_on_stash", null)
                val extras = FragmentNavigatorExtras(
                    view to stash.id.toString()
                )
                val directions = StashFragmentDirections.navToEditStash(stash.id)
                findNavController().navigate(directions, extras)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_add) {
            firebaseAnalytics.logEvent("clicked_add_stash", null)
            val directions = StashFragmentDirections.navToAddStash()
            findNavController().navigate(directions)
            return true
        }
        // Returning false lets the activity or other fragments handle items other than add.
        return false
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so the RecyclerView lets go of it as well.
        binding.stashRecyclerView.adapter = null
        // Clearing the binding here keeps the fragment from holding the destroyed view; any access
        // through binding after this point throws.
        _binding = null
        super.onDestroyView()
    }
}
