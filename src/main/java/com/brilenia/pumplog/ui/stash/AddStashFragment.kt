package com.brilenia.pumplog.ui.stash

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.firebase.analytics.FirebaseAnalytics
import com.brilenia.pumplog.R
import com.brilenia.pumplog.data.model.Stash
import com.brilenia.pumplog.databinding.FragmentAddStashBinding
import com.brilenia.pumplog.ui.main.MainViewModel
import com.brilenia.pumplog.utils.ConversionUtils
import com.brilenia.pumplog.utils.TimeUtils
import com.brilenia.pumplog.utils.TimeUtils.toString
import com.brilenia.pumplog.utils.Utils
import com.brilenia.pumplog.utils.createStashParams
import com.brilenia.pumplog.utils.hideKeyboard
import com.brilenia.pumplog.utils.sendScreenNameToAnalytics
import com.brilenia.pumplog.utils.setUserPropertyForUnitTimeInputPreferences
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@AndroidEntryPoint(Fragment::class)
class AddStashFragment : Hilt_AddStashFragment() {

    private var _binding: FragmentAddStashBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Touching it outside that window throws,
     * because _binding is null there.
     */
    private val binding get() = _binding!!

    private val mainViewModel: MainViewModel by viewModels()

    //Initialize Date & Time
    private var cal: Calendar = Calendar.getInstance()

    private lateinit var unitSystem: String
    private lateinit var timeSystem: String
    private var freezer: Int = 0
    private var deepFreezer: Int = 0

    private lateinit var calculatedAmount: String

    private lateinit var firebaseAnalytics: FirebaseAnalytics


    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enables this fragment to contribute to the options menu.
        setHasOptionsMenu(true)

        val context = requireContext()

