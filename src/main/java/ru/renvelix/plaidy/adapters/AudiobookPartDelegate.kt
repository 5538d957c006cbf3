/*
 * Creates AudiobookPartViewHolder rows from item_audiobook_part and hands each AudiobookPart to
 * its holder by calling onNext on the holder's partSubject instead of a bind method. Only
 * AudiobookPart items pass the Any check, and no payload overload is overridden here, unlike
 * AudiobookDelegate.
 */
package ru.renvelix.plaidy.adapters

import android.view.ViewGroup
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.logic.AudiobookPlaybackManager
import ru.renvelix.plaidy.logic.database.AudiobookPart
import ru.renvelix.plaidy.logic.player.Player
import ru.renvelix.plaidy.logic.playback.AudiobookSelector
import ru.touchin.roboswag.components.utils.UiUtils
import ru.touchin.roboswag.components.adapters.AdapterDelegate
import ru.touchin.roboswag.components.utils.LifecycleBindable

class AudiobookPartDelegate(
        lifecycleBindable: LifecycleBindable,
        private val player: Player,
        private val playlistService: AudiobookSelector,
        private val listenService: AudiobookPlaybackManager
) : AdapterDelegate<AudiobookPartViewHolder, AudiobookPart>(lifecycleBindable) {

    override fun a(parent: ViewGroup): AudiobookPartViewHolder
            = AudiobookPartViewHolder(parentLifecycleBindable, player, playlistService, listenService,
            UiUtils.inflate(R.layout.item_audiobook_part, parent))

    override fun a(holder: AudiobookPartViewHolder, item: AudiobookPart) {
        // The subject is a field of the holder, so a reused holder receives each newly bound part
        // as a further emission on the same subject.
        holder.partSubject.onNext(item)
    }

    override fun a(item: Any): Boolean {
        return item is AudiobookPart
    }

}
