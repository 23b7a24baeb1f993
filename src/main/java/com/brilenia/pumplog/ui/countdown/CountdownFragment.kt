package com.brilenia.pumplog.ui.countdown

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.firebase.analytics.FirebaseAnalytics
import com.brilenia.pumplog.R
import com.brilenia.pumplog.data.db.EntryDB
import com.brilenia.pumplog.data.db.EntryDao
import com.brilenia.pumplog.data.db.StashDB
import com.brilenia.pumplog.data.db.StashDao
import com.brilenia.pumplog.databinding.FragmentCountdownBinding
import com.brilenia.pumplog.utils.ConversionUtils
import com.brilenia.pumplog.utils.TimeUtils
import com.brilenia.pumplog.utils.TimeUtils.toString
import com.brilenia.pumplog.utils.Utils
import com.brilenia.pumplog.utils.createParamsMap
import com.brilenia.pumplog.utils.sendScreenNameToAnalytics
import com.brilenia.pumplog.utils.setUserPropertyForUnitTimeInputPreferences
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

@AndroidEntryPoint(Fragment::class)
class CountdownFragment : Hilt_CountdownFragment() {

    private lateinit var binding: FragmentCountdownBinding
    private lateinit var preference: SharedPreferences
    private lateinit var babyDrinksPreferences: String
    private lateinit var feedUntilPreferences: String
    private lateinit var babyBirthdayPreferences: String
    private lateinit var entryDao: EntryDao
    private lateinit var stashDao: StashDao
    private val countdownViewModel: CountdownViewModel by viewModels()
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var unitSystem: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_countdown, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // The DAOs are fetched here, before setSupplyAndStashTextView queries them. unitSystem was
        // already set in onCreate, which runs before onCreateView.
        stashDao = StashDB.getInstance(context!!).stashDao()
        entryDao = EntryDB.getInstance(context!!).entryDao()
        hideLockedLayout()
        setSupplyAndStashTextView()
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onCreate runs before onCreateView and onViewCreated, which both read unitSystem, so it
        // has to be set here.
        unitSystem = Utils.getUnitSystem(requireContext())
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        setUserPropertyForUnitTimeInputPreferences(
            requireContext(), unitSystem, "", "")
        sendScreenNameToAnalytics(requireContext(), "CountdownFragment")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        currentDate()

