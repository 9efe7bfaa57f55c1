/*
 * Declares the client side of the app's HTTP API as a Retrofit interface. Each method pairs an
 * HTTP verb and a relative path with the arguments that fill it, and Retrofit generates the
 * implementation that builds and sends the request. @Path values are URL-encoded into one path
 * segment each, @Query values become query parameters and are dropped when null, and @Body or
 * @Part values go through the converter or the multipart form. The interface holds no state and
 * enforces no call order: flows such as send-code then verify, or pairing-code then pairing-status
 * then pairing-confirm, rest on callers making the calls in turn.
 */
package app.api.service

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

import com.altalio.app.data.model.AIProviderStatusDto
import com.altalio.app.data.model.AccountMeDto
import com.altalio.app.data.model.AdminStatsDto
import com.altalio.app.data.model.AdminUsersResult
import com.altalio.app.data.model.AiActionResultDto
import com.altalio.app.data.model.AiActionResultListResult
import com.altalio.app.data.model.AiResultVersionsResult
import com.altalio.app.data.model.ApiResponse
import com.altalio.app.data.model.AskResult
import com.altalio.app.data.model.AssistantChatResult
import com.altalio.app.data.model.AssistantConversationListResult
import com.altalio.app.data.model.AssistantHistoryResult
import com.altalio.app.data.model.AttachmentDto
import com.altalio.app.data.model.AttachmentReorderRequest
import com.altalio.app.data.model.AudioNoteCreateRequest
import com.altalio.app.data.model.AudioNoteCreateResult
import com.altalio.app.data.model.AudioUploadResult
import com.altalio.app.data.model.AutoTagResult
import com.altalio.app.data.model.BillingMeResult
import com.altalio.app.data.model.BillingPlansResult
import com.altalio.app.data.model.CalendarEventListResult
import com.altalio.app.data.model.CalendarEventsRequest
import com.altalio.app.data.model.ChatHistoryResult
import com.altalio.app.data.model.ChatRequest
import com.altalio.app.data.model.ChatResult
import com.altalio.app.data.model.ChildClassroomProcessResult
import com.altalio.app.data.model.ClientEventRequest
import com.altalio.app.data.model.ClientEventResult
import com.altalio.app.data.model.ContactDto
import com.altalio.app.data.model.CreditOrderDto
import com.altalio.app.data.model.DailyReviewResult
import com.altalio.app.data.model.DeleteAccountRequest
import com.altalio.app.data.model.DeviceConnectRequest
import com.altalio.app.data.model.DeviceDto
import com.altalio.app.data.model.DeviceListResult
import com.altalio.app.data.model.DevicePairingConfirmRequest
import com.altalio.app.data.model.DevicePairingCreateRequest
import com.altalio.app.data.model.DevicePairingResult
import com.altalio.app.data.model.DeviceRegisterRequest
import com.altalio.app.data.model.DocumentDto
import com.altalio.app.data.model.EduApplyRequest
import com.altalio.app.data.model.EduApplyResult
import com.altalio.app.data.model.EduOfferResult
import com.altalio.app.data.model.ExchangeCodeRequest
import com.altalio.app.data.model.ExchangeRedeemResponse
import com.altalio.app.data.model.FileSyncDeltaResult
import com.altalio.app.data.model.GooglePlayVerifyResult
import com.altalio.app.data.model.InviteRedeemRequest
import com.altalio.app.data.model.InviteRedeemResult
import com.altalio.app.data.model.InviteStatsResult
import com.altalio.app.data.model.LegalAcceptResult
import com.altalio.app.data.model.LegalDocResult
import com.altalio.app.data.model.LikeDto
import com.altalio.app.data.model.LikeListResult
import com.altalio.app.data.model.LinkClipRequest
import com.altalio.app.data.model.LinkParseResult
import com.altalio.app.data.model.LinkPreviewRequest
import com.altalio.app.data.model.LinkPreviewResult
import com.altalio.app.data.model.LoginRequest
import com.altalio.app.data.model.LoginResult
import com.altalio.app.data.model.MemoDeleteResult
import com.altalio.app.data.model.MemoDto
import com.altalio.app.data.model.MemoListResult
import com.altalio.app.data.model.NoteDeltaResult
import com.altalio.app.data.model.NoteDto
import com.altalio.app.data.model.NoteListResult
import com.altalio.app.data.model.NoteLocationRequest
import com.altalio.app.data.model.NoteSpeakerDto
import com.altalio.app.data.model.NoteSpeakerListResult
import com.altalio.app.data.model.NoteSummaryRequest
import com.altalio.app.data.model.NotionConnectRequest
import com.altalio.app.data.model.NotionExportRequest
import com.altalio.app.data.model.NotionExportResult
import com.altalio.app.data.model.NotionStatusResult
import com.altalio.app.data.model.ProcessStatusDto
import com.altalio.app.data.model.ProductionReadinessResult
import com.altalio.app.data.model.RegisterRequest
import com.altalio.app.data.model.ReindexResult
import com.altalio.app.data.model.SemanticSearchRequest
import com.altalio.app.data.model.SemanticSearchResult
import com.altalio.app.data.model.SendCodeResult
import com.altalio.app.data.model.SentenceRewriteRequest
import com.altalio.app.data.model.SentenceRewriteResult
import com.altalio.app.data.model.ShareDto
import com.altalio.app.data.model.ShareListResult
import com.altalio.app.data.model.SubscriptionListResult
import com.altalio.app.data.model.SubscriptionPlansResult
import com.altalio.app.data.model.SubscriptionVerifyResult
import com.altalio.app.data.model.SyncStateResult
import com.altalio.app.data.model.TagDto
import com.altalio.app.data.model.TagListResult
import com.altalio.app.data.model.TaskEventListResult
import com.altalio.app.data.model.TemplateDto
import com.altalio.app.data.model.TemplateGenerateAsyncResult
import com.altalio.app.data.model.TemplateGenerateRequest
import com.altalio.app.data.model.TemplateGenerateResult
import com.altalio.app.data.model.TemplateListResult
import com.altalio.app.data.model.TodoCalendarResult
import com.altalio.app.data.model.TodoDto
import com.altalio.app.data.model.TodoListResult
import com.altalio.app.data.model.TopicDto
import com.altalio.app.data.model.TopicListResult
import com.altalio.app.data.model.TranslateResult

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

