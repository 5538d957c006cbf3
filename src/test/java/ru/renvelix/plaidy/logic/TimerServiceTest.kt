/*
 * Checks the sleep timer end to end: starting it schedules one elapsed-realtime alarm due exactly
 * the timer's length after the start. The remaining-time stream counts down in whole seconds, and
 * an analytics event records the whole minutes. Resetting the timer cancels the alarm and brings
 * the remaining time to zero.
 */
package ru.renvelix.plaidy.logic

import android.app.AlarmManager
import android.content.Context
import android.os.SystemClock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import ru.renvelix.plaidy.PlaidyApp
import ru.renvelix.plaidy.device.PacedAudioTrack.Companion.runUntil

@RunWith(RobolectricTestRunner::class)
class TimerServiceTest {

    private val app = RuntimeEnvironment.getApplication() as PlaidyApp
    /**
     * Shadow of the app's AlarmManager, so the test can read the alarms the timer scheduled
     * without them firing.
     */
    private val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    @Test
    fun timerSchedulesItsAlarmCountsDownAndCancels() {
        val timerService = app.logic.timerService
        val remaining = timerService.observeRemainingTime().test()
        // Read before the start so the alarm's trigger time can be compared with it plus 90_000
        // ms; the exact equality holds only if the clock did not move before the alarm was
        // scheduled.
        val startedAt = SystemClock.elapsedRealtime()

        timerService.startTimerQueued(90_000).test().assertComplete()

        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.type)
        assertEquals(startedAt + 90_000, alarm.triggerAtTime)
        // 89 is the first whole-second value below the 90 s length, so seeing it shows that the
        // countdown is in seconds and has started.
        runUntil { remaining.values().contains(89L) }
        // Whole minutes of the timer go to analytics.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.contains("action_type=timer_set") && it.msg.contains("timer_minutes=1") })

        timerService.resetTimer(true).test().assertComplete()

        assertEquals(emptyList<Any>(), alarms.scheduledAlarms)
        // After the reset, the last remaining time emitted must be 0, not the value it had stopped
        // at.
        runUntil { remaining.values().last() == 0L }
    }
}
