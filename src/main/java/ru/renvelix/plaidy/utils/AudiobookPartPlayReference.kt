/*
 * Wraps a player so calling this no-argument function starts playback; owner, name and signature
 * supply the reflection data a Kotlin function reference reports.
 */
package ru.renvelix.plaidy.utils

import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer
import ru.renvelix.plaidy.logic.player.Player

// Bound reference to Player.play() on the given player.
private class AudiobookPartPlayReference(player: Player) : FunctionReference(0, player), Function0<Any?> {

    override fun invoke() = (receiver as Player).play()

    override fun getOwner(): KDeclarationContainer = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Player::class.java)

    override val name: String get() = "play"

    /**
     * JVM descriptor for no parameters and a void return.
     */
    override fun getSignature(): String = "play()V"
}