/**
 * Endpoints of the app's HTTP API. Every path is relative (no leading slash), so Retrofit resolves
 * it against the base URL, path included. The base URL must end in '/' or its last segment is
 * replaced. Each method is a suspend function; from Java it ends in a Continuation and returns
 * Object. Retrofit treats that trailing parameter as a suspend call, not as a request argument.
 * For calls typed ApiResponse, a non-2xx status is thrown as an HttpException
 * rather than returned. Only the two streaming calls return the raw Response.
 */
interface ApiService {

    /**
     * LoginResult is also the result type of registerEmail and verifyEmail, so all three sign-in
     * routes hand back the same shape.
     */
    @POST("auth/login")
    suspend fun login(@Body body: LoginRequest): ApiResponse<LoginResult>

    // ── legal documents ──────────────────────────────────────────────────────
    @GET("legal/{type}")
    suspend fun legalDoc(@Path("type") type: String): ApiResponse<LegalDocResult>

    @POST("legal/{type}/accept")
    suspend fun legalAccept(@Path("type") type: String): ApiResponse<LegalAcceptResult>

    /**
     * The result comes back as a plain string-to-boolean map rather than a dedicated result type.
     * A refusal with a non-2xx status is thrown, not returned.
     */
    @POST("account/delete")
    suspend fun deleteAccount(@Body body: DeleteAccountRequest): ApiResponse<Map<String, Boolean>>

    /**
     * Sends one client-side diagnostic event described by ClientEventRequest.
     */
    @POST("diagnostics/client-event")
    suspend fun clientEvent(@Body body: ClientEventRequest): ApiResponse<ClientEventResult>

    /**
     * The interface fixes no map keys. Any Map<String, String> is sent as given, so a missing or
     * misspelled key only shows up in the server's reply. The same applies to every Map-bodied
     * call here.
     */
    @POST("auth/qr/confirm")
    suspend fun qrConfirmReceive(@Body body: Map<String, String>): ApiResponse<Boolean>

    /**
     * First step of the e-mail registration. It returns the same SendCodeResult type as the two
     * bind send-code calls, and registerEmail or verifyEmail follow with the code.
     */
    @POST("auth/register/send-code")
    suspend fun registerSendCode(@Body body: Map<String, String>): ApiResponse<SendCodeResult>

    /**
     * Unlike the other auth calls, this takes a typed RegisterRequest, not a loose map.
     */
    @POST("auth/register")
    suspend fun registerEmail(@Body body: RegisterRequest): ApiResponse<LoginResult>

