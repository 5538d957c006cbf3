/*
 * Declares the reads and writes on the library tables. Single lists emit an empty list when there
 * are no rows. Maybe lookups complete empty when the row is missing. Flowable observers keep
 * emitting for as long as they are subscribed.
 */
package ru.renvelix.plaidy.logic.database;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

/**
 * Data access to the library tables; AudiobookDaoImpl holds the SQL. Writes run on the calling
 * thread, which must not be the main one; the Flowables emit again after each write to their tables.
 */
public interface AudiobookDao {

  void insertAudiobook(Audiobook audiobook);

  void insertPlaybackParams(AudiobookPlaybackParams playbackParams);

  void insertParts(List<AudiobookPart> parts);

  void insertBookmark(Bookmark bookmark);

  /**
   * Adds the one listen row an audiobook has, keyed by its id, before any part or position is
   * saved in it.
   */
  void insertInitialListenInfo(AudiobookListenInfo listenInfo);

  void deleteAudiobook(Audiobook audiobook);

  void deleteBookmark(Bookmark bookmark);

  /**
   * Overwrites the audiobook's listen row with the latest part, position and update time.
   */
  void updateListenInfo(AudiobookListenInfo listenInfo);

  Flowable<List<Audiobook>> observeAudiobooks();

  Single<List<Audiobook>> getAudiobooks();

  Maybe<Audiobook> getAudiobook(Long id);

  Flowable<List<Audiobook>> observeAudiobookById(Long id);

  Flowable<AudiobookListenInfo> observeAudiobookListenInfo(Long audiobookId);

  Maybe<Audiobook> findAudiobookByFileSetId(String fileSetId);

  Maybe<Audiobook> getLatestListened();

  Flowable<List<Audiobook>> observeRecentListenAudiobooks();

  Maybe<AudiobookPart> getAudiobookPart(Long id);

  Maybe<AudiobookListenInfo> getListenInfo(Long audiobookId);

  /**
   * Empty for a book whose speed was never saved; AudiobookPlaybackManager then falls back to
   * speed 1.
   */
  Maybe<AudiobookPlaybackParams> findPlaybackParams(Long audiobookId);

  Flowable<AudiobookPlaybackParams> observePlaybackParams(Long audiobookId);

  Single<List<AudiobookPart>> getAudiobookParts(Long audiobookId);

  Flowable<List<AudiobookPart>> observeAudiobookParts(Long audiobookId);

  Maybe<AudiobookPart> findFirstAudiobookPart(Long audiobookId);

  Flowable<List<Bookmark>> observeBookmarks(Long audiobookId);

  Single<List<Bookmark>> getAudiobookBookmarks(Long audiobookId);

  /**
   * Finds the bookmark at this exact part and position, so an existing one can be reused instead
   * of added twice.
   */
  Maybe<Bookmark> getBookmark(Long audiobookPartId, Long position);
}
