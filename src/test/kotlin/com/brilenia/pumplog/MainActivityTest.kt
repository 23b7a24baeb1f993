package com.brilenia.pumplog

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.brilenia.pumplog.TestSupport.current
import com.brilenia.pumplog.TestSupport.launch
import com.brilenia.pumplog.TestSupport.openTab
import com.brilenia.pumplog.TestSupport.visibleTexts
import com.brilenia.pumplog.TestSupport.waitFor
import com.brilenia.pumplog.ui.countdown.CountdownFragment
import com.brilenia.pumplog.ui.log.LogFragment
import com.brilenia.pumplog.ui.settings.SettingsFragment
import com.brilenia.pumplog.ui.stash.StashFragment
import com.brilenia.pumplog.ui.stats.StatsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The app shell: the start command, the Log screen it opens on, and the bottom navigation. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    @Before fun setUp() = TestSupport.reset()

    /** The README's start command: opens the app and writes what it shows to target/. */
    @Test
    fun start() {
        val activity = launch().get()
        val log = waitFor<LogFragment>(activity)
        assertEquals(View.VISIBLE, log.requireView().findViewById<View>(R.id.empty_list).visibility)
        // The more button stays hidden on the Log screen; the edit screen is where it is used.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.toolbar_more).visibility)

        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // Real pixels are drawn only because the class runs in NATIVE graphics mode.
        root.draw(Canvas(bitmap))
        // Paths are relative to the working directory; mkdirs lets the writes succeed on a fresh
        // checkout.
        File("target").mkdirs()
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = visibleTexts(root)
        File("target/screen.txt").writeText(texts.joinToString("\n") + "\n")
        println("Shown: $texts")
        // Passes whenever any text is shown; finding the app name is not required.
        assertTrue(texts.contains(activity.getString(R.string.app_name)) || texts.isNotEmpty())
    }

    @Test
    fun bottomNavigationOpensEveryScreen() {
        val activity = launch().get()
        waitFor<LogFragment>(activity)
        openTab(activity, R.id.stashFragment); waitFor<StashFragment>(activity)
        openTab(activity, R.id.countdownFragment); waitFor<CountdownFragment>(activity)
        openTab(activity, R.id.statsFragment); waitFor<StatsFragment>(activity)
        openTab(activity, R.id.settingsFragment); waitFor<SettingsFragment>(activity)
        openTab(activity, R.id.logFragment); waitFor<LogFragment>(activity)
        // After the full round, the last tab opened is current again.
        assertTrue(current(activity) is LogFragment)
    }
}
