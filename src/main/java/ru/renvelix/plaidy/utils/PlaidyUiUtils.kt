/*
 * Android UI helpers for sizing dialog windows, showing a dialog type at most once, toggling
 * visibility and wiring a play/pause button to the current PlaybackState. The two
 * setupAsPlaybackButton functions map PLAYING to pause, PAUSED to play and NOT_SELECTED to
 * AudiobookSelectAction or AudiobookPartSelectAction, which track the source and start playback.
 * Each call installs one fixed click action, so the button has to be set up again whenever the
 * state changes. Texture access goes through the application object.
 */
package ru.renvelix.plaidy.utils

import android.content.Context
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import io.reactivex.Single
import ru.renvelix.plaidy.PlaidyApp
import ru.renvelix.plaidy.textures.TextureStore
import ru.renvelix.plaidy.logic.AudiobookPlaybackManager
import ru.renvelix.plaidy.logic.analytics.UserActionSource
import ru.renvelix.plaidy.logic.database.Audiobook
import ru.renvelix.plaidy.logic.database.AudiobookPart
import ru.renvelix.plaidy.logic.model.PlaybackState
import ru.renvelix.plaidy.logic.player.Player
import ru.touchin.roboswag.components.navigation.ViewController
import ru.touchin.roboswag.components.navigation.fragments.ViewControllerFragment
import ru.touchin.roboswag.components.utils.LifecycleBindable
import ru.touchin.roboswag.components.utils.ClickUtils

inline fun Window.setWrapContentCentered() {
    attributes.apply {
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        gravity = Gravity.CENTER
    }
    // Window.attributes hands back the params object, but changes take effect only when set back,
    // so this reassignment pushes them to the window.
    attributes = attributes
}

inline fun Window.setMatchParent() {
    attributes.apply {
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.MATCH_PARENT
    }
    // Same reassignment as above applies the new size.
    attributes = attributes
}

inline fun AppCompatActivity.showDialogOnce(dialogFragment: DialogFragment) {
    // Compares classes, not instances, so any already-added fragment of the same type blocks a
    // second dialog; the == true comparison also covers a null fragment list.
    if (supportFragmentManager.fragments?.any { it?.javaClass == dialogFragment.javaClass } == true) {
        return
    }
    // The tag is built from the class name, so each dialog type gets its own tag.
    dialogFragment.show(
            supportFragmentManager,
            dialogFragment.javaClass.name + ";DIALOG_FRAGMENT_TAG_MARK"
    )
}

fun View.setVisible(visible: Boolean) {
    // GONE, not INVISIBLE, so a hidden view also gives up its layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setupAsPlaybackButtonForAudiobook(context: Context,
                                           playbackState: PlaybackState,
                                           lifecycleBindable: LifecycleBindable,
                                           player: Player,
                                           listenService: AudiobookPlaybackManager,
                                           audiobookSingle: Single<Audiobook>,
                                           onSelectedSource: UserActionSource) {
    // Other states install nothing, so the view keeps whatever click action it had before.
    when (playbackState) {
        PlaybackState.PLAYING -> ClickUtils.setOnClickAction(this, ActionRunnable { player.pause() })
        PlaybackState.PAUSED -> ClickUtils.setOnClickAction(this, ActionRunnable { player.play() })
        PlaybackState.NOT_SELECTED -> ClickUtils.setOnClickAction(this, AudiobookSelectAction(onSelectedSource,
                                                                      context,
                                                                      lifecycleBindable,
                                                                      audiobookSingle,
                                                                      listenService))
        else -> Unit
    }
}

fun View.setupAsPlaybackButtonForAudiobookPart(context: Context,
                                               playbackState: PlaybackState,
                                               lifecycleBindable: LifecycleBindable,
                                               player: Player,
                                               listenService: AudiobookPlaybackManager,
                                               audiobookPartSingle: Single<AudiobookPart>,
                                               onSelectedSource: UserActionSource) {
    // Mirrors the audiobook variant, except that selection goes through AudiobookPartSelectAction,
    // which loads the part's parent audiobook first.
    when (playbackState) {
        PlaybackState.PLAYING -> ClickUtils.setOnClickAction(this, ActionRunnable { player.pause() })
        PlaybackState.PAUSED -> ClickUtils.setOnClickAction(this, ActionRunnable { player.play() })
        PlaybackState.NOT_SELECTED -> ClickUtils.setOnClickAction(this, AudiobookPartSelectAction(onSelectedSource,
                                                                          context,
                                                                          lifecycleBindable,
                                                                          audiobookPartSingle,
                                                                          listenService))
        else -> Unit
    }
}

/**
 * True only if a child fragment is a ViewControllerFragment hosting exactly that controller class;
 * subclasses do not match.
 */
fun <T : ViewController<*, *>> Fragment.hasViewController(viewControllerClass: Class<T>): Boolean =
        childFragmentManager.fragments?.any { it is ViewControllerFragment<*, *> && it.viewControllerClass == viewControllerClass } == true

/**
 * Casts applicationContext to PlaidyApp, so it throws ClassCastException under any other
 * application class.
 */
inline val Context.texturesStore: TextureStore
    get() = (applicationContext as PlaidyApp).texturesStore
