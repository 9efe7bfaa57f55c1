/*
 * Bundles many unrelated UI callbacks into one no-argument action, with kind choosing the branch.
 * Four untyped slots hold the captured objects, and each branch casts them to what it needs. Some
 * branches only write Compose states, some hand a job and a coroutine scope to q8.F_2.w, and
 * others act directly. The four constructors place their arguments into the slots differently, so
 * which slot a value lands in depends on the constructor a call site uses.
 */
package app.legal;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.data.repository.NoteRepository;

import app.util2.MarkdownEditor;
import app.util2.BlockListEdits;
import app.util2.ScreenRecordingContent;

import android.content.ClipboardManager;
import android.content.Context;

import app.ai.result.LoadImageFileJob;
import app.ui.tags.DeleteTagCoroutine;
import app.notes.ui2.NoteDetailScreenKt;
import app.notes.ui2.RecordUiState;
import app.notes.ui2.RecordingViewModel;
import app.storage.NoteSupportKt;

import blockeditor.EditorBlock;

import com.altalio.app.data.model.LegalDocResult;
import com.altalio.app.data.model.NoteDto;
import com.altalio.app.data.model.TagDto;

import androidx.activity.result.ActivityResultLauncher;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// 按 kind 执行的各种界面回调。
public final class ViewModelActions implements Function0 {
    // 0=保存当前笔画；1=记录同意；2=加载图片文件；3=追加新块；4=过滤选中的权限并请求；5=检查开关后提示或执行回调；6=打开标记输入；7=保存标记；8=复制分享内容；9=重置输入状态；其他=删除标签。
    public final int kind;

    /**
     * Slot meanings change with kind. For example, first is a CoroutineScope in kinds 1, 2 and the
     * default, but a RecordUiState in kind 6.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The third argument goes into fourth and the fourth argument into third.
     */
    public ViewModelActions(Object obj, Object obj2, Object obj3, Object obj4, int i10) {
        this.kind = i10;
        this.first = obj;
        this.second = obj2;
        this.fourth = obj3;
        this.third = obj4;
    }

    public ViewModelActions(MutableState mutableState, Object obj, Object obj2, MutableState mutableState2, int i10) {
        this.kind = i10;
        this.fourth = mutableState;
        this.first = obj;
        this.second = obj2;
        this.third = mutableState2;
    }

    public ViewModelActions(int i10, Context context, Object obj, Object obj2, MutableState mutableState) {
        this.kind = i10;
        this.first = obj;
        this.second = context;
        this.third = obj2;
        this.fourth = mutableState;
    }

