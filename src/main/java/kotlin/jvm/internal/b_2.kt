/*
 * Interface extending kotlin.c.c that requires a method returning a Java Class.
 */
package kotlin.jvm.internal

public interface b_2 : kotlin.c.c {
    fun a(): Class<*>
}
