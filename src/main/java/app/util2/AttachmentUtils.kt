/*
 * Turns an attachment into a value an image loader can take: the local File when fileUrl is a path
 * to an existing file, or else a Coil ImageRequest for the attachment's file on the server.
 */
package app.util2

import android.content.Context
import app.storage.ApiBaseUrl
import app.storage.authToken
import coil.request.ImageRequest
import com.altalio.app.data.model.AttachmentDto
import java.io.File

object AttachmentUtils {

    @JvmStatic
    fun loadAttachment(context: Context, attachment: AttachmentDto): Any {
        val filePath = attachment.fileUrl
        if (!filePath.isNullOrBlank()) {
            val file = File(filePath)
            if (file.exists()) {
                return file
            }
        }
        return ImageRequest.Builder(context)
            .data("${ApiBaseUrl.normalizeBaseUrl(ApiBaseUrl.baseUrl)}attachments/${attachment.id}/file")
            .apply {
                // The token is read once per call, and when it is null the request carries no
                // Authorization header.
                val token = authToken
                if (token != null) {
                    addHeader("Authorization", "Bearer $token")
                }
            }
            .crossfade(100)
            .build()
    }
}
