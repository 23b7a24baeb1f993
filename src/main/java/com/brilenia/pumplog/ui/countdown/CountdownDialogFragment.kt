package com.brilenia.pumplog.ui.countdown

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.brilenia.pumplog.databinding.FragmentCountdownDialogBinding
import com.brilenia.pumplog.utils.Utils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Asks for one countdown input. The tag CountdownFragment shows it with names the row:
 * "Calc Fragment, babyDrinksTv", "Calc Fragment, feedUntilTv" or "Calc Fragment, babyBdayTv".
 * Submit stores the value in the "USER_INPUT" preferences and in the shared CountdownViewModel.
 */
class CountdownDialogFragment : DialogFragment() {

    private var _binding: FragmentCountdownDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that span it throws.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the parent fragment, so the dialog and CountdownFragment get the same instance.
     */
    private val countdownViewModel: CountdownViewModel by viewModels({ requireParentFragment() })
    /**
     * The same pattern formats and parses the birthday, so a stored value reads back the same way.
     */
    private val birthdayFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCountdownDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val preference = requireActivity().getSharedPreferences("USER_INPUT", Context.MODE_PRIVATE)
        // Takes the text after the first ", ", e.g. "babyDrinksTv" from "Calc Fragment,
        // babyDrinksTv". A tag without the separator stays whole, and a null tag gives null.
        val field = tag?.substringAfter(", ")

        // Exactly one row shows for a known field. An unknown or null field hides all three.
        binding.babyDrinksRow.visibility = if (field == "babyDrinksTv") View.VISIBLE else View.GONE
        binding.feedUntilRow.visibility = if (field == "feedUntilTv") View.VISIBLE else View.GONE
        binding.babyBirthdayRow.visibility = if (field == "babyBdayTv") View.VISIBLE else View.GONE

        binding.babyDrinksInputMl.text = Utils.getUnitSystem(requireContext())
        binding.babyDrinksInput.setText(preference.getString("babyDrinks", ""))
        binding.feedUntilInput.setText(preference.getString("feedUntil", ""))
        binding.babyBirthdayInput.text = preference.getString("babyBirthday", "")
        binding.babyBirthdayInput.setOnClickListener { pickBirthday() }

        binding.buttonCancel.setOnClickListener { dismiss() }
        binding.buttonSubmit.setOnClickListener {
            // For an unknown field an unchanged editor is committed and the dialog still closes.
            val editor = preference.edit()
            when (field) {
                "babyDrinksTv" -> binding.babyDrinksInput.text.toString().let {
                    editor.putString("babyDrinks", it)
                    countdownViewModel.babyDrinksInput.value = it
                }
                "feedUntilTv" -> binding.feedUntilInput.text.toString().let {
                    editor.putString("feedUntil", it)
                    countdownViewModel.feedUntilInput.value = it
                }
                "babyBdayTv" -> binding.babyBirthdayInput.text.toString().let {
                    editor.putString("babyBirthday", it)
                    countdownViewModel.babyBirthdayInput.value = it
                }
            }
            // apply saves in the background, while the ViewModel values above are already set.
            editor.apply()
            dismiss()
        }
    }

    /** Opens on the stored birthday, or today, and writes the pick as dd/MM/yyyy. */
    private fun pickBirthday() {
        val cal = Calendar.getInstance()
        binding.babyBirthdayInput.text.toString().takeIf { it.isNotEmpty() }
            ?.let { birthdayFormat.parse(it) }?.let { cal.time = it }
        // The picker's month is zero-based, as Calendar expects, so it goes into cal unchanged.
        DatePickerDialog(requireContext(), { _, year, month, dayOfMonth ->
            cal.set(year, month, dayOfMonth)
            binding.babyBirthdayInput.text = birthdayFormat.format(cal.time)
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).apply {
            // Birthdays later than now cannot be picked.
            datePicker.maxDate = Calendar.getInstance().timeInMillis
        }.show()
    }

    override fun onDestroyView() {
        // Drops the reference so the binding does not outlive the dialog's view.
        _binding = null
        super.onDestroyView()
    }
}
