/*
 * Lists the parts of the audiobook that the base controller provides, and gives the adapter the
 * player, playlist and listen services. For each audiobook emitted, switchMapSingle loads its
 * parts and drops a pending load when a newer audiobook arrives. The loaded parts replace the
 * items of an ObservableList that was bound to the adapter once during setup. A view event with
 * the part count is sent only for the first list.
 */
package ru.renvelix.plaidy.viewcontrollers.audiobook

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import io.reactivex.functions.Consumer
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.adapters.AudiobookContentsAdapter
import ru.renvelix.plaidy.logic.analytics.ViewEvent
import ru.renvelix.plaidy.logic.database.AudiobookPart
import ru.touchin.roboswag.components.navigation.CreationContext
import ru.touchin.roboswag.core.observables.collections.ObservableList

class AudiobookContentsViewController(creationContext: CreationContext, bundle: Bundle?)
    : BaseAudiobookViewController(creationContext, bundle) {

    override fun getScreenName() = "audiobook_contents"

    init {
        setContentView(R.layout.view_controller_audiobook_contents)

        // Typed Any, but only AudiobookPart lists are swapped in here.
        val contents = ObservableList<Any>()
        findViewById<RecyclerView>(R.id.audiobook_contents_list).apply {
            val contentsAdapter = AudiobookContentsAdapter(this@AudiobookContentsViewController,
                    logic.player,
                    logic.playlistService,
                    logic.listenService)
            adapter = contentsAdapter
            contentsAdapter.swap(contents)
        }
        // Captured by the consumer, so the event is sent once per controller and not on later
        // emissions.
        var tracked = false
        untilDestroy(
                audiobookObservable
                        .switchMapSingle { audiobook -> logic.dataService.getAudiobookParts(audiobook) },
                Consumer<List<AudiobookPart>> { newContents ->
                    if (!tracked) {
                        ViewEvent.AUDIOBOOK_CONTENTS.track(activity, "contents_count" to newContents.size)
                        tracked = true
                    }

                    // Replacing the contents of the shared list is what updates the adapter.
                    contents.swap(newContents)
                }
        )
    }
}
