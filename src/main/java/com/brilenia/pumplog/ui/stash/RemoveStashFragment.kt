package com.brilenia.pumplog.ui.stash

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.InputType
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
class RemoveStashFragment: Hilt_RemoveStashFragment() {
    
    private var _binding: FragmentAddStashBinding? = null
    private val binding get() = _binding!!

    private lateinit var chosenFreezer: String
    private lateinit var unitSystem: String
    private lateinit var timeSystem: String
    private lateinit var calculatedAmount: String
    private lateinit var timeWithSeconds: String

    var freezer2 = 0
    var deepFreezer2 = 0
    private var cal = Calendar.getInstance()
    
    private val mainViewModel: MainViewModel by viewModels()
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        unitSystem = Utils.getUnitSystem(requireContext())
        timeSystem = TimeUtils.getTimeSystem(requireContext())
        
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        setUserPropertyForUnitTimeInputPreferences(requireContext(), unitSystem, timeSystem, "")
        sendScreenNameToAnalytics(requireContext(), "RemoveStashFragment")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAddStashBinding.inflate(inflater, container, false)
        val view = binding.root
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        currentDateTime()
        setDateAndTime()
        
        binding.root.setOnClickListener {
            hideKeyboard()
        }
        with(binding.addAmount) {
            inputType =
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
        }

        with(binding.addBags) {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
        }
        
        // Set up Freezer Spinner
        chooseFreezerType()

