package com.brilenia.pumplog.ui.log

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
import com.brilenia.pumplog.data.model.Entry
import com.brilenia.pumplog.databinding.FragmentLogBinding
import com.brilenia.pumplog.ui.main.MainViewModel
import com.brilenia.pumplog.utils.Utils
import com.brilenia.pumplog.utils.sendScreenNameToAnalytics
import dagger.hilt.android.AndroidEntryPoint

/**
 * This fragment shows a log of all the entries the user has inserted. The fragment consists of
 * a RecyclerView populated with the entries in the user's selected sorting order.
 */
@AndroidEntryPoint(Fragment::class)
class LogFragment : Hilt_LogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentLogBinding? = null

    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var sorting: String

    private val mainViewModel: MainViewModel by viewModels()

    private val binding get() = _binding!!
    private val entryAdapter = EntryAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Needed for onOptionsItemSelected to receive menu clicks.
        setHasOptionsMenu(true)

        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        sendScreenNameToAnalytics(requireContext(), "LogFragment")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get the user's selected sorting order
        // and then store it in the sorting instance variable
        sorting = Utils.getSortingOrder(requireContext())

        binding.logRecyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter is created with the fragment, so it is reused when the view is recreated.
        binding.logRecyclerView.adapter = entryAdapter

        // Empty-state visibility follows entryList, not the sorted list shown in the adapter, so
        // both must hold the same entries for the placeholder to match the list.
        mainViewModel.entryList.observe(viewLifecycleOwner) { entries ->
            when (entries.isNullOrEmpty()) {
                true -> binding.emptyList.visibility = View.VISIBLE
                false -> binding.emptyList.visibility = View.GONE
            }
        }

        // Sort order is read once per view creation, so a change made elsewhere applies only when
        // this view is rebuilt. Any value other than "desc" falls back to ascending.
        if (sorting == "desc") {
            mainViewModel.entriesDesc.observe(viewLifecycleOwner) { entries ->
                entryAdapter.submitList(entries) {
                    entryAdapter.updateEntryDateLabels(entries)
                    entryAdapter.notifyDataSetChanged()
                }
            }
        } else {
            mainViewModel.entriesAsc.observe(viewLifecycleOwner) { entries ->
                entryAdapter.submitList(entries) {
                    entryAdapter.updateEntryDateLabels(entries)
                    entryAdapter.notifyDataSetChanged()
                }
            }
        }
        entryAdapter.entryClickListener = object : EntryAdapter.EntryClickListener {
            override fun onEntryClick(entry: Entry, view: View) {
                firebaseAnalytics.logEvent("clicked_on_entry", null)

                // The tapped view is paired with the entry id as its shared-element transition
                // name, so the destination must use that same string for the animation to connect.
                val extras = FragmentNavigatorExtras(
                    view to entry.id.toString()
                )

                val directions =
                   LogFragmentDirections.navToEntry(entry.id)

                findNavController().navigate(directions, extras)
            }

        }
    }

    // Handles the add action by navigating to the add entry screen
    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_add) {
            firebaseAnalytics.logEvent("clicked_add_entry", null)
            val directions =
                LogFragmentDirections.navToAddEntry()

            findNavController().navigate(directions)
            return true
        }
        // Returning false lets other handlers process items other than add.
        return false
    }
    override fun onDestroyView() {
        // The adapter outlives the view, so the RecyclerView lets go of it as well.
        binding.logRecyclerView.adapter = null
        // The binding holds views that die with the view while the fragment lives on; clearing it
        // here avoids keeping them alive. Any later access through binding throws.
        _binding = null
        super.onDestroyView()
    }
}
