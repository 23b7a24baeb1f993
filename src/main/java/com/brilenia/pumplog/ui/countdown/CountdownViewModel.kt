package com.brilenia.pumplog.ui.countdown

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Carries the values submitted in CountdownDialogFragment to CountdownFragment, which shares this
 * ViewModel with its dialog.
 */
class CountdownViewModel : ViewModel() {
    /**
     * Empty until the dialog submits. The values hold the raw input text, unparsed.
     */
    val babyDrinksInput = MutableLiveData<String>()
    val feedUntilInput = MutableLiveData<String>()
    val babyBirthdayInput = MutableLiveData<String>()
}
