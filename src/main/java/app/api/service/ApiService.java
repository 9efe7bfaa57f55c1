/*
 * Declares the HTTP endpoints the app calls as a Retrofit interface, where each method maps one
 * route, verb, path segments, query values, body or multipart parts to a typed reply. Each method
 * takes a Kotlin Continuation as its last parameter, so Kotlin code calls it as a suspend
 * function. Its Object return is either the decoded reply or the coroutine suspension marker.
 * Every method except the two streaming downloads decodes into the shared ApiResponse wrapper, so
 * callers unwrap one envelope shape. The interface keeps no state, and its routes have no leading
 * slash, so they resolve relative to the base URL the Retrofit builder is given.
 */
package app.api.service;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

import kotlin.coroutines.Continuation;

import com.altalio.app.data.model.AIProviderStatusDto;
import com.altalio.app.data.model.AccountMeDto;
import com.altalio.app.data.model.AdminStatsDto;
import com.altalio.app.data.model.AdminUsersResult;
import com.altalio.app.data.model.AiActionResultDto;
import com.altalio.app.data.model.AiActionResultListResult;
import com.altalio.app.data.model.AiResultVersionsResult;
import com.altalio.app.data.model.ApiResponse;
import com.altalio.app.data.model.AskResult;
import com.altalio.app.data.model.AssistantChatResult;
import com.altalio.app.data.model.AssistantConversationListResult;
import com.altalio.app.data.model.AssistantHistoryResult;
import com.altalio.app.data.model.AttachmentDto;
import com.altalio.app.data.model.AttachmentReorderRequest;
import com.altalio.app.data.model.AudioNoteCreateRequest;
import com.altalio.app.data.model.AudioNoteCreateResult;
import com.altalio.app.data.model.AudioUploadResult;
import com.altalio.app.data.model.AutoTagResult;
import com.altalio.app.data.model.BillingMeResult;
import com.altalio.app.data.model.BillingPlansResult;
import com.altalio.app.data.model.CalendarEventListResult;
import com.altalio.app.data.model.CalendarEventsRequest;
import com.altalio.app.data.model.ChatHistoryResult;
import com.altalio.app.data.model.ChatRequest;
import com.altalio.app.data.model.ChatResult;
import com.altalio.app.data.model.ChildClassroomProcessResult;
import com.altalio.app.data.model.ClientEventRequest;
import com.altalio.app.data.model.ClientEventResult;
import com.altalio.app.data.model.ContactDto;
import com.altalio.app.data.model.CreditOrderDto;
import com.altalio.app.data.model.DailyReviewResult;
import com.altalio.app.data.model.DeleteAccountRequest;
import com.altalio.app.data.model.DeviceConnectRequest;
import com.altalio.app.data.model.DeviceDto;
import com.altalio.app.data.model.DeviceListResult;
import com.altalio.app.data.model.DevicePairingConfirmRequest;
import com.altalio.app.data.model.DevicePairingCreateRequest;
import com.altalio.app.data.model.DevicePairingResult;
import com.altalio.app.data.model.DeviceRegisterRequest;
import com.altalio.app.data.model.DocumentDto;
import com.altalio.app.data.model.EduApplyRequest;
import com.altalio.app.data.model.EduApplyResult;
import com.altalio.app.data.model.EduOfferResult;
import com.altalio.app.data.model.ExchangeCodeRequest;
import com.altalio.app.data.model.ExchangeRedeemResponse;
import com.altalio.app.data.model.FileSyncDeltaResult;
import com.altalio.app.data.model.GooglePlayVerifyResult;
import com.altalio.app.data.model.InviteRedeemRequest;
import com.altalio.app.data.model.InviteRedeemResult;
import com.altalio.app.data.model.InviteStatsResult;
import com.altalio.app.data.model.LegalAcceptResult;
import com.altalio.app.data.model.LegalDocResult;
import com.altalio.app.data.model.LikeDto;
import com.altalio.app.data.model.LikeListResult;
import com.altalio.app.data.model.LinkClipRequest;
import com.altalio.app.data.model.LinkParseResult;
import com.altalio.app.data.model.LinkPreviewRequest;
import com.altalio.app.data.model.LinkPreviewResult;
import com.altalio.app.data.model.LoginRequest;
import com.altalio.app.data.model.LoginResult;
import com.altalio.app.data.model.MemoDeleteResult;
import com.altalio.app.data.model.MemoDto;
import com.altalio.app.data.model.MemoListResult;
import com.altalio.app.data.model.NoteDeltaResult;
import com.altalio.app.data.model.NoteDto;
import com.altalio.app.data.model.NoteListResult;
import com.altalio.app.data.model.NoteLocationRequest;
import com.altalio.app.data.model.NoteSpeakerDto;
import com.altalio.app.data.model.NoteSpeakerListResult;
import com.altalio.app.data.model.NoteSummaryRequest;
import com.altalio.app.data.model.NotionConnectRequest;
import com.altalio.app.data.model.NotionExportRequest;
import com.altalio.app.data.model.NotionExportResult;
import com.altalio.app.data.model.NotionStatusResult;
import com.altalio.app.data.model.ProcessStatusDto;
import com.altalio.app.data.model.ProductionReadinessResult;
import com.altalio.app.data.model.RegisterRequest;
import com.altalio.app.data.model.ReindexResult;
import com.altalio.app.data.model.SemanticSearchRequest;
import com.altalio.app.data.model.SemanticSearchResult;
import com.altalio.app.data.model.SendCodeResult;
import com.altalio.app.data.model.SentenceRewriteRequest;
import com.altalio.app.data.model.SentenceRewriteResult;
import com.altalio.app.data.model.ShareDto;
import com.altalio.app.data.model.ShareListResult;
import com.altalio.app.data.model.SubscriptionListResult;
import com.altalio.app.data.model.SubscriptionPlansResult;
import com.altalio.app.data.model.SubscriptionVerifyResult;
import com.altalio.app.data.model.SyncStateResult;
import com.altalio.app.data.model.TagDto;
import com.altalio.app.data.model.TagListResult;
import com.altalio.app.data.model.TaskEventListResult;
import com.altalio.app.data.model.TemplateDto;
import com.altalio.app.data.model.TemplateGenerateAsyncResult;
import com.altalio.app.data.model.TemplateGenerateRequest;
import com.altalio.app.data.model.TemplateGenerateResult;
import com.altalio.app.data.model.TemplateListResult;
import com.altalio.app.data.model.TodoCalendarResult;
import com.altalio.app.data.model.TodoDto;
import com.altalio.app.data.model.TodoListResult;
import com.altalio.app.data.model.TopicDto;
import com.altalio.app.data.model.TopicListResult;
import com.altalio.app.data.model.TranslateResult;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Retrofit builds the implementation as a proxy at runtime. A new method needs one HTTP verb
 * annotation, an annotation on each ordinary parameter, and the Continuation last; otherwise
 * Retrofit rejects it with an exception when the method is first used.
 */
