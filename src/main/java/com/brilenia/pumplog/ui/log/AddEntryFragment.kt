package com.brilenia.pumplog.ui.log

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.firebase.analytics.FirebaseAnalytics
import com.brilenia.pumplog.data.model.Entry
import com.brilenia.pumplog.data.model.Stash
import com.brilenia.pumplog.databinding.FragmentAddEntryBinding
import com.brilenia.pumplog.ui.main.MainViewModel
import com.brilenia.pumplog.utils.ConversionUtils
import com.brilenia.pumplog.utils.TimeUtils
import com.brilenia.pumplog.utils.TimeUtils.toString
import com.brilenia.pumplog.utils.Utils
import com.brilenia.pumplog.utils.createEntryParams
import com.brilenia.pumplog.utils.createStashParams
import com.brilenia.pumplog.utils.hideKeyboard
import com.brilenia.pumplog.utils.sendScreenNameToAnalytics
import com.brilenia.pumplog.utils.setUserPropertyForUnitTimeInputPreferences
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@AndroidEntryPoint(Fragment::class)
class AddEntryFragment : Hilt_AddEntryFragment() {

    private val mainViewModel: MainViewModel by viewModels()
    /**
     * Holds the chosen date and time; the pickers write to it and insertEntry reads it back.
     */
    private var cal = Calendar.getInstance()
    private lateinit var binding: FragmentAddEntryBinding
    private lateinit var inputPreference: String
    private lateinit var unitSystem: String
    private lateinit var timeSystem: String
    private lateinit var calculatedStashedAmount: String
    private lateinit var calculatedLeft: String
    private lateinit var calculatedRight: String
    private lateinit var calculatedTotal: String
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The preferences are read once in onCreate, so a change made elsewhere applies only when
        // the fragment is created again.
        unitSystem = Utils.getUnitSystem(requireContext())
        timeSystem = TimeUtils.getTimeSystem(requireContext())
        inputPreference = Utils.getInputPreference(requireContext())
        Log.e("addentry", "$unitSystem, $timeSystem, $inputPreference")

        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        setUserPropertyForUnitTimeInputPreferences(
            requireContext(),
            unitSystem,
            timeSystem,
            inputPreference
        )

        sendScreenNameToAnalytics(requireContext(), "AddEntryFragment")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAddEntryBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The labels show the current time before the listeners exist; cal is not set from
        // currentDateTime, so both are assumed to hold the same moment.
        currentDateTime()
        setDateAndTime()

        // Any value other than "separate" shows the single total field, matching the else branch
        // of insertEntry.
        if (inputPreference == "separate") {
            binding.tableLeftAndRight.visibility = View.VISIBLE
            binding.tableTotal.visibility = View.GONE
        } else {
            binding.tableLeftAndRight.visibility = View.GONE
            binding.tableTotal.visibility = View.VISIBLE
        }

        binding.root.setOnClickListener {
            hideKeyboard()
        }

        binding.addEntrySave.setOnClickListener {
            firebaseAnalytics.logEvent("save_new_entry_button_clicked", null)
            // insertEntry also navigates up, so the logging below runs after the back navigation
            // has been requested.
            val entrySaved = insertEntry()
            val analyticsParams = Bundle()
            analyticsParams.putBoolean("entry_saved", entrySaved)
            firebaseAnalytics.logEvent("check_if_new_entry_saved", analyticsParams)
            Log.e("addentry", "entry saved: $entrySaved")
        }