    /**
     * Exchanges an e-mailed code for a LoginResult, the same type that login returns.
     */
    @POST("auth/verify-email")
    suspend fun verifyEmail(@Body body: Map<String, String>): ApiResponse<LoginResult>

    /**
     * First half of binding a phone. The code it triggers is then sent to bindPhoneVerify.
     */
    @POST("account/bind-phone/send-code")
    suspend fun bindPhoneSendCode(@Body body: Map<String, String>): ApiResponse<SendCodeResult>

    /**
     * Returns the whole account as AccountMeDto, the same type accountMe returns, rather than a
     * bare success flag.
     */
    @POST("account/bind-phone/verify")
    suspend fun bindPhoneVerify(@Body body: Map<String, String>): ApiResponse<AccountMeDto>

    /**
     * First half of binding an e-mail address. bindEmailVerify completes it with the code.
     */
    @POST("account/bind-email/send-code")
    suspend fun bindEmailSendCode(@Body body: Map<String, String>): ApiResponse<SendCodeResult>

    /**
     * Like bindPhoneVerify, answers with the updated AccountMeDto.
     */
    @POST("account/bind-email/verify")
    suspend fun bindEmailVerify(@Body body: Map<String, String>): ApiResponse<AccountMeDto>

    /**
     * Takes no arguments, so the account is whichever one the HTTP client's own request setup
     * identifies.
     */
    @GET("account/me")
    suspend fun accountMe(): ApiResponse<AccountMeDto>

    /**
     * page and pageSize are non-null Ints and are always sent. scope is left out when null. For
     * example, page 2, size 20 and no scope give notes?page=2&page_size=20.
     */
    @GET("notes")
    suspend fun listNotes(@Query("page") page: Int, @Query("page_size") pageSize: Int, @Query("scope") scope: String?): ApiResponse<NoteListResult>

    /**
     * The id is URL-encoded into one segment. An id of "sync" would produce the same path as
     * noteSyncDelta without its query.
     */
    @GET("notes/{id}")
    suspend fun getNote(@Path("id") id: String): ApiResponse<NoteDto>

    /**
     * A null since is omitted, so a first request carries only the limit, e.g.
     * notes/sync?limit=100. limit is always sent.
     */
    @GET("notes/sync")
    suspend fun noteSyncDelta(@Query("since") since: String?, @Query("limit") limit: Int): ApiResponse<NoteDeltaResult>

    /**
     * Same since/limit query shape as noteSyncDelta, but against the file-sync path with its own
     * result type.
     */
    @GET("file-sync")
    suspend fun fileSyncDelta(@Query("since") since: String?, @Query("limit") limit: Int): ApiResponse<FileSyncDeltaResult>

    /**
     * Takes no arguments and returns ProductionReadinessResult.
     */
    @GET("diagnostics/production-readiness")
    suspend fun productionReadiness(): ApiResponse<ProductionReadinessResult>

    /**
     * Creates the note from a typed AudioNoteCreateRequest. No audio bytes travel in this call.
     */
    @POST("notes/audio")
    suspend fun createAudioNote(@Body body: AudioNoteCreateRequest): ApiResponse<AudioNoteCreateResult>

    @Multipart @POST("audio/upload")
    suspend fun uploadAudio(@Part file: MultipartBody.Part, @Query("client_request_id") clientRequestId: String?): ApiResponse<AudioUploadResult>

    /**
     * Each named RequestBody becomes a form field. Retrofit skips a null part, so unset fields are
     * simply absent. Here client_request_id is a form part, whereas uploadAudio sends it as a
     * query parameter.
     */
    @Multipart @POST("audio/classroom/process")
    suspend fun processClassroomAudio(@Part file: MultipartBody.Part, @Part("duration") duration: RequestBody?, @Part("language") language: RequestBody?, @Part("child_name") childName: RequestBody?, @Part("subject") subject: RequestBody?, @Part("remark") remark: RequestBody?, @Part("client_request_id") clientRequestId: RequestBody?): ApiResponse<ChildClassroomProcessResult>

    /**
     * Returns a loose string map rather than a NoteDto.
     */
    @POST("notes/{id}/retry")
    suspend fun retryNote(@Path("id") id: String): ApiResponse<Map<String, String>>

    /**
     * Reads the note's processing state as ProcessStatusDto. Callers that wait on processing call
     * this repeatedly.
     */
    @GET("notes/{id}/process-status")
    suspend fun processStatus(@Path("id") id: String): ApiResponse<ProcessStatusDto>

