package com.brilenia.pumplog.ui.stats

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.model.GradientColor
import com.google.firebase.analytics.FirebaseAnalytics
import com.jakewharton.threetenabp.AndroidThreeTen
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import com.brilenia.pumplog.R
import com.brilenia.pumplog.data.db.EntryDB
import com.brilenia.pumplog.data.db.EntryDao
import com.brilenia.pumplog.data.db.StashDB
import com.brilenia.pumplog.data.db.StashDao
import com.brilenia.pumplog.databinding.FragmentStatsBinding
import com.brilenia.pumplog.utils.ConversionUtils
import com.brilenia.pumplog.utils.CustomMarker
import com.brilenia.pumplog.utils.Utils
import com.brilenia.pumplog.utils.sendScreenNameToAnalytics
import com.brilenia.pumplog.utils.setUserPropertyForUnitTimeInputPreferences
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

@AndroidEntryPoint(Fragment::class)
class StatsFragment: Hilt_StatsFragment() {

    /**
     * Sets the array sizes, label count and scroll target in createChart. Only 30, 60 and 90 are
     * set by the buttons.
     */
    private var numDays = 30       // Default to 30

    // create a private late initialized variable for databinding called binding
    private lateinit var binding: FragmentStatsBinding

    private lateinit var navController: NavController

    private lateinit var daoEntry: EntryDao

    private lateinit var unitSystem: String

    private lateinit var daoStash: StashDao

    private lateinit var inputPreference: String

    private lateinit var firebaseAnalytics: FirebaseAnalytics


    @SuppressLint("SimpleDateFormat")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set the default values
        unitSystem = Utils.getUnitSystem(requireContext())

        inputPreference = Utils.getInputPreference(requireContext())

        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        setUserPropertyForUnitTimeInputPreferences(requireContext(), unitSystem, "", inputPreference)

