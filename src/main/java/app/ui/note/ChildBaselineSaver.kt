/*
 * Merges the metrics collected from a classroom into a rolling baseline history and writes it back
 * as JSON to shared preferences. Each new entry is tagged with the AI result's id, so saving the
 * same result again replaces its earlier entries instead of duplicating them. Nothing is written
 * when the classroom is null, the result id is blank or no metrics were collected.
 */
package app.ui.note

import android.content.Context
import app.util2.BaselineReader
import app.util2.BaselineStorage
import com.altalio.app.data.model.AiActionResultDto

internal class ChildBaselineSaver(
  private val classroom: ClassroomStore?,
  private val context: Context,
  private val result: AiActionResultDto,
) {

  suspend fun save() {
    if (classroom != null) {
      val resultId = result.id
      val recordedAt = System.currentTimeMillis()
      val metricMap = BaselineReader.collectMetrics(classroom)
      if (resultId.isNotBlank() && metricMap.isNotEmpty()) {
        val stored = BaselineStorage.load(context, classroom).entries
        
        // Keep the last 30 days and drop entries from the same source result
        val cutoff = recordedAt - 30L * 24 * 60 * 60 * 1000L
        // Entries timestamped after the current time also fall outside this range and are dropped.
        var base = stored.filter { it.recordedAtMillis in cutoff..recordedAt }
        base = base.filterNot { it.sourceId == resultId }
        
        // Infinite and NaN readings are discarded before they become entries.
        val newEntries = metricMap.filterValues { !it.isInfinite() && !it.isNaN() }
          .map { (id, value) ->
            BaselineEntry(id, value, recordedAt, resultId)
          }
        val combined = base + newEntries
        // Each metric keeps only its 80 newest entries, so 85 become 80, and the merged list is
        // then re-sorted by time.
        val trimmed = combined.groupBy { it.metricId }
          .flatMap { (_, entries) -> entries.sortedBy { it.recordedAtMillis }.takeLast(80) }
          .sortedBy { it.recordedAtMillis }
        val payload = BaselineList(trimmed)
        
        context.applicationContext
          .getSharedPreferences("child_classroom_baselines", Context.MODE_PRIVATE)
          .edit()
          .putString(BaselineStorage.key(classroom), ChildClassroomProfiler.json.encodeToString(BaselineList.serializer(), payload))
          .apply()
      }
    }
  }
}
