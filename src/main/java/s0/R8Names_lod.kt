// R8 names of the Compose runtime that the app's compiled lambda groups use, pointed at their real classes.
package s0

typealias q_2 = androidx.compose.runtime.Composer