        binding.addToStashSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                firebaseAnalytics.logEvent("switch_is_checked", null)
                binding.tableAddToStash.visibility = View.VISIBLE
                binding.tableFreezerCheckboxes.visibility = View.VISIBLE
                // The stash amount is pre-filled once, when the switch is turned on; later edits
                // to the amounts do not update it.
                binding.stashedAmount.setText(
                    if (inputPreference == "total") {
                        binding.addTotal.text.toString()
                    } else {
                        // A sum is shown only when both sides are filled; if only one is, the
                        // field shows "0".
                        if (binding.addLeft.text.isNotEmpty() && binding.addRight.text.isNotEmpty()) {
                            val left = binding.addLeft.text.toString().toFloat()
                            val right = binding.addRight.text.toString().toFloat()
                            (left + right)
                        } else 0
                    }.toString()
                )
            } else {
                binding.tableAddToStash.visibility = View.GONE
                binding.tableFreezerCheckboxes.visibility = View.GONE
            }
        }

        // The unit labels show the unitSystem string itself, such as "ml" or "oz".
        binding.leftMl.text = unitSystem
        binding.rightMl.text = unitSystem
        binding.totalMl.text = unitSystem
        binding.stashedAmountMl.text = unitSystem
    }

    private fun insertEntry(): Boolean {
        var entrySaved = true
        // A blank duration is stored as "0" rather than an empty string.
        val duration =
            if (binding.addDuration.text.toString() == "") "0" else binding.addDuration.text.toString()
        val left: String
        val right: String
        val total: String
        if (inputPreference == "separate") {
            left = binding.addLeft.text.toString().ifEmpty { "0" }
            right = binding.addRight.text.toString().ifEmpty { "0" }
            // Empty sides count as zero, e.g. left "30" and right "" give total "30.0"; text that
            // is not a number makes toFloat throw before anything is saved.
            total = (left.toFloat() + right.toFloat()).toString()
        } else {
            // In total mode the whole amount is recorded as left with right set to "0", so the
            // left and right columns still add up to the total.
            total = binding.addTotal.text.toString().ifEmpty { "0" }
            left = total
            right = "0"
        }

        calculatedLeft = ConversionUtils.formatValue(left.toFloat(), unitSystem)
        calculatedRight = ConversionUtils.formatValue(right.toFloat(), unitSystem)
        calculatedTotal = ConversionUtils.formatValue(total.toFloat(), unitSystem)

        Log.e(
            "addentry",
            "inputPreference: $inputPreference, unitSystem: $unitSystem, " +
                    "left: $left, right: $right, total: $total, " +
                    "calculatedLeft: $calculatedLeft, calculatedRight: $calculatedRight, " +
                    "calculatedTotal: $calculatedTotal"
        )

        // The date and the ISO timestamp both come from cal, which starts at the moment the
        // fragment is created and changes only through the pickers, so an untouched form saves
        // that moment, not the moment Save is pressed.
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(cal.time)
        // The stored time is parsed from the label text, not from cal, so it follows whatever
        // format currentDateTime or updateTimeInView last wrote.
        val time = TimeUtils.convertTo24HourFormat(requireContext(), binding.addTime.text.toString())
        // Seconds come from cal too, so a picked time keeps the seconds left over from when the
        // fragment opened.
        val datetimeiso = date + "T" + SimpleDateFormat("HH:mm:ss", Locale.US).format(cal.time)

        Log.e("addentry", "time: $time, datetimeiso: $datetimeiso")

        val note = binding.addNote.text.toString()
        val isRegularPump = if (binding.addCheckboxPeriod.isChecked) "1" else "0"

        val addToStash = if (binding.addToStashSwitch.isChecked) "1" else "0"
        val isFrozen = if (binding.addCheckboxFreezer.isChecked) "1" else "0"
        val isDeepFrozen = if (binding.addCheckboxDeepFreezer.isChecked) "1" else "0"

        // The stash row is inserted before the entry, so a failure on the entry can leave a saved
        // stash with no matching entry.
        if (addToStash == "1") {
            // A blank stash amount becomes "0" so toFloat does not throw on it.
            val stashVolume =
                if (binding.stashedAmount.text.toString() == "") "0" else binding.stashedAmount.text.toString()
            calculatedStashedAmount = ConversionUtils.formatValue(stashVolume.toFloat(), unitSystem)
            val stashMl = Stash(
                0,
                date,
                time,
                datetimeiso,
                stashVolume,
                calculatedStashedAmount,
                "",
                note,
                isFrozen,
                isDeepFrozen,
                "0"
            )

            // The oz variant swaps the two amount fields relative to stashMl, so the entered value
            // always lands in the field for the user's unit and the converted value in the other.
            val stashOz = Stash(
                0,
                date,
                time,
                datetimeiso,
                calculatedStashedAmount,
                stashVolume,
                "",
                note,
                isFrozen,
                isDeepFrozen,
                "0"
            )
            val stashParams = Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_ID, "stash")
            }
            stashParams.putAll(createStashParams(stashMl, stashOz, unitSystem))
            stashParams.putString("unitSystem", unitSystem)

            // A stash failure only clears entrySaved; the entry below is still attempted.
            try {
                // Only "ml" and "oz" insert anything; any other unitSystem skips the insert yet
                // still leaves entrySaved true.
                if (unitSystem == "ml") {
                    mainViewModel.insertStash(stashMl)
                    firebaseAnalytics.logEvent("stash_in_new_entry_saved", stashParams)
                    Log.e("addentry", "createParamsMap: $stashParams")

                } else if (unitSystem == "oz") {
                    mainViewModel.insertStash(stashOz)
                    firebaseAnalytics.logEvent("stash_in_new_entry_saved", stashParams)
                    Log.e("addentry", "createParamsMap: $stashParams")

                }
            } catch (e: Exception) {
                entrySaved = false
                e.printStackTrace()
            }
        }

        val entryMl = Entry(
            0,
            date,
            time,
            datetimeiso,
            duration,
            left,
            right,
            total,
            calculatedLeft,
            calculatedRight,
            calculatedTotal,
            note,
            isRegularPump,
            addToStash
        )
        // Same swap as for the stash: with oz selected, the typed amounts move to the converted
        // columns and the formatValue results take the primary ones.
        val entryOz = Entry(
            0,
            date,
            time,
            datetimeiso,
            duration,
            calculatedLeft,
            calculatedRight,
            calculatedTotal,
            left,
            right,
            total,
            note,
            isRegularPump,
            addToStash
        )

        val entryParams = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, "entry")
        }
        entryParams.putAll(createEntryParams(entryMl, entryOz, unitSystem))

        try {
            if (unitSystem == "ml") {
                mainViewModel.insertEntry(entryMl)
                firebaseAnalytics.logEvent("new_entry_saved", entryParams)
                Log.e("addentry", "createEntryParamsMap: $entryParams")

            } else if (unitSystem == "oz") {
                mainViewModel.insertEntry(entryOz)
                firebaseAnalytics.logEvent("new_entry_saved", entryParams)
                Log.e("addentry", "createEntryParamsMap: $entryParams")
            }
            // Navigation happens on both success and failure, so the screen always closes after
            // Save and the result reaches only analytics and the log.
            hideKeyboard()
            findNavController().navigateUp()
        } catch (e: Exception) {
            entrySaved = false
            e.printStackTrace()
            hideKeyboard()
            findNavController().navigateUp()
        }

        return entrySaved
    }

    @SuppressLint("SetTextI18n")
    private fun currentDateTime() {
        val currentDateTime = TimeUtils.getCurrentDateTime()
        binding.addDate.text = currentDateTime.toString("dd MMM")
        binding.addTime.text =
            if (timeSystem == "24H") currentDateTime.toString("HH:mm") else currentDateTime.toString("h:mm a")
    }

    private fun setDateAndTime() {
        // monthOfYear is zero-based, like Calendar.MONTH, so it is set without adjustment.
        val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            cal.set(Calendar.YEAR, year)
            cal.set(Calendar.MONTH, monthOfYear)
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            updateDateInView()
        }

        val timeSetListener = TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
            cal.set(Calendar.HOUR_OF_DAY, hourOfDay)
            cal.set(Calendar.MINUTE, minute)
            updateTimeInView()
        }

        binding.addDate.setOnClickListener {
            // context is null once the fragment is detached; the dialog is then skipped instead of
            // crashing.
            val dialog = this.context?.let { it1 ->
                DatePickerDialog(
                    it1,
                    dateSetListener,
                    cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH)
                )
            }
            // Capped at the moment the dialog opens; the time picker has no such limit, so a later
            // time on today's date can still be chosen.
            dialog?.datePicker?.maxDate = Calendar.getInstance().timeInMillis  // Should not be able to select a future date.
            dialog?.show()
        }

        binding.addTime.setOnClickListener {
            TimePickerDialog(
                context,
                timeSetListener,
                cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE),
                (timeSystem == "24H")
            ).show()
        }
    }

    private fun updateDateInView() {
        val format = "dd MMM"
        val sdf = SimpleDateFormat(format, Locale.getDefault())
        binding.addDate.text = sdf.format(cal.time)
    }

    private fun updateTimeInView() {
        val sdf = if (timeSystem == "24H") SimpleDateFormat("HH:mm", Locale.getDefault())
        else SimpleDateFormat("h:mm a", Locale.getDefault())
        binding.addTime.text = sdf.format(cal.time)
    }
}
