package kotlin.jvm.internal

/**
 * Class reference used when Kotlin reflection is not available; it only gives access to the Java class.
 */
public class c(jClass: Class<*>) : kotlin.c.b_2<Any>, b_2 {
    private val a: Class<*> = jClass

    override fun a(): Class<*> = a

    /**
     * Equality and hashCode both use kotlin.jvm.a_2.a, so equal references always hash alike.
     */
    override fun equals(other: Any?): Boolean = other is c && kotlin.jvm.a_2.a(this) == kotlin.jvm.a_2.a(other)

    override fun hashCode(): Int = kotlin.jvm.a_2.a(this).hashCode()

    override fun toString(): String = a.toString() + " (Kotlin reflection is not available)"
}
