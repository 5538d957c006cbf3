package ru.renvelix.plaidy.adapters

class AudioItemChangeListener(private val receiver: BaseAudiobookViewHolder) :
    (BaseAudiobookViewHolder.AudioItemViewModel) -> Unit {

    /**
     * Forwards each changed audio item to the holder unchanged; the holder alone decides how to
     * redraw.
     */
    override fun invoke(audioItem: BaseAudiobookViewHolder.AudioItemViewModel) {
        receiver.onAudioItemChanged(audioItem)
    }
}
