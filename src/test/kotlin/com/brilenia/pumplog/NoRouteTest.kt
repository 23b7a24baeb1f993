package com.brilenia.pumplog

import android.util.Log
import android.widget.Button
import com.brilenia.pumplog.ui.main.AudienceNetworkInitializeHelper
import com.brilenia.pumplog.ui.settings.premium.TestPurchaseActivity2
import mu.KotlinLogging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/**
 * A top-level logger is named after its file, which here shares the class's name.
 */
private val topLevelLogger = KotlinLogging.logger {}

/** The pieces nothing in the app routes to, each run from its own caller. */
@RunWith(RobolectricTestRunner::class)
class NoRouteTest {
    private val classLogger = KotlinLogging.logger {}

    @Test
    fun testPurchaseActivityHandlesUnavailableBilling() {
        val activity = Robolectric.buildActivity(TestPurchaseActivity2::class.java).setup().get()
        TestSupport.idleUntil {
            // The test waits until billing setup logs code 3, then checks that the activity stays
            // open with its button.
            ShadowLog.getLogsForTag("Billing").any { it.msg.endsWith("response code: 3") }
        }
        assertFalse(activity.isFinishing)
        assertTrue(activity.findViewById<Button>(R.id.purchaseButton).isShown)
    }

    @Test
    fun audienceNetworkInitializes() {
        AudienceNetworkInitializeHelper.initialize(TestSupport.context)
        // Calling a second time must not log an error.
        AudienceNetworkInitializeHelper.initialize(TestSupport.context)
        assertTrue(ShadowLog.getLogs().none { it.type >= Log.ERROR && it.tag == "FBAudienceNetwork" })
    }

    @Test
    fun kotlinLoggingNamesLoggersAfterTheirOwnerAndLogsThroughSlf4j() {
        assertEquals("com.brilenia.pumplog.NoRouteTest", topLevelLogger.name)
        assertEquals("com.brilenia.pumplog.NoRouteTest", classLogger.name)
        val err = System.err
        val captured = ByteArrayOutputStream()
        // An auto-flushing stream keeps the line from sitting in a buffer. The finally block
        // restores stderr for later tests.
        System.setErr(PrintStream(captured, true))
        try {
            classLogger.info { "hello from the log" }
        } finally {
            System.setErr(err)
        }
        // The backend writes the logger name, a dash, then the message.
        assertTrue(captured.toString(), captured.toString().contains("com.brilenia.pumplog.NoRouteTest - hello from the log"))
    }
}
