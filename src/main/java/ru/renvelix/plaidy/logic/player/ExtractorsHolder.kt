package ru.renvelix.plaidy.logic.player

import com.google.android.exoplayer2.extractor.l

/**
 * A single extractors factory shared by every loaded source.
 */
object ExtractorsHolder {

    val extractorsFactory: l = l().a()

}
