package com.brilenia.pumplog.ui.stash

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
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
import com.brilenia.pumplog.data.model.Stash
import com.brilenia.pumplog.databinding.FragmentEditStashBinding
import com.brilenia.pumplog.ui.main.MainViewModel
import com.brilenia.pumplog.utils.ConversionUtils
import com.brilenia.pumplog.utils.MaterialDialog
import com.brilenia.pumplog.utils.TimeUtils
import com.brilenia.pumplog.utils.Utils
import com.brilenia.pumplog.utils.createParamsMap
import com.brilenia.pumplog.utils.createStashParams
import com.brilenia.pumplog.utils.hideKeyboard
import com.brilenia.pumplog.utils.sendScreenNameToAnalytics
import com.brilenia.pumplog.utils.setUserPropertyForLanguageAndCountry
import com.brilenia.pumplog.utils.setUserPropertyForUnitTimeInputPreferences
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.properties.Delegates

@AndroidEntryPoint(Fragment::class)
class EditStashFragment : Hilt_EditStashFragment() {

    private lateinit var timeSystem: String
    private lateinit var binding: FragmentEditStashBinding
    internal var mStash: Stash? = null
    internal val mainViewModel: MainViewModel by viewModels()
    private val args: EditStashFragmentArgs by navArgs()
    private lateinit var unitSystem: String
    private var cal: Calendar = Calendar.getInstance()
    private var dateWasChanged: Boolean = false
    private var negativeValue by Delegates.notNull<Boolean>()
    private var freezer = 0
    private var deepFreezer = 0
    internal lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        unitSystem = Utils.getUnitSystem(requireContext())
        timeSystem = TimeUtils.getTimeSystem(requireContext())

        // Obtain FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())

        setUserPropertyForUnitTimeInputPreferences(requireContext(), unitSystem, timeSystem, "")
        setUserPropertyForLanguageAndCountry(requireContext(), Utils.country, Utils.language)
        sendScreenNameToAnalytics(requireContext(), "EditStashFragment")

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // ThreeTen must be initialised before any of its time zone data is used; it is called on
        // every view creation.
        AndroidThreeTen.init(context)

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_stash, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setDateAndTime()
        chooseFreezerType()

        // Hide the keyboard when user clicks outside of the edit boxes
        binding.root.setOnClickListener {
            hideKeyboard()
        }


        // Signed input is allowed so negative amounts can be typed; with decimals this admits
        // values such as "-12.5".
        binding.editAmount.inputType = InputType.TYPE_CLASS_NUMBER or
                InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL

        binding.editBags.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED

        // Set the onClickListener for the "Save" button
        binding.editStashSave.setOnClickListener {
            // Log an event when the user clicks the save button
            firebaseAnalytics.logEvent("save_edit_entry_button_clicked", null)

            val isStashSaved = saveEditedStash()
            // Log whether the stash was saved successfully or not
            val params = Bundle()
            params.putBoolean("stash_saved", isStashSaved)
            firebaseAnalytics.logEvent("check_if_edit_stash_saved", params)

            Log.e("editstash", "stash saved: $isStashSaved")
        }

        val toolbarMoreButton =
            requireActivity().findViewById<ImageButton>(R.id.toolbar_more)
        toolbarMoreButton?.let { button ->
            button.setOnClickListener {
                // Log an event when the user clicks the "more" button
                firebaseAnalytics.logEvent("toolbar_more_button_clicked", null)

                showPopup(view)
            }
        }


        // The observer runs again whenever the stored entry changes, and each run overwrites the
        // form fields from the database.
        val stashLiveData = mainViewModel.getStash(args.id)
        stashLiveData.observe(viewLifecycleOwner) {
            mStash = it
            updateUI()
        }


