/*
 * Suspends while moving the pager, without animation, to the page after the current one.
 */
package app.onboarding

import androidx.compose.foundation.pager.PagerState

suspend fun updatePageCount(counter: PagerState) {
  counter.scrollToPage(counter.currentPage + 1)
}
