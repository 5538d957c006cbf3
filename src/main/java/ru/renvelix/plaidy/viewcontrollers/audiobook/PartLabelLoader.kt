/*
 * Loads part labels for a listen record. It fetches the audiobook's parts through the data
 * service, maps them with PartLabelMapper, and blocks the calling thread until the pair is
 * available.
 */
package ru.renvelix.plaidy.viewcontrollers.audiobook

import io.reactivex.functions.Function
import ru.renvelix.plaidy.logic.database.AudiobookListenInfo

internal class PartLabelLoader(internal val controller: AudiobookDetailsViewController) :
        Function<AudiobookListenInfo, Pair<String, String>> {

    override fun apply(audiobookListenInfo: AudiobookListenInfo): Pair<String, String> {
        return controller.logic.dataService
                .getAudiobookParts(audiobookListenInfo.audiobookId)
                .map(PartLabelMapper(audiobookListenInfo))
                .blockingGet()
    }
}
