/*
 * Forwards each InnerAudiobookPartViewModel change to the part holder's onAudioItemChanged.
 */
package ru.renvelix.plaidy.adapters

internal class AudiobookPartChangeListener(private val receiver: AudiobookPartViewHolder) :
    (InnerAudiobookPartViewModel) -> Unit {

    override fun invoke(viewModel: InnerAudiobookPartViewModel) {
        receiver.onAudioItemChanged(viewModel)
    }
}
