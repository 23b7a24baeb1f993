package com.brilenia.pumplog.ui.log

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.brilenia.pumplog.data.model.Entry
import com.brilenia.pumplog.databinding.EntryItemBinding
import com.brilenia.pumplog.utils.ConversionUtils
import com.brilenia.pumplog.utils.TimeUtils
import com.brilenia.pumplog.utils.Utils
import com.brilenia.pumplog.utils.setUserPropertyForUnitTimeInputPreferences
import java.text.SimpleDateFormat
import java.util.Locale

class EntryAdapter :
    PagedListAdapter<Entry, EntryAdapter.EntryViewHolder>(DIFF_CALLBACK) {

    private var entryDateLabels = HashMap<String, Int>()
    private lateinit var unitSystem: String
    private lateinit var timeSystem: String
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var entryClickListener: EntryClickListener

    interface EntryClickListener {
        fun onEntryClick(entry: Entry, view: View)
    }

    inner class EntryViewHolder(
        val binding: EntryItemBinding,
        val context: Context
    ) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.entryDateLabel.visibility = View.GONE
        }

        fun bind(entry: Entry) {

            // These fields are shared across all holders and set on each bind, so onBindViewHolder
            // can use firebaseAnalytics only after bind has run.
            firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            unitSystem = Utils.getUnitSystem(context)
            timeSystem = TimeUtils.getTimeSystem(context)

            setUserPropertyForUnitTimeInputPreferences(context, unitSystem, timeSystem, "")

            val entryDate = SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.getDefault()
            ).parse(entry.date)
            val date = SimpleDateFormat(
                "dd MMM",
                Locale.getDefault()
            ).format(entryDate!!)
            val time = TimeUtils.displayTimeInCorrectFormat(context, entry.time)
            val dateTime = "$date, $time"

            binding.entryDateTime.text = dateTime
            binding.entryDuration.text = "${entry.duration} min"
            binding.entryNote.text = entry.note
            if (entry.note.isNullOrEmpty()) {
                binding.entryNote.visibility = View.GONE
            } else {
                binding.entryNote.visibility = View.VISIBLE
            }
            if (entry.period == "1") {
                binding.periodLabel.visibility = View.VISIBLE
            } else binding.periodLabel.visibility = View.GONE

            // Totals are stored as strings that may use a comma decimal separator; replacing it
            // with a dot lets toFloat parse, e.g. "12,5" becomes 12.5.
            binding.entryTotal.text = if (unitSystem == "ml") {
                "${
                    ConversionUtils.df.format(
                        entry.total_ml.replace(",", ".").toFloat()
                    )
                } $unitSystem"
            } else {
                "${
                    ConversionUtils.df.format(
                        entry.total_oz.replace(",", ".").toFloat()
                    )
                } $unitSystem"
            }
            binding.entryItem.transitionName = entry.id.toString()
            binding.entryItem.setOnClickListener { view ->
                entryClickListener.onEntryClick(entry, view)
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Entry>() {
            override fun areItemsTheSame(oldEntry: Entry, newEntry: Entry): Boolean {
                // Identity is the entry id, which also serves as the shared-element transition
                // name.
                return oldEntry.id == newEntry.id
            }

            override fun areContentsTheSame(oldEntry: Entry, newEntry: Entry): Boolean {
                // Content equality relies on Entry's equals, so any changed field triggers a
                // rebind.
                return oldEntry == newEntry
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntryViewHolder {
        val binding = EntryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EntryViewHolder(binding, parent.context)
    }

    private fun getDateLabel(dateString: String): String {
        val parsedDate = SimpleDateFormat(
            "yyyy-MM-dd",
            Locale.getDefault()
        ).parse(dateString)
        // The weekday is part of the label, so two entries on the same day always produce the same
        // key in entryDateLabels.
        return SimpleDateFormat(
            "EEEE, dd MMM",
            Locale.getDefault()
        ).format(parsedDate!!)
    }

    fun updateEntryDateLabels(entries: List<Entry?>) {
        var index = 0
        val dateLabels = HashMap<String, Int>()
        for (entry in entries) {
            entry?.let { e ->
                val dateLabel = getDateLabel(e.date)
                // Keep only the first index per label, so later entries of the same day never
                // overwrite it; with dates A, A, B the map is {A=0, B=2}.
                if (!dateLabels.containsKey(dateLabel)) {
                    dateLabels[dateLabel] = index
                }
            }
            // The index advances for null placeholders too, so recorded indices stay aligned with
            // adapter positions in a paged list.
            index += 1
        }
        entryDateLabels = dateLabels
        Log.e("EntryAdapter", "dateLabels: $entryDateLabels")
    }

    override fun onBindViewHolder(holder: EntryViewHolder, position: Int) {
        val item = getItem(position)
        item?.let {
            holder.bind(it)
            val currentDateLabel = getDateLabel(it.date)
            // Pages loaded after the list was submitted add rows without a new list reaching the
            // observer, so a day not yet in the map is looked up again in the list as it now is.
            if (!entryDateLabels.containsKey(currentDateLabel)) currentList?.let { list -> updateEntryDateLabels(list) }

            Log.e(
                "EntryAdapter",
                "currentDateLabel: $currentDateLabel, entrydatelabels: $entryDateLabels"
            )

            val params = Bundle().apply {
                putString("screen_name", "LogFragment")
                putString("entry_date_labels", entryDateLabels.toString())
                putString("current_date_label", currentDateLabel)
            }
            firebaseAnalytics.logEvent("entry_adapter_date_label", params)

            holder.binding.entryDateLabel.text = currentDateLabel
            // The date header is shown only on the first entry of each day
            if (entryDateLabels.containsKey(currentDateLabel) && entryDateLabels[currentDateLabel] == position) {
                holder.binding.entryDateLabel.visibility = View.VISIBLE
            } else {
                // Holders are recycled, so the label must be hidden explicitly, or a header from a
                // previous binding would stay visible.
                holder.binding.entryDateLabel.visibility = View.GONE
            }
        }
    }
}
