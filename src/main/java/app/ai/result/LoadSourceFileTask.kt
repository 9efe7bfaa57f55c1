package app.ai.result

import android.content.Context
import androidx.compose.runtime.MutableState
import java.io.File

/** The crop dialog's 90° turn of the file in [fileState] (ImageLoader), as LoadImageFileJob runs it. */
internal class LoadSourceFileTask(private val context: Context, private val fileState: MutableState<File?>) {
    fun run(): File = ImageLoader(null, context, fileState).invokeSuspend(Result.success(Unit)) as File
}