public interface ApiService {

    /**
     * Returns LoginResult, the same reply type as registerEmail and verifyEmail. Because the
     * return type is not a raw Response, a non-2xx status makes the call throw Retrofit's
     * HttpException instead of returning an ApiResponse.
     */
    @POST("auth/login")
    Object login(@Body LoginRequest body, Continuation<? super ApiResponse<LoginResult>> continuation);

    // ── legal documents ──────────────────────────────────────────────────────
    @GET("legal/{type}")
    Object legalDoc(@Path("type") String type, Continuation<? super ApiResponse<LegalDocResult>> continuation);

    @POST("legal/{type}/accept")
    Object legalAccept(@Path("type") String type, Continuation<? super ApiResponse<LegalAcceptResult>> continuation);

    /**
     * The reply is a plain map of flags rather than a model class, so callers must read its keys
     * by name.
     */
    @POST("account/delete")
    Object deleteAccount(@Body DeleteAccountRequest body, Continuation<? super ApiResponse<Map<String, Boolean>>> continuation);

    /**
     * A failed report surfaces as an exception from the suspend call, like every ApiResponse
     * method here, so a caller that treats diagnostics as optional has to catch it itself.
     */
    @POST("diagnostics/client-event")
    Object clientEvent(@Body ClientEventRequest body, Continuation<? super ApiResponse<ClientEventResult>> continuation);

    /**
     * Map<String, String> bodies are passed to the converter as given. The client fixes no keys,
     * so the field names the server expects are known only at each call site, here and in the
     * other map-bodied methods.
     */
    @POST("auth/qr/confirm")
    Object qrConfirmReceive(@Body Map<String, String> body, Continuation<? super ApiResponse<Boolean>> continuation);

    /**
     * Starts a two-step flow: this asks for a code and returns SendCodeResult, then registerEmail
     * submits the RegisterRequest. The bind-phone and bind-email pairs below use the same
     * send-code-then-verify order.
     */
    @POST("auth/register/send-code")
    Object registerSendCode(@Body Map<String, String> body, Continuation<? super ApiResponse<SendCodeResult>> continuation);

