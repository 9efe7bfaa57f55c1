package app.ui.note;

/**
 * Holds shared content blocks. The class is abstract and has only static fields, so nothing
 * creates it, and each block is built once when the class is first used. Every caller that reads a
 * field gets the same instance, so changing a lambda or an argument here changes all of its uses.
 */
public abstract class TextStyles {
    /**
     * Each entry wraps one content lambda with false and a fixed int. The false is the same in
     * every entry of this class. The int differs from field to field, so a new entry gets its own
     * number, and existing numbers stay with their fields when fields are reordered.
     */
    public static final composable.ComposableBlock moreMenuStyle = new composable.ComposableBlock(NoteActionContent.MoreMenu, false, 1480567155);
    public static final composable.ComposableBlock documentIconStyle = new composable.ComposableBlock(NoteActionContent.DocumentIcon, false, -285400715);
    public static final composable.ComposableBlock editTagsTextStyle = new composable.ComposableBlock(NoteActionContent.EditTagsText, false, -1866586637);
    public static final composable.ComposableBlock tagIconStyle = new composable.ComposableBlock(NoteActionContent.TagIcon, false, 1514425270);
    /**
     * These entries take their lambdas from ToolbarSection rather than NoteActionContent. Each
     * field is named after its source item, not its source class.
     */
    public static final composable.ComposableBlock assistantItemStyle = new composable.ComposableBlock(ToolbarSection.assistantItem, false, -980716041);
    public static final composable.ComposableBlock addMemoItemStyle = new composable.ComposableBlock(ToolbarSection.addMemoItem, false, 1733065333);
    public static final composable.ComposableBlock memoItemStyle = new composable.ComposableBlock(ToolbarSection.memoItem, false, 819109944);
    public static final composable.ComposableBlock noteToolsItemStyle = new composable.ComposableBlock(ToolbarSection.noteToolsItem, false, -762075978);
    public static final composable.ComposableBlock hubItemStyle = new composable.ComposableBlock(ToolbarSection.hubItem, false, -1676031367);
    public static final composable.ComposableBlock shareTextStyle = new composable.ComposableBlock(NoteActionContent.ShareText, false, 1037750007);
    public static final composable.ComposableBlock shareIconStyle = new composable.ComposableBlock(NoteActionContent.ShareIcon, false, 123794618);
    public static final composable.ComposableBlock exportTextStyle = new composable.ComposableBlock(NoteActionContent.ExportText, false, -1457391304);
    public static final composable.ComposableBlock exportIconStyle = new composable.ComposableBlock(NoteActionContent.ExportIcon, false, 1923620603);
    public static final composable.ComposableBlock retryTranscriptionTextStyle = new composable.ComposableBlock(NoteActionContent.RetryTranscriptionText, false, 31586262);
    public static final composable.ComposableBlock retryIconStyle = new composable.ComposableBlock(NoteActionContent.RetryIcon, false, -1181504871);
    public static final composable.ComposableBlock archiveIconStyle = new composable.ComposableBlock(NoteActionContent.ArchiveIcon, false, -571520708);
    public static final composable.ComposableBlock restoreTextStyle = new composable.ComposableBlock(NoteActionContent.RestoreText, false, 484965453);
    public static final composable.ComposableBlock retryActionStyle = new composable.ComposableBlock(NoteActionContent.RetryAction, false, -1359476144);
    public static final composable.ComposableBlock deleteForeverTextStyle = new composable.ComposableBlock(NoteActionContent.DeleteForeverText, false, 1330860292);
    public static final composable.ComposableBlock trashIconStyle = new composable.ComposableBlock(NoteActionContent.TrashIcon, false, -1650988473);
    public static final composable.ComposableBlock moveToTrashTextStyle = new composable.ComposableBlock(NoteActionContent.MoveToTrashText, false, -289072298);
    public static final composable.ComposableBlock trashActionStyle = new composable.ComposableBlock(NoteActionContent.TrashAction, false, -1502163431);
    /**
     * From here on, some lambdas come from ComposeLambda. Because sources are mixed within one
     * class, the class a field sits in says nothing about where its content is defined.
     */
    public static final composable.ComposableBlock blockBodyEditorStyle = new composable.ComposableBlock(ComposeLambda.blockBodyEditor, false, -1609820444);
    public static final composable.ComposableBlock noteBodyEditorStyle = new composable.ComposableBlock(ComposeLambda.noteBodyEditor, false, -1506412102);
    public static final composable.ComposableBlock openLinkButtonStyle = new composable.ComposableBlock(ComposeLambda.openLinkButton, false, -926093401);
    public static final composable.ComposableBlock editButtonStyle = new composable.ComposableBlock(ComposeLambda.editButton, false, -352424542);
    public static final composable.ComposableBlock deleteItemButtonStyle = new composable.ComposableBlock(ComposeLambda.deleteItemButton, false, 161866777);
    public static final composable.ComposableBlock manageImagesButtonStyle = new composable.ComposableBlock(ComposeLambda.manageImagesButton, false, -2055474141);
    public static final composable.ComposableBlock listItemStyle = new composable.ComposableBlock(ComposeLambda.listItem, false, -1269660729);
    public static final composable.ComposableBlock confirmButtonStyle = new composable.ComposableBlock(ComposeLambda.confirmButton, false, 741827583);
    public static final composable.ComposableBlock dismissButtonStyle = new composable.ComposableBlock(ComposeLambda.dismissButton, false, 1430954301);
    public static final composable.ComposableBlock moveToTrashLabelStyle = new composable.ComposableBlock(NoteActionContent.MoveToTrashLabel, false, 1790844376);
    public static final composable.ComposableBlock moveToTrashDialogStyle = new composable.ComposableBlock(NoteActionContent.MoveToTrashDialog, false, 2135407735);
    public static final composable.ComposableBlock deleteForeverButtonStyle = new composable.ComposableBlock(ComposeLambda.deleteForeverButton, false, 1967493376);
    /**
     * This is not the same block as ParagraphStyles.cancelDialogButtonStyle. That one wraps
     * ActionButtonContent.cancelDialogButton and this one wraps ComposeLambda.cancelDialogButton,
     * so qualify the class when referring to either.
     */
    public static final composable.ComposableBlock cancelDialogButtonStyle = new composable.ComposableBlock(ComposeLambda.cancelDialogButton, false, -1638347202);
    public static final composable.ComposableBlock deleteForeverLabelStyle = new composable.ComposableBlock(NoteActionContent.DeleteForeverLabel, false, -1278457127);
    public static final composable.ComposableBlock deleteForeverDialogStyle = new composable.ComposableBlock(NoteActionContent.DeleteForeverDialog, false, -933893768);
    public static final composable.ComposableBlock micRecordingStyle = new composable.ComposableBlock(NoteActionContent.MicRecording, false, 1703344863);
    public static final composable.ComposableBlock placeholderLayoutStyle = new composable.ComposableBlock(NoteActionContent.PlaceholderLayout, false, 463948764);
    public static final composable.ComposableBlock skeletonLoaderStyle = new composable.ComposableBlock(NoteActionContent.SkeletonLoader, false, 268371830);
    public static final composable.ComposableBlock templateIconStyle = new composable.ComposableBlock(NoteActionContent.TemplateIcon, false, 228644585);
    public static final composable.ComposableBlock emptyContentStyle = new composable.ComposableBlock(ComposeLambda.emptyContent, false, 1162977616);
    public static final composable.ComposableBlock titleTextStyle = new composable.ComposableBlock(NoteActionContent.TitleText, false, 339908865);
    public static final composable.ComposableBlock listTextStyle = new composable.ComposableBlock(NoteActionContent.ListText, false, 788985066);
    public static final composable.ComposableBlock todoTextStyle = new composable.ComposableBlock(NoteActionContent.TodoText, false, 656661321);
    public static final composable.ComposableBlock quoteTextStyle = new composable.ComposableBlock(NoteActionContent.QuoteText, false, 524337576);
    public static final composable.ComposableBlock boldTextStyle = new composable.ComposableBlock(NoteActionContent.BoldText, false, 392013831);
    public static final composable.ComposableBlock italicItemStyle = new composable.ComposableBlock(ToolbarSection.italicItem, false, 259690086);
    public static final composable.ComposableBlock codeItemStyle = new composable.ComposableBlock(ToolbarSection.codeItem, false, 127366341);
    public static final composable.ComposableBlock codeBlockItemStyle = new composable.ComposableBlock(ToolbarSection.codeBlockItem, false, -4957404);
    public static final composable.ComposableBlock dividerItemStyle = new composable.ComposableBlock(ToolbarSection.dividerItem, false, -137281149);
    public static final composable.ComposableBlock linkItemStyle = new composable.ComposableBlock(ToolbarSection.linkItem, false, -269604894);
    public static final composable.ComposableBlock saveDialogButtonStyle = new composable.ComposableBlock(ComposeLambda.saveDialogButton, false, 452784807);
    public static final composable.ComposableBlock cancelFormButtonStyle = new composable.ComposableBlock(ComposeLambda.cancelFormButton, false, 791072357);
    public static final composable.ComposableBlock displayNameItemStyle = new composable.ComposableBlock(ToolbarSection.displayNameItem, false, -1075802993);
    public static final composable.ComposableBlock autoMergeButtonStyle = new composable.ComposableBlock(ComposeLambda.autoMergeButton, false, -1671397730);
    public static final composable.ComposableBlock cancelSheetButtonStyle = new composable.ComposableBlock(ComposeLambda.cancelSheetButton, false, 1675517600);
    public static final composable.ComposableBlock offlineConflictItemStyle = new composable.ComposableBlock(ToolbarSection.offlineConflictItem, false, -2136442075);
    public static final composable.ComposableBlock keepLocalButtonStyle = new composable.ComposableBlock(ComposeLambda.keepLocalButton, false, 1525559485);
    public static final composable.ComposableBlock useRemoteButtonStyle = new composable.ComposableBlock(ComposeLambda.useRemoteButton, false, 1924818612);
    public static final composable.ComposableBlock saveFormButtonStyle = new composable.ComposableBlock(ComposeLambda.saveFormButton, false, 70331642);
    public static final composable.ComposableBlock cancelEditButtonStyle = new composable.ComposableBlock(ComposeLambda.cancelEditButton, false, 1051286456);
    public static final composable.ComposableBlock chooseTagsItemStyle = new composable.ComposableBlock(ToolbarSection.chooseTagsItem, false, 1829147667);
    public static final composable.ComposableBlock searchTagsItemStyle = new composable.ComposableBlock(ToolbarSection.searchTagsItem, false, -1564799325);
    public static final composable.ComposableBlock saveEditButtonStyle = new composable.ComposableBlock(ComposeLambda.saveEditButton, false, -1306617381);
    public static final composable.ComposableBlock cancelRowButtonStyle = new composable.ComposableBlock(ComposeLambda.cancelRowButton, false, 2040297949);
    public static final composable.ComposableBlock memoContentItemStyle = new composable.ComposableBlock(ToolbarSection.memoContentItem, false, 2019676669);
    public static final composable.ComposableBlock addToBodyOutlinedButtonStyle = new composable.ComposableBlock(ComposeLambda.addToBodyOutlinedButton, false, -223490692);
    /**
     * The last five entries wrap ActionButtonContent lambdas. Other blocks built from that source
     * live in ShapeStyles, LabelStyles, TitleStyles and ParagraphStyles.
     */
    public static final composable.ComposableBlock saveButtonStyle = new composable.ComposableBlock(ActionButtonContent.saveButton, false, -2104121630);
    public static final composable.ComposableBlock confirmDeleteButtonStyle = new composable.ComposableBlock(ActionButtonContent.confirmDeleteButton, false, -655945638);
    public static final composable.ComposableBlock cancelButtonStyle = new composable.ComposableBlock(ActionButtonContent.cancelButton, false, -830902767);
    public static final composable.ComposableBlock deleteButtonStyle = new composable.ComposableBlock(ActionButtonContent.deleteButton, false, 596412003);
    public static final composable.ComposableBlock openOriginalButtonStyle = new composable.ComposableBlock(ActionButtonContent.openOriginalButton, false, 401129025);
}
