package com.brilenia.pumplog.ui.stash

import android.os.Bundle
import androidx.navigation.NavArgs
import java.lang.IllegalArgumentException

/** What the Safe Args plugin generates for the arguments of EditStashFragment (read by navArgs()). */
public data class EditStashFragmentArgs(
  public val id: Int
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): EditStashFragmentArgs {
      // Lets the bundle unparcel its values with this app's class loader.
      bundle.setClassLoader(EditStashFragmentArgs::class.java.classLoader)
      val __id : Int
      // There is no default value, so a missing id throws instead of silently reading as 0.
      if (bundle.containsKey("id")) {
        __id = bundle.getInt("id")
      } else {
        throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
      }
      return EditStashFragmentArgs(__id)
    }
  }
}