    @POST("auth/register")
    Object registerEmail(@Body RegisterRequest body, Continuation<? super ApiResponse<LoginResult>> continuation);

    /**
     * Returns LoginResult, so a successful verification yields the same result shape as login and
     * registerEmail.
     */
    @POST("auth/verify-email")
    Object verifyEmail(@Body Map<String, String> body, Continuation<? super ApiResponse<LoginResult>> continuation);

    @POST("account/bind-phone/send-code")
    Object bindPhoneSendCode(@Body Map<String, String> body, Continuation<? super ApiResponse<SendCodeResult>> continuation);

    /**
     * Both bind-verify calls return the refreshed AccountMeDto, the same type accountMe reads, so
     * the caller gets the updated account without another request.
     */
    @POST("account/bind-phone/verify")
    Object bindPhoneVerify(@Body Map<String, String> body, Continuation<? super ApiResponse<AccountMeDto>> continuation);

    @POST("account/bind-email/send-code")
    Object bindEmailSendCode(@Body Map<String, String> body, Continuation<? super ApiResponse<SendCodeResult>> continuation);

    @POST("account/bind-email/verify")
    Object bindEmailVerify(@Body Map<String, String> body, Continuation<? super ApiResponse<AccountMeDto>> continuation);

    @GET("account/me")
    Object accountMe(Continuation<? super ApiResponse<AccountMeDto>> continuation);

    /**
     * page and page_size are primitive ints, so they are always sent, zero included. Retrofit
     * omits scope when it is null; for example listNotes(1, 20, null) requests
     * notes?page=1&page_size=20.
     */
    @GET("notes")
    Object listNotes(
        @Query("page") int page,
        @Query("page_size") int pageSize,
        @Query("scope") String scope,
        Continuation<? super ApiResponse<NoteListResult>> continuation
    );

    @GET("notes/{id}")
    Object getNote(@Path("id") String id, Continuation<? super ApiResponse<NoteDto>> continuation);

    /**
     * Incremental fetch with a caller-chosen cursor. When since is null the parameter is dropped
     * and only limit is sent, e.g. notes/sync?limit=50. fileSyncDelta below has the same parameter
     * shape.
     */
    @GET("notes/sync")
    Object noteSyncDelta(@Query("since") String since, @Query("limit") int limit, Continuation<? super ApiResponse<NoteDeltaResult>> continuation);

    @GET("file-sync")
    Object fileSyncDelta(@Query("since") String since, @Query("limit") int limit, Continuation<? super ApiResponse<FileSyncDeltaResult>> continuation);

    @GET("diagnostics/production-readiness")
    Object productionReadiness(Continuation<? super ApiResponse<ProductionReadinessResult>> continuation);

    /**
     * Sends only a JSON-style request model, unlike uploadAudio, which carries the audio bytes as
     * multipart form data.
     */
    @POST("notes/audio")
    Object createAudioNote(@Body AudioNoteCreateRequest body, Continuation<? super ApiResponse<AudioNoteCreateResult>> continuation);

    /**
     * The file is a prebuilt MultipartBody.Part, so it carries its own form name and content type.
     * The request id travels in the URL query, not in the form, and is left out when null.
     */
    @Multipart
    @POST("audio/upload")
    Object uploadAudio(
        @Part MultipartBody.Part file,
        @Query("client_request_id") String clientRequestId,
        Continuation<? super ApiResponse<AudioUploadResult>> continuation
    );

    @Multipart
    @POST("audio/classroom/process")
    Object processClassroomAudio(
        @Part MultipartBody.Part file,
        @Part("duration") RequestBody duration,
        @Part("language") RequestBody language,
        @Part("child_name") RequestBody childName,
        @Part("subject") RequestBody subject,
        @Part("remark") RequestBody remark,
        @Part("client_request_id") RequestBody clientRequestId,
        Continuation<? super ApiResponse<ChildClassroomProcessResult>> continuation
    );

    /**
     * A bodyless POST, so Retrofit sends an empty body. The reply is a string map, not a note.
     */
    @POST("notes/{id}/retry")
    Object retryNote(@Path("id") String id, Continuation<? super ApiResponse<Map<String, String>>> continuation);

    @GET("notes/{id}/process-status")
    Object processStatus(@Path("id") String id, Continuation<? super ApiResponse<ProcessStatusDto>> continuation);

    @PUT("notes/{id}")
    Object updateNote(@Path("id") String id, @Body Map<String, String> body, Continuation<? super ApiResponse<NoteDto>> continuation);

