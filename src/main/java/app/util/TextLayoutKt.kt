package app.util

import android.graphics.Paint
import android.text.Layout
import com.altalio.app.data.model.FileSyncDeltaResult
import com.altalio.app.data.model.FileSyncDto
import com.altalio.app.data.model.NoteDeltaResult
import com.altalio.app.data.model.NoteDto
import app.sync.PullResult
import app.sync.PullStopReason
import kotlin.math.abs

/**
 * Left padding needed to keep an ellipsized left-to-right line that starts left of zero
 * inside the layout, honoring centered alignment.
 */
public fun Layout.findEllipsisLeft(line: Int, paint: Paint): Float {
    val lineLeft = this.getLineLeft(line)
    if (this.getEllipsisCount(line) > 0 &&
        this.getParagraphDirection(line) == Layout.DIR_LEFT_TO_RIGHT &&
        lineLeft < 0f
    ) {
        val lineStart = this.getLineStart(line)
        // This is the width from the line's left edge to where the ellipsis starts.
        val ellipsizedWidth = this.getPrimaryHorizontal(this.getEllipsisStart(line) + lineStart) - lineLeft
        val lineWidth = paint.measureText("…") + ellipsizedWidth

        val lineAlignment = this.getParagraphAlignment(line)
        // Example: width 100, lineWidth 80, lineLeft -10. Centered gives 10 + 10 = 20; otherwise
        // 20 + 10 = 30.
        return if (lineAlignment == Layout.Alignment.ALIGN_CENTER) {
            (this.width - lineWidth) / 2f + abs(lineLeft)
        } else {
            (this.width - lineWidth) + abs(lineLeft)
        }
    }
    return 0f
}

/**
 * Right padding needed to keep an ellipsized right-to-left line that ends past the layout width
 * inside the layout, honoring centered alignment.
 */
public fun Layout.findEllipsisRight(line: Int, paint: Paint): Float {
    // Only an ellipsized right-to-left line whose right edge passes the layout width needs
    // padding.
    if (this.getEllipsisCount(line) <= 0) return 0f
    if (this.getParagraphDirection(line) != Layout.DIR_RIGHT_TO_LEFT) return 0f
    if (this.width >= this.getLineRight(line)) return 0f

    val lineStart = this.getLineStart(line)

    val startPos = this.getEllipsisStart(line)

    val lineStartX = this.getPrimaryHorizontal(lineStart + startPos)
    val lineEndX = this.getLineRight(line)
    val ellipsizedWidth = lineEndX - lineStartX

    // Width of the ellipsized run plus the ellipsis.
    val ellipsisWidth = paint.measureText("…") + ellipsizedWidth

    // Difference between the layout width and the line's right edge.
    val lineRight = this.width - this.getLineRight(line)

    val lineAlignment = this.getParagraphAlignment(line)
    // Example: width 100, line right 110, ellipsisWidth 80, so lineRight = -10. Centered gives -10
    // - 10 = -20; otherwise -10 - 20 = -30.
    return if (lineAlignment == Layout.Alignment.ALIGN_CENTER) {
        val lineCenter = (this.width.toFloat() - ellipsisWidth) / 2f
        lineRight - lineCenter
    } else {
        lineRight - (this.width.toFloat() - ellipsisWidth)
    }
}

/**
 * Fetches pages starting at [defaultCursor] until a page reports no more data, the cursor stops
 * advancing, a fetch returns null, or [maxPages] pages were read. Each page's items go to [onPage]
 * and its cursor to [onCursor]; the returned [PullResult] records why the loop stopped.
 */