        // The preferences have to be loaded before setTextViews and calculateLastPumpingDay, which
        // read these fields.
        preference = requireActivity().getSharedPreferences("USER_INPUT",Context.MODE_PRIVATE)
        // getString with a "" default never returns null here, so an absent key reads as an empty
        // string.
        babyDrinksPreferences = preference.getString("babyDrinks","").toString()
        feedUntilPreferences = preference.getString("feedUntil","").toString()
        babyBirthdayPreferences = preference.getString("babyBirthday","").toString()

        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "countdown")
        bundle.putString("babyDrinkPreferences", babyDrinksPreferences)
        bundle.putString("feedUntilPreferences", feedUntilPreferences)
        bundle.putString("babyBirthdayPreferences", babyBirthdayPreferences)
        bundle.putString("unitSystem", unitSystem)

        firebaseAnalytics.logEvent("countdown_preferences", bundle)

        setTextViews()

        setListeners()

        calculateLastPumpingDay()

    }

    private fun calculateLastPumpingDay() {

        // Missing or non-numeric preferences become 0, which checkIfDataIsMissing treats as no
        // data when both are zero.
        val howMuchBabyDrinksPerDay = babyDrinksPreferences.toFloatOrNull() ?: 0f
        val feedUntilMonths = feedUntilPreferences.toIntOrNull() ?: 0
        val today = Date()
        // An empty birthday falls back to today, so feeding is counted from now. The stored string
        // must match dd/MM/yyyy, or parse throws.
        val babyBirthday = if (babyBirthdayPreferences.isEmpty()) today else SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse(babyBirthdayPreferences)

        // Sets the "not enough data" text; the calculation stops there, so displaySummary does not
        // overwrite summaryTextview with its own text.
        checkIfDataIsMissing(howMuchBabyDrinksPerDay, feedUntilMonths, babyBirthday)
        if (howMuchBabyDrinksPerDay == 0f && feedUntilMonths == 0) return

        // Date when feeding ends: birthday plus the planned number of months
        val calendar = Calendar.getInstance()
        calendar.time = babyBirthday
        // Calendar month arithmetic clamps to the last valid day, so 31/01 plus 1 month becomes
        // the end of February.
        calendar.add(Calendar.MONTH, feedUntilMonths)
        val someFutureDay = calendar.time


        // Calculate the amount of days you will be using supply for
        val amountOfDaysInBetween: Long =
            (TimeUnit.DAYS.convert(someFutureDay.time - today.time, TimeUnit.MILLISECONDS)
                    + 2)

        Log.e("countdown", "amountOfDaysInBetween: $amountOfDaysInBetween")

        // Calculate the amount of milk needed
        val totalMilkNeeded = amountOfDaysInBetween * howMuchBabyDrinksPerDay
        val amountOfMilkNeeded = totalMilkNeeded.roundToInt()
        Log.e("countdown", "amountOfMilkNeeded: $amountOfMilkNeeded")

        // The unit string chooses which DAO columns to read. Any value other than "ml" reads
        // ounces.
        val sumLast7Days = if (unitSystem == "ml") entryDao.getSumLast7DaysMl() else entryDao.getSumLast7DaysOz()
        val totalStashAmount = if (unitSystem == "ml") stashDao.getTotalSumMl() else stashDao.getTotalSumOz()

        val countEntriesLast7Days = entryDao.getCountNoDuplicatesLast7Days()
        // The 7-day sum is divided by the count of distinct entry days, not by 7. A zero sum
        // short-circuits to 0 so an empty week never divides by zero.
        val calculatedAverageSupplyLast7Days = if (sumLast7Days.toInt() == 0) 0.0f else (sumLast7Days / countEntriesLast7Days.toFloat())

        // Surplus per day is the average daily supply minus the daily intake. It is formatted
        // through ConversionUtils.df and parsed back, which rounds it to that format's precision,
        // e.g. 180.456 - 150 becomes whatever df renders for 30.456.
        val stashTarget = ConversionUtils.df.format(calculatedAverageSupplyLast7Days - howMuchBabyDrinksPerDay)
        // parseFloatWithComma is used because df follows the device locale and may write a comma
        // as the decimal separator.
        val howMuchMilkYouCanStashPerDay = Utils.parseFloatWithComma(stashTarget)

        Log.e("countdown1", "milkThatNeedsToBeStashed: $totalMilkNeeded, stashedMilk: $totalStashAmount, " +
                "amountOfDaysInBetween: $amountOfDaysInBetween, howMuchMilkYouCanStashPerDay: $howMuchMilkYouCanStashPerDay")

        // Calculate the last pumping day
        var day = 0
        var stashedMilk = totalStashAmount

        // When the stash already covers the whole period, day stays 0 and the summary takes the
        // "you're done" branch.
        if (stashedMilk <= totalMilkNeeded) {
            day = 1
            while (day <= amountOfDaysInBetween.toInt()) {
                // Running total for the day-th pumping day, always rebuilt from the starting
                // stash, e.g. stash 1000, surplus 50/day, day 3 gives 1150. A zero or negative
                // surplus keeps it flat or shrinking, so the loop runs out at
                // amountOfDaysInBetween.
                stashedMilk = totalStashAmount + (day * howMuchMilkYouCanStashPerDay )
                Log.e("countdown2", "day: $day, stashedMilk: $stashedMilk")
                // Milk still needed after pumping stops on this day: the remaining days times the
                // daily intake. With 30 days and 100 per day, day 3 needs 2700.
                val milkThatNeedsToBeStashed = (amountOfDaysInBetween - day) * howMuchBabyDrinksPerDay
                Log.e("countdown2", "milkThatNeedsToBeStashed: $milkThatNeedsToBeStashed")

                // Stops at the first day the stash covers the rest. If no day qualifies, the loop
                // ends with day one past amountOfDaysInBetween.
                if (stashedMilk > milkThatNeedsToBeStashed) {
                    break
                }
                day++
            }
        }
        Log.e("countdown3", "day: $day, stashedMilk: $stashedMilk")

        // calculate last pumping day
        var lastPumpingDay = TimeUtils.getCurrentDateTime()
        calendar.time = lastPumpingDay
        // Adding day=0 leaves today's date, which pairs with the "you're done" summary.
        calendar.add(Calendar.DATE, day)
        lastPumpingDay = calendar.time
        Log.e("countdown", "lastPumpingDay: $lastPumpingDay")
        Log.e("countdown", "totalStashAmount: $totalStashAmount, calculatedAverageSupplyLast7Days: $calculatedAverageSupplyLast7Days")


        displaySummary(
            howMuchBabyDrinksPerDay,
            lastPumpingDay,
            day,
            amountOfMilkNeeded,
            feedUntilMonths,
            amountOfDaysInBetween,
            stashedMilk
        )


        // Firebase
        val params = createParamsMap(
            "lastPumpingDay" to lastPumpingDay,
            "howManyPumpingDaysLeft" to day,
            "amountOfMilkNeeded" to amountOfMilkNeeded,
            "feedUntilMonths" to feedUntilMonths
        )

        val bundle = Bundle()
        bundle.putAll(params)
        firebaseAnalytics.logEvent("countdown_calculated_last_pumping_day", bundle)
        Log.e("countdown", "params: $bundle")

    }

    private fun checkIfDataIsMissing(
        howMuchBabyDrinksPerDay: Float,
        feedUntilMonths: Int,
        babyBirthday: Date?
    ) {

        if (howMuchBabyDrinksPerDay == 0f && feedUntilMonths == 0) {
            binding.summaryDaysLeftTextview.visibility = View.GONE
            binding.summaryTextview.text = getString(R.string.not_enough_data)
            Log.e("countdown", "not enough data")
        }
    }

    private fun displaySummary(
        howMuchBabyDrinksPerDay: Float,
        lastPumpingDay: Date,
        howManyPumpingDaysLeft: Int,
        amountOfMilkNeeded: Int,
        feedUntilMonths: Int,
        amountOfDaysInBetween: Long,
        stashedMilk: Float
    ) {

        val formattedLastPumpingDay = SimpleDateFormat("dd MMMM", Locale.getDefault()).format(lastPumpingDay)

        // Both parameter bundles are built up front, but only the one matching the branch below
        // gets logged.
        val youreDoneSummaryParams = Bundle().apply {
            putString("summary", "you're done")
            putAll(createParamsMap(
                "unitSystem" to unitSystem,
                "stashedMilk" to stashedMilk,
                "feedUntilMonths" to feedUntilMonths
            ))
        }

        val xDaysLeftSummaryParams = Bundle().apply {
            putString("summary", "x days left")
            putAll(createParamsMap(
                "unitSystem" to unitSystem,
                "formattedLastPumpingDay" to formattedLastPumpingDay,
                "stashedMilk" to stashedMilk,
                "amountOfMilkNeeded" to amountOfMilkNeeded,
                "amountOfMilkNeededFormatted" to ConversionUtils.df.format(amountOfMilkNeeded.toFloat()),
                "feedUntilMonths" to feedUntilMonths
            ))
        }


        when {
            // Days left are shown only when at least one pumping day remains and the feed end is
            // still ahead. Every other case, including a past end date, shows the done summary.
            howManyPumpingDaysLeft > 0 && amountOfDaysInBetween > 0 -> {
                binding.summaryDaysLeftTextview.visibility = View.VISIBLE
                binding.summaryDaysLeftTextview.text = getString(R.string.days_left_summary, howManyPumpingDaysLeft)
                binding.summaryTextview.text = getString(
                    R.string.not_yet_days_left_summary,
                    formattedLastPumpingDay,
                    ConversionUtils.df.format(stashedMilk),
                    unitSystem,
                    ConversionUtils.df.format(amountOfMilkNeeded.toFloat()),
                    unitSystem,
                    feedUntilMonths
                )
                firebaseAnalytics.logEvent("countdown_display_summary", xDaysLeftSummaryParams)
            }
            else -> {
                binding.summaryDaysLeftTextview.visibility = View.GONE
                binding.summaryTextview.text = getString(
                    R.string.youre_done_summary,
                    ConversionUtils.df.format(stashedMilk),
                    unitSystem,
                    feedUntilMonths
                )
                firebaseAnalytics.logEvent("countdown_display_summary", youreDoneSummaryParams)
            }
        }

    }

    private fun setSupplyAndStashTextView() {
        val sumLast7Days = if (unitSystem == "ml") entryDao.getSumLast7DaysMl() else entryDao.getSumLast7DaysOz()
        val totalStashAmount = if (unitSystem == "ml") stashDao.getTotalSumMl() else stashDao.getTotalSumOz()

        val countEntriesLast7Days = entryDao.getCountNoDuplicatesLast7Days().toFloat()
        // Same average as in calculateLastPumpingDay, computed again here for the table because
        // this runs in onCreateView.
        val calculatedAverageSupplyLast7Days = if (sumLast7Days.toInt() == 0) 0.0f else (sumLast7Days / countEntriesLast7Days)

        val params = createParamsMap(
            "unitSystem" to unitSystem,
            "sumLast7days" to sumLast7Days,
            "daysEntries" to countEntriesLast7Days,
            "calculatedAverageSupplyLast7Days" to calculatedAverageSupplyLast7Days
        )

        // The supply/stash table appears only when both the weekly sum and the stash are non-zero
        // after truncation to Int, so values below 1 count as zero.
        if (sumLast7Days.toInt() != 0 && totalStashAmount.toInt() != 0) {
            binding.table2.visibility = View.VISIBLE
            val dfAverageSupplyLast7Days = ConversionUtils.df.format(calculatedAverageSupplyLast7Days)
            binding.displaySupply.text = "$dfAverageSupplyLast7Days $unitSystem"

            val dfStashedAmount = ConversionUtils.df.format(totalStashAmount)
            binding.displayStash.text = "$dfStashedAmount $unitSystem"

            val tableVisibleParams = Bundle().apply {
                putString("table_visibility", "visible")
                putAll(params)
                putAll(createParamsMap(
                    "displaySupply" to binding.displaySupply.text,
                    "displayStash" to binding.displayStash.text
                ))
            }
            firebaseAnalytics.logEvent("countdown_display_table", tableVisibleParams)
        } else {
            binding.table2.visibility = View.GONE

            val tableGoneParams = Bundle().apply {
                putString("table_visibility", "gone")
                putAll(params)
            }
            firebaseAnalytics.logEvent("countdown_display_table", tableGoneParams)
        }
    }
    
    /**
     * Returns today as dd/MM/yyyy. The call at the start of onViewCreated ignores the result.
     */
    private fun currentDate(): String {

        val currentDate = TimeUtils.getCurrentDateTime()
        return currentDate.toString("dd/MM/yyyy")
    }

    private fun setTextViews() {

        // An empty stored birthday is shown as today, matching the fallback in
        // calculateLastPumpingDay.
        val date: CharSequence = if (babyBirthdayPreferences == "") currentDate() else babyBirthdayPreferences

        binding.babyDrinksTextview.text = babyDrinksPreferences
        binding.babyDrinksMl.text = unitSystem
        binding.feedUntilTextview.text = feedUntilPreferences
        binding.babyBirthdayTextview.text = date

        // The observers replace the initially shown preference values once the dialog updates the
        // ViewModel. They are scoped to the view lifecycle, so they are removed with the view.
        countdownViewModel.babyDrinksInput.observe(viewLifecycleOwner) { babyDrinksInput ->
            binding.babyDrinksTextview.text = babyDrinksInput
        }

        countdownViewModel.feedUntilInput.observe(viewLifecycleOwner) { feedUntilInput ->
            binding.feedUntilTextview.text = feedUntilInput
        }

        countdownViewModel.babyBirthdayInput.observe(viewLifecycleOwner) { babyBirthdayInput ->
            binding.babyBirthdayTextview.text = babyBirthdayInput
        }
    }

    private fun setListeners() {

        binding.babyDrinksTextview.setOnClickListener {
            val dialog = CountdownDialogFragment()
            // The dialog is told which field was tapped only through its tag string, so the tags
            // must stay in step with what CountdownDialogFragment expects.
            dialog.show(childFragmentManager, "Calc Fragment, babyDrinksTv")
        }

        binding.feedUntilTextview.setOnClickListener {
            val dialog = CountdownDialogFragment()
            dialog.show(childFragmentManager, "Calc Fragment, feedUntilTv")
        }

        binding.babyBirthdayTextview.setOnClickListener {
            val dialog = CountdownDialogFragment()
            dialog.show(childFragmentManager, "Calc Fragment, babyBdayTv")
        }
    }


    private fun hideLockedLayout() {
        binding.lockedLayout.visibility = View.GONE
    }
}