    /**
     * A Map<String, String> body can only carry string values. Location changes go through
     * updateNoteLocation, which has its own request type.
     */
    @PUT("notes/{id}")
    suspend fun updateNote(@Path("id") id: String, @Body body: Map<String, String>): ApiResponse<NoteDto>

    /**
     * Same note path as updateNote, with a typed NoteLocationRequest instead of a string map.
     */
    @PUT("notes/{id}/location")
    suspend fun updateNoteLocation(@Path("id") id: String, @Body body: NoteLocationRequest): ApiResponse<NoteDto>

    /**
     * Returns the whole NoteDto, summary included, not only the summary text.
     */
    @POST("notes/{id}/summary")
    suspend fun summarizeNote(@Path("id") id: String, @Body body: NoteSummaryRequest): ApiResponse<NoteDto>

    /**
     * Typed request and result, unlike the keyword search, which takes one optional query
     * parameter.
     */
    @POST("search/semantic")
    suspend fun semanticSearch(@Body body: SemanticSearchRequest): ApiResponse<SemanticSearchResult>

    /**
     * Bodiless POST with no arguments: it names no note, so the request itself limits the reindex
     * to nothing.
     */
    @POST("search/reindex")
    suspend fun reindexSearch(): ApiResponse<ReindexResult>

    /**
     * A null query is omitted, which leaves the bare "search" path. Results share NoteListResult
     * with listNotes.
     */
    @GET("search")
    suspend fun search(@Query("q") query: String?): ApiResponse<NoteListResult>

    /**
     * Moves the note to the trash and returns the note, unlike hardDeleteNote, which answers with
     * a Boolean.
     */
    @POST("notes/{id}/trash")
    suspend fun trashNote(@Path("id") id: String): ApiResponse<NoteDto>

    /**
     * Counterpart of trashNote on the same note path.
     */
    @POST("notes/{id}/restore")
    suspend fun restoreNote(@Path("id") id: String): ApiResponse<NoteDto>

    /**
     * Uses DELETE on a separate "permanent" sub-path, so it cannot be confused with the trash POST
     * on the same id.
     */
    @DELETE("notes/{id}/permanent")
    suspend fun hardDeleteNote(@Path("id") id: String): ApiResponse<Boolean>

    /**
     * Each toggle pair from here (archive, pin, publish) returns the updated NoteDto rather than a
     * flag.
     */
    @POST("notes/{id}/archive")
    suspend fun archiveNote(@Path("id") id: String): ApiResponse<NoteDto>

    @POST("notes/{id}/unarchive")
    suspend fun unarchiveNote(@Path("id") id: String): ApiResponse<NoteDto>

    /**
     * Pin and unpin are separate endpoints. The client picks which one to call; nothing here flips
     * a state.
     */
    @POST("notes/{id}/pin")
    suspend fun pinNote(@Path("id") id: String): ApiResponse<NoteDto>

    @POST("notes/{id}/unpin")
    suspend fun unpinNote(@Path("id") id: String): ApiResponse<NoteDto>

    /**
     * Publishing and unpublishing return the note, unlike createNoteShare, which returns a
     * ShareDto.
     */
    @POST("notes/{id}/publish")
    suspend fun publishNote(@Path("id") id: String): ApiResponse<NoteDto>

    @POST("notes/{id}/unpublish")
    suspend fun unpublishNote(@Path("id") id: String): ApiResponse<NoteDto>

    /**
     * Same "notes" path as listNotes, told apart only by the verb: POST creates, GET lists.
     */
    @POST("notes")
    suspend fun createNote(@Body body: Map<String, String>): ApiResponse<NoteDto>

    /**
     * One-shot question with a string-map body. It shares no history parameters with the chat
     * calls.
     */
    @POST("ai/ask")
    suspend fun ask(@Body body: Map<String, String>): ApiResponse<AskResult>

    @POST("assistant/daily")
    suspend fun assistantDaily(@Body body: Map<String, String>): ApiResponse<DailyReviewResult>

    /**
     * Assistant chat, separate from the ai/chat endpoint that chat() uses with a typed
     * ChatRequest.
     */
    @POST("assistant/chat")
    suspend fun assistantChat(@Body body: Map<String, String>): ApiResponse<AssistantChatResult>

    /**
     * A null conversationId is left out of the URL.
     */
    @GET("assistant/chat/history")
    suspend fun assistantChatHistory(@Query("conversation_id") conversationId: String?): ApiResponse<AssistantHistoryResult>

