package ru.renvelix.plaidy.logic.playback

import android.content.Context
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import ru.renvelix.plaidy.logic.analytics.SelectContentEvent
import ru.renvelix.plaidy.logic.audiofiles.AudioFilesRepository
import ru.renvelix.plaidy.logic.database.Audiobook
import ru.renvelix.plaidy.logic.database.AudiobookPart
import ru.renvelix.plaidy.logic.database.AudiobookRepository
import ru.renvelix.plaidy.logic.model.PlaybackState
import ru.renvelix.plaidy.logic.player.Player
import ru.touchin.roboswag.components.utils.storables.PreferenceStorables
import ru.touchin.roboswag.core.observables.storable.Storable
import ru.touchin.roboswag.core.utils.Optional

/**
 * Holds the [Audiobook] and its [AudiobookPart]s selected for playback.
 * @see [Audiobook]
 * @see [AudiobookPart]
 * @see [PlaybackState]
 */
class AudiobookSelector(
  private val context: Context,

  /**
   * Audio player used for playback.
   */
  val player: Player,

  /**
   * Data service of the audiobooks.
   */
  val dataService: AudiobookRepository,

  /**
   * Repository for retrieving audio file URIs.
   */
  val audioFilesRepository: AudioFilesRepository
) {

  /**
   * Subject that contains current [SelectedData].
   */
  internal val selectedDataSubject: BehaviorSubject<Optional<SelectedData>> =
    BehaviorSubject.createDefault(Optional(null))

  /**
   * Persistent storable data that is used to determine
   * if nothing is selected.
   */
  internal val isNoneSelected: Storable<String, Boolean, Boolean> = PreferenceStorables.booleanStorable(
    "IS_NONE_SELECTED",
    context.getSharedPreferences("plaidy", Context.MODE_PRIVATE),
    true
  )

  /**
   * Deselects the current [SelectedData].
   */
  fun clearSelection(): Completable = Completable
    .fromAction(ClearSelectionAction(this))
    .andThen(isNoneSelected.set(true))

  /**
   * Retrieves currently selected [Audiobook].
   */
  fun observeSelectedAudiobook(): Observable<Optional<Audiobook>> =
    selectedDataSubject
      .map(SelectedAudiobookMapper)
      .distinctUntilChanged()

  /**
   * Retrieves currently selected [AudiobookPart].
   */
  fun observeSelectedAudiobookPart(): Observable<Optional<AudiobookPart>> =
    selectedDataSubject
      .map(SelectedAudiobookPartItemExtractor)
      .distinctUntilChanged()

  /**
   * Retrieves current [PlaybackState] of the given [Audiobook].
   * @param audiobookObservable stream of the audiobook to observe.
   * @return state-holding item for a specific audiobook.
   */
  fun observePlaybackState(
    audiobookObservable: Observable<Audiobook>
  ): Observable<PlaybackState> =
    Observable.combineLatest(
      audiobookObservable,
      observeSelectedAudiobook(),
      player.observePrepared(),

      AudiobookPlaybackStateCombiner
    ).distinctUntilChanged()

  /**
   * Selects the given part of the audiobook.
   * Tracks an analytics event when another audiobook gets selected.
   * @param audiobook is the selected audiobook.
   * @param audiobookParts are the parts of the audiobook with their audio file URIs.
   * @param position is the index of the current audiobook part.
   * @return false if [position] is out of range.
   */
  fun selectAudiobookPart(
    audiobook: Audiobook,
    audiobookParts: List<Pair<AudiobookPart, String?>>,
    position: Int
  ): Boolean {
    // Rejects the index before anything is emitted, so subscribers never see an out-of-range
    // position.
    if (position < 0 || position >= audiobookParts.size) return false

    // Never null because the subject is created with an empty Optional as its default.
    val selectedDataOptional = selectedDataSubject.value!!
    val selectedData = selectedDataOptional.get()

    // Compares whole audiobooks, not ids, so an updated copy of the same book also tracks the
    // event; choosing another part of the same book does not.
    if (selectedData?.audiobook != audiobook) {
      SelectContentEvent.AUDIOBOOK_PLAY.track(
        context,
        "item_id" to audiobook.name
      )
    }
    // Emits even when nothing changed; the observe methods drop repeats with distinctUntilChanged.
    selectedDataSubject.onNext(
      Optional(
        SelectedData(
          audiobook,
          audiobookParts, position
        )
      )
    )

    return true
  }
}
