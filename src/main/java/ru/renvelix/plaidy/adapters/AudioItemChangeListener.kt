/*
 * Forwards each changed AudioItemViewModel to the given holder's onAudioItemChanged.
 */
package ru.renvelix.plaidy.adapters

internal class AudioItemChangeListener<T : Any>(private val receiver: AudioItemViewHolder<T>) :
    (AudioItemViewModel<T>) -> Unit {

    override fun invoke(audioItem: AudioItemViewModel<T>) {
        receiver.onAudioItemChanged(audioItem)
    }
}