    @GET("assistant/conversations")
    suspend fun assistantConversations(): ApiResponse<AssistantConversationListResult>

    /**
     * Memo fields are strings in the body map. The note they belong to can be read back through
     * memos(noteId).
     */
    @POST("memos")
    suspend fun createMemo(@Body body: Map<String, String>): ApiResponse<MemoDto>

    /**
     * A null noteId is omitted, giving the bare "memos" path.
     */
    @GET("memos")
    suspend fun memos(@Query("note_id") noteId: String?): ApiResponse<MemoListResult>

    @PATCH("memos/{id}")
    suspend fun updateMemo(@Path("id") id: String, @Body body: Map<String, String>): ApiResponse<MemoDto>

    /**
     * Returns MemoDeleteResult, where most other deletes here return Boolean.
     */
    @DELETE("memos/{id}")
    suspend fun deleteMemo(@Path("id") id: String): ApiResponse<MemoDeleteResult>

    @POST("likes")
    suspend fun createLike(@Body body: Map<String, String>): ApiResponse<LikeDto>

    /**
     * cardType is optional and dropped when null.
     */
    @GET("likes")
    suspend fun listLikes(@Query("card_type") cardType: String?): ApiResponse<LikeListResult>

    @DELETE("likes/{id}")
    suspend fun deleteLike(@Path("id") id: String): ApiResponse<Boolean>

    /**
     * POST and GET share the "ai/cards" path: this one runs a card and returns a single
     * AiActionResultDto.
     */
    @POST("ai/cards")
    suspend fun runAiCard(@Body body: Map<String, String>): ApiResponse<AiActionResultDto>

    /**
     * Returns the same AiActionResultListResult type as listNoteAiResults, but selects by an
     * optional query parameter instead of a path segment.
     */
    @GET("ai/cards")
    suspend fun listAiCards(@Query("note_id") noteId: String?): ApiResponse<AiActionResultListResult>

    /**
     * Both ids are URL-encoded separately, so each must be a single segment value.
     */
    @GET("notes/{noteId}/ai-results/{resultId}/versions")
    suspend fun listAiResultVersions(@Path("noteId") noteId: String, @Path("resultId") resultId: String): ApiResponse<AiResultVersionsResult>

    /**
     * Three path values select the version. The restored result comes back as a plain
     * AiActionResultDto.
     */
    @POST("notes/{noteId}/ai-results/{resultId}/versions/{versionId}/restore")
    suspend fun restoreAiResultVersion(@Path("noteId") noteId: String, @Path("resultId") resultId: String, @Path("versionId") versionId: String): ApiResponse<AiActionResultDto>

    /**
     * Deletes one AI result of a note, addressed by both ids.
     */
    @DELETE("notes/{noteId}/ai-results/{resultId}")
    suspend fun deleteAiResult(@Path("noteId") noteId: String, @Path("resultId") resultId: String): ApiResponse<Boolean>

    @GET("notes/{id}/ai-results")
    suspend fun listNoteAiResults(@Path("id") id: String): ApiResponse<AiActionResultListResult>

    /**
     * Typed request and result, unlike translateNote, which takes a string map.
     */
    @POST("ai/sentence")
    suspend fun sentenceRewrite(@Body body: SentenceRewriteRequest): ApiResponse<SentenceRewriteResult>

    @POST("notes/{id}/translate")
    suspend fun translateNote(@Path("id") id: String, @Body body: Map<String, String>): ApiResponse<TranslateResult>

    /**
     * Shares the "tags" prefix with createTag but posts to "tags/auto" and returns AutoTagResult,
     * not a TagDto.
     */
    @POST("tags/auto")
    suspend fun autoTags(@Body body: Map<String, String>): ApiResponse<AutoTagResult>

    @POST("tags")
    suspend fun createTag(@Body body: Map<String, String>): ApiResponse<TagDto>

    @GET("tags")
    suspend fun listTags(): ApiResponse<TagListResult>

    /**
     * Tag fields are string values only. Binding tags to notes goes through bindNoteTags.
     */
    @PUT("tags/{id}")
    suspend fun updateTag(@Path("id") id: String, @Body body: Map<String, String>): ApiResponse<TagDto>

    /**
     * The body is a map from a field name to a list of tag ids. The list type is kept without a
     * wildcard (@JvmSuppressWildcards): Retrofit refuses a parameter type that holds one.
     */
    @POST("tags/notes/{noteId}")
    suspend fun bindNoteTags(@Path("noteId") noteId: String, @Body body: Map<String, @JvmSuppressWildcards List<String>>): ApiResponse<Boolean>

