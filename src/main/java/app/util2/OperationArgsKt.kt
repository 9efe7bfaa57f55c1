package app.util2

// Records an int argument of the current operation; each argument may be pushed only once.
fun pushIntArgument(writeScope: t0.H_2, parameter: Int, value: Int) {
    // The bit is 1 shl parameter, and Kotlin only uses the low five bits of the shift count, so
    // parameter must stay within 0..31 or two parameters would share a bit.
    val mask = 1 shl parameter
    val pushedMask = writeScope.g
    if ((pushedMask and mask) != 0) {
        s0.e_2.g0("Already pushed argument " + writeScope.g().b(parameter))
    }
    writeScope.g = mask or pushedMask
    // The slot sits parameter positions past a base computed from writeScope, so each parameter
    // gets its own slot.
    writeScope.c[writeScope.d - writeScope.g().a + parameter] = value
}

// Records an object argument of the current operation; each argument may be pushed only once.
fun pushObjectArgument(writeScope: t0.H_2, parameter: Int, value: Any?) {
    // Same 0..31 range as pushIntArgument. Object arguments are tracked in a separate mask from
    // int arguments, so an int and an object argument may use the same parameter index.
    val mask = 1 shl parameter
    val pushedMask = writeScope.h
    if ((pushedMask and mask) != 0) {
        s0.e_2.g0("Already pushed argument " + writeScope.g().c(parameter))
    }
    writeScope.h = mask or pushedMask
    writeScope.e[writeScope.f - writeScope.g().b + parameter] = value
}
