package app.util2

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import java.io.File

/** The recording screen's camera and flag helpers, as the graph and the action runners call them. */
object AudioRecordingUi {
    /** Opens the camera on a new cache file; the file and its content URI go into the two states. */
    @Suppress("UNCHECKED_CAST")
    fun createPhotoUri(context: Context, launcher: ActivityResultLauncher<Uri>, fileState: MutableState<*>, uriState: MutableState<*>) =
        launchCamera(context, launcher, fileState as MutableState<File?>, uriState as MutableState<Uri?>)

    @Suppress("UNCHECKED_CAST")
    fun writeBoolean(state: MutableState<*>, value: Boolean) {
        (state as MutableState<Boolean>).value = value
    }
}