    @PUT("notes/{id}/location")
    Object updateNoteLocation(@Path("id") String id, @Body NoteLocationRequest body, Continuation<? super ApiResponse<NoteDto>> continuation);

    /**
     * Returns the whole NoteDto rather than just summary text, so the caller can replace its
     * cached note directly.
     */
    @POST("notes/{id}/summary")
    Object summarizeNote(@Path("id") String id, @Body NoteSummaryRequest body, Continuation<? super ApiResponse<NoteDto>> continuation);

    /**
     * Takes a request model, while search below sends its text only as the q query value. Retrofit
     * drops q when it is null.
     */
    @POST("search/semantic")
    Object semanticSearch(@Body SemanticSearchRequest body, Continuation<? super ApiResponse<SemanticSearchResult>> continuation);

    /**
     * No body argument, so the POST goes out with an empty body.
     */
    @POST("search/reindex")
    Object reindexSearch(Continuation<? super ApiResponse<ReindexResult>> continuation);

    @GET("search")
    Object search(@Query("q") String query, Continuation<? super ApiResponse<NoteListResult>> continuation);

    /**
     * trashNote and restoreNote both return the updated NoteDto. hardDeleteNote at the permanent
     * route returns only a Boolean.
     */
    @POST("notes/{id}/trash")
    Object trashNote(@Path("id") String id, Continuation<? super ApiResponse<NoteDto>> continuation);

    @POST("notes/{id}/restore")
    Object restoreNote(@Path("id") String id, Continuation<? super ApiResponse<NoteDto>> continuation);

    @DELETE("notes/{id}/permanent")
    Object hardDeleteNote(@Path("id") String id, Continuation<? super ApiResponse<Boolean>> continuation);

    /**
     * Archive, pin and publish each come as a bodyless POST pair whose inverse route mirrors it.
     * Each call returns the updated NoteDto.
     */
    @POST("notes/{id}/archive")
    Object archiveNote(@Path("id") String id, Continuation<? super ApiResponse<NoteDto>> continuation);

    @POST("notes/{id}/unarchive")
    Object unarchiveNote(@Path("id") String id, Continuation<? super ApiResponse<NoteDto>> continuation);

    @POST("notes/{id}/pin")
    Object pinNote(@Path("id") String id, Continuation<? super ApiResponse<NoteDto>> continuation);

    @POST("notes/{id}/unpin")
    Object unpinNote(@Path("id") String id, Continuation<? super ApiResponse<NoteDto>> continuation);

    @POST("notes/{id}/publish")
    Object publishNote(@Path("id") String id, Continuation<? super ApiResponse<NoteDto>> continuation);

    @POST("notes/{id}/unpublish")
    Object unpublishNote(@Path("id") String id, Continuation<? super ApiResponse<NoteDto>> continuation);

    @POST("notes")
    Object createNote(@Body Map<String, String> body, Continuation<? super ApiResponse<NoteDto>> continuation);

    /**
     * ask, assistantDaily and assistantChat all post free-form string maps and differ only in
     * route and reply type.
     */
    @POST("ai/ask")
    Object ask(@Body Map<String, String> body, Continuation<? super ApiResponse<AskResult>> continuation);

    @POST("assistant/daily")
    Object assistantDaily(@Body Map<String, String> body, Continuation<? super ApiResponse<DailyReviewResult>> continuation);

    @POST("assistant/chat")
    Object assistantChat(@Body Map<String, String> body, Continuation<? super ApiResponse<AssistantChatResult>> continuation);

    /**
     * A null conversation_id omits the parameter, so the request goes to bare
     * assistant/chat/history.
     */
    @GET("assistant/chat/history")
    Object assistantChatHistory(
        @Query("conversation_id") String conversationId,
        Continuation<? super ApiResponse<AssistantHistoryResult>> continuation
    );

    @GET("assistant/conversations")
    Object assistantConversations(Continuation<? super ApiResponse<AssistantConversationListResult>> continuation);

    @POST("memos")
    Object createMemo(@Body Map<String, String> body, Continuation<? super ApiResponse<MemoDto>> continuation);

    /**
     * Retrofit drops note_id when it is null and requests plain memos.
     */
    @GET("memos")
    Object memos(@Query("note_id") String noteId, Continuation<? super ApiResponse<MemoListResult>> continuation);

    @PATCH("memos/{id}")
    Object updateMemo(@Path("id") String id, @Body Map<String, String> body, Continuation<? super ApiResponse<MemoDto>> continuation);

