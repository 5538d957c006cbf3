/*
 * Turns an audiobook's list of parts into a pair of labels for the part last listened to: its
 * title and a position label of the form number/total.
 */
package ru.renvelix.plaidy.viewcontrollers.audiobook

import io.reactivex.functions.Function
import ru.renvelix.plaidy.logic.database.AudiobookListenInfo
import ru.renvelix.plaidy.logic.database.AudiobookPart

internal class PartLabelMapper(internal val listenInfo: AudiobookListenInfo) :
        Function<List<AudiobookPart>, Pair<String, String>> {

    override fun apply(audiobookParts: List<AudiobookPart>): Pair<String, String> {
        // With zero or one part, both labels are empty. For example, three parts with a latest
        // part numbered 2 give that part's title and "2/3". With no latest part, the result is the
        // first part's title and "1/3".
        if (audiobookParts.size > 1) {
            val partId = listenInfo.latestListenPartId
            return if (partId != null) {
                // first throws if no part has the stored id.
                val part = audiobookParts.first { it.id == partId }
                Pair(part.title, "${part.number}/${audiobookParts.size}")
            } else {
                Pair(audiobookParts.first().title, "1/${audiobookParts.size}")
            }
        } else {
            return Pair("", "")
        }
    }
}
