/*
 * Turns a list of parts into a Completable that, once subscribed, fetches their audio file URIs on
 * the IO scheduler, pairs each part with its URI and hands the pairs and the wanted part's index
 * to AudiobookSelector; the player is started or paused only after that selection succeeds.
 */
package ru.renvelix.plaidy.logic.playback

import io.reactivex.Completable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import ru.renvelix.plaidy.logic.database.Audiobook
import ru.renvelix.plaidy.logic.database.AudiobookPart
import ru.touchin.roboswag.core.log.Logger

/**
 * Function that loads audio file URIs of the given parts, selects [audiobookPart]
 * and then starts or pauses the player.
 * @see [AudiobookSelector]
 */
class AudiobookPartsPlayLoader(
  private val selector: AudiobookSelector,
  private val audiobookPart: AudiobookPart,
  private val audiobook: Audiobook,
  private val shouldPlay: Boolean
) : Function<List<AudiobookPart>, Completable> {

  override fun apply(audiobookParts: List<AudiobookPart>): Completable =
    selector.audioFilesRepository.filePathsByIdsObservable(
      audiobookParts.map(AudiobookPart::audioFileId)
    ).subscribeOn(Schedulers.io()).flatMapCompletable { audioFileUris ->
      Completable.fromAction {
        // Stays 0 when no part's id matches, so the first part is chosen; with an empty list, 0
        // meets size 0 and the selection is rejected.
        var selectedIndex = 0
        val pairs = ArrayList<Pair<AudiobookPart, String?>>(audiobookParts.size)
        audiobookParts.forEachIndexed { i, part ->
          if (part.id == audiobookPart.id) {
            selectedIndex = i
          }
          // A part whose audio file id has no returned URI is paired with null.
          val fileUri = audioFileUris.firstOrNull { it.first == part.audioFileId }?.second
          pairs.add(part to fileUri)
        }
        // False means the index was out of range (for example, an empty list); the player is then
        // left untouched.
        if (!selector.selectAudiobookPart(audiobook, pairs, selectedIndex)) {
          Logger.assertion("Wrong index of file: $selectedIndex")
        } else if (shouldPlay) {
          selector.player.play()
        } else {
          selector.player.pause()
        }
      }
    }
}