    /**
     * Deletes a tag by id and answers with a Boolean.
     */
    @DELETE("tags/{id}")
    suspend fun deleteTag(@Path("id") id: String): ApiResponse<Boolean>

    /**
     * Topics follow the same create, list, update, delete shape as tags.
     */
    @POST("topics")
    suspend fun createTopic(@Body body: Map<String, String>): ApiResponse<TopicDto>

    @GET("topics")
    suspend fun listTopics(): ApiResponse<TopicListResult>

    @PUT("topics/{id}")
    suspend fun updateTopic(@Path("id") id: String, @Body body: Map<String, String>): ApiResponse<TopicDto>

    @DELETE("topics/{id}")
    suspend fun deleteTopic(@Path("id") id: String): ApiResponse<Boolean>

    /**
     * Templates follow the same CRUD shape, plus the two generate calls below.
     */
    @POST("templates")
    suspend fun createTemplate(@Body body: Map<String, String>): ApiResponse<TemplateDto>

    @GET("templates")
    suspend fun listTemplates(): ApiResponse<TemplateListResult>

    @PUT("templates/{id}")
    suspend fun updateTemplate(@Path("id") id: String, @Body body: Map<String, String>): ApiResponse<TemplateDto>

    @DELETE("templates/{id}")
    suspend fun deleteTemplate(@Path("id") id: String): ApiResponse<Boolean>

    /**
     * The synchronous variant waits for TemplateGenerateResult within this one call.
     */
    @POST("templates/{id}/generate")
    suspend fun generateTemplate(@Path("id") id: String, @Body body: TemplateGenerateRequest): ApiResponse<TemplateGenerateResult>

    /**
     * Same request type as generateTemplate, but answers with TemplateGenerateAsyncResult instead
     * of the generated result.
     */
    @POST("templates/{id}/generate-async")
    suspend fun generateTemplateAsync(@Path("id") id: String, @Body body: TemplateGenerateRequest): ApiResponse<TemplateGenerateAsyncResult>

    @POST("contacts")
    suspend fun createContact(@Body body: Map<String, String>): ApiResponse<ContactDto>

    /**
     * A null noteId is omitted, giving the bare "contacts/speakers" path.
     */
    @GET("contacts/speakers")
    suspend fun listNoteSpeakers(@Query("note_id") noteId: String?): ApiResponse<NoteSpeakerListResult>

    /**
     * No id in the path: the speaker to update is named only inside the body map. PATCH and DELETE
     * on "contacts/{id}" are different routes.
     */
    @PUT("contacts/speakers")
    suspend fun updateNoteSpeaker(@Body body: Map<String, String>): ApiResponse<NoteSpeakerDto>

    /**
     * Contacts use PATCH like memos, not PUT.
     */
    @PATCH("contacts/{id}")
    suspend fun updateContact(@Path("id") id: String, @Body body: Map<String, String>): ApiResponse<ContactDto>

    @DELETE("contacts/{id}")
    suspend fun deleteContact(@Path("id") id: String): ApiResponse<Boolean>

    @POST("todos")
    suspend fun createTodo(@Body body: Map<String, String>): ApiResponse<TodoDto>

    @GET("todos")
    suspend fun listTodos(@Query("status") status: String?, @Query("bucket") bucket: String?): ApiResponse<TodoListResult>

    /**
     * month is optional. Its format is not fixed by the interface.
     */
    @GET("todos/calendar")
    suspend fun todoCalendar(@Query("month") month: String?): ApiResponse<TodoCalendarResult>

    @PUT("todos/{id}")
    suspend fun updateTodo(@Path("id") id: String, @Body body: Map<String, String>): ApiResponse<TodoDto>

    @DELETE("todos/{id}")
    suspend fun deleteTodo(@Path("id") id: String): ApiResponse<Boolean>

    /**
     * limit is always sent, and the others only when non-null. For example, afterId "e9", nulls
     * and limit 50 give notes/{id}/events?after_id=e9&limit=50.
     */
    @GET("notes/{id}/events")
    suspend fun taskEvents(@Path("id") id: String, @Query("after_id") afterId: String?, @Query("since") since: String?, @Query("task_type") taskType: String?, @Query("limit") limit: Int): ApiResponse<TaskEventListResult>

