package app.ui.note;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Holds composable lambdas as static fields, each created once by wrapping a member of
 * NoteActionContent, ToolbarSection, ComposeLambda or ActionButtonContent in a
 * ComposableLambdaImpl. Each wrapper gets a fixed integer key and false as the tracked flag. The
 * fields initialize in declaration order when any one of them is first read. That step reads every
 * referenced source member, so all four source classes are initialized before any field here can
 * be used. Replacing a wrapped member changes every place that takes the field.
 */
public abstract class TextStyles {
    /**
     * The first four fields wrap NoteActionContent members directly; their keys bear no relation
     * to the field names.
     */
    public static final ComposableLambdaImpl moreMenuStyle = new ComposableLambdaImpl(1480567155, false, NoteActionContent.MoreMenu);
    public static final ComposableLambdaImpl documentIconStyle = new ComposableLambdaImpl(-285400715, false, NoteActionContent.DocumentIcon);
    public static final ComposableLambdaImpl editTagsTextStyle = new ComposableLambdaImpl(-1866586637, false, NoteActionContent.EditTagsText);
    public static final ComposableLambdaImpl tagIconStyle = new ComposableLambdaImpl(1514425270, false, NoteActionContent.TagIcon);
    /**
     * Five ToolbarSection members, assistantItem through hubItem, sit between NoteActionContent
     * fields, so this holder mixes sources within one stretch.
     */
    public static final ComposableLambdaImpl assistantItemStyle = new ComposableLambdaImpl(-980716041, false, ToolbarSection.assistantItem);
    public static final ComposableLambdaImpl addMemoItemStyle = new ComposableLambdaImpl(1733065333, false, ToolbarSection.addMemoItem);
    public static final ComposableLambdaImpl memoItemStyle = new ComposableLambdaImpl(819109944, false, ToolbarSection.memoItem);
    public static final ComposableLambdaImpl noteToolsItemStyle = new ComposableLambdaImpl(-762075978, false, ToolbarSection.noteToolsItem);
    public static final ComposableLambdaImpl hubItemStyle = new ComposableLambdaImpl(-1676031367, false, ToolbarSection.hubItem);
    /**
     * From here through trashActionStyle the fields go back to NoteActionContent, mostly as
     * separate text and icon fields, such as ShareText beside ShareIcon and ExportText beside
     * ExportIcon, each under its own key.
     */
    public static final ComposableLambdaImpl shareTextStyle = new ComposableLambdaImpl(1037750007, false, NoteActionContent.ShareText);
    public static final ComposableLambdaImpl shareIconStyle = new ComposableLambdaImpl(123794618, false, NoteActionContent.ShareIcon);
    public static final ComposableLambdaImpl exportTextStyle = new ComposableLambdaImpl(-1457391304, false, NoteActionContent.ExportText);
    public static final ComposableLambdaImpl exportIconStyle = new ComposableLambdaImpl(1923620603, false, NoteActionContent.ExportIcon);
    public static final ComposableLambdaImpl retryTranscriptionTextStyle = new ComposableLambdaImpl(31586262, false, NoteActionContent.RetryTranscriptionText);
    public static final ComposableLambdaImpl retryIconStyle = new ComposableLambdaImpl(-1181504871, false, NoteActionContent.RetryIcon);
    public static final ComposableLambdaImpl archiveIconStyle = new ComposableLambdaImpl(-571520708, false, NoteActionContent.ArchiveIcon);
    public static final ComposableLambdaImpl restoreTextStyle = new ComposableLambdaImpl(484965453, false, NoteActionContent.RestoreText);
    public static final ComposableLambdaImpl retryActionStyle = new ComposableLambdaImpl(-1359476144, false, NoteActionContent.RetryAction);
    public static final ComposableLambdaImpl deleteForeverTextStyle = new ComposableLambdaImpl(1330860292, false, NoteActionContent.DeleteForeverText);
    public static final ComposableLambdaImpl trashIconStyle = new ComposableLambdaImpl(-1650988473, false, NoteActionContent.TrashIcon);
    public static final ComposableLambdaImpl moveToTrashTextStyle = new ComposableLambdaImpl(-289072298, false, NoteActionContent.MoveToTrashText);
    public static final ComposableLambdaImpl trashActionStyle = new ComposableLambdaImpl(-1502163431, false, NoteActionContent.TrashAction);
    /**
     * ComposeLambda supplies the fields from here; blockBodyEditor and noteBodyEditor are distinct
     * members, so the two editor fields are not interchangeable.
     */
    public static final ComposableLambdaImpl blockBodyEditorStyle = new ComposableLambdaImpl(-1609820444, false, ComposeLambda.blockBodyEditor);
    public static final ComposableLambdaImpl noteBodyEditorStyle = new ComposableLambdaImpl(-1506412102, false, ComposeLambda.noteBodyEditor);
    public static final ComposableLambdaImpl openLinkButtonStyle = new ComposableLambdaImpl(-926093401, false, ComposeLambda.openLinkButton);
    public static final ComposableLambdaImpl editButtonStyle = new ComposableLambdaImpl(-352424542, false, ComposeLambda.editButton);
    public static final ComposableLambdaImpl deleteItemButtonStyle = new ComposableLambdaImpl(161866777, false, ComposeLambda.deleteItemButton);
    public static final ComposableLambdaImpl manageImagesButtonStyle = new ComposableLambdaImpl(-2055474141, false, ComposeLambda.manageImagesButton);
    public static final ComposableLambdaImpl listItemStyle = new ComposableLambdaImpl(-1269660729, false, ComposeLambda.listItem);
    /**
     * confirmButton and dismissButton come from ComposeLambda, unlike confirmDeleteButtonStyle
     * further down, which wraps an ActionButtonContent member.
     */
    public static final ComposableLambdaImpl confirmButtonStyle = new ComposableLambdaImpl(741827583, false, ComposeLambda.confirmButton);
    public static final ComposableLambdaImpl dismissButtonStyle = new ComposableLambdaImpl(1430954301, false, ComposeLambda.dismissButton);
    /**
     * The move-to-trash and delete-forever label and dialog fields wrap NoteActionContent, while
     * the buttons between them, deleteForeverButtonStyle and cancelDialogButtonStyle, wrap
     * ComposeLambda members.
     */
    public static final ComposableLambdaImpl moveToTrashLabelStyle = new ComposableLambdaImpl(1790844376, false, NoteActionContent.MoveToTrashLabel);
    public static final ComposableLambdaImpl moveToTrashDialogStyle = new ComposableLambdaImpl(2135407735, false, NoteActionContent.MoveToTrashDialog);
    public static final ComposableLambdaImpl deleteForeverButtonStyle = new ComposableLambdaImpl(1967493376, false, ComposeLambda.deleteForeverButton);
    /**
     * Shares its name with ParagraphStyles.cancelDialogButtonStyle but wraps
     * ComposeLambda.cancelDialogButton under another key; taking it from the wrong holder changes
     * the button content with no compile error.
     */
    public static final ComposableLambdaImpl cancelDialogButtonStyle = new ComposableLambdaImpl(-1638347202, false, ComposeLambda.cancelDialogButton);
    public static final ComposableLambdaImpl deleteForeverLabelStyle = new ComposableLambdaImpl(-1278457127, false, NoteActionContent.DeleteForeverLabel);
    public static final ComposableLambdaImpl deleteForeverDialogStyle = new ComposableLambdaImpl(-933893768, false, NoteActionContent.DeleteForeverDialog);
    /**
     * MicRecording through TemplateIcon are NoteActionContent members; emptyContentStyle after
     * them is the only ComposeLambda field in that run.
     */
    public static final ComposableLambdaImpl micRecordingStyle = new ComposableLambdaImpl(1703344863, false, NoteActionContent.MicRecording);
    public static final ComposableLambdaImpl placeholderLayoutStyle = new ComposableLambdaImpl(463948764, false, NoteActionContent.PlaceholderLayout);
    public static final ComposableLambdaImpl skeletonLoaderStyle = new ComposableLambdaImpl(268371830, false, NoteActionContent.SkeletonLoader);
    public static final ComposableLambdaImpl templateIconStyle = new ComposableLambdaImpl(228644585, false, NoteActionContent.TemplateIcon);
    public static final ComposableLambdaImpl emptyContentStyle = new ComposableLambdaImpl(1162977616, false, ComposeLambda.emptyContent);
    /**
     * The five text fields from TitleText to BoldText wrap NoteActionContent, and the five item
     * fields from italicItem to linkItem that follow wrap ToolbarSection.
     */
    public static final ComposableLambdaImpl titleTextStyle = new ComposableLambdaImpl(339908865, false, NoteActionContent.TitleText);
    public static final ComposableLambdaImpl listTextStyle = new ComposableLambdaImpl(788985066, false, NoteActionContent.ListText);
    public static final ComposableLambdaImpl todoTextStyle = new ComposableLambdaImpl(656661321, false, NoteActionContent.TodoText);
    public static final ComposableLambdaImpl quoteTextStyle = new ComposableLambdaImpl(524337576, false, NoteActionContent.QuoteText);
    public static final ComposableLambdaImpl boldTextStyle = new ComposableLambdaImpl(392013831, false, NoteActionContent.BoldText);
    public static final ComposableLambdaImpl italicItemStyle = new ComposableLambdaImpl(259690086, false, ToolbarSection.italicItem);
    public static final ComposableLambdaImpl codeItemStyle = new ComposableLambdaImpl(127366341, false, ToolbarSection.codeItem);
    public static final ComposableLambdaImpl codeBlockItemStyle = new ComposableLambdaImpl(-4957404, false, ToolbarSection.codeBlockItem);
    public static final ComposableLambdaImpl dividerItemStyle = new ComposableLambdaImpl(-137281149, false, ToolbarSection.dividerItem);
    public static final ComposableLambdaImpl linkItemStyle = new ComposableLambdaImpl(-269604894, false, ToolbarSection.linkItem);
    /**
     * saveDialogButton and cancelFormButton come from ComposeLambda, followed by displayNameItem
     * from ToolbarSection.
     */
    public static final ComposableLambdaImpl saveDialogButtonStyle = new ComposableLambdaImpl(452784807, false, ComposeLambda.saveDialogButton);
    public static final ComposableLambdaImpl cancelFormButtonStyle = new ComposableLambdaImpl(791072357, false, ComposeLambda.cancelFormButton);
    public static final ComposableLambdaImpl displayNameItemStyle = new ComposableLambdaImpl(-1075802993, false, ToolbarSection.displayNameItem);
    /**
     * This group mixes sources: autoMergeButton, cancelSheetButton, keepLocalButton and
     * useRemoteButton come from ComposeLambda, and offlineConflictItem from ToolbarSection.
     */
    public static final ComposableLambdaImpl autoMergeButtonStyle = new ComposableLambdaImpl(-1671397730, false, ComposeLambda.autoMergeButton);
    public static final ComposableLambdaImpl cancelSheetButtonStyle = new ComposableLambdaImpl(1675517600, false, ComposeLambda.cancelSheetButton);
    public static final ComposableLambdaImpl offlineConflictItemStyle = new ComposableLambdaImpl(-2136442075, false, ToolbarSection.offlineConflictItem);
    public static final ComposableLambdaImpl keepLocalButtonStyle = new ComposableLambdaImpl(1525559485, false, ComposeLambda.keepLocalButton);
    public static final ComposableLambdaImpl useRemoteButtonStyle = new ComposableLambdaImpl(1924818612, false, ComposeLambda.useRemoteButton);
    /**
     * saveFormButton, cancelEditButton, saveEditButton, cancelRowButton and
     * addToBodyOutlinedButton come from ComposeLambda; chooseTagsItem, searchTagsItem and
     * memoContentItem come from ToolbarSection.
     */
    public static final ComposableLambdaImpl saveFormButtonStyle = new ComposableLambdaImpl(70331642, false, ComposeLambda.saveFormButton);
    public static final ComposableLambdaImpl cancelEditButtonStyle = new ComposableLambdaImpl(1051286456, false, ComposeLambda.cancelEditButton);
    public static final ComposableLambdaImpl chooseTagsItemStyle = new ComposableLambdaImpl(1829147667, false, ToolbarSection.chooseTagsItem);
    public static final ComposableLambdaImpl searchTagsItemStyle = new ComposableLambdaImpl(-1564799325, false, ToolbarSection.searchTagsItem);
    public static final ComposableLambdaImpl saveEditButtonStyle = new ComposableLambdaImpl(-1306617381, false, ComposeLambda.saveEditButton);
    public static final ComposableLambdaImpl cancelRowButtonStyle = new ComposableLambdaImpl(2040297949, false, ComposeLambda.cancelRowButton);
    public static final ComposableLambdaImpl memoContentItemStyle = new ComposableLambdaImpl(2019676669, false, ToolbarSection.memoContentItem);
    public static final ComposableLambdaImpl addToBodyOutlinedButtonStyle = new ComposableLambdaImpl(-223490692, false, ComposeLambda.addToBodyOutlinedButton);
    /**
     * The last five fields wrap ActionButtonContent, the class that LabelStyles, ParagraphStyles,
     * ShapeStyles and TitleStyles also draw on, so reading any field here also initializes it.
     */
    public static final ComposableLambdaImpl saveButtonStyle = new ComposableLambdaImpl(-2104121630, false, ActionButtonContent.saveButton);
    public static final ComposableLambdaImpl confirmDeleteButtonStyle = new ComposableLambdaImpl(-655945638, false, ActionButtonContent.confirmDeleteButton);
    public static final ComposableLambdaImpl cancelButtonStyle = new ComposableLambdaImpl(-830902767, false, ActionButtonContent.cancelButton);
    public static final ComposableLambdaImpl deleteButtonStyle = new ComposableLambdaImpl(596412003, false, ActionButtonContent.deleteButton);
    public static final ComposableLambdaImpl openOriginalButtonStyle = new ComposableLambdaImpl(401129025, false, ActionButtonContent.openOriginalButton);
}