        binding.amountMl.text = unitSystem

    }

    private fun updateUI() {
        mStash?.let { stash ->
            // Format the date and time
            displayFormattedDateTime()

            // Set the amount field to the correct value from mStash
            val amountMl = stash.amount_ml.replace(",", ".").toFloat()
            val amountOz = stash.amount_oz.replace(",", ".").toFloat()
            val amount = if (unitSystem == "ml") amountMl else amountOz
            Utils.setTextOrEmpty(binding.editAmount, amount.toString())


            // Log an event when the UI is updated with the latest input values
            val params = Bundle().apply {
                putAll(
                    createParamsMap(
                        "language" to Utils.language,
                        "country" to Utils.country,
                        "amount_ml" to stash.amount_ml,
                        "amount_oz" to stash.amount_oz,
                        "amount" to amount
                    )
                )
            }
            firebaseAnalytics.logEvent("edit_stash_update_ui", params)


            // Check if the amount is negative
            negativeValue = amountMl < 0 || amountOz < 0

            // Log an event when the negativeValue is checked
            val params1 = Bundle().apply {
                putAll(
                    createParamsMap(
                        "language" to Utils.language,
                        "country" to Utils.country,
                    )
                )
                putBoolean("negativeValue", negativeValue)
                putBoolean("throw_parsing_error", false)
            }
            firebaseAnalytics.logEvent("edit_stash_update_ui", params1)

            // Negative entries cannot be marked as used, so the checkbox is hidden for them, but
            // its checked state is still written back on save.
            binding.editCheckboxUsed.visibility = if (negativeValue) View.GONE else View.VISIBLE
            Log.e("editstash", "negativeValue1: $negativeValue")


            // Set the bags and note fields to the correct values from mStash
            Utils.setTextOrEmpty(binding.editBags, stash.bags)
            binding.editNote.setText(stash.note)

            // Set the spinner to the correct option
            val freezerType = when {
                stash.freezer == "0" && stash.deepFreezer == "0" -> 0
                stash.freezer == "1" && stash.deepFreezer == "0" -> 1
                stash.freezer == "0" && stash.deepFreezer == "1" -> 2
                else -> 0
            }

            // Setting the selection fires onItemSelected, which copies the position back into
            // freezer and deepFreezer; without that, saving would write the default 0/0 even for a
            // freezer entry.
            binding.freezerSpinner.setSelection(freezerType)


            // Set the marked checkBox state for this item
            binding.editCheckboxUsed.isChecked = stash.markedAsUsed == "1"
        }

        // Add log event to check the values of other parameters when updateUI() is called
        val params = Bundle().apply {
            putAll(
                createParamsMap(
                    "unitSystem" to unitSystem,
                    "negativeValue" to negativeValue,
                    "editBags" to binding.editBags.text,
                    "editNote" to binding.editNote.text,
                    "editFreezerSpinner" to binding.freezerSpinner.selectedItem,
                    "editMarkedAsUsed" to binding.editCheckboxUsed.isChecked
                )
            )
        }
        Log.e("editentry", "params: $params")
        firebaseAnalytics.logEvent("edit_stash_update_ui", params)

    }


    private fun saveEditedStash(): Boolean {

        // Get the current value of mStash and check if it is not null
        mStash?.let { stash ->
            Log.e("editstash", "negativeValue2: $negativeValue")

            // Get the current value of binding.editAmount and convert it to String
            val editTextAmount = binding.editAmount.text.toString()

            try {
                // A blank or unparsable amount saves as "0" for both units rather than aborting
                // the save.
                val amountValue = editTextAmount.toFloatOrNull()

                // Check if the user input a valid value for amount
                if (amountValue != null) {
                    // Convert the input and assign it to the appropriate fields
                    val (ml, oz) = ConversionUtils.convertAndAssignValueForEditStash(
                        editTextAmount,
                        unitSystem
                    )

                    // Keeps the sign from the loaded entry, not from the typed text: when the
                    // loaded amount was negative, any minus in the converted value is stripped and
                    // exactly one is put back, so typing 50 or -50 both save "-50". When the entry
                    // was positive, a typed minus passes through unchanged.
                    stash.amount_ml = if (negativeValue) "-${ml.replace("-", "")}" else ml
                    stash.amount_oz = if (negativeValue) "-${oz.replace("-", "")}" else oz

                } else {
                    stash.amount_ml = 0.toString()
                    stash.amount_oz = 0.toString()
                }
            } catch (e: NumberFormatException) {
                // Fall back to zero when the conversion fails
                stash.amount_ml = 0.toString()
                stash.amount_oz = 0.toString()
            }

            Log.e("editstash", "it.amount_ml: ${stash.amount_ml}, it.amount_oz: ${stash.amount_oz}")

            // Check if the user input a valid value for the number of bags
            val bagsValue = binding.editBags.text.toString().takeIf { it.isNotEmpty() } ?: 0.toString()
            // Set the value of the bags field in the stash object to the valid input
            stash.bags = bagsValue

            // Update mStash with the new values for notes and time
            stash.note = binding.editNote.text.toString()
            stash.time = binding.editTime.text.toString()

            // Format the date in an ISO8601 format
            val desiredDateFormat = "yyyy-MM-dd"
            val dateFormat = SimpleDateFormat(desiredDateFormat, Locale.US)
            val date = dateFormat.format(cal.time)

            // Check if date was updated, i.e. user chose a new date using date picker
            if (dateWasChanged) {
                stash.date = date
            } else {
                stash.date = stash.date
            }

            // Store the time in 24-hour format
            val viewText = binding.editTime.text.toString()
            // Time is always stored in 24-hour form; in 12H mode the displayed text such as "3:05
            // PM" is converted first, so dateTimeIso ends up like "2023-04-01T15:05".
            stash.time = if (timeSystem == "12H") {
                TimeUtils.convertTo24HourFormat(requireContext(), viewText)
            } else {
                binding.editTime.text.toString()
            }

            // Combine date and time in ISO8601 format
            stash.dateTimeIso = stash.date + "T" + stash.time

            // Set the appropriate freezer type based on the spinner selection
            stash.freezer = freezer.toString()
            stash.deepFreezer = deepFreezer.toString()

            // Set the value of the markedAsUsed property based on the checkbox status
            stash.markedAsUsed = if (binding.editCheckboxUsed.isChecked) "1" else "0"

            Log.e("editstash", "time: ${stash.time}")

            val params = Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_ID, "stash")
                putAll(createStashParams(stash, stash, unitSystem))
            }

            // Save the edits and leave the screen
            return try {
                mainViewModel.updateStash(stash)
                firebaseAnalytics.logEvent("edit_stash_saved", params)
                Log.e("addentry", "createStashParams: $params")
                hideKeyboard()
                findNavController().navigateUp()

                true
            } catch (e: Exception) {
                e.printStackTrace()
                hideKeyboard()
                findNavController().navigateUp()

                false
            }
        }
        // Reached when the entry has not loaded yet, so a save pressed before the observer fires
        // does nothing and reports false.
        return false
    }


    private fun showPopup(view: View) {
        val toolbar = requireActivity().findViewById<Toolbar>(R.id.toolbar)
        toolbar?.let {
            val popup = PopupMenu(requireContext(), toolbar)
            val inflater: MenuInflater = popup.menuInflater

            inflater.inflate(R.menu.more_menu, popup.menu)
            popup.gravity = Gravity.TOP or Gravity.END

            popup.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.action_delete -> {

                        val builder =
                            MaterialAlertDialogBuilder(
                                requireContext(),
                                R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered
                            )
                        with(MaterialDialog) {
                            builder.message(R.string.delete_entry_dialog)
                            builder.positiveButton(getString(R.string.delete)) {
                                // A null id skips the delete, but the screen is still left.
                                mStash?.id?.let { mainViewModel.deleteStash(it) }
                                findNavController().navigateUp()

                                // Log event when item is deleted successfully
                                firebaseAnalytics.logEvent("stash_delete_successful", null)
                            }
                            builder.negativeButton(getString(R.string.cancel)) {
                                // Log event for cancel button
                                firebaseAnalytics.logEvent("stash_delete_cancelled", null)
                            }
                        }

                        val dialog = builder.create()
                        dialog.show()
                        true
                    }
                    else -> false
                }
            }

            popup.show()
        }
    }


    private fun chooseFreezerType() {
        val freezerType: Array<String> = resources.getStringArray(R.array.typeOfFreezer)

        binding.freezerSpinner.adapter = context?.let {
            ArrayAdapter(
                it,
                android.R.layout.simple_spinner_dropdown_item,
                freezerType
            )
        }
        binding.freezerSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    when (position) {
                        0 -> {
                            freezer = 0
                            deepFreezer = 0
                        }
                        1 -> {
                            freezer = 1
                            deepFreezer = 0
                        }
                        2 -> {
                            freezer = 0
                            deepFreezer = 1
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }
    }


    private fun displayFormattedDateTime() {
        // Format the date and time
        // Get the stash's stored date and time
        val stashDate = mStash?.date
        val dateFormat = "yyyy-MM-dd"
        val stringDateFormat = SimpleDateFormat(dateFormat, Locale.getDefault())
        // Expects the stored date as yyyy-MM-dd; a null or differently formatted value makes parse
        // throw.
        val date = stringDateFormat.parse(stashDate)

        // Convert them to a more readable format and set the corresponding widget
        val dayMonthDateFormat = SimpleDateFormat("dd MMM", Locale.getDefault())
        val formattedDate = dayMonthDateFormat.format(date)

        val stashTime = mStash?.time
        // The stored time is 24-hour; in 12H mode it is converted for display, and saveEditedStash
        // converts it back.
        binding.editTime.text = if (timeSystem == "12H") {
            TimeUtils.convertTo12HourFormat(requireContext(), stashTime.toString())
        } else {
            mStash?.time
        }
        binding.editDate.setText(formattedDate)

    }


    private fun setDateAndTime() {
        // Set up date picker dialog
        val dateSetListener =
            DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                cal.set(Calendar.YEAR, year)
                // The month is zero-based, as DatePickerDialog and Calendar both use it, so it is
                // copied through without adjustment.
                cal.set(Calendar.MONTH, month)
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                // Only a picked date replaces the stored one on save.
                dateWasChanged = true
                updateDateInView()
            }

        // Set up time picker dialog
        val timeSetListener =
            TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                cal.set(Calendar.HOUR_OF_DAY, hourOfDay)
                cal.set(Calendar.MINUTE, minute)
                updateTimeInView()
            }

        // Set click listener on editDate to show date picker dialog
        binding.editDate.setOnClickListener {
            val dialog = context?.let {
                DatePickerDialog(
                    it, dateSetListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH)
                )
            }

            if (dialog != null) {
                // Set maximum date to be the current date
                dialog.datePicker.maxDate = Calendar.getInstance().timeInMillis
                Log.e("editStashF", "dateWasChanged test1 = $dateWasChanged")
            }
            dialog?.show()
        }

        // Set click listener on editTime to show time picker dialog
        binding.editTime.setOnClickListener {
            val hour = cal.get(Calendar.HOUR_OF_DAY)
            val minute = cal.get(Calendar.MINUTE)
            // Any setting other than "24H" shows the 12-hour picker.
            val is24HourView = timeSystem == "24H"
            val timePickerDialog = TimePickerDialog(context, timeSetListener, hour, minute, is24HourView)
            timePickerDialog.show()
        }
    }


    private fun updateDateInView() {
        val myFormat = "dd MMM"
        val sdf = SimpleDateFormat(myFormat, Locale.getDefault())
        binding.editDate.setText(sdf.format(cal.time))
    }

    private fun updateTimeInView() {
        // Check if time format is set to 24 hours
            binding.editTime.text = if (timeSystem == "24H") {
            // Use 24-hour format
            val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
            sdf.format(cal.time)
        } else {
            // Use 12-hour format
            val sdf = SimpleDateFormat("h:mm a", Locale.getDefault())
            sdf.format(cal.time)
        }
    }
}
