package app.image.cache

import android.content.res.Configuration
import android.net.Uri
import coil.key.Keyer
import coil.request.Options

class UriCacheKeyer : Keyer<Uri> {
    override fun key(data: Uri, options: Options): String {
        return if (data.scheme == "android.resource") {
            // Resource URIs are keyed together with the night-mode bits of the current configuration.
            val configuration = options.context.resources.configuration
            // Masking drops the other uiMode bits, so only a night-mode change alters the key.
            val uiMode = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            "${data}-$uiMode"
        } else {
            // Other schemes key on the URI alone.
            data.toString()
        }
    }
}
