package app.util2

/** Closes groups until [index] lies inside the current group, notifying [handler] when a node group is left. */
fun leaveGroupsUntil(groups: s0.A0_2, handler: s0.f_2, index: Int) {
    while (true) {
        val current = groups.v
        // The loop stops once index is strictly inside (v, u), or when both v and index are zero.
        if (index > current && index < groups.u || current == 0 && index == 0) return
        groups.G()
        if (s0.e_2.q(groups.p(groups.v), groups.b)) {
            handler.h()
        }
        groups.i()
    }
}
