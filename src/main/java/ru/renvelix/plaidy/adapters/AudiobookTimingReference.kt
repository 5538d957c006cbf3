/*
 * Maps an audiobook id to the repository's observeAudiobookTiming stream, typed as Observable<*>.
 */
package ru.renvelix.plaidy.adapters

import io.reactivex.Observable
import ru.renvelix.plaidy.logic.database.AudiobookRepository

class AudiobookTimingReference(private val receiver: AudiobookRepository) : (Long) -> Observable<*> {
    override fun invoke(id: Long): Observable<*> = receiver.observeAudiobookTiming(id)
}