    /**
     * PUT sends the full CalendarEventsRequest and returns the same list type that the GET below
     * reads.
     */
    @PUT("notes/{id}/calendar-events")
    suspend fun updateNoteCalendarEvents(@Path("id") id: String, @Body body: CalendarEventsRequest): ApiResponse<CalendarEventListResult>

    @GET("notes/{id}/calendar-events")
    suspend fun listNoteCalendarEvents(@Path("id") id: String): ApiResponse<CalendarEventListResult>

    /**
     * Child notes come back as NoteListResult, the type shared with listNotes and search.
     */
    @GET("notes/{id}/children")
    suspend fun listNoteChildren(@Path("id") id: String): ApiResponse<NoteListResult>

    /**
     * The body map holds Boolean values, not strings. Kotlin emits Map<String, Boolean> without a
     * wildcard because Boolean is final, so Retrofit accepts it.
     */
    @POST("share/notes/{noteId}")
    suspend fun createNoteShare(@Path("noteId") noteId: String, @Body body: Map<String, Boolean>): ApiResponse<ShareDto>

    @GET("share")
    suspend fun listShares(): ApiResponse<ShareListResult>

    @DELETE("share/{id}")
    suspend fun deleteShare(@Path("id") id: String): ApiResponse<Boolean>

    /**
     * Notion status, connect, export and disconnect share the "integrations/notion" prefix.
     */
    @GET("integrations/notion/status")
    suspend fun notionStatus(): ApiResponse<NotionStatusResult>

    @POST("integrations/notion/connect")
    suspend fun notionConnect(@Body body: NotionConnectRequest): ApiResponse<NotionStatusResult>

    @POST("integrations/notion/export")
    suspend fun notionExport(@Body body: NotionExportRequest): ApiResponse<NotionExportResult>

    /**
     * Disconnect is a DELETE on the prefix itself, with no id.
     */
    @DELETE("integrations/notion")
    suspend fun notionDisconnect(): ApiResponse<Boolean>

    @GET("export/notes/{noteId}") @Streaming
    suspend fun exportNote(@Path("noteId") noteId: String, @Query("format") format: String?): Response<ResponseBody>

    /**
     * Clip and parse both return LinkParseResult. preview returns LinkPreviewResult.
     */
    @POST("links/clip")
    suspend fun clipLink(@Body body: LinkClipRequest): ApiResponse<LinkParseResult>

    @POST("links/preview")
    suspend fun previewLink(@Body body: LinkPreviewRequest): ApiResponse<LinkPreviewResult>

    @POST("links/parse")
    suspend fun parseLink(@Body body: LinkPreviewRequest): ApiResponse<LinkParseResult>

    /**
     * Same unnamed-part shape as uploadAudio, with note_id as an optional query parameter.
     */
    @Multipart @POST("attachments/upload")
    suspend fun uploadAttachment(@Part file: MultipartBody.Part, @Query("note_id") noteId: String?): ApiResponse<AttachmentDto>

    /**
     * Returns the attachment as AttachmentDto after the server-side step on that id.
     */
    @POST("attachments/{id}/ocr")
    suspend fun recognizeAttachment(@Path("id") id: String): ApiResponse<AttachmentDto>

    /**
     * Returns a bare list of AttachmentDto, not a list-result wrapper.
     */
    @POST("attachments/reorder")
    suspend fun reorderAttachments(@Body body: AttachmentReorderRequest): ApiResponse<List<AttachmentDto>>

    @DELETE("attachments/{id}")
    suspend fun deleteAttachment(@Path("id") id: String): ApiResponse<Boolean>

    /**
     * Typed chat request, separate from assistantChat's string map.
     */
    @POST("ai/chat")
    suspend fun chat(@Body body: ChatRequest): ApiResponse<ChatResult>

    /**
     * Both selectors are optional, and each is left out when null.
     */
    @GET("ai/chat/history")
    suspend fun chatHistory(@Query("note_id") noteId: String?, @Query("conversation_id") conversationId: String?): ApiResponse<ChatHistoryResult>

    /**
     * Same unnamed-part multipart shape as uploadAttachment, returning DocumentDto.
     */
    @Multipart @POST("documents/upload")
    suspend fun uploadDocument(@Part file: MultipartBody.Part, @Query("note_id") noteId: String?): ApiResponse<DocumentDto>

    /**
     * Like exportNote: raw streamed Response, status checked by the caller, body closed after
     * reading.
     */
    @GET("documents/{id}/file") @Streaming
    suspend fun downloadDocumentFile(@Path("id") id: String): Response<ResponseBody>