        sendScreenNameToAnalytics(requireContext(), "StatsFragment")
    }

    // $$$$$$$$$$$$$$$$$$$$$$$$$    PREMIUM ENTITLEMENT NOTES   $$$$$$$$$$$$$$$$$$$$$$$$$
    // If user doesn't have premium entitlement, only show the last 30 days option chart
    // If user has premium entitlement, show all three options
    // &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&
    @SuppressLint("SetTextI18n")
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        this.navController = this.findNavController()
        // Inflate the layout for this fragment
        // binding is the view I can access by declaring private in binding on top of this live fragment
        binding = FragmentStatsBinding.inflate(layoutInflater, container, false)

        // lets us reference live data as a binding target and allows it to observe those data so the layout
        // can automatically update
        binding.setLifecycleOwner(viewLifecycleOwner)

        // Reference to the EntryDao
        daoEntry = EntryDB.getInstance(context!!).entryDao()



        // Reference to the StashDB
        daoStash = StashDB.getInstance(context!!).stashDao()

        // DETERMINE VISIBILITY OF THE LEFT AND RIGHT ROWS
        visibilityForInputPreference()

        // The result arrives asynchronously. binding is already inflated at this point, so the
        // callback can set chartButtons visibility. Without the Premium entitlement the buttons
        // stay hidden and numDays keeps its default of 30.
        Qonversion.shared.checkEntitlements(object: QonversionEntitlementsCallback {
            override fun onSuccess(entitlements: Map<String, QEntitlement>) {
                // Only the entitlement keyed "Premium" is checked; a missing key counts as not
                // premium.
                val premiumEntitlement = entitlements["Premium"]
                if (premiumEntitlement?.isActive == true) {
                    // show buttons for full access
                    binding.chartButtons.visibility = View.VISIBLE

                    firebaseAnalytics.logEvent("chart_buttons", Bundle().apply {
                        putString("chart_buttons_visibility", "visible")
                        putBoolean("premium_entitlement", true)
                    })
                } else {
                    // only let them have the last 30 days option
                    // disable the chart_buttons layout
                    binding.chartButtons.visibility = View.GONE

                    firebaseAnalytics.logEvent("chart_buttons", Bundle().apply {
                        putString("chart_buttons_visibility", "gone")
                        putBoolean("premium_entitlement", false)
                    })
                }
            }

            // On error the button visibility is left unchanged from the layout, and only a toast
            // (while the screen is still attached) and an analytics event are raised.
            override fun onError(error: QonversionError) {
                context?.let { Utils.showToast(it, error.description) }

                firebaseAnalytics.logEvent("chart_buttons", Bundle().apply {
                    putString("error", error.description)
                })
            }
        })

        // Initialize ThreeTen
        AndroidThreeTen.init(context)

        // populate the bar chart
        createChart()
        setupButtons()

        populateTotalStatsTable()

        return binding.root         // Gets the outermost layout out of the view we inflate, from the binding target
    }

    private fun visibilityForInputPreference() {
        // Left and right rows are shown only for the "separate" preference; any other value hides
        // both.
        if (inputPreference == "separate") {
            binding.leftRow.visibility = View.VISIBLE
            binding.rightRow.visibility = View.VISIBLE

            firebaseAnalytics.logEvent("summary_table", Bundle().apply {
                putString("input_preference", inputPreference)
                putString("left_row_visibility", "visible")
                putString("right_row_visibility", "visible")
            })
        } else {
            binding.leftRow.visibility = View.GONE
            binding.rightRow.visibility = View.GONE

            firebaseAnalytics.logEvent("summary_table", Bundle().apply {
                putString("input_preference", inputPreference)
                putString("left_row_visibility", "gone")
                putString("right_row_visibility", "gone")
            })
        }
    }

    private fun createChart(): Boolean {
        try {
            // Index i holds the total for i days ago, so index 0 is today. Both arrays are later
            // reversed so the oldest day sits at x = 0 and today at x = numDays - 1.
            val sums = FloatArray(numDays)
            val labels = arrayOfNulls<Date>(numDays)

            for (i in 0 until numDays) {
                val (sum, date) = getDaysAgoTotalSum(i)
                Log.e("statsfragment", "i: $i, sum: $sum, date: $date")
                sums[i] = sum
                // The pattern must match the "yyyy-MM-dd" string built in getDaysAgoTotalSum, or
                // parse throws and the whole chart build falls into the catch and returns false.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                labels[i] = dateFormat.parse(date)
                Log.e("statsfragment", "sums: ${sums[i]}, labels: ${labels[i]}")
            }

            // Set up and reverse the order of the lists
            val reversedSums = sums.reversed()
            val reversedLabels = labels.reversed()
            val entries = reversedSums.mapIndexed { index, value ->
                BarEntry(index.toFloat(), value)
            }
            // The cast assumes every label was parsed. A failed parse throws before this line, so
            // no null reaches CustomMarker.
            val labelsList = reversedLabels.toList() as List<Date>

            // INITIALIZE, CONFIGURE PROPERTIES AN AXES
            // Initialize the barchart
            val barChart = binding.barChart
            // X-Axis
            val xAxis = barChart.xAxis
            xAxis.setDrawGridLines(false)
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            // Fewer labels are used for longer ranges so the axis text does not crowd. Any other
            // numDays falls back to 7.
            val labelCount = when (numDays) {
                30 -> 7 // 7 labels for 30 days
                60 -> 6 // 6 labels for 60 days
                90 -> 5 // 5 labels for 90 days
                else -> 7 // Default case
            }
            xAxis.labelCount = labelCount
            // Granularity 1 keeps labels on whole bar indices, which IndexAxisValueFormatter needs
            // in order to map to a date.
            xAxis.granularity = 1f
            // Set text color for the X-axis
            xAxis.textColor = ContextCompat.getColor(requireContext(), R.color.chart_text_color)

            // Gets the Y-axis on the LEFT side
            val yAxisLeft = barChart.axisLeft
            yAxisLeft.setDrawAxisLine(true)
            yAxisLeft.setDrawGridLines(true)
            yAxisLeft.isEnabled = true
            // The axis is pinned at zero so that days with no sum still start bars from the
            // baseline.
            yAxisLeft.axisMinimum = 0f
            // Set text color for the Y-Axis left
            yAxisLeft.textColor = ContextCompat.getColor(requireContext(), R.color.chart_text_color)

            val yAxisRight = barChart.axisRight
            yAxisRight.isEnabled = false
            // The right axis is disabled, so this maximum has no visible effect.
            yAxisRight.axisMaximum = 150f

            val barDataSet = BarDataSet(entries, "")

            // the string parameter for the bardataset constructor is "The label for the dataset that appears in the legend", which does not appear
            // to have any discernable use. Thought it would have been nice to have an easy way to center and style a label.


            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(barDataSet)

            val barData = BarData(dataSets)

            // Refreshes the chart
            barChart.data = barData
            barChart.invalidate()
            barChart.setDrawValueAboveBar(false)
            barChart.description.isEnabled = false
            barChart.legend.isEnabled = false
            barChart.setPinchZoom(false)

            barChart.setDrawGridBackground(false)
            // barData1 is never attached to the chart, so its text size does not reach the bars.
            val barData1 = BarData(dataSets)
            barData1.setValueTextSize(10f)
            // bar and data color
            val startColor = ContextCompat.getColor(requireContext(), R.color.pale_pink_100)
            val endColor = ContextCompat.getColor(requireContext(), R.color.pastel_pink_200)
            // GradientColor is built end-to-start, so the pastel colour is the gradient's start
            // and the pale colour its end.
            val gradientColors = listOf(GradientColor(endColor, startColor))

            barDataSet.setGradientColors(gradientColors)
            barDataSet.setDrawValues(false)

            val marker = CustomMarker(requireContext(), R.layout.marker_view, labelsList)
            barChart.marker = marker

            // Set the initial visible range to 14 entries
            barChart.setVisibleXRangeMaximum(14f)
            // Scroll, focus on the most recent entries
            barChart.moveViewToX(numDays - 14f)
            // This replaces the axis formatter with "dd MMM" labels. It is built in the same
            // oldest-first order as the entries, so index k names the same day as bar k.
            getDates()

            // Returns true only when every step succeeded. Any exception is printed and reported
            // as false to the analytics event in onChartButtonClicked.
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    // + Set up buttons
    private fun setupButtons() {
        binding.last30DaysButton.setOnClickListener { onChartButtonClicked(30) }
        binding.last60DaysButton.setOnClickListener { onChartButtonClicked(60) }
        binding.last90DaysButton.setOnClickListener { onChartButtonClicked(90) }
    }

    // + Function to handle button clicks
    private fun onChartButtonClicked(numDays: Int) {
        // The new range must be stored before createChart, because createChart and getDates both
        // read numDays for array sizes, label counts and scroll position.
        this.numDays = numDays

        firebaseAnalytics.logEvent("chart_buttons_clicked", Bundle().apply {
            putString("button_type", "$numDays days")
        })

        // The chart is rebuilt from scratch, which queries the DAO three times per day (once for
        // the chart, twice for the log) on the calling thread.
        val chartCreated = createChart()
        firebaseAnalytics.logEvent("check_if_chart_created", Bundle().apply {
            putString("num_days", "$numDays days")
            putBoolean("chart_created", chartCreated)
        })

        Log.e("stats", "chart created: $chartCreated, numDays: $numDays")
    }

    private fun getDates() {
        val labelFormatter = DateTimeFormatter.ofPattern("dd MMM", Locale.getDefault())
        val today = LocalDate.now(ZoneId.systemDefault())
        val dates = (0 until numDays).map { daysAgo ->
            today.minusDays(daysAgo.toLong()).let { labelFormatter.format(it) }
        }.reversed()
        binding.barChart.xAxis.valueFormatter = IndexAxisValueFormatter(dates)
    }

    private fun getDaysAgoTotalSum(daysAgo: Int): Pair<Float, String> {
        val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        // This uses the default zone, as getDates does, so both produce the same calendar day for
        // each index.
        val date = LocalDate.now().minusDays(daysAgo.toLong()).format(dateFormatter)
        Log.e("statsfragment2", "date: $date")

        // For the chart
        val sum = when (unitSystem) {
            "ml" -> Utils.parseFloatWithComma(daoEntry.getDaysAgoTotalSumMl(date).toString())
            else -> Utils.parseFloatWithComma(daoEntry.getDaysAgoTotalSumOz(date).toString())
        }
        // Both unit sums are queried again here just for logging, which adds two more DAO calls
        // per day.
        val ml = daoEntry.getDaysAgoTotalSumMl(date)
        val oz = daoEntry.getDaysAgoTotalSumOz(date)
        Log.e("statsfragment", "ml: $ml, oz: $oz")

        return sum to date
    }

    private fun populateTotalStatsTable() {
        // work on properly plurarizing "session", currently functioning as a placeholder
        val session = getString(R.string.session)
        val sessions = getString(R.string.sessions)
        val totalSessions = daoEntry.getTotalCount()
        val totalDurationMinutes = daoEntry.getTotalDuration()
        // getTotalDuration is read as minutes, so multiplying by 60 gives seconds. For example,
        // 1500 minutes becomes 90000 seconds, which splits into 1 d 1 h 0 min. The value is
        // truncated to Int before the multiply.
        val totalDurationSeconds = totalDurationMinutes.toInt() * 60
        // 24 * 3600 is the number of seconds in a day. Days are taken first, then the remainder is
        // split into hours and minutes, and any leftover seconds are dropped.
        val days = totalDurationSeconds / (24 * 3600)
        var remainderSeconds = totalDurationSeconds % (24 * 3600)

        val hours = remainderSeconds / 3600
        remainderSeconds %= 3600

        val minutes = remainderSeconds / 60
        // Leading zero units are left out: 0 days and 0 hours shows only minutes, and 0 days shows
        // hours and minutes. Once days are non-zero, all three parts are shown, even when hours is
        // 0.
        val formattedTotalDuration = when {
            days == 0 && hours == 0 -> "$minutes min"
            days == 0 -> "$hours h $minutes min"
            else -> "$days d $hours h $minutes min"
        }
        // The singular string is used only for exactly one session. Zero and every other count
        // take the plural.
        val summaryformattedDuration = if(totalSessions == 1) "$totalSessions $session - $formattedTotalDuration" else "$totalSessions $sessions - $formattedTotalDuration"
        binding.summaryTotalDuration.text = summaryformattedDuration
        if (unitSystem == "ml") {
            val totalLeftMl = daoEntry.getTotalLeftMl()
            val totalRightMl = daoEntry.getTotalRightMl()
            val totalTotalMl = daoEntry.getTotalSumMl()
            // Update UI elements with totals for mL
            binding.summaryTotalLeft.text = if (totalLeftMl > 999f) "${(ConversionUtils.df.format(totalLeftMl/1000))} l" else "${ConversionUtils.df.format(totalLeftMl)} ml"
            binding.summaryTotalRight.text = if(totalRightMl > 999f) "${(ConversionUtils.df.format(totalRightMl/1000))} l" else "${ConversionUtils.df.format(totalRightMl)} ml"
            binding.summaryTotalTotal.text = if(totalTotalMl > 999f) "${(ConversionUtils.df.format(totalTotalMl/1000))} l" else "${ConversionUtils.df.format(totalTotalMl)} ml"
        } else if (unitSystem == "oz") {
            val totalLeftOz = daoEntry.getTotalLeftOz()
            val totalRightOz = daoEntry.getTotalRightOz()
            val totalTotalOz = daoEntry.getTotalSumOz()

            // Update UI elements with totals for oz
            binding.summaryTotalLeft.text = "$totalLeftOz oz"
            binding.summaryTotalRight.text = "$totalRightOz oz"
            binding.summaryTotalTotal.text = "$totalTotalOz oz"
        }
    }

    @Deprecated("Deprecated in Java", ReplaceWith("inflater.inflate(R.menu.empty_toolbar, menu)", "com.brilenia.pumplog.R"))
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.empty_toolbar, menu)
    }
}
