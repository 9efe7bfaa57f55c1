/*
 * Defines reusable composable lambdas that lazy lists, lazy grids and button rows take as content
 * slots: two captioned section headers, an 8 dp spacer, a home skeleton and a list spacer for grid
 * cells, and a cancel label. The JvmName annotation fixes the name of the JVM class that holds
 * these top-level values.
 */
@file:JvmName("FolderPickerContent")

package app.notes.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.storage.localizedString
import app.util2.Caption
import app.util2.NoteListSpacer
import app.util2.showHomeSkeleton

// Stateless item and button contents shared by the list screens.
val smartFoldersHeader: @Composable LazyItemScope.() -> Unit = {
    Caption("SMART FOLDERS")
}

val sectionSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(8.dp))
}

val organizationHeader: @Composable LazyItemScope.() -> Unit = {
    Caption("ORGANIZATION")
}

/**
 * These two are typed for the grid item scope, so they fit only a lazy grid's item content.
 */
val homeSkeletonItem: @Composable LazyGridItemScope.() -> Unit = {
    showHomeSkeleton()
}

val noteListSpacerItem: @Composable LazyGridItemScope.() -> Unit = {
    NoteListSpacer()
}

/**
 * localizedString picks between the two language variants of the label.
 */
val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Text(localizedString("取消", "Cancel"))
}
