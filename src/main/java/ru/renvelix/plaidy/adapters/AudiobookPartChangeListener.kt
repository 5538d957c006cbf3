package ru.renvelix.plaidy.adapters

/**
 * Wraps a holder method as a plain function value, so a caller can hold the listener without a
 * lambda capturing the holder.
 */
class AudiobookPartChangeListener(private val receiver: AudiobookPartViewHolder) :
    (AudiobookPartViewHolder.InnerAudiobookPartViewModel) -> Unit {

    override fun invoke(audiobookPart: AudiobookPartViewHolder.InnerAudiobookPartViewModel) {
        receiver.onAudioItemChanged(audiobookPart)
    }
}
