package kotlin.c

/**
 * Accessor with a receiver of type [T] that produces a value of type [R].
 */
public interface g<T, R> : e<R>, kotlin.jvm.a.b_2<T, R> {
    fun b(receiver: T): R

    /**
     * Gives an h over the same receiver and value types.
     */
    fun i(): h<T, R>
}