    /**
     * Unlike most deletes here, which reply with a Boolean, this one returns a MemoDeleteResult
     * model.
     */
    @DELETE("memos/{id}")
    Object deleteMemo(@Path("id") String id, Continuation<? super ApiResponse<MemoDeleteResult>> continuation);

    @POST("likes")
    Object createLike(@Body Map<String, String> body, Continuation<? super ApiResponse<LikeDto>> continuation);

    /**
     * A null card_type is omitted from the URL.
     */
    @GET("likes")
    Object listLikes(@Query("card_type") String cardType, Continuation<? super ApiResponse<LikeListResult>> continuation);

    @DELETE("likes/{id}")
    Object deleteLike(@Path("id") String id, Continuation<? super ApiResponse<Boolean>> continuation);

    /**
     * runAiCard and listAiCards share the ai/cards path and are told apart only by verb: POST runs
     * a card and GET lists results for note_id.
     */
    @POST("ai/cards")
    Object runAiCard(@Body Map<String, String> body, Continuation<? super ApiResponse<AiActionResultDto>> continuation);

    @GET("ai/cards")
    Object listAiCards(@Query("note_id") String noteId, Continuation<? super ApiResponse<AiActionResultListResult>> continuation);

    /**
     * Two path values fill separate encoded segments. Retrofit binds them by annotation name, not
     * by argument position, but swapping two same-typed arguments at a call site still goes
     * unnoticed.
     */
    @GET("notes/{noteId}/ai-results/{resultId}/versions")
    Object listAiResultVersions(
        @Path("noteId") String noteId,
        @Path("resultId") String resultId,
        Continuation<? super ApiResponse<AiResultVersionsResult>> continuation
    );

    /**
     * Restores the chosen version and replies with the resulting AiActionResultDto. All three ids
     * are required path segments.
     */
    @POST("notes/{noteId}/ai-results/{resultId}/versions/{versionId}/restore")
    Object restoreAiResultVersion(
        @Path("noteId") String noteId,
        @Path("resultId") String resultId,
        @Path("versionId") String versionId,
        Continuation<? super ApiResponse<AiActionResultDto>> continuation
    );

    @DELETE("notes/{noteId}/ai-results/{resultId}")
    Object deleteAiResult(
        @Path("noteId") String noteId,
        @Path("resultId") String resultId,
        Continuation<? super ApiResponse<Boolean>> continuation
    );

    @GET("notes/{id}/ai-results")
    Object listNoteAiResults(@Path("id") String id, Continuation<? super ApiResponse<AiActionResultListResult>> continuation);

    @POST("ai/sentence")
    Object sentenceRewrite(@Body SentenceRewriteRequest body, Continuation<? super ApiResponse<SentenceRewriteResult>> continuation);

    /**
     * Combines a path id with a map body, so the target note comes from the URL and the options
     * come from the body.
     */
    @POST("notes/{id}/translate")
    Object translateNote(
        @Path("id") String id,
        @Body Map<String, String> body,
        Continuation<? super ApiResponse<TranslateResult>> continuation
    );

    @POST("tags/auto")
    Object autoTags(@Body Map<String, String> body, Continuation<? super ApiResponse<AutoTagResult>> continuation);

    @POST("tags")
    Object createTag(@Body Map<String, String> body, Continuation<? super ApiResponse<TagDto>> continuation);

    @GET("tags")
    Object listTags(Continuation<? super ApiResponse<TagListResult>> continuation);

    @PUT("tags/{id}")
    Object updateTag(@Path("id") String id, @Body Map<String, String> body, Continuation<? super ApiResponse<TagDto>> continuation);

    /**
     * The wildcard value type accepts any Map whose values are List<String> or a subtype, so
     * callers can pass ArrayLists directly. The converter serializes the map as the body.
     */
    @POST("tags/notes/{noteId}")
    Object bindNoteTags(
        @Path("noteId") String noteId,
        @Body Map<String, ? extends List<String>> body,
        Continuation<? super ApiResponse<Boolean>> continuation
    );

    @DELETE("tags/{id}")
    Object deleteTag(@Path("id") String id, Continuation<? super ApiResponse<Boolean>> continuation);

    @POST("topics")
    Object createTopic(@Body Map<String, String> body, Continuation<? super ApiResponse<TopicDto>> continuation);

    @GET("topics")
    Object listTopics(Continuation<? super ApiResponse<TopicListResult>> continuation);

    @PUT("topics/{id}")
    Object updateTopic(@Path("id") String id, @Body Map<String, String> body, Continuation<? super ApiResponse<TopicDto>> continuation);

