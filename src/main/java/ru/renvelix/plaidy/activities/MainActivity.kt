/*
 * Hosts the library screens and reacts to player and playlist state for as long as the activity
 * lives. onCreate binds the toolbar views and creates MainNavigation. It then subscribes with
 * untilDestroy to the library-created flag, player readiness, the selected audiobook and player
 * failures. A prepared player with a selected audiobook starts PlaybackService, and the selection
 * also picks the volume stream. A failure is matched to a MediaPlayerError by walking the
 * exception's cause chain and shown as a message or a removal dialog, and the selection is then
 * cleared.
 */
package ru.renvelix.plaidy.activities

import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.Toolbar
import android.view.View
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import java.io.FileNotFoundException
import kotlin.math.max
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.ViewIds
import ru.renvelix.plaidy.logic.analytics.DebugEvent
import ru.renvelix.plaidy.logic.database.Audiobook
import ru.renvelix.plaidy.logic.player.PlaybackService
import ru.renvelix.plaidy.viewcontrollers.LibraryViewController
import ru.renvelix.plaidy.views.FileManagerToolbarTitle
import ru.touchin.roboswag.components.navigation.ViewControllerNavigation
import ru.touchin.roboswag.core.utils.Optional

class MainActivity : BasePlaidyActivity<MainActivity>() {

    override val appBarId: Int
        get() = R.id.main_app_bar

    override val collapsingToolbarId: Int
        get() = R.id.main_collapsing_toolbar

    override val toolbarPlaceholderId: Int
        get() = R.id.main_toolbar_placeholder

    override val snackBarContainerId: Int
        get() = R.id.main_coordinator

    override lateinit var navigation: ViewControllerNavigation<MainActivity>

    private lateinit var appBar: AppBarLayout

    private lateinit var toolbarPlaceholder: View

    override lateinit var appBarShadowView: View

    private lateinit var mainToolbar: Toolbar

    override lateinit var toolbarTitlePlaceholder: FileManagerToolbarTitle

    override val toolbar: View
        get() = mainToolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Each lateinit view is assigned here, after setContentView; reading one before onCreate
        // reaches this point throws UninitializedPropertyAccessException.
        appBar = findViewById(ViewIds.main_app_bar)
        toolbarPlaceholder = findViewById(ViewIds.main_toolbar_placeholder)
        mainToolbar = findViewById(ViewIds.main_toolbar)
        appBarShadowView = findViewById(ViewIds.main_app_bar_shadow)
        toolbarTitlePlaceholder = findViewById(ViewIds.main_file_manager_toolbar_title)

        setSupportActionBar(mainToolbar)

        navigation = MainNavigation(this, supportFragmentManager)

        // Only on first creation; after recreation the fragment manager already holds the restored
        // screen, and showing it again would stack a duplicate.
        if (savedInstanceState == null) {
            navigation.showScreen(LibraryViewController::class.java)
        }

        // If no library exists yet, the user is sent to the scan flow and this activity finishes.
        untilDestroy(logic.preferences.isLibraryCreated) {
            if (!it) {
                startActivity(Intent(this, ScanActivity::class.java))
                finish()
            }
        }

        // combineLatest emits only after both sources have emitted. distinctUntilChanged plus the
        // true filter then let the service start once per false-to-true change, not on every
        // repeated true.
        untilDestroy(
            Observable
                .combineLatest(logic.player.observePrepared(), logic.playlistService.observeSelectedAudiobook(), BiFunction<Boolean, Optional<Audiobook>, Boolean> { playingRequest, selectedAudiobookOptional ->
                    playingRequest && selectedAudiobookOptional.get() != null
                })
                .distinctUntilChanged()
                .filter { it == true }
        ) {
            // From Android O, a background start must use startForegroundService, which then
            // obliges the service to call startForeground itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(Intent(this, PlaybackService::class.java))
            } else {
                startService(Intent(this, PlaybackService::class.java))
            }
        }
        untilDestroy(logic.playlistService.observeSelectedAudiobook()) {
            // While an audiobook is selected, the hardware volume keys adjust the music stream;
            // with no selection they go back to the system default.
            volumeControlStream = if (it.get() != null) AudioManager.STREAM_MUSIC else AudioManager.USE_DEFAULT_STREAM_TYPE
        }

        untilDestroy(logic.player.playerFails) {
            // first error kind whose class occurs anywhere in the cause chain
            var mediaPlayerError: MediaPlayerError? = null
            // The outer loop runs in enum order, so FILE_NOT_FOUND wins if both classes appear in
            // the chain. Matching uses exact class equality, so subclasses are not recognised.
            MediaPlayerError@ for (mpError in MediaPlayerError.values()) {
                var throwable:Throwable? = it
                while (throwable != null) {
                    if (throwable.javaClass == mpError.rootThrowableClass) {
                        mediaPlayerError = mpError
                        break@MediaPlayerError
                    }
                    throwable = throwable.cause
                }
            }

            if (mediaPlayerError != null) {
                if (mediaPlayerError == MediaPlayerError.FILE_UNEXPECTED_EXTENSION) {
                    val uriString = (it.cause as UnrecognizedInputFormatException).uri.toString()
                    // With no dot, lastIndexOf gives -1 and max clamps it to 0, so the whole URI
                    // is reported. For "file:/books/a.m4b" the value is ".m4b", dot included.
                    val fileExtension = uriString.substring(max(0, uriString.lastIndexOf('.')))
                    DebugEvent.PLAYBACK_UNEXPECTED_EXTENSION_ERROR.track(this, "file_extension" to fileExtension)

                    // firstOrError takes only the current selection, so the dialog is offered once
                    // for the audiobook that failed.
                    untilDestroy(logic.playlistService.observeSelectedAudiobook().firstOrError().flatMapCompletable { selectedAudiobookOptional ->
                        val audiobook = selectedAudiobookOptional.get()
                        if (audiobook != null) showUnsupportedAudioFormatDialog(audiobook.id)
                        return@flatMapCompletable Completable.complete()
                    })
                } else {
                    showMessage(mediaPlayerError.messageResId)
                }
            } else {
                showMessage(R.string.global_unexpected_playback_error)
            }

            // Runs after every failure branch, so a failed audiobook never stays selected and
            // playback cannot retry it on its own.
            untilDestroy(logic.playlistService.clearSelection())
        }

        onFinishCreate()
    }

    private fun showUnsupportedAudioFormatDialog(audiobookId: Long) {
        AlertDialog.Builder(this)
            .setTitle(R.string.global_dialog_unsupported_audio_format_title)
            .setMessage(R.string.global_dialog_unsupported_audio_format_message)
            .setPositiveButton(R.string.global_word_remove) { _, _ ->
                untilDestroy(logic.dataService.getAudiobook(audiobookId).flatMapCompletable { logic.dataService.removeAudiobook(it) })
            }
            .setNegativeButton(R.string.global_dialog_unsupported_audio_format_option_keep_audiobook) { _, _ -> }
            .create().show()
    }

    /**
     * Each constant pairs an exception class found in a failure's cause chain with the message
     * resource shown for it.
     */
    private enum class MediaPlayerError(val rootThrowableClass: Class<out Throwable>, val messageResId: Int) {

        FILE_NOT_FOUND(FileNotFoundException::class.java, R.string.global_file_not_found_error),
        FILE_UNEXPECTED_EXTENSION(UnrecognizedInputFormatException::class.java, R.string.global_file_unexpected_extension_error)
    }
}
