/*
 * Function object whose every call returns null, for wherever a () -> Any? is needed.
 */
package util.nullsupplier

object NullSupplier : () -> Any? {

    override fun invoke(): Any? {
        return null
    }
}