        // Set up Save Button
        binding.addStashSave.setOnClickListener {
            
            firebaseAnalytics.logEvent("save_remove_entry_button_clicked", null)
            
            val stashSaved = insertStash()
            val bundle = Bundle().apply {
                putBoolean("stash_saved", stashSaved)
            }
            firebaseAnalytics.logEvent("check_if_remove_stash_saved", bundle)
            Log.e("addstash", "stash saved: $stashSaved, params: $bundle")
        }
        // Show the chosen unit system next to the amount
        binding.amountMl.setText(unitSystem)
    }
    
    // Function to insert Stash object to the database
    private fun insertStash(): Boolean {
        // Blank or non-numeric input such as "-" or "." is read as "0", so it saves a zero entry
        // instead of crashing on toFloat.
        val insertedAmount = binding.addAmount.text.toString().takeIf { it.toFloatOrNull() != null } ?: "0"
        // A removal is stored as a negative amount. A positive entry like "120" becomes "-120",
        // while an entry the user already typed as negative is kept as it is, so both signs end up
        // negative.
        val amount = if (insertedAmount.toFloat() > 0) {
            "-${insertedAmount}"
        } else {
            insertedAmount
        }
        // calculatedAmount is the same quantity in the other unit, with the same negative sign as
        // amount. It is lateinit and only assigned for "ml" or "oz"; any other unitSystem leaves
        // it unset and the log line below throws.
        if (unitSystem == "ml") {
            // Compares the number, so "0.0" or "00" is zero as well.
            if (insertedAmount.toFloat() != 0f) {
                if (insertedAmount.toFloat() > 0) {
                    calculatedAmount = "-${ConversionUtils.convertMlToOz(insertedAmount.toFloat())}"
                } else if (insertedAmount.toFloat() < 0) {
                    calculatedAmount = ConversionUtils.convertMlToOz(insertedAmount.toFloat())
                }
            } else {
                calculatedAmount = "0"
            }
        } else if (unitSystem == "oz") {
            if (insertedAmount.toFloat() != 0f) {
                if (insertedAmount.toFloat() > 0) {
                    calculatedAmount = "-${ConversionUtils.convertOzToMl(insertedAmount.toFloat())}"
                } else if (insertedAmount.toFloat() < 0) {
                    // Unlike the ml branch, this converts the result with toString(), so
                    // convertOzToMl returns a non-String type while convertMlToOz is used directly
                    // as a String.
                    calculatedAmount = ConversionUtils.convertOzToMl(insertedAmount.toFloat()).toString()
                }
            } else {
                calculatedAmount = "0"
            }
        }
        Log.e("removestash", "insertedAmount: $insertedAmount, amount: $amount, calculatedAmount: $calculatedAmount")
        val bags = binding.addBags.text.toString().ifEmpty { "0" }
        val note = binding.addNote.text.toString()

        val dateformat = "yyyy-MM-dd"
        val simpleDateFormat = SimpleDateFormat(dateformat, Locale.US)
        val databaseDate = simpleDateFormat.format(cal.time)

        // The stored time string comes from the text shown in the time view, normalised to 24-hour
        // form. The ISO datetime is built separately from cal, which matches the shown time only
        // after the pickers or the initial setup keep both in step.
        val time = TimeUtils.convertTo24HourFormat(requireContext(), binding.addTime.text.toString())

        val timeformat = "HH:mm:ss"
        val timeSimpleDateFormat = SimpleDateFormat(timeformat, Locale.US)
        val simpleTime = timeSimpleDateFormat.format(cal.time)

        // Joins the local date and time with "T", for example "2024-03-05" and "14:07:00" give
        // "2024-03-05T14:07:00", with no zone offset.
        val stashDatetime = "$databaseDate" + "T" + "$simpleTime"
        Log.e("removestash", "time: $time, datetimeiso: $stashDatetime")

        // The ml-first row holds the value as typed in amount_ml and the converted value in
        // amount_oz.
        val stash = Stash(
            id = 0,
            date = databaseDate,
            time = time,
            dateTimeIso = stashDatetime,
            amount_ml = amount,
            amount_oz = calculatedAmount,
            bags = bags,
            note = note,
            freezer = "$freezer2",
            deepFreezer = "$deepFreezer2",
            markedAsUsed = "0"
        )
        // stash2 swaps the two amounts, for a value typed in ounces.
        val stash2 = Stash(
            id = 0,
            date = databaseDate,
            time = time,
            dateTimeIso = stashDatetime,
            amount_ml = calculatedAmount,
            amount_oz = amount,
            bags = bags,
            note = note,
            freezer = "$freezer2",
            deepFreezer = "$deepFreezer2",
            markedAsUsed = "0"
        )
        // The analytics bundle describes both rows no matter which one is actually saved.
        val params = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, "stash")
            putAll(createStashParams(stash, stash2, unitSystem))
        }
        // The try only guards the insert call, logging and navigation. Parse and conversion errors
        // above are outside it. On success the value of the if/else is the value of navigateUp().
        return try {
            // Only one row is written. With "ml" the ml-first row is saved, with "oz" the oz-first
            // row. Any other unit inserts nothing but still navigates up.
            if (unitSystem == "ml") {
                mainViewModel.insertStash(stash)
                firebaseAnalytics.logEvent("remove_stash_saved", params)
                Log.e("addstash", "createStashParamsMap: $params")
            } else if (unitSystem == "oz") {
                mainViewModel.insertStash(stash2)
                firebaseAnalytics.logEvent("remove_stash_saved", params)
                Log.e("addstash", "createStashParamsMap: $params")
            }
            hideKeyboard()
            findNavController().navigateUp()
        } catch (e : Exception) {
            e.printStackTrace()
            hideKeyboard()
            findNavController().navigateUp()
            false
        }
    }

    // Set up Freezer Spinner
    private fun chooseFreezerType() {
        val typeOfFreezer = resources.getStringArray(R.array.typeOfFreezer)
        val freezerSpinner = binding.freezerSpinner
        val arrayAdapter =
            context?.let { ArrayAdapter(it, android.R.layout.simple_spinner_dropdown_item, typeOfFreezer) }
        freezerSpinner.adapter = arrayAdapter
        // The spinner position maps to two flags: 0 means no freezer, 1 means freezer only, 2
        // means deep freezer only. They are saved as "0"/"1" strings. Positions beyond 2 keep the
        // previous flags.
        freezerSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>) {
                chosenFreezer = ""
                freezer2 = 0
                deepFreezer2 = 0
            }

            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                when (position) {
                    0 -> {
                        chosenFreezer = typeOfFreezer[position]
                        freezer2 = 0
                        deepFreezer2 = 0
                    }

                    1 -> {
                        chosenFreezer = typeOfFreezer[position]
                        freezer2 = 1
                        deepFreezer2 = 0
                    }

                    2 -> {
                        chosenFreezer = typeOfFreezer[position]
                        freezer2 = 0
                        deepFreezer2 = 1
                    }
                }
            }
        }
    }  
    
    override fun onDestroyView() {
        // The binding is cleared because the view is gone while the fragment may live on.
        // Accessing binding after this point throws.
        _binding = null
        super.onDestroyView()
    }
    
    // Set up Date & Time Pickers using current device's date-time
    private fun currentDateTime() {
        val currentDate = TimeUtils.getCurrentDateTime()

        val dateformat = "dd MMM"
        val currentDateResult = currentDate.toString(dateformat)
        binding.addDate.setText(currentDateResult)

        // The time view starts in the user's chosen 12- or 24-hour format. This text is what
        // insertStash later parses through convertTo24HourFormat.
        if (timeSystem == "24H") {
            val timeformat = "HH:mm"
            val currentTimeResult = currentDate.toString(timeformat)
            binding.addTime.text = currentTimeResult
        } else {
            val timeformat = "h:mm a"
            val currentTimeResult = currentDate.toString(timeformat)
            binding.addTime.text = currentTimeResult
        }
    }
    
    private fun setDateAndTime() {
        // Show picker when user clicks text view
        // DatePickerDialog.OnDateSetListener
        val dateSetListener =
            DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                cal.set(Calendar.YEAR, year)
                // Calendar months are 0-based, and DatePickerDialog delivers them the same way, so
                // no offset is needed.
                cal.set(Calendar.MONTH, monthOfYear) // Month starts from 0
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                updateDateInView()
            }
        // TimePickerDialog.OnTimeSetListener
        val timeSetListener = TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
            cal.set(Calendar.HOUR_OF_DAY, hourOfDay)
            // Seconds and milliseconds are not reset, so the saved HH:mm:ss keeps the seconds from
            // when cal was first created.
            cal.set(Calendar.MINUTE, minute)
            updateTimeInView()
        }

        binding.addDate.setOnClickListener {
            val datePickerDialog = context?.let {
                DatePickerDialog(
                    it,
                    dateSetListener,
                    // Pass the date as parameter with respect to the calendar date from the start
                    cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH)
                )
            }
            // Show date picker dialog.
            datePickerDialog?.datePicker?.maxDate = Calendar.getInstance().timeInMillis
            datePickerDialog?.show()
        }

        binding.addTime.setOnClickListener {
            val timePickerDialog = TimePickerDialog(
                context,
                timeSetListener,
                cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE),
                timeSystem == "24H"
            )
            timePickerDialog.show()
        }
    }
    
    // To change the display of the date selected by the user in the add date text view
    private fun updateDateInView() {
        val myFormat = "dd MMM"
        val sdf = SimpleDateFormat(myFormat, Locale.getDefault())
        binding.addDate.text = sdf.format(cal.time)
    }
    // To change the display of the time selected by the user in the time text view
    private fun updateTimeInView() {
        if (timeSystem == "24H") {
            val myTimeFormat = "HH:mm"
            val sdfTime = SimpleDateFormat(myTimeFormat, Locale.getDefault())
            binding.addTime.text = sdfTime.format(cal.time)
        } else {
            val myTimeFormat = "h:mm a"
            val sdfTime = SimpleDateFormat(myTimeFormat, Locale.getDefault())
            binding.addTime.text = sdfTime.format(cal.time)
        }
    }
}
