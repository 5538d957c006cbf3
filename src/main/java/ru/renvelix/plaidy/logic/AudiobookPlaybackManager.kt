package ru.renvelix.plaidy.logic

import android.content.Context
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.renvelix.plaidy.logic.database.Audiobook
import ru.renvelix.plaidy.logic.database.AudiobookPart
import ru.renvelix.plaidy.logic.database.AudiobookPlaybackParams
import ru.renvelix.plaidy.logic.database.AudiobookRepository
import ru.renvelix.plaidy.logic.database.Bookmark
import ru.renvelix.plaidy.logic.playback.AudiobookPartsPlayLoader
import ru.renvelix.plaidy.logic.playback.AudiobookSelector
import ru.renvelix.plaidy.logic.playback.PlayerSpeedSetter
import ru.renvelix.plaidy.logic.player.Player
import ru.renvelix.plaidy.logic.player.PlayingOrPausedFilter
import ru.renvelix.plaidy.logic.player.PositionSeeker

/**
 * Plays audiobooks where they were left, moves through their parts and keeps their bookmarks and
 * speed.
 */
class AudiobookPlaybackManager(
        val context: Context,
        val dataService: AudiobookRepository,
        val playlistService: AudiobookSelector,
        val player: Player
) {

    /**
     * Selects the part for the player with the audiobook's speed, saves it as listened (so the next
     * start prepares it again), and seeks to the position once the part is loaded; the player plays
     * only when it is to be shown.
     */
    fun startPlayback(audiobook: Audiobook, part: AudiobookPart, position: Long?, isShowingPlayer: Boolean): Completable =
            dataService.saveListenProgress(audiobook, part, position ?: 0L)
                    .andThen(dataService.getAudiobookParts(audiobook.id))
                    .flatMapCompletable(AudiobookPartsPlayLoader(playlistService, part, audiobook, isShowingPlayer))
                    .andThen(playlistService.isNoneSelected.set(false))
                    .andThen(findPlaybackParams(audiobook.id).flatMapCompletable(PlayerSpeedSetter(playlistService)))
                    .andThen(player.getState().filter(PlayingOrPausedFilter).firstOrError()
                            .flatMapCompletable(PositionSeeker(player, position ?: 0L)))

    /**
     * Plays the audiobook from the part and position where it was left, or from its start.
     */
    fun playAudiobook(audiobook: Audiobook, isShowingPlayer: Boolean): Completable =
            dataService.getListenInfo(audiobook.id).flatMapCompletable(PartListenLoader(this, audiobook, isShowingPlayer))

    /**
     * Takes only the first value; fails with NoSuchElementException if the stream completes
     * without one.
     */
    fun getTimelineInfo(audiobookId: Long): Single<AudiobookTimelineInfo> = observeTimelineInfo(audiobookId).firstOrError()

    /**
     * The action runs only after the planner's Completable completes, and not at all if it fails.
     */
    fun rewind(audiobookId: Long): Completable = getTimelineInfo(audiobookId)
            .flatMapCompletable(RewindPlanner(this))
            .andThen(Completable.fromAction(RewindAction(this)))

    /**
     * The same order as rewind: plan first, then the action.
     */
    fun fastForward(audiobookId: Long): Completable = getTimelineInfo(audiobookId)
            .flatMapCompletable(FastForwardPlanner(this))
            .andThen(Completable.fromAction(FastForwardAction(this)))

    /**
     * The bookmark at the current position of the audiobook: a new one has id 0.
     */
    fun addBookmark(audiobookId: Long): Single<Bookmark> = getTimelineInfo(audiobookId).flatMap(BookmarkFinder(this))

    /**
     * First the stored speed, or 1 when none was saved, then every change from the table.
     * distinctUntilChanged drops repeats, such as a first table value equal to the lookup.
     */
    fun observePlaybackSpeed(audiobookId: Long): Observable<Float> = findPlaybackParams(audiobookId).toObservable()
            .concatWith(dataService.database.audiobookDao().observePlaybackParams(audiobookId).toObservable().subscribeOn(Schedulers.io()))
            .flatMap(PlaybackSpeedMapper)
            .distinctUntilChanged()

    /**
     * The cast is not checked at runtime; a wrong element type fails only where an element is
     * used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun observeTimelineInfo(audiobookId: Long): Observable<AudiobookTimelineInfo> = dataService.getAudiobook(audiobookId)
            .flatMapObservable(AudiobookLoader(this, audiobookId)) as Observable<AudiobookTimelineInfo>

    /**
     * An audiobook whose speed was never changed plays at normal speed.
     */
    private fun findPlaybackParams(audiobookId: Long) = dataService.database.audiobookDao().findPlaybackParams(audiobookId)
            .toSingle(AudiobookPlaybackParams(audiobookId, 1f))
            .subscribeOn(Schedulers.io())

}
