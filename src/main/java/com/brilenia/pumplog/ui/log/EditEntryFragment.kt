package com.brilenia.pumplog.ui.log

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.jakewharton.threetenabp.AndroidThreeTen
import com.brilenia.pumplog.R
import com.brilenia.pumplog.data.model.Entry
import com.brilenia.pumplog.databinding.FragmentEditEntryBinding
import com.brilenia.pumplog.ui.main.MainActivity
import com.brilenia.pumplog.ui.main.MainViewModel
import com.brilenia.pumplog.utils.ConversionUtils.calculateTotal
import com.brilenia.pumplog.utils.ConversionUtils.convertAndAssignValueForEditEntry
import com.brilenia.pumplog.utils.ConversionUtils.convertAndAssignValueForTotalEditEntry
import com.brilenia.pumplog.utils.ConversionUtils.df
import com.brilenia.pumplog.utils.MaterialDialog
import com.brilenia.pumplog.utils.TimeUtils.convertTo12HourFormat
import com.brilenia.pumplog.utils.TimeUtils.convertTo24HourFormat
import com.brilenia.pumplog.utils.TimeUtils.getTimeSystem
import com.brilenia.pumplog.utils.Utils
import com.brilenia.pumplog.utils.Utils.getInputPreference
import com.brilenia.pumplog.utils.Utils.getUnitSystem
import com.brilenia.pumplog.utils.Utils.parseFloatWithComma
import com.brilenia.pumplog.utils.createEditEntryParams
import com.brilenia.pumplog.utils.createParamsMap
import com.brilenia.pumplog.utils.hideKeyboard
import com.brilenia.pumplog.utils.sendScreenNameToAnalytics
import com.brilenia.pumplog.utils.setUserPropertyForUnitTimeInputPreferences
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@AndroidEntryPoint(Fragment::class)
class EditEntryFragment : Hilt_EditEntryFragment() {

    private val mainViewModel by viewModels<MainViewModel>()
    private val args by navArgs<EditEntryFragmentArgs>()

    lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var binding: FragmentEditEntryBinding
    internal var mEntry: Entry? = null
    private var cal = Calendar.getInstance()
    private lateinit var unitSystem: String
    private lateinit var timeSystem: String
    private lateinit var inputPreference: String
    private lateinit var activity: MainActivity
    private var dateWasChanged = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        unitSystem = getUnitSystem(requireContext())
        timeSystem = getTimeSystem(requireContext())
        inputPreference = getInputPreference(requireContext())
        Log.e("editentry", "$unitSystem, $timeSystem, $inputPreference")
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        setUserPropertyForUnitTimeInputPreferences(requireContext(), unitSystem, timeSystem, inputPreference)
        sendScreenNameToAnalytics(requireContext(), "EditEntryFragment")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        AndroidThreeTen.init(context)

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_entry,
            container, false)
        // Ties the binding to the view's lifecycle rather than the fragment's, so updates stop
        // when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setDateAndTime()
        visibilityForInputPreference()

        binding.root.setOnClickListener { hideKeyboard() }

        binding.editEntrySave.setOnClickListener {
            firebaseAnalytics.logEvent("save_edit_entry_button_clicked", null)
            val entrySaved = saveEditedEntry()
            val bundle = Bundle().apply {
                putBoolean("entry_saved", entrySaved)
            }
            firebaseAnalytics.logEvent("check_if_edit_entry_saved", bundle)
            Log.e("editentry", "entry saved: $entrySaved")
        }

        // The overflow button lives in the activity's toolbar, so it is looked up there and may be
        // absent.
        val more = requireActivity().findViewById<ImageButton>(R.id.toolbar_more)

        more?.let {
            it.setOnClickListener {
                firebaseAnalytics.logEvent("toolbar_more_button_clicked", null)
                showPopup(view)
            }
        }

        // The entry arrives asynchronously; mEntry stays null until the first emission, and save
        // does nothing before then.
        val entryLiveData = mainViewModel.getEntry(args.id)
        entryLiveData.observe(viewLifecycleOwner) {
            mEntry = it
            updateUI()
        }
        
        binding.leftMl.text = unitSystem
        binding.rightMl.text = unitSystem
        binding.totalMl.text = unitSystem
    }

    /**
     * "separate" shows left and right fields; any other preference shows only the total field.
     */
    private fun visibilityForInputPreference() {
        if (inputPreference == "separate") {
            binding.tableLeftAndRight.visibility = View.VISIBLE
            binding.tableTotal.visibility = View.GONE
        } else {
            binding.tableLeftAndRight.visibility = View.GONE
            binding.tableTotal.visibility = View.VISIBLE
        }
    }

    /**
     * Runs each time the observed entry emits, so it overwrites whatever the user typed with the
     * stored values.
     */
    private fun updateUI() {
        mEntry?.let {
            displayFormattedDateTime()
            Utils.setTextOrEmpty(binding.editDuration, it.duration)

            // Only the amounts for the chosen unit are shown; values in the other unit are kept in
            // sync on save.
            val left = if (unitSystem == "ml") it.left_ml else it.left_oz
            val right = if (unitSystem == "ml") it.right_ml else it.right_oz
            val total = if (unitSystem == "ml") it.total_ml else it.total_oz

            val leftFormatted = df.format(parseFloatWithComma(left))
            Utils.setTextOrEmpty(binding.editLeft, leftFormatted)
            val rightFormatted = df.format(parseFloatWithComma(right))
            Utils.setTextOrEmpty(binding.editRight, rightFormatted)
            val totalFormatted = df.format(parseFloatWithComma(total))
            Utils.setTextOrEmpty(binding.editTotal, totalFormatted)

            // Only ever checks the box; an entry whose period is not "1" leaves the current state
            // unchanged.
            if (it.period == "1") {
                binding.editCheckboxPeriod.isChecked = true
            }
            binding.editNote.setText(it.note)
        }

        val bundle = Bundle().apply {
            val params = createParamsMap(
                "unitSystem" to unitSystem,
                "editDuration" to binding.editDuration.text,
                "editLeft" to binding.editLeft.text,
                "editRight" to binding.editRight.text,
                "editTotal" to binding.editTotal.text,
                "editPeriod" to binding.editCheckboxPeriod.isChecked,
                "editNote" to binding.editNote.text
            )
            putAll(params)
        }
        Log.e("editentry", "params: $bundle")
        firebaseAnalytics.logEvent("edit_entry_update_ui", bundle)
    }

    /**
     * Writes the form back into the loaded entry and returns whether the update call finished
     * without throwing.
     */
    private fun saveEditedEntry(): Boolean {
        mEntry?.let {
            val durationString = binding.editDuration.text.toString()
            // An empty duration is stored as "0" instead of an empty string.
            it.duration = if (durationString.isEmpty()) "0" else durationString

            try {
                // The fields show amounts in the locale's format, so a decimal comma is read as a
                // point.
                val leftString = binding.editLeft.text.toString().replace(",", ".")
                val rightString = binding.editRight.text.toString().replace(",", ".")
                val totalString = binding.editTotal.text.toString().replace(",", ".")

                if (inputPreference == "separate") {
                    // A side is converted when at least one of the two fields parses as a number;
                    // if both fail, the stored amounts are left as they were.
                    if (leftString.toFloatOrNull() != null || rightString.toFloatOrNull() != null) {
                        val (left_ml, left_oz, right_ml, right_oz) = convertAndAssignValueForEditEntry(
                            leftString,
                            rightString,
                            unitSystem
                        )
                        it.left_ml = left_ml
                        it.left_oz = left_oz
                        it.right_ml = right_ml
                        it.right_oz = right_oz
                    }
                } else {
                    if (totalString.toFloatOrNull() != null) {
                        val (total_ml, total_oz) = convertAndAssignValueForTotalEditEntry(
                            totalString,
                            unitSystem
                        )
                        // With a single total, the whole amount is stored as the left side and the
                        // right side is zeroed, so the total computed below equals the typed
                        // value.
                        it.left_ml = total_ml
                        it.left_oz = total_oz
                        it.right_ml = "0"
                        it.right_oz = "0"
                    }
                }

                // Totals are always recomputed from the four side values, so they stay consistent
                // with whatever the branch above left in place.
                val (total_ml, total_oz) = calculateTotal(
                    it.left_ml,
                    it.left_oz,
                    it.right_ml,
                    it.right_oz
                )
                it.total_ml = total_ml
                it.total_oz = total_oz
                Log.e("editentry", "it.left_ml: ${it.left_ml}, it.left_oz: ${it.left_oz}, it.right_ml: ${it.right_ml}, it.right_oz: ${it.right_oz}, it.total_ml: ${it.total_ml}, it.total_oz: ${it.total_oz}")
            } catch (e: NumberFormatException) {
                it.left_ml = "0"
                it.left_oz = "0"
                it.right_ml = "0"
                it.right_oz = "0"
                it.total_ml = "0"
                it.total_oz = "0"
            }
            it.note = binding.editNote.text.toString()

            // The time view may show 12-hour text, so it is turned back to 24-hour form before
            // being stored.
            it.time = convertTo24HourFormat(requireContext(), binding.editTime.text.toString())
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            val newDate = dateFormat.format(cal.time)
            // The picker never sets cal from the stored entry, so cal still holds the day the
            // screen opened; only a date actually picked replaces the entry's date, otherwise the
            // stored date is kept.
            val updateDate = if (dateWasChanged) newDate else it.date
            it.date = updateDate
            // Built from the stored date and the 24-hour time, e.g. "2023-05-04" and "14:30" give
            // "2023-05-04T14:30".
            it.dateTimeIso = "${it.date}T${it.time}"
            Log.e("editentry", "timesystem: $timeSystem, time: ${it.time}, datetimeiso: ${it.dateTimeIso}")
            it.period = if (binding.editCheckboxPeriod.isChecked) "1" else "0"

            val bundle = Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_ID, "entry")
                val params = createEditEntryParams(it)
                putAll(params)
                putString("unitSystem", unitSystem)
            }

            // Navigation up happens whether or not the update throws; only a completed update
            // reports true.
            try {
                mainViewModel.updateEntry(it)
                firebaseAnalytics.logEvent("edit_entry_saved", bundle)
                Log.e("addentry", "createEditEntryParamsMap: $bundle")

                hideKeyboard()
                findNavController().navigateUp()
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                hideKeyboard()
                findNavController().navigateUp()
            }
        }
        // Reached when no entry has loaded yet, so nothing is saved and the screen stays open.
        return false
    }
    private fun  showPopup(view: View) {
        val toolbar = requireActivity().findViewById<Toolbar>(R.id.toolbar)

        toolbar?.let {
            val popupMenu = PopupMenu(requireContext(), toolbar)
            val inflater: MenuInflater = popupMenu.menuInflater
            inflater.inflate(R.menu.more_menu, popupMenu.menu)

            popupMenu.gravity = Gravity.END or Gravity.TOP

            popupMenu.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.action_delete -> {
                        val dialog = MaterialAlertDialogBuilder(
                            requireContext(),
                            R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered
                        ).apply {
                            with(MaterialDialog) {
                                message(R.string.delete_entry_dialog)
                                positiveButton(getString(R.string.delete)) {
                                    // Deletion uses the id of the loaded entry; with no entry
                                    // loaded it only navigates back.
                                    mEntry?.id?.let { mainViewModel.deleteEntry(it) }
                                    findNavController().navigateUp()
                                    firebaseAnalytics.logEvent("entry_delete_successful", null)
                                }
                                negativeButton(getString(R.string.cancel)) {
                                    firebaseAnalytics.logEvent("entry_delete_cancelled", null)
                                }
                            }
                        }.create()
                        dialog.show()
                        true
                    }
                    else -> false
                }
            }

            popupMenu.show()
        }
    }

    /**
     * Expects the entry's date as yyyy-MM-dd and shows it as "dd MMM", e.g. "2023-05-04" becomes
     * "04 May".
     */
    private fun displayFormattedDateTime() {
        val dateIso = mEntry?.date
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val date = dateFormat.parse(dateIso)
        val newDateFormat = SimpleDateFormat("dd MMM", Locale.getDefault())
        val formattedDate = newDateFormat.format(date)
        val entryTime = mEntry?.time

        // Stored time is 24-hour, so it is shown as is for "24H" and converted otherwise.
        binding.editTime.text = if (timeSystem == "24H") {
            mEntry?.time
        } else {
            convertTo12HourFormat(requireContext(), entryTime.toString())
        }
        binding.editDate.text = formattedDate
    }

    private fun setDateAndTime() {
        val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            cal.set(Calendar.YEAR, year)
            cal.set(Calendar.MONTH, monthOfYear)
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            dateWasChanged = true
            updateDateInView()
        }

        // The time picker starts from cal, which holds the current time rather than the entry's
        // time until a time is picked here.
        val timeSetListener = TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
            cal.set(Calendar.HOUR_OF_DAY, hourOfDay)
            cal.set(Calendar.MINUTE, minute)
            updateTimeInView()
        }

       // If the fragment is detached, the click is ignored rather than building a dialog without a
       // context.
       binding.editDate.setOnClickListener {
            val datePickerDialog = DatePickerDialog(
                context ?: return@setOnClickListener,
                dateSetListener,
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
            )
            // Caps the picker at now, so an entry cannot be moved to a future day.
            datePickerDialog.datePicker.maxDate = Calendar.getInstance().timeInMillis
            Log.e("editEntryF", "dateWasChanged test1 = $dateWasChanged")
            datePickerDialog.show()
        }

        binding.editTime.setOnClickListener {
            TimePickerDialog(
                context,
                timeSetListener,
                cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE),
                timeSystem == "24H"
            ).show()
        }
    }

    /**
     * Only the day and month are shown; the year is kept in cal and written on save.
     */
    private fun updateDateInView() {
        val myFormat = "dd MMM"
        val sdf = SimpleDateFormat(myFormat, Locale.getDefault())
        binding.editDate.setText(sdf.format(cal.time))
    }

    private fun updateTimeInView() {
        binding.editTime.text =
            if (timeSystem == "24H") {
                val myFormat = "HH:mm"
                val sdf = SimpleDateFormat(myFormat, Locale.getDefault())
                sdf.format(cal.time)
            } else {
                val myFormat = "h:mm a"
                val sdf = SimpleDateFormat(myFormat, Locale.getDefault())
                sdf.format(cal.time)
            }
    }
}
