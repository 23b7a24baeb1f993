package com.brilenia.pumplog.utils

import android.util.Log
import java.text.DecimalFormat
import java.util.Locale
import kotlin.math.roundToInt

object ConversionUtils {
    /**
     * "#.##" keeps at most two decimals and drops trailing zeros, so 3.50 prints as "3.5". It
     * follows the default locale's separator, unlike convertMlToOz, and is shared, so it is not
     * safe for concurrent formatting.
     */
    val df = DecimalFormat("#.##")

    fun convertMlToOz(ml: Float): String {
            // 29.5735 is millilitres per US fluid ounce; the result is always two decimals with a
            // '.' separator, e.g. 100 ml gives "3.38".
            return String.format(Locale.ENGLISH, "%.2f", ml / 29.5735f)

    }

    /**
     * Rounds to the nearest whole millilitre, e.g. 4 oz gives 118.294, stored as 118.
     */
    fun convertOzToMl(oz: Float): Int {
        return (oz * 29.5735f).roundToInt()
    }

    /**
     * unitSystem names the unit the value is already in; "ml" yields ounces, anything else yields
     * millilitres, e.g. 100 in "ml" gives "3.38".
     */
    fun formatValue(value: Float, unitSystem: String): String {
        return if (unitSystem == "ml") {
            df.format(value / 29.5735)
        } else {
            df.format(value * 29.5735)
        }
    }

    /**
     * Returns (leftMl, leftOz, rightMl, rightOz) as strings; an empty side counts as zero.
     * Non-numeric input throws NumberFormatException from toFloat.
     */
    fun convertAndAssignValueForEditEntry(
        inputLeft: String,
        inputRight: String,
        unitSystem: String,
    ): Quadruple<String, String, String, String> {
        var leftItemAmount = inputLeft
        var rightItemAmount = inputRight
        val leftItemAmountMl: Int
        val rightItemAmountMl: Int

        var leftItemAmountOz = "0"
        var rightItemAmountOz = "0"

        if (leftItemAmount.isEmpty() && rightItemAmount.isEmpty()) {
            return Quadruple("0", "0", "0", "0")
        }

        if (leftItemAmount.isEmpty() && rightItemAmount.isNotEmpty()) {
            leftItemAmountMl = 0
            rightItemAmountMl = if (unitSystem == "ml") {
                rightItemAmount.toFloat().roundToInt()
            } else {
                convertOzToMl(rightItemAmount.toFloat())
            }

            // In oz mode the right amount is already ounces and is returned as typed.
            if (unitSystem == "ml") {
                rightItemAmount = convertMlToOz(rightItemAmount.toFloat())
            }
        } else if (leftItemAmount.isNotEmpty() && rightItemAmount.isEmpty()) {
            leftItemAmountMl = if (unitSystem == "ml") {
                leftItemAmount.toFloat().roundToInt()
            } else {
                convertOzToMl(leftItemAmount.toFloat())
            }

            if (unitSystem == "ml") {
                leftItemAmountOz = convertMlToOz(leftItemAmount.toFloat())
            } else {
                leftItemAmountOz = leftItemAmount
            }
            rightItemAmountMl = 0
            // Right side is empty here, so both of its values are zero.
            rightItemAmount = "0"

        } else {
            leftItemAmountMl = if (unitSystem == "ml") {
                leftItemAmount.toFloat().roundToInt()
            } else {
                convertOzToMl(leftItemAmount.toFloat())
            }

            if (unitSystem == "ml") {
                leftItemAmountOz = convertMlToOz(leftItemAmount.toFloat())
            } else {
                leftItemAmountOz = leftItemAmount
            }

            rightItemAmountMl = if (unitSystem == "ml") {
                rightItemAmount.toFloat().roundToInt()
            } else {
                convertOzToMl(rightItemAmount.toFloat())
            }

            if (unitSystem == "ml") {
                rightItemAmount = convertMlToOz(rightItemAmount.toFloat())
            }
        }

        return Quadruple(
            leftItemAmountMl.toString(),
            leftItemAmountOz,
            rightItemAmountMl.toString(),
            rightItemAmount
        )
    }

