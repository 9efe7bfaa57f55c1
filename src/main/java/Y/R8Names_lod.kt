// R8 names of Compose foundation layout that the app's compiled lambda groups use, pointed at their real classes.
package Y

typealias q0_2 = androidx.compose.foundation.layout.RowScope
