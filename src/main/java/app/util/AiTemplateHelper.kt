package app.util

import app.data.local.OfflineStore
import app.data.repository.NoteRepository
import app.assistant.ResultSection
import app.template.GenerationStatus
import app.template.TemplateGenerateOutcome
import com.altalio.app.data.model.AiActionResultDto
import com.altalio.app.data.model.TemplateDto
import com.altalio.app.data.model.TemplateGenerateRequest
import kotlinx.coroutines.delay
import app.util.isPaymentRequired
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * "AI 模板" (Templates) helper: SHA-1 hashing, offline result persistence,
 * task-event polling and the template generation flow.
 */
object AiTemplateHelper {

    /** Returns the lowercase hex SHA-1 of [value], or null when it is blank or hashing fails. */
    fun sha1Hex(value: String): String? {
        if (value.isBlank()) return null
        return try {
            val digest = MessageDigest.getInstance("SHA-1")
            digest.update(value.toByteArray(Charsets.UTF_8))
            val bytes = digest.digest()
            val sb = StringBuilder(bytes.size * 2)
            bytes.forEach { byte ->
                sb.append(String.format("%02x", byte))
            }
            sb.toString()
        } catch (e: Exception) {
            null
        }
    }

    /** Saves [markdown] as a successful AI result of [template] for the note in the offline store. */
    fun saveResult(noteId: String, template: TemplateDto, markdown: String) {
        // ISO-8601 with the zone offset, such as "2024-01-05T09:30:00+08:00".
        val now = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(Date())
        OfflineStore.saveAiResult(
            AiActionResultDto(
                id = "ai_result_slot_${noteId}_template_${template.id}",
                noteId = noteId,
                actionId = "template_${template.id}",
                actionTitle = template.name,
                outputType = template.outputFormat ?: "markdown",
                status = "success",
                resultMarkdown = markdown,
                createdAt = now,
                updatedAt = now
            )
        )
    }

    /**
     * Polls the `template_generate` task events of [noteId] every 1500 ms for at most 60 s,
     * reading 20 events after the cursor each time.
     *
     * Returns the status of the first matching event that has one (the newest once a cursor
     * is set), or `null` when the time runs out.
     */
    suspend fun pollTaskStatus(
        repository: NoteRepository,
        noteId: String,
        afterId: String?
    ): String? {
        val deadline = System.currentTimeMillis() + 60_000
        var cursor = afterId
        while (System.currentTimeMillis() < deadline) {
            delay(1500)
            // A failed request counts as an empty page, and polling goes on until the deadline.
            val result = runCatching {
                repository.listTaskEvents(noteId, cursor, "template_generate", 20)
            }.getOrNull()?.data
            val items = result?.items ?: emptyList()
            if (items.isNotEmpty()) {
                val candidate = when {
                    cursor == null -> items.firstOrNull { it.taskType == "template_generate" }
                    else -> items.lastOrNull { it.taskType == "template_generate" }
                }
                val status = candidate?.status
                // Events without a status are skipped, but the cursor still moves past them.
                if (status != null) return status
                // Without a cursor the first item's id becomes the cursor, otherwise the last
                // one's, so the next read starts after the events already checked, even when none
                // had a status.
                cursor = if (cursor == null) items.first().id else items.last().id
            }
        }
        return null
    }