    data class Quadruple<A, B, C, D>(
        val first: A,
        val second: B,
        val third: C,
        val fourth: D
    )

    /**
     * Returns (ml, oz) for a single total; empty input gives ("0", "0"). In "ml" mode the oz value
     * is two-decimal, otherwise the typed float as text, e.g. "4" becomes "4.0".
     */
    fun convertAndAssignValueForTotalEditEntry(
        input: String,
        unitSystem: String,
    ): Pair<String, String> {
        if (input.isEmpty()) {
            return Pair("0", "0")
        }

        Log.e("editentry", "input: $input")

        val inputAmount = input.toFloat()

        Log.e("editentry", "inputAmount: $inputAmount")


        val totalAmountMl: Int = if (unitSystem == "ml") {
            inputAmount.roundToInt()
        } else {
            convertOzToMl(inputAmount)
        }

        var totalAmountOz: Any = inputAmount
        if (unitSystem == "ml") {
            totalAmountOz = convertMlToOz(inputAmount)

        }
        val amount = input.toFloat()
        val calculatedAmount = formatValue(amount, unitSystem)

        Log.e(
            "editentry",
            "amount: $amount, calculatedAmount: $calculatedAmount, totalAmountMl: $totalAmountMl, totalAmountOz: $totalAmountOz"
        )

        return Pair(totalAmountMl.toString(), totalAmountOz.toString())
    }

    /**
     * Same conversion as the total edit, logged under a separate tag.
     */
    fun convertAndAssignValueForEditStash(
        input: String,
        unitSystem: String,
    ): Pair<String, String> {
        if (input.isEmpty()) {
            return Pair("0", "0")
        }

        Log.e("editstash", "input: $input")

        val inputAmount = input.toFloat()

        Log.e("editstash", "inputAmount: $inputAmount")


        val totalAmountMl: Int = if (unitSystem == "ml") {
            inputAmount.roundToInt()
        } else {
            convertOzToMl(inputAmount)
        }

        var totalAmountOz: Any = inputAmount
        if (unitSystem == "ml") {
            totalAmountOz = convertMlToOz(inputAmount)

        }
        val amount = input.toFloat()
        val calculatedAmount = formatValue(amount, unitSystem)

        Log.e(
            "editstash",
            "amount: $amount, calculatedAmount: $calculatedAmount, totalAmountMl: $totalAmountMl, totalAmountOz: $totalAmountOz"
        )

        return Pair(totalAmountMl.toString(), totalAmountOz.toString())
    }

    /**
     * Adds each unit separately rather than converting one sum, so ml and oz totals may differ by
     * rounding. Every argument must parse as a float; empty strings throw.
     */
    fun calculateTotal(
        leftMl: String,
        leftOz: String,
        rightMl: String,
        rightOz: String,
    ): Pair<String, String> {
        val calculatedTotalValueMl = leftMl.toFloat() + rightMl.toFloat()
        // 60.4 + 59.3 = 119.7 rounds to "120".
        val roundedTotalValueMl = calculatedTotalValueMl.roundToInt().toString()

        Log.e(
            "editentry",
            "calculatedTotalValueMl: $calculatedTotalValueMl, roundedTotalValueMl: $roundedTotalValueMl"
        )


        val calculatedTotalValueOz = leftOz.toFloat() + rightOz.toFloat()

        // Oz total is capped at two decimals, e.g. 2.04 + 2.005 gives "4.05" or similar.
        val roundTotalAmountOz = DecimalFormat("#.##").format(calculatedTotalValueOz)


        Log.e(
            "editentry",
            "calculatedTotalValueOz: $calculatedTotalValueOz, roundedTotalValueOz: $roundTotalAmountOz"
        )


        return Pair(roundedTotalValueMl, roundTotalAmountOz)
    }
}
