/*
 * Tests, on Robolectric with the paced audio track, how the listen service plays an audiobook and
 * moves through it. Each test writes a three-part sample book and adds it to the library, then
 * runs an action's Completable until it completes. It then waits, with the clock kept in step with
 * real time, for the player's state and position streams and the saved listen info to reach the
 * expected values. The last test builds a second application object over the same base context to
 * see what a restart restores.
 */
package ru.renvelix.plaidy.logic

import android.content.Context
import android.content.ContextWrapper
import io.reactivex.Completable
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import ru.renvelix.plaidy.PlaidyApp
import ru.renvelix.plaidy.device.PacedAudioTrack
import ru.renvelix.plaidy.device.PacedAudioTrack.Companion.runUntil
import ru.renvelix.plaidy.device.SampleAudio
import ru.renvelix.plaidy.logic.database.Audiobook
import ru.renvelix.plaidy.logic.player.PlayerState

/**
 * PacedAudioTrack moves the audio head with the clock, so playback reaches the end of a part and
 * positions advance while playing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PacedAudioTrack::class])
class AudiobookPlaybackManagerTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val app = RuntimeEnvironment.getApplication() as PlaidyApp
    private val logic = app.logic

    /**
     * Three parts of the given length, titled "Part 1" to "Part 3", in one album "Book" under the
     * temporary folder.
     */
    private fun audiobook(seconds: Int) = SampleAudio.audiobook(logic, folder.root, "Book", 3, seconds)

    /**
     * test() subscribes at once; runUntil then drives the main looper until the single completion
     * arrives, failing after 1000 rounds of 10 ms.
     */
    private fun run(completable: Completable) = completable.test().also { runUntil { it.completions() == 1L } }

    /**
     * The part at the playlist's selected position, or null when the selection is empty.
     */
    private fun selectedPart(logic: PlaidyLogic) = logic.playlistService.selectedDataSubject.value!!.get()?.let { it.audiobookParts[it.position].first }

    private fun listenInfo(audiobook: Audiobook) = logic.dataService.getListenInfo(audiobook.id).blockingGet().let {
        it.latestListenPartId to it.latestListenPosition
    }

    @Test
    fun playingAnAudiobookPlaysItsFirstPartSavesProgressAndGoesOnToTheNextPart() {
        val (audiobook, parts) = audiobook(4)
        val states = logic.player.getState().test()

        run(logic.listenService.playAudiobook(audiobook, true))

        assertEquals(parts[0], selectedPart(logic))
        // A saved position above zero shows that progress is written while the part plays.
        runUntil { states.values().lastOrNull() == PlayerState.PLAYING && listenInfo(audiobook).second!! > 0 }
        assertEquals(parts[0].id, listenInfo(audiobook).first)
        // At the end of the part the next one plays, and its progress is saved under it.
        runUntil { selectedPart(logic) == parts[1] && listenInfo(audiobook).let { it.first == parts[1].id && it.second!! > 0 } }
        assertEquals(PlayerState.PLAYING, states.values().last())
    }

    @Test
    fun nextPreviousRewindAndFastForwardMoveWherePlannersSay() {
        val (audiobook, parts) = audiobook(40)
        val manager = logic.listenService
        val positions = logic.player.currentPosition.test()
        // Each step saves a start position, runs the action and pauses so the position stays put.
        // It then waits for the player to report exactly the target position.
        fun from(part: Int, position: Long, action: Completable, toPart: Int, toPosition: Long) {
            logic.dataService.saveListenProgress(audiobook, parts[part], position).blockingAwait()
            run(action)
            logic.player.pause()
            assertEquals(parts[toPart], selectedPart(logic))
            runUntil { positions.values().lastOrNull() == toPosition }
        }

        // Within a 40-second part, rewind from 35,000 ms lands at 5,000 and fast forward from
        // 5,000 lands at 35,000.
        from(1, 35_000, Completable.defer { manager.rewind(audiobook.id) }, 1, 5_000)
        from(1, 5_000, Completable.defer { manager.fastForward(audiobook.id) }, 1, 35_000)
        // A step across the end of a part carries on into the next, and back into the one before.
        from(1, 35_000, Completable.defer { manager.fastForward(audiobook.id) }, 2, 25_000)
        from(2, 25_000, Completable.defer { manager.rewind(audiobook.id) }, 1, 10_000)
        // Playing the next part from part 1 starts part 2 at 0.
        from(1, 10_000, manager.getTimelineInfo(audiobook.id).flatMapCompletable(PlayNextPartAction(manager)), 2, 0)
        from(2, 5_000, manager.getTimelineInfo(audiobook.id).flatMapCompletable(PreviousPartPlanner(manager)), 1, 0)
        // From the first part there is no earlier one, so the planner returns to position 0 of the
        // same part.
        from(0, 5_000, manager.getTimelineInfo(audiobook.id).flatMapCompletable(PreviousPartPlanner(manager)), 0, 0)
    }

    @Test
    fun afterARestartTheLastListenedAudiobookIsPreparedAtItsSavedPosition() {
        val (audiobook, parts) = audiobook(40)
        run(logic.listenService.playAudiobook(audiobook, true))
        logic.player.pause()
        logic.dataService.saveListenProgress(audiobook, parts[2], 12_000).blockingAwait()

        // The app starts again: a new application object, with the same files and settings.
        val restarted = PlaidyApp()
        // attachBaseContext is called through reflection before onCreate. The wrapper's
        // application context is the new object, so what it builds refers to it and not to the
        // first app.
        ReflectionHelpers.callInstanceMethod<Any>(restarted, "attachBaseContext", ReflectionHelpers.ClassParameter.from(
                Context::class.java, object : ContextWrapper(app.baseContext) {
            override fun getApplicationContext() = restarted
        }))
        restarted.onCreate()

        // These streams are subscribed on the restarted logic, not on the first app's.
        val positions = restarted.logic.player.currentPosition.test()
        val states = restarted.logic.player.getState().test()
        // The restored selection is part 3 at its saved 12,000 ms.
        runUntil { selectedPart(restarted.logic) == parts[2] && positions.values().lastOrNull() == 12_000L }
        // Prepared, not playing.
        runUntil { states.values().lastOrNull() == PlayerState.PAUSED }
    }
}