    public ViewModelActions(Object obj, MutableState mutableState, Object obj2, MutableState mutableState2, int i10) {
        this.kind = i10;
        this.first = obj;
        this.fourth = mutableState;
        this.second = obj2;
        this.third = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.snapshots.SnapshotStateList mutableList = (C0.w) this.first;
                // A DrawingStroke is added to second only when the current list has elements.
                // Either way the current list is cleared afterward.
                if (!mutableList.isEmpty()) {
                    androidx.compose.runtime.snapshots.SnapshotStateList mutableList2 = (C0.w) this.second;
                    w0.b_2 textLayout = mutableList.o().c;
                    long value = ((L0.s_2) ((MutableState) this.fourth).getValue()).a;
                    float progress = ((androidx.compose.runtime.MutableFloatState) this.third).getFloatValue();
                    DrawingStroke stroke = new DrawingStroke(textLayout, value, progress);
                    mutableList2.add(stroke);
                }
                mutableList.clear();
                Unit unit = Unit.INSTANCE;
                return unit;
            case 1:
                // ConsentRecorder gets the Context, the LegalDocResult and the state, and it is
                // passed together with the scope to q8.F_2.w.
                q8.F_2.w((CoroutineScope) this.first, null, null, new ConsentRecorder((Context) this.second, (LegalDocResult) this.third, (MutableState) this.fourth, null), 3);
                return Unit.INSTANCE;
            case 2:
                MutableState mutableState = (MutableState) this.fourth;
                // The boolean in fourth blocks overlapping loads. It is set to true before the job
                // is handed off, so a call made while it is still true does nothing.
                if (!((Boolean) mutableState.getValue()).booleanValue()) {
                    mutableState.setValue(Boolean.TRUE);
                    q8.F_2.w((CoroutineScope) this.first, null, null, new LoadImageFileJob((Context) this.second, (MutableState) this.third, mutableState, null), 3);
                }
                return Unit.INSTANCE;
            case 3:
                EditorBlock newParagraphBlock = MarkdownEditor.newParagraphBlock((androidx.compose.runtime.MutableIntState) this.first);
                MutableState mutableState2 = (MutableState) this.fourth;
                // On an empty list the new paragraph block becomes the only element. Otherwise it
                // is inserted after the id of the block that T7.m_2.H returns.
                List newBlocks = ((List) mutableState2.getValue()).isEmpty() ? T7.n_2.g(newParagraphBlock) : BlockListEdits.insertBlockAfter((List) mutableState2.getValue(), ((EditorBlock) T7.m_2.H((List) mutableState2.getValue())).id, newParagraphBlock);
                MarkdownEditor.applyBlocks((Function1) this.second, mutableState2, (MutableState) this.third, newBlocks);
                Unit unit2 = Unit.INSTANCE;
                return unit2;
            case 4:
                LinkedHashMap linkedHashMap = new LinkedHashMap<>();
                // Keeps only the entries whose Boolean value is true. The LinkedHashMap preserves
                // their iteration order in the permission array.
                Iterator iterator = ((C0.z_2) this.first).b.iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    if (((Boolean) entry.getValue()).booleanValue()) {
                        linkedHashMap.put(entry.getKey(), entry.getValue());
                    }
                }
                String[] strings = (String[]) linkedHashMap.keySet().toArray(new String[0]);
                // If nothing is selected, a localized message goes into the state in fourth and no
                // request is made. Otherwise the selected keys go to the launcher in third.
                if (strings.length == 0) {
                    ((MutableState) this.fourth).setValue(NoteSupportKt.pickLocalizedText((Context) this.second, "\u8bf7\u5148\u81f3\u5c11\u9009\u62e9\u4e00\u9879\u6743\u9650\u3002", "Please select at least one permission first."));
                } else {
                    ActivityResultLauncher activityResultLauncher = (ActivityResultLauncher) this.third;
                    activityResultLauncher.a(strings);
                }
                return Unit.INSTANCE;
            case 5:
                // When the switch state in fourth is on, the string resource is written into third
                // and the callback in second is skipped.
                if (ScreenRecordingContent.getSwitchValue((MutableState) this.fourth)) {
                    Context context = (Context) this.first;
                    MutableState mutableState3 = (MutableState) this.third;
                    mutableState3.setValue(context.getString(2131558713));
                } else {
                    ((Function0) this.second).invoke();
                }
                return Unit.INSTANCE;
            case 6:
                // Stores the current duration in seconds as the marker index, clears the text in
                // fourth and sets third to true.
                int durationSeconds = ((RecordUiState) this.first).durationSeconds;
                ((androidx.compose.runtime.MutableIntState) this.second).setIntValue(durationSeconds);
                ((MutableState) this.fourth).setValue("");
                Boolean visible = Boolean.TRUE;
                ((MutableState) this.third).setValue(visible);
                return Unit.INSTANCE;
            case 7:
                // Uses the index that kind 6 stored when both actions share the same int state.
                // After addMarker, the text is cleared and third is set to false.
                int index = ((androidx.compose.runtime.MutableIntState) this.second).getIntValue();
                MutableState mutableState4 = (MutableState) this.fourth;
                String value2 = (String) mutableState4.getValue();
                ((RecordingViewModel) this.first).addMarker(index, value2);
                mutableState4.setValue("");
                Boolean hidden = Boolean.FALSE;
                ((MutableState) this.third).setValue(hidden);
                return Unit.INSTANCE;
            case 8:
                MutableState mutableState5 = (MutableState) this.fourth;
                String buildShareText = NoteDetailScreenKt.buildShareText((NoteDto) mutableState5.getValue());
                // When n8.n_2.C accepts the share text, the note's title replaces it, or an empty
                // string if the note or its title is null.
                if (n8.n_2.C(buildShareText)) {
                    NoteDto note = (NoteDto) mutableState5.getValue();
                    String title;
                    if (note != null) {
                        title = note.getTitle();
                    } else {
                        title = null;
                    }
                    buildShareText = title == null ? "" : title;
                }
                NoteDetailScreenKt.copyToClipboard((ClipboardManager) this.first, (Context) this.second, (MutableState) this.third, buildShareText);
                Unit unit3 = Unit.INSTANCE;
                return unit3;
            case 9:
                ((MutableState) this.fourth).setValue("");
                // Resets four states at once: fourth and second become empty strings, first
                // becomes T7.v_2.a and third becomes false.
                T7.v_2 emptyList = T7.v_2.a;
                ((MutableState) this.first).setValue(emptyList);
                ((MutableState) this.second).setValue("");
                Boolean hidden2 = Boolean.FALSE;
                ((MutableState) this.third).setValue(hidden2);
                return Unit.INSTANCE;
            default:
                // DeleteTagCoroutine gets the repository, the tag and the Function0 from third,
                // and it is passed together with the scope to q8.F_2.w.
                q8.F_2.w((CoroutineScope) this.first, null, null, new DeleteTagCoroutine((NoteRepository) this.second, (TagDto) this.fourth, (Function0) this.third, null), 3);
                return Unit.INSTANCE;
        }
    }
}