        unitSystem = Utils.getUnitSystem(context)
        timeSystem = TimeUtils.getTimeSystem(context)

        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())

        setUserPropertyForUnitTimeInputPreferences(context, unitSystem, timeSystem, "")

        sendScreenNameToAnalytics(context, "AddStashFragment")

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentAddStashBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // set date and time
        currentDateTime()
        setDateAndTime()

        // dismiss keyboard when clicking on screen outside of the text fields
        binding.root.setOnClickListener {
            hideKeyboard()
        }

        chooseFreezerType()

        //clicking save_stash_button triggers insertStash function
        binding.addStashSave.setOnClickListener {

            firebaseAnalytics.logEvent("save_new_stash_button_clicked", null)

            val stashSaved = insertStash()

            val params = Bundle().apply {
                putBoolean("stash_saved", stashSaved)
            }

            firebaseAnalytics.logEvent("check_if_new_stash_saved", params)

            Log.e("addstash", "stash saved: $stashSaved, params: $params")

        }

        // The unit label shows the raw unit string, "ml" or "oz".
        binding.amountMl.text = unitSystem

    }

    private fun insertStash() : Boolean {


        //calculate the the metric and imperial of this stash
        val enteredValue = binding.addAmount.text.toString().ifEmpty { "0" }.toFloat()
        // This is the entered amount converted for the other unit system. The two Stash objects
        // below swap the entered and converted values, so each amount slot holds the same unit
        // whichever system the user enters in.
        calculatedAmount = ConversionUtils.formatValue(enteredValue, unitSystem)

        // stash
        val addBags = binding.addBags.text.toString().ifEmpty { "0" }
        val addNote = binding.addNote.text.toString()


        // Date and Time
        val addDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(cal.time)
        // The full date-time is built from cal, not from the on-screen text. updateDateInView and
        // updateTimeInView keep the two in step.
        val addTime24H = SimpleDateFormat("HH:mm:ss", Locale.US).format(cal.time)

        val shownTime = binding.addTime.text.toString()

        //getting the user input time in case it's on 12H and we need to convert it 24H in order to store data

        val addTime12Hto24H = TimeUtils.convertTo24HourFormat(requireContext(), shownTime)

        val addDateTime = "${addDate}T${addTime24H}"

        // init stash object to insert to database
        var stash = Stash(
            0, addDate, addTime12Hto24H, addDateTime, binding.addAmount.text.toString().ifEmpty { "0" }, calculatedAmount, addBags, addNote, freezer.toString(), deepFreezer.toString(), "0")
        var stashInOtherUnitSystem = Stash(
            0, addDate, addTime12Hto24H, addDateTime, calculatedAmount, binding.addAmount.text.toString().ifEmpty { "0" }, addBags, addNote, freezer.toString(), deepFreezer.toString(), "0")

        val params = Bundle().apply {

            putString(FirebaseAnalytics.Param.ITEM_ID, "stash")

            putAll(createStashParams(stash, stashInOtherUnitSystem, unitSystem))

        }

        // The result is whatever navigateUp() returns, not whether an insert happened. If
        // unitSystem is neither "ml" nor "oz", nothing is inserted but the screen still closes.
        return try {
            // When entering in ml, the entered value goes in as-is. The "oz" branch inserts the
            // swapped copy instead.
            if (unitSystem == "ml") {
                mainViewModel.insertStash(stash)

                firebaseAnalytics.logEvent("new_stash_saved", params)

                Log.e("addstash", "createStashParamsMap: $params")
            } else if (unitSystem == "oz") {
                mainViewModel.insertStash(stashInOtherUnitSystem)

                firebaseAnalytics.logEvent("new_stash_saved", params)

                Log.e("addstash", "createStashParamsMap: $params")

            }
            hideKeyboard()
            findNavController().navigateUp()
        } catch (e: Exception) {
            e.printStackTrace()
            hideKeyboard()
            findNavController().navigateUp()
            false
        }
    }

    private fun chooseFreezerType() {

        val spinner = binding.freezerSpinner
        val items = resources.getStringArray(R.array.typeOfFreezer) // Get the items from resources
        // If the fragment is detached, context is null and the spinner gets no adapter.
        val adapter = context?.let { ArrayAdapter(it, android.R.layout.simple_spinner_dropdown_item, items) }
        spinner.adapter = adapter

        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Handle the selection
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

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

    }


    override fun onDestroyView() {
        // The binding is cleared before super so the destroyed view hierarchy is not held by the
        // fragment, which can outlive its view.
        _binding = null
        super.onDestroyView()
    }

    // set initial date and time
    private fun currentDateTime() {
        val currentDateTime = TimeUtils.getCurrentDateTime()

        val dateInitial = currentDateTime.toString("dd MMM")
        binding.addDate.text = dateInitial

        // Only "24H" and "12H" set the initial time text. For any other value the time field keeps
        // its layout text.
        if (timeSystem == "24H") {
            val timeInitial24 = currentDateTime.toString("HH:mm")
            binding.addTime.text = timeInitial24
        } else if (timeSystem == "12H") {
            val timeInitial12 = currentDateTime.toString("h:mm a")
            binding.addTime.text = timeInitial12
        }

        // cal is replaced with the current moment, so both pickers open on now and later picks
        // adjust this instance.
        cal = Calendar.getInstance()
        cal.time = currentDateTime
    }

    // now set day and time (under TextViews) clickable
    private fun setDateAndTime() {

        val dateSetListener =
            DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                cal.set(Calendar.YEAR, year)
                // Month arrives 0-based from the picker, matching Calendar.MONTH, so no offset is
                // applied.
                cal.set(Calendar.MONTH, month)
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                updateDateInView()
            }

        val timeSetListener =
            TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                cal.set(Calendar.HOUR_OF_DAY, hourOfDay)
                cal.set(Calendar.MINUTE, minute)
                updateTimeInView()
            }

        binding.addDate.setOnClickListener {

            // DatePickerDialog object
            context?.let { it1 ->
                DatePickerDialog(
                    it1,
                    dateSetListener,

                    // on below line we are passing the year, month and day.
                    cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH)
                )
            }?.apply {
                // You can set the maxDate to the current date
                val currentDate = Calendar.getInstance()
                // Caps the picker at the current instant, so a stash cannot be dated in the
                // future.
                datePicker.maxDate = currentDate.timeInMillis

                // show the dialog
                show()
            }
        }

        binding.addTime.setOnClickListener {

            // TimePickerDialog object
            TimePickerDialog(
                context,
                timeSetListener,
                cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE),
                if (timeSystem.equals("24H")) true else false
            ).apply {
                // show the dialog
                show()
            }
        }
    }

    // Update the date text
    private fun updateDateInView() {
        val myFormat = SimpleDateFormat("dd MMM", Locale.getDefault())
        binding.addDate.text = myFormat.format(cal.getTime())
    }

    private fun updateTimeInView() {
        // Unlike currentDateTime, every value other than "24H" falls back to the 12-hour format
        // here. For example, 15:05 is shown as "3:05 PM".
        binding.addTime.text = if (timeSystem == "24H") {
            val myFormat24H = SimpleDateFormat("HH:mm", Locale.getDefault())
            myFormat24H.format(cal.getTime())
        } else {
            val myFormat12H = SimpleDateFormat("h:mm a", Locale.getDefault())
            myFormat12H.format(cal.getTime())
        }
    }


}