    /**
     * Runs template generation for a note:
     * 1. Builds a local markdown draft from the note content (or [fallbackContent]).
     * 2. Starts generation on the backend; if accepted, polls the task events and on
     *    `completed` reads the generated markdown from the AI action results.
     * 3. Otherwise calls the synchronous `generateTemplate` endpoint.
     * 4. Where generation fails or does not finish, the local draft is saved and returned.
     */
    suspend fun generateTemplate(
        repository: NoteRepository,
        template: TemplateDto,
        noteId: String,
        fallbackContent: String
    ): TemplateGenerateOutcome {
        val templateName = template.name
        val description = template.description
        val prompt = template.prompt

        // Prefers cleanText, then rawText, then summary; a missing note or all-blank fields use
        // fallbackContent.
        val localContent = noteId.let { id ->
            OfflineStore.getNote(id)?.let { note ->
                note.cleanText?.takeIf { it.isNotBlank() }
                    ?: note.rawText?.takeIf { it.isNotBlank() }
                    ?: note.summary?.takeIf { it.isNotBlank() }
            }
        } ?: fallbackContent

        // Lines are trimmed, blanks dropped and one leading "-" then "*" removed, so "  - buy milk
        // " becomes "buy milk".
        val xiaoguo = localContent
            .replace("\r\n", "\n")
            .lines()
            .map { it.trim() }
            .filter { it.isNotBlank() }
            .map { it.removePrefix("-").removePrefix("*").trim() }

        val builder = StringBuilder()
        builder.append("# ").append(templateName).append("\n\n")
        if (!description.isNullOrBlank()) {
            builder.append("> ").append(description).append("\n\n")
        }
        builder.append("## 输入内容\n")
        if (xiaoguo.isEmpty()) {
            builder.append("- 当前笔记内容较少，请补充更多内容后重试。\n")
        } else {
            // At most the first 10 lines go into the draft.
            xiaoguo.take(10).forEach { line ->
                builder.append("- ").append(line).append('\n')
            }
        }
        builder.append("\n")
            .append("## 模板提示\n").append(prompt ?: "")
            .append("\n\n")
            .append("## 建议输出\n")
            .append("请将以上内容整理成适合 $templateName 的结果，并保留可执行项。")
            .append('\n')
        val xiaoguoMarkdown = builder.toString().trim()

        // Read before generation starts, so polling only looks at events after the newest one that
        // already existed; on failure the cursor is null.
        val latestTaskEventId = noteId.let { id ->
            runCatching {
                val list = repository.listTaskEvents(id, null, "template_generate", 1)
                list.data?.items?.firstOrNull()?.id
            }.getOrNull()
        }

        val generated = runCatching {
            repository.startTemplateGeneration(template.id, TemplateGenerateRequest(noteId, false))
        }.getOrNull()
        // Only a response with code 0 and data counts as accepted; anything else, including a
        // thrown call, falls through to the synchronous endpoint.
        if (generated != null && generated.code == 0 && generated.data != null) {
            val actionId = generated.data?.actionId
            val completed = pollTaskStatus(repository, noteId, latestTaskEventId)
            if (completed == "completed") {
                val items = runCatching {
                    repository.listAiActionResults(noteId).data?.items ?: emptyList()
                }.getOrDefault(emptyList())
                // The action id returned by the start call wins; otherwise the result stored under
                // "template_<id>", the same actionId that saveResult writes, is used.
                val entry = actionId?.let { id ->
                    items.firstOrNull { it.actionId == id }
                } ?: items.firstOrNull { it.actionId == "template_" + template.id }
                val markdown = entry?.resultMarkdown?.takeIf { it.isNotBlank() } ?: xiaoguoMarkdown
                return TemplateGenerateOutcome(markdown, null, GenerationStatus.SavedToRecording, false, null)
            }
            if (completed == "failed") {
                saveResult(noteId, template, xiaoguoMarkdown)
                return TemplateGenerateOutcome(xiaoguoMarkdown, null, GenerationStatus.BackgroundFailed, false, null)
            }
            // Any other outcome, including the poll timing out with null, keeps the local draft
            // and reports Other.
            saveResult(noteId, template, xiaoguoMarkdown)
            return TemplateGenerateOutcome(xiaoguoMarkdown, null, GenerationStatus.TakingLong, false, null)
        }

        return runCatching {
            repository.generateTemplate(template.id, noteId)
        }.fold(
            onSuccess = { response ->
                val content = response.data?.content
                    ?.takeIf { it.isNotBlank() }
                    ?: xiaoguoMarkdown
                if (content.isNotBlank() && response.data?.aiResult == null) {
                    saveResult(noteId, template, content)
                }
                val status = when {
                    // Judged on the server's own content, so a blank reply reports Unknown even
                    // though the local draft is returned.
                    response.data?.content.isNullOrBlank() -> GenerationStatus.LocalFallback
                    response.data?.remainingCredits != null -> GenerationStatus.Counted(response.data!!.remainingCredits!!)
                    else -> GenerationStatus.Generated
                }
                TemplateGenerateOutcome(content, response.data?.noteId, status, false, null)
            },
            onFailure = { error ->
                saveResult(noteId, template, xiaoguoMarkdown)
                TemplateGenerateOutcome(
                    xiaoguoMarkdown,
                    null,
                    GenerationStatus.Failed,
                    error.isPaymentRequired(),
                    error.message
                )
            }
        )
    }

    /**
     * Splits generated markdown into its sections: each "#" heading starts one, titled by the
     * heading; text before the first heading forms a section with an empty title.
     */
    fun parseSections(markdown: String): List<ResultSection> {
        val sections = mutableListOf<ResultSection>()
        var title = ""
        val body = StringBuilder()
        fun flush() {
            if (title.isNotBlank() || body.isNotBlank()) sections += ResultSection(title, body.toString().trim())
            body.clear()
        }
        markdown.lines().forEach { line ->
            val heading = line.trimStart()
            if (heading.startsWith("#")) {
                flush()
                title = heading.trimStart('#').trim()
            } else {
                body.append(line).append('\n')
            }
        }
        flush()
        return sections
    }
}
