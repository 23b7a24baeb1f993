package com.brilenia.pumplog.ui.stash

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.brilenia.pumplog.R
import com.brilenia.pumplog.data.model.Stash
import com.brilenia.pumplog.databinding.StashItemBinding
import com.brilenia.pumplog.utils.ConversionUtils
import com.brilenia.pumplog.utils.TimeUtils
import com.brilenia.pumplog.utils.Utils
import com.brilenia.pumplog.utils.hideStrikethrough
import com.brilenia.pumplog.utils.setUserPropertyForUnitTimeInputPreferences
import com.brilenia.pumplog.utils.showStrikethrough
import java.text.SimpleDateFormat
import java.util.Locale

class StashAdapter : PagedListAdapter<Stash,
        StashAdapter.StashViewHolder>(DIFF_CALLBACK) {

    interface StashClickListener {
        fun onStashClick(stash: Stash, view: View)
    }

    lateinit var stashClickListener: StashClickListener
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var unitSystem: String
    private lateinit var timeSystem: String
    private var stashDateLabels: MutableMap<String, Int> = hashMapOf()

    /**
     * Returns an instance of the ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StashViewHolder {
        return StashViewHolder(
            StashItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            parent.context
        )
    }

    /**
     * Triggered every time a ViewHolder needs to be associated with a View (when people scroll on the RecyclerView)
     */
    override fun onBindViewHolder(holder: StashViewHolder, position: Int) {
        val stash = getItem(position)
        stash?.let {
            holder.bind(it)

            // Logic for determining whether showing or hiding the date labels
            val currentDateLabel = getDateLabel(it.date)
            // Rows of pages loaded after the list was submitted reach no observer, so a day not yet
            // in the map is looked up again in the list as it now is.
            if (!stashDateLabels.containsKey(currentDateLabel)) currentList?.let { list -> updateStashDateLabels(list) }
            // Log events for later analysis
            val bundle = Bundle()
            with(bundle) {
                putString(
                    FirebaseAnalytics.Param.SCREEN_NAME,
                    "StashFragment"
                )
                putString(
                    "stash_date_labels",
                    stashDateLabels.toString()
                )
                putString(
                    "current_date_label",
                    currentDateLabel
                )
            }
            // Relies on firebaseAnalytics set in holder.bind above; bind must run first or this
            // lateinit throws.
            firebaseAnalytics.logEvent("stash_adapter_date_label", bundle)

            holder.binding.stashDateLabel.text = currentDateLabel
            // The label shows only on the row whose position matches the first index recorded for
            // that label, so each day gets one header; positions must match the list passed to
            // updateStashDateLabels or headers go missing or repeat.
            if (stashDateLabels.containsKey(currentDateLabel) &&
                stashDateLabels[currentDateLabel] == position
            ) {
                holder.binding.stashDateLabel.visibility = View.VISIBLE
            } else {
                holder.binding.stashDateLabel.visibility = View.GONE
            }
        }
    }

    /**
     * A ViewHolder describes an item view and metadata about its
     * place within the RecyclerView.
     */
    inner class StashViewHolder(val binding: StashItemBinding,
                                val context: Context) :
        RecyclerView.ViewHolder(binding.root) {

        // Date labels stay hidden until onBindViewHolder decides to show them
        init {
            // Default to hidden so a recycled view never shows a header until onBindViewHolder
            // decides.
            binding.stashDateLabel.visibility = View.GONE
        }

        fun bind(stash: Stash) {
            // These fields live on the adapter, not the holder, so every bind overwrites them for
            // all rows; onBindViewHolder reads firebaseAnalytics after this call.
            firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            unitSystem = Utils.getUnitSystem(context)
            timeSystem = TimeUtils.getTimeSystem(context)
            setUserPropertyForUnitTimeInputPreferences(
                context,
                unitSystem, timeSystem, ""
            )
            // Stored dates are "yyyy-MM-dd"; a date that fails to parse throws here, e.g.
            // "2024-03-05" displays as "05 Mar".
            val parsedDate = SimpleDateFormat(
                "yyyy-MM-dd", Locale.getDefault()
            ).parse(stash.date)
            val formattedDate = SimpleDateFormat(
                "dd MMM", Locale.getDefault()
            ).format(parsedDate)
            val displayedTime = TimeUtils.displayTimeInCorrectFormat(
                context,
                stash.time
            )
            binding.stashDate.text =
                "$formattedDate, ${displayedTime}"

            var amount = 0.0f
            // Any unit system other than "ml" or "oz" leaves amount at 0.0.
            when {
                unitSystem == "ml" -> {
                    // Stored amounts may use a comma decimal separator, e.g. "120,5" becomes
                    // 120.5f; toFloat throws on any other non-numeric text.
                    amount = stash.amount_ml.replace(",", ".").toFloat()
                }
                unitSystem == "oz" -> {
                    amount = stash.amount_oz.replace(",", ".").toFloat()
                }
            }
            binding.stashAmount.text = "${ConversionUtils.df.format(amount)} $unitSystem"

            // A negative amount is struck through even when markedAsUsed is not "1".
            var itemMarkedAsUsed = amount < 0f || stash.markedAsUsed == "1"
            if (itemMarkedAsUsed) {
                showStrikethrough(binding, context)
            } else {
                hideStrikethrough(binding, context)
            }
            // Log events for later analysis
            val bundle = Bundle()
            with(bundle) {
                putString("unit_system", unitSystem)
                putString("stash_amount", amount.toString())
                putBoolean(
                    "stash_marked_as_used",
                    stash.markedAsUsed == "1"
                )
                putBoolean(
                    "strikethrough_visibility",
                    itemMarkedAsUsed
                )
            }
            firebaseAnalytics.logEvent(
                "stash_strikethrough", bundle
            )

            // Both flags set, or any value other than "0"/"1", falls through to the not-specified
            // text.
            binding.stashBbDate.text = when {
                (stash.freezer == "0" && stash.deepFreezer == "0") -> context.getString(R.string.error_not_specified)
                (stash.freezer == "1" && stash.deepFreezer == "0") -> context.getString(R.string.freezer2)
                (stash.freezer == "0" && stash.deepFreezer == "1") -> context.getString(R.string.deep_freezer)
                else -> context.getString(R.string.error_not_specified)
            }

            binding.stashNote.text = stash.note
            if (stash.note.isEmpty()) {
                binding.stashNote.visibility = View.GONE
            } else {
                binding.stashNote.visibility = View.VISIBLE
            }
            // The id doubles as the shared-element transition name, so it must be unique per row.
            binding.stashItem.transitionName = stash.id.toString()
            binding.stashItem.setOnClickListener {
                stashClickListener.onStashClick(
                    stash, it
                )
            }
        }
    }

    /**
     * Allows the RecyclerView to determine which items have changed when the
     * list of stash items has been updated.
     */
    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Stash>() {
            override fun areItemsTheSame(
                oldStash: Stash,
                newStash: Stash
            ): Boolean {
                // Identity is the id alone; areContentsTheSame then decides whether the row is
                // rebound.
                return oldStash.id == newStash.id
            }

            override fun areContentsTheSame(
                oldStash: Stash,
                newStash: Stash
            ): Boolean {
                // Uses Stash equality, so any field change redraws the row.
                return oldStash == newStash
            }
        }
    }

    /**
     * Determine the right date label to show based on the date itself
     */
    private fun getDateLabel(date: String): String {
        val parsedDate = SimpleDateFormat(
            "yyyy-MM-dd", Locale.getDefault()
        ).parse(date)
        // The label includes the weekday and day but no year, so the same date in different years
        // shares one label and only the first occurrence gets a header.
        return SimpleDateFormat(
            "EEEE, dd MMM", Locale.getDefault()
        )
            .format(parsedDate)
    }

    /**
     * Update the map to save the indexes of all the first items for each label
     * (e.g. only the index of the first Tuesday stash item,
     * not all the Tuesday stash items indexes).
     */
    fun updateStashDateLabels(entries: MutableList<Stash>) {
        // Built fresh and swapped in at the end so the old map stays intact while labels are
        // computed; an empty list yields an empty map and no headers.
        val map: MutableMap<String, Int> = hashMapOf()
        for (i in 0 until entries.size) {
            val label = getDateLabel(entries[i].date)
            // Keeps only the first index per label, e.g. three items on the same day at positions
            // 2, 3 and 4 map to 2.
            if (!map.containsKey(label)) {
                map[label] = i
            }
        }
        stashDateLabels = map
    }
}
