/*
 * Shared extractor factory, with constant-bitrate seeking turned off, used by every progressive
 * source BasePlayer prepares.
 */
package ru.renvelix.plaidy.logic.player

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory

object ExtractorsHolder {

    val extractorsFactory: DefaultExtractorsFactory = DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(false)

}
