/*
 * Walks a char array from index 0 as a CharIterator; hasNext stays true while the index is below
 * the array size.
 */
package kotlin.jvm.internal

import java.util.NoSuchElementException
import kotlin.collections.CharIterator

public class a_2(array: CharArray) : CharIterator() {
    private var a = 0
    private val b: CharArray = array
    override fun hasNext() = a < b.size
    override fun nextChar() =
            try {
                b[a++]
            }
            catch (e: ArrayIndexOutOfBoundsException) {
                // Undoes the post-increment, so a failed call leaves the index at the array size.
                a--
                throw NoSuchElementException(e.message)
            }
}
