/*
 * Sets the enter animation that slides the incoming fragment upward. The 0 passed as the exit
 * animation means the outgoing fragment has no exit animation.
 */
package ru.renvelix.plaidy.viewcontrollers.audiobook

import android.support.v4.app.FragmentTransaction
import ru.renvelix.plaidy.R

object TranslateToTopTransaction : (FragmentTransaction) -> FragmentTransaction {
    override fun invoke(transaction: FragmentTransaction): FragmentTransaction {
        return transaction.setCustomAnimations(R.anim.audiobook_details_translate_to_top_anim, 0)
    }
}