    @DELETE("documents/{id}")
    suspend fun deleteDocument(@Path("id") id: String): ApiResponse<Boolean>

    /**
     * Starts pairing. pairingStatus is then called with a token, and confirmDevicePairing
     * completes it.
     */
    @POST("devices/pairing-code")
    suspend fun createDevicePairing(@Body body: DevicePairingCreateRequest): ApiResponse<DevicePairingResult>

    /**
     * A null token is dropped from the query, leaving the bare status path.
     */
    @GET("devices/pairing-status")
    suspend fun pairingStatus(@Query("token") token: String?): ApiResponse<DevicePairingResult>

    /**
     * Completes pairing with a typed request and returns the paired DeviceDto.
     */
    @POST("devices/pairing-confirm")
    suspend fun confirmDevicePairing(@Body body: DevicePairingConfirmRequest): ApiResponse<DeviceDto>

    @GET("devices")
    suspend fun devices(): ApiResponse<DeviceListResult>

    /**
     * connectDevice and registerDevice both return DeviceDto, from different typed requests.
     */
    @POST("devices/connect")
    suspend fun connectDevice(@Body body: DeviceConnectRequest): ApiResponse<DeviceDto>

    @POST("devices/register")
    suspend fun registerDevice(@Body body: DeviceRegisterRequest): ApiResponse<DeviceDto>

    /**
     * Bodiless POST with no parameters at all. The request carries no state of its own.
     */
    @POST("devices/sync-state")
    suspend fun updateSyncState(): ApiResponse<SyncStateResult>

    /**
     * The device id is a path segment. The reply is only a Boolean.
     */
    @POST("devices/{id}/disconnect")
    suspend fun disconnectDevice(@Path("id") id: String): ApiResponse<Boolean>

    /**
     * Redeems a typed ExchangeCodeRequest and returns ExchangeRedeemResponse.
     */
    @POST("billing/exchange")
    suspend fun exchangeCode(@Body body: ExchangeCodeRequest): ApiResponse<ExchangeRedeemResponse>

    @GET("billing/plans")
    suspend fun billingPlans(): ApiResponse<BillingPlansResult>

    @GET("billing/me")
    suspend fun billingMe(): ApiResponse<BillingMeResult>

    /**
     * Order fields travel as string values. The reply is a CreditOrderDto.
     */
    @POST("billing/orders")
    suspend fun createBillingOrder(@Body body: Map<String, String>): ApiResponse<CreditOrderDto>

    /**
     * Purchase and subscription verification are separate endpoints, each with its own result
     * type.
     */
    @POST("billing/google-play/verify")
    suspend fun verifyGooglePlay(@Body body: Map<String, String>): ApiResponse<GooglePlayVerifyResult>

    @GET("billing/subscriptions")
    suspend fun subscriptions(): ApiResponse<SubscriptionListResult>

    /**
     * Reading the education offer and applying for it are separate calls: GET here, POST to the
     * apply path.
     */
    @GET("billing/edu-offer")
    suspend fun eduOffer(): ApiResponse<EduOfferResult>

    @POST("billing/edu-offer/apply")
    suspend fun applyEduOffer(@Body body: EduApplyRequest): ApiResponse<EduApplyResult>

    @GET("billing/subscription-plans")
    suspend fun subscriptionPlans(): ApiResponse<SubscriptionPlansResult>

    /**
     * Google Play subscription check, distinct from the one-time purchase verify above.
     */
    @POST("billing/google-play/subscription/verify")
    suspend fun verifySubscription(@Body body: Map<String, String>): ApiResponse<SubscriptionVerifyResult>

    /**
     * Admin users and admin stats take no arguments.
     */
    @GET("admin/users")
    suspend fun adminUsers(): ApiResponse<AdminUsersResult>

    @GET("admin/stats")
    suspend fun adminStats(): ApiResponse<AdminStatsDto>

    /**
     * Invite stats are read here. Redeeming uses a typed InviteRedeemRequest.
     */
    @GET("invite/stats")
    suspend fun inviteStats(): ApiResponse<InviteStatsResult>

    @POST("invite/redeem")
    suspend fun redeemInvite(@Body body: InviteRedeemRequest): ApiResponse<InviteRedeemResult>

    /**
     * Returns the AI provider status as AIProviderStatusDto.
     */
    @GET("diagnostics/ai-provider")
    suspend fun aiProviderStatus(): ApiResponse<AIProviderStatusDto>
}
