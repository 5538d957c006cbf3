/*
 * Interface joining f over R with kotlin.jvm.a.b_2 over T and R.
 */
package kotlin.c

public interface h<T, R> : f<R>, kotlin.jvm.a.b_2<T, R>
