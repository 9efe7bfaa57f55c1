package app.onboarding

import app.pager.ScreenContents

/**
 * Moves one page forward, e.g. from page 2 to 3.
 */
suspend fun updatePageCount(counter: ScreenContents) {
  counter.scrollToPage(counter.currentPage() + 1)
}
