/*
 * Instances are made only through the Byte constructor, which ignores its argument.
 */
package ru.renvelix.plaidy.utils

class UtilityHolder private constructor() {

    constructor(marker: Byte) : this()
}
