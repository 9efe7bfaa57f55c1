package app.util2

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

/**
 * Returns the Java class of this KClass.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.toJavaClass(): Class<T> =
    (this as ClassBasedDeclarationContainer).jClass as Class<T>

/**
 * Returns the Java class of this KClass, with primitive types mapped to
 * their wrapper classes.
 */
fun <T : Any> KClass<T>.primitiveOrObjectJavaType(): Class<*> {
    // Throws ClassCastException for a KClass that is not a ClassBasedDeclarationContainer.
    val clazz = (this as ClassBasedDeclarationContainer).jClass
    // Only primitives are mapped, e.g. Int::class gives int, which becomes Integer; any other
    // class is returned unchanged.
    if (!clazz.isPrimitive) return clazz
    
    // For primitives, return the wrapper type
    return when (clazz.name) {
        "boolean" -> java.lang.Boolean::class.java
        "byte" -> java.lang.Byte::class.java
        "char" -> java.lang.Character::class.java
        "short" -> java.lang.Short::class.java
        "int" -> java.lang.Integer::class.java
        "long" -> java.lang.Long::class.java
        "float" -> java.lang.Float::class.java
        "double" -> java.lang.Double::class.java
        "void" -> Void::class.java
        else -> clazz
    }
}
