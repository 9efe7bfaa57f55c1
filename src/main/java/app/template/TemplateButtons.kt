/*
 * Holds reusable composable lambdas for the template screens' button labels and list content. The
 * RowScope lambdas are meant as button content, and the LazyItemScope ones as list headers or list
 * items. Some labels come from string resources by id; the others use localizedString to pick
 * between a Chinese and an English literal.
 */
package app.template

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.storage.localizedString
import app.util.ComposeComponents
import app.devices.ui.SectionTitle

internal object TemplateButtons {
	/**
	 * RESOURCE_BUTTON and RESOURCE_ICON_BUTTON show the same string resource id.
	 */
	val RESOURCE_BUTTON: @Composable RowScope.() -> Unit = {
		Text(stringResource(2131558862))
	}

	val SAVE_TEMPLATE_BUTTON: @Composable RowScope.() -> Unit = {
		Text(localizedString("保存模板", "Save template"))
	}

	val RESOURCE_ICON_BUTTON: @Composable RowScope.() -> Unit = {
		Text(stringResource(2131558862))
	}

	val SYSTEM_TEMPLATES_HEADER: @Composable LazyItemScope.() -> Unit = {
		SectionTitle(localizedString("系统模板", "System templates"))
	}

	val MY_TEMPLATES_HEADER: @Composable LazyItemScope.() -> Unit = {
		SectionTitle(localizedString("我的模板", "My templates"))
	}

	/**
	 * Shown as a list item when there are no user templates, in the secondary text color at 13sp.
	 */
	val EMPTY_TEMPLATES_MESSAGE: @Composable LazyItemScope.() -> Unit = {
		Text(
			localizedString("还没有自建模板，点上方「新增模板」创建。", "No custom templates yet. Tap Add Template above."),
			color = ComposeComponents.secondaryTextColor(),
			fontSize = 13.sp
		)
	}

	val EDIT_BUTTON: @Composable RowScope.() -> Unit = {
		Text(localizedString("编辑", "Edit"))
	}

	val DELETE_BUTTON: @Composable RowScope.() -> Unit = {
		Text(localizedString("删除", "Delete"))
	}

	val ADD_TEMPLATE_BUTTON: @Composable RowScope.() -> Unit = {
		Text(stringResource(2131558867))
	}

	val SAVE_AS_NEW_NOTE_BUTTON: @Composable RowScope.() -> Unit = {
		Text(localizedString("保存为新笔记", "Save as new note"))
	}
}