public suspend fun syncAllPages(
    defaultCursor: () -> String?,
    onCursor: (String?) -> Unit,
    fetch: suspend (String?) -> FileSyncDeltaResult?,
    onPage: (List<FileSyncDto>) -> Unit,
    maxPages: Int,
): PullResult {
    var cursor = defaultCursor()
    var pages = 0
    var totalFetched = 0
    // When maxPages is 0 or less, nothing is fetched and the result is MAX_PAGES with the starting
    // cursor.
    while (pages < maxPages) {
        // On a failed fetch the result keeps the cursor of the last successful page, so a later
        // pull resumes there.
        val page = fetch(cursor)
            ?: return PullResult(
                pages = pages,
                totalFetched = totalFetched,
                finalCursor = cursor,
                PullStopReason.FETCH_FAILED,
            )
        onPage(page.items)
        totalFetched += page.items.size
        pages++
        val nextCursor = page.cursor
        // Reported before the stop checks, so the last cursor is handed on even when the result is
        // DONE or STALLED.
        onCursor(nextCursor)
        if (!page.hasMore) {
            return PullResult(
                pages = pages,
                totalFetched = totalFetched,
                finalCursor = nextCursor,
                PullStopReason.DONE,
            )
        }
        // A cursor that does not move would fetch the same page forever, so the loop stops as
        // STALLED.
        if (nextCursor == cursor) {
            return PullResult(
                pages = pages,
                totalFetched = totalFetched,
                finalCursor = nextCursor,
                PullStopReason.STALLED,
            )
        }
        cursor = nextCursor
    }
    return PullResult(
        pages = pages,
        totalFetched = totalFetched,
        finalCursor = cursor,
        PullStopReason.MAX_PAGES,
    )
}

/**
 * Pulls delta pages starting at [startCursor] until the server reports no more pages,
 * the cursor stops advancing, a fetch fails, or [maxPages] pages have been read.
 */
internal suspend fun fetchNotePages(
    startCursor: () -> String?,
    onCursor: (String?) -> Unit,
    fetchDelta: suspend (cursor: String?) -> NoteDeltaResult?,
    onItems: (List<NoteDto>) -> Unit,
    maxPages: Int
): PullResult {
    var pageCount = 0
    var totalItems = 0

    val initialCursor = startCursor()
    // pageCount is still zero here, so this returns only when maxPages is zero or negative,
    // without fetching, and hands back the start cursor unchanged.
    if (pageCount >= maxPages) return PullResult(pageCount, totalItems, initialCursor, PullStopReason.MAX_PAGES)
    // A null from fetchDelta counts as a failure; nothing was read, so the counts stay zero and
    // the start cursor is returned for a later retry.
    val first = fetchDelta(initialCursor) ?: return PullResult(pageCount, totalItems, initialCursor, PullStopReason.FETCH_FAILED)

    var currentCursor = initialCursor
    var result: NoteDeltaResult = first

    while (true) {
        // Items and the new cursor are delivered before any stop check, so every fetched page
        // reaches the callbacks, even one that ends in STALLED or MAX_PAGES.
        onItems(result.items)
        totalItems += result.items.size
        pageCount += 1
        val nextCursor = result.cursor
        onCursor(nextCursor)

        // DONE is checked before the stall test, so a last page that repeats the cursor still ends
        // as DONE.
        if (!result.hasMore) return PullResult(pageCount, totalItems, nextCursor, PullStopReason.DONE)
        // Stops a server that keeps reporting hasMore without moving the cursor from refetching
        // the same page until maxPages.
        if (nextCursor == currentCursor) return PullResult(pageCount, totalItems, nextCursor, PullStopReason.STALLED)

        currentCursor = nextCursor
        // With maxPages 3 and every page advancing with hasMore true, three fetches run and the
        // result carries the third page's cursor.
        if (pageCount >= maxPages) return PullResult(pageCount, totalItems, currentCursor, PullStopReason.MAX_PAGES)

        // A failure here returns the last cursor already passed to onCursor, so the pages read so
        // far are kept.
        result = fetchDelta(currentCursor) ?: return PullResult(pageCount, totalItems, currentCursor, PullStopReason.FETCH_FAILED)
    }
}