    @DELETE("topics/{id}")
    Object deleteTopic(@Path("id") String id, Continuation<? super ApiResponse<Boolean>> continuation);

    @POST("templates")
    Object createTemplate(@Body Map<String, String> body, Continuation<? super ApiResponse<TemplateDto>> continuation);

    @GET("templates")
    Object listTemplates(Continuation<? super ApiResponse<TemplateListResult>> continuation);

    @PUT("templates/{id}")
    Object updateTemplate(@Path("id") String id, @Body Map<String, String> body, Continuation<? super ApiResponse<TemplateDto>> continuation);

    @DELETE("templates/{id}")
    Object deleteTemplate(@Path("id") String id, Continuation<? super ApiResponse<Boolean>> continuation);

    /**
     * generateTemplate and generateTemplateAsync post the same TemplateGenerateRequest. They
     * differ only in route and reply type: a finished TemplateGenerateResult or a
     * TemplateGenerateAsyncResult.
     */
    @POST("templates/{id}/generate")
    Object generateTemplate(
        @Path("id") String id,
        @Body TemplateGenerateRequest body,
        Continuation<? super ApiResponse<TemplateGenerateResult>> continuation
    );

    @POST("templates/{id}/generate-async")
    Object generateTemplateAsync(
        @Path("id") String id,
        @Body TemplateGenerateRequest body,
        Continuation<? super ApiResponse<TemplateGenerateAsyncResult>> continuation
    );

    @POST("contacts")
    Object createContact(@Body Map<String, String> body, Continuation<? super ApiResponse<ContactDto>> continuation);

    /**
     * listNoteSpeakers and updateNoteSpeaker share contacts/speakers: GET filters by note_id in
     * the query, and PUT carries its selection in the map body.
     */
    @GET("contacts/speakers")
    Object listNoteSpeakers(@Query("note_id") String noteId, Continuation<? super ApiResponse<NoteSpeakerListResult>> continuation);

    @PUT("contacts/speakers")
    Object updateNoteSpeaker(@Body Map<String, String> body, Continuation<? super ApiResponse<NoteSpeakerDto>> continuation);

    @PATCH("contacts/{id}")
    Object updateContact(@Path("id") String id, @Body Map<String, String> body, Continuation<? super ApiResponse<ContactDto>> continuation);

    @DELETE("contacts/{id}")
    Object deleteContact(@Path("id") String id, Continuation<? super ApiResponse<Boolean>> continuation);

    @POST("todos")
    Object createTodo(@Body Map<String, String> body, Continuation<? super ApiResponse<TodoDto>> continuation);

    @GET("todos")
    Object listTodos(
        @Query("status") String status,
        @Query("bucket") String bucket,
        Continuation<? super ApiResponse<TodoListResult>> continuation
    );

    /**
     * A null month is dropped from the query.
     */
    @GET("todos/calendar")
    Object todoCalendar(@Query("month") String month, Continuation<? super ApiResponse<TodoCalendarResult>> continuation);

    @PUT("todos/{id}")
    Object updateTodo(@Path("id") String id, @Body Map<String, String> body, Continuation<? super ApiResponse<TodoDto>> continuation);

    @DELETE("todos/{id}")
    Object deleteTodo(@Path("id") String id, Continuation<? super ApiResponse<Boolean>> continuation);

    /**
     * afterId, since and taskType are each omitted when null. limit is a primitive and always
     * sent; for example taskEvents(id, null, null, null, 20) requests notes/{id}/events?limit=20.
     */
    @GET("notes/{id}/events")
    Object taskEvents(
        @Path("id") String id,
        @Query("after_id") String afterId,
        @Query("since") String since,
        @Query("task_type") String taskType,
        @Query("limit") int limit,
        Continuation<? super ApiResponse<TaskEventListResult>> continuation
    );

    /**
     * Write and read share the calendar-events path: PUT sends a CalendarEventsRequest and GET
     * takes nothing. Both return CalendarEventListResult.
     */
    @PUT("notes/{id}/calendar-events")
    Object updateNoteCalendarEvents(
        @Path("id") String id,
        @Body CalendarEventsRequest body,
        Continuation<? super ApiResponse<CalendarEventListResult>> continuation
    );

    @GET("notes/{id}/calendar-events")
    Object listNoteCalendarEvents(@Path("id") String id, Continuation<? super ApiResponse<CalendarEventListResult>> continuation);

    /**
     * Returns NoteListResult, the same type as listNotes and search, so one list handler can
     * render all three.
     */
    @GET("notes/{id}/children")
    Object listNoteChildren(@Path("id") String id, Continuation<? super ApiResponse<NoteListResult>> continuation);

