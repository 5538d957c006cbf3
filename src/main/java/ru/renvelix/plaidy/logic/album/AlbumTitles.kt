package ru.renvelix.plaidy.logic.album

import ru.renvelix.plaidy.logic.audiofiles.AudioFile
import ru.touchin.roboswag.core.utils.StringUtils

/**
 * Returns [defaultAlbumTitle] if it looks meaningful, otherwise the title shared by all files,
 * falling back to [defaultAlbumTitle] when the titles differ or none is present.
 */
fun List<AudioFile>.pickAlbumTitle(defaultAlbumTitle: String): String {
  // Short titles, or ones of digits only, are replaced by the title every file shares; an empty list
  // keeps the default.
  if (defaultAlbumTitle.length <= 4 || StringUtils.isOnlyDigits(defaultAlbumTitle)) {
    var singleTitle: String? = null
    for (file in this) {
      if (singleTitle == null) {
        singleTitle = file.title
      } else if (singleTitle != file.title) {
        // Any mismatch means no common title exists, so the default wins.
        return defaultAlbumTitle
      }
    }
    return singleTitle ?: defaultAlbumTitle
  }

  return defaultAlbumTitle
}