    /**
     * The share options are a Map<String, Boolean>, so values are sent as booleans rather than
     * strings.
     */
    @POST("share/notes/{noteId}")
    Object createNoteShare(@Path("noteId") String noteId, @Body Map<String, Boolean> body, Continuation<? super ApiResponse<ShareDto>> continuation);

    @GET("share")
    Object listShares(Continuation<? super ApiResponse<ShareListResult>> continuation);

    @DELETE("share/{id}")
    Object deleteShare(@Path("id") String id, Continuation<? super ApiResponse<Boolean>> continuation);

    /**
     * Three Notion calls return or change the link state: status and connect both return
     * NotionStatusResult, and the DELETE disconnect returns a Boolean.
     */
    @GET("integrations/notion/status")
    Object notionStatus(Continuation<? super ApiResponse<NotionStatusResult>> continuation);

    @POST("integrations/notion/connect")
    Object notionConnect(@Body NotionConnectRequest body, Continuation<? super ApiResponse<NotionStatusResult>> continuation);

    @POST("integrations/notion/export")
    Object notionExport(@Body NotionExportRequest body, Continuation<? super ApiResponse<NotionExportResult>> continuation);

    @DELETE("integrations/notion")
    Object notionDisconnect(Continuation<? super ApiResponse<Boolean>> continuation);

    @GET("export/notes/{noteId}")
    @Streaming
    Object exportNote(
        @Path("noteId") String noteId,
        @Query("format") String format,
        Continuation<? super Response<ResponseBody>> continuation
    );

    /**
     * clipLink and parseLink both return LinkParseResult. previewLink and parseLink post the same
     * LinkPreviewRequest and differ only in route and reply.
     */
    @POST("links/clip")
    Object clipLink(@Body LinkClipRequest body, Continuation<? super ApiResponse<LinkParseResult>> continuation);

    @POST("links/preview")
    Object previewLink(@Body LinkPreviewRequest body, Continuation<? super ApiResponse<LinkPreviewResult>> continuation);

    @POST("links/parse")
    Object parseLink(@Body LinkPreviewRequest body, Continuation<? super ApiResponse<LinkParseResult>> continuation);

    /**
     * Same shape as uploadDocument: a prebuilt file part plus note_id in the query, which is
     * omitted when null.
     */
    @Multipart
    @POST("attachments/upload")
    Object uploadAttachment(
        @Part MultipartBody.Part file,
        @Query("note_id") String noteId,
        Continuation<? super ApiResponse<AttachmentDto>> continuation
    );

    /**
     * A bodyless POST that returns the AttachmentDto, so the caller can refresh that one
     * attachment from the reply.
     */
    @POST("attachments/{id}/ocr")
    Object recognizeAttachment(@Path("id") String id, Continuation<? super ApiResponse<AttachmentDto>> continuation);

    /**
     * Replies with a bare List<AttachmentDto> inside ApiResponse rather than a list wrapper model.
     */
    @POST("attachments/reorder")
    Object reorderAttachments(@Body AttachmentReorderRequest body, Continuation<? super ApiResponse<List<AttachmentDto>>> continuation);

    @DELETE("attachments/{id}")
    Object deleteAttachment(@Path("id") String id, Continuation<? super ApiResponse<Boolean>> continuation);

    @POST("ai/chat")
    Object chat(@Body ChatRequest body, Continuation<? super ApiResponse<ChatResult>> continuation);

    /**
     * Both filters are optional: Retrofit drops note_id or conversation_id separately when null.
     */
    @GET("ai/chat/history")
    Object chatHistory(@Query("note_id") String noteId, @Query("conversation_id") String conversationId, Continuation<? super ApiResponse<ChatHistoryResult>> continuation);

    @Multipart
    @POST("documents/upload")
    Object uploadDocument(
        @Part MultipartBody.Part file,
        @Query("note_id") String noteId,
        Continuation<? super ApiResponse<DocumentDto>> continuation
    );

    /**
     * Streams the raw file like exportNote: the caller must close the body and check the status
     * itself, because errors are not thrown.
     */
    @GET("documents/{id}/file")
    @Streaming
    Object downloadDocumentFile(@Path("id") String id, Continuation<? super Response<ResponseBody>> continuation);

    @DELETE("documents/{id}")
    Object deleteDocument(@Path("id") String id, Continuation<? super ApiResponse<Boolean>> continuation);

    /**
     * pairingStatus takes a token in the query and returns the same DevicePairingResult type.
     * confirmDevicePairing then finishes with a DeviceDto.
     */
    @POST("devices/pairing-code")
    Object createDevicePairing(@Body DevicePairingCreateRequest body, Continuation<? super ApiResponse<DevicePairingResult>> continuation);

    @GET("devices/pairing-status")
    Object pairingStatus(@Query("token") String token, Continuation<? super ApiResponse<DevicePairingResult>> continuation);

    @POST("devices/pairing-confirm")
    Object confirmDevicePairing(@Body DevicePairingConfirmRequest body, Continuation<? super ApiResponse<DeviceDto>> continuation);

    @GET("devices")
    Object devices(Continuation<? super ApiResponse<DeviceListResult>> continuation);

    /**
     * connectDevice and registerDevice post different request models but both reply with a
     * DeviceDto.
     */
    @POST("devices/connect")
    Object connectDevice(@Body DeviceConnectRequest body, Continuation<? super ApiResponse<DeviceDto>> continuation);

    @POST("devices/register")
    Object registerDevice(@Body DeviceRegisterRequest body, Continuation<? super ApiResponse<DeviceDto>> continuation);

    /**
     * No body argument, so the POST carries an empty body, and the request has no caller-supplied
     * values.
     */
    @POST("devices/sync-state")
    Object updateSyncState(Continuation<? super ApiResponse<SyncStateResult>> continuation);

    /**
     * The device id fills the path segment before disconnect.
     */
    @POST("devices/{id}/disconnect")
    Object disconnectDevice(@Path("id") String id, Continuation<? super ApiResponse<Boolean>> continuation);

    @POST("billing/exchange")
    Object exchangeCode(@Body ExchangeCodeRequest body, Continuation<? super ApiResponse<ExchangeRedeemResponse>> continuation);

    @GET("billing/plans")
    Object billingPlans(Continuation<? super ApiResponse<BillingPlansResult>> continuation);

    @GET("billing/me")
    Object billingMe(Continuation<? super ApiResponse<BillingMeResult>> continuation);

    /**
     * The order fields are a free-form string map, and the reply is one CreditOrderDto.
     */
    @POST("billing/orders")
    Object createBillingOrder(@Body Map<String, String> body, Continuation<? super ApiResponse<CreditOrderDto>> continuation);

    /**
     * verifyGooglePlay and verifySubscription both send string-map bodies to Google Play verify
     * routes but return different result types.
     */
    @POST("billing/google-play/verify")
    Object verifyGooglePlay(@Body Map<String, String> body, Continuation<? super ApiResponse<GooglePlayVerifyResult>> continuation);

    @GET("billing/subscriptions")
    Object subscriptions(Continuation<? super ApiResponse<SubscriptionListResult>> continuation);

    @GET("billing/edu-offer")
    Object eduOffer(Continuation<? super ApiResponse<EduOfferResult>> continuation);

    /**
     * Pairs with eduOffer: the GET reads the offer and this POST applies it with an
     * EduApplyRequest.
     */
    @POST("billing/edu-offer/apply")
    Object applyEduOffer(@Body EduApplyRequest body, Continuation<? super ApiResponse<EduApplyResult>> continuation);

    @GET("billing/subscription-plans")
    Object subscriptionPlans(Continuation<? super ApiResponse<SubscriptionPlansResult>> continuation);

    @POST("billing/google-play/subscription/verify")
    Object verifySubscription(@Body Map<String, String> body, Continuation<? super ApiResponse<SubscriptionVerifyResult>> continuation);

    /**
     * The admin and invite reads take no arguments, so each request is just the route.
     */
    @GET("admin/users")
    Object adminUsers(Continuation<? super ApiResponse<AdminUsersResult>> continuation);

    @GET("admin/stats")
    Object adminStats(Continuation<? super ApiResponse<AdminStatsDto>> continuation);

    @GET("invite/stats")
    Object inviteStats(Continuation<? super ApiResponse<InviteStatsResult>> continuation);

    /**
     * Posts an InviteRedeemRequest model, while inviteStats above is a bare GET.
     */
    @POST("invite/redeem")
    Object redeemInvite(@Body InviteRedeemRequest body, Continuation<? super ApiResponse<InviteRedeemResult>> continuation);

    /**
     * A bodyless GET whose reply is decoded into AIProviderStatusDto inside the usual ApiResponse
     * envelope.
     */
    @GET("diagnostics/ai-provider")
    Object aiProviderStatus(Continuation<? super ApiResponse<AIProviderStatusDto>> continuation);
}
