/*
 * Builds a Compose template picker and holds helpers that load templates, run note generation, and
 * AES-encrypt or decrypt strings. TemplatePickerScreen keeps its state in remembered MutableState
 * values and reloads templates through loadTemplatesSuspend on each resume. Tapping a template
 * passes it to generateNoteSuspend, whose result text is split into sections for TemplateList.
 * encryptToHex and decryptFromHex wrap encryptAes and decryptAes with hex coding, a random salt
 * from createKeySpec and the fixed IV from defaultIv. The salt travels as the first 16 bytes of
 * the ciphertext.
 */
@file:JvmName("TemplateHelper")

package app.util

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.altalio.app.R
import com.altalio.app.data.model.TemplateDto
import app.data.repository.NoteRepository
import app.storage.pickLocalizedText
import app.assistant.ResultSection
import app.template.DeleteTemplateCoroutine
import app.template.GenerationStatus
import app.util2.ApiServiceFactory
import kotlinx.coroutines.launch
import java.io.UnsupportedEncodingException
import java.lang.reflect.InvocationTargetException
import java.nio.ByteBuffer
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import java.util.Arrays
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKeyFactory
import javax.crypto.ShortBufferException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import app.util.ComposeComponents.cardColor
import app.storage.localizedString as localizedText
import app.util.ComposeComponents.screenBackgroundColor
import app.util.ComposeComponents.secondaryTextColor

@Composable
fun TemplateOptionsSection(
    title: String,
    list: List<TemplateDto>,
    subtitle: String,
    onSelect: (TemplateDto) -> Unit,
    onBack: () -> Unit,
) {
    ContentSurface {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(text = title, fontWeight = FontWeight.SemiBold)
            CaptionText(subtitle)
            // One TextButton per template, in list order; an empty list leaves only the title,
            // subtitle and back button.
            for (template in list) {
                TextButton(onClick = { onSelect(template) }) {
                    Text(text = template.name)
                }
            }
            IconButton(onClick = onBack) {
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        }
    }
}

@Composable
fun TemplateList(sections: List<ResultSection>) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // At most the first five sections are shown.
        for (section in sections.take(5)) {
            // Uses the same card look as ContentSurface, written out inline.
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                color = cardColor(),
            ) {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(text = section.title, fontWeight = FontWeight.SemiBold)
                    CaptionText(section.content)
                }
            }
        }
    }
}

@Composable
fun TemplateCard(
    template: TemplateDto,
    canDelete: Boolean,
    isSelected: Boolean,
    onDetails: () -> Unit,
    onMore: () -> Unit,
    onDelete: () -> Unit,
) {
    ContentSurface {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the name all width left over by the icon buttons, so they stay at
            // the right edge; only the name text, not the whole row, reacts to taps.
            Text(
                text = template.name,
                modifier = Modifier
                    .weight(1f)
                    .clickable(onClick = onDetails),
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
            )
            IconButton(onClick = onMore) {
                Icon(imageVector = Icons.Filled.MoreVert, contentDescription = null)
            }
            // The delete button is not placed at all when canDelete is false, so onDelete cannot
            // be reached from the card.
            if (canDelete) {
                IconButton(onClick = onDelete) {
                    Icon(imageVector = Icons.Filled.Delete, contentDescription = null)
                }
            }
        }
    }
}

@Composable
fun ContentSurface(content: @Composable () -> Unit) {
    // Shared full-width rounded card with cardColor, used by TemplateOptionsSection and
    // TemplateCard.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = cardColor(),
    ) {
        content()
    }
}

@Composable
fun CaptionText(text: String) {
    // Fully qualified, but this is the same material3 Text as the imported one.
    androidx.compose.material3.Text(
        text = text,
        modifier = Modifier.padding(top = 4.dp),
        color = secondaryTextColor(),
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium,
    )
}

// Picks every fourth character of the source.
fun defaultString(): String = buildString {
    // The source is read fresh on every call, and the result is rebuilt each time.
    val source = StringBuilder("idnjfhncnsfuobcnt847y929o449u474w7j3h22aoddc98euk#%&&)*&^%#")
    for (index in source.indices) {
        if (index % 4 == 0) {
            append(source[index])
        }
    }
}

/**
 * Any exception from key, IV or cipher setup is caught and turned into null, so callers cannot
 * tell which step failed.
 */
fun encryptToHex(password: String, input: String): String? = try {
    encryptAes(createKeySpec(password), input.toByteArray(), defaultIv())?.let { bytes ->
        buildString {
            for (value in bytes) {
                // and 0xF drops the sign bits from the shift: byte -1 gives -1 shr 4 = -1, and -1
                // and 0xF = 15, so it is written as "FF". Each byte always yields exactly two
                // uppercase digits.
                val upper = (value.toInt() shr 4) and 0xF
                val lower = value.toInt() and 0xF
                append("0123456789ABCDEF"[upper])
                append("0123456789ABCDEF"[lower])
            }
        }
    } ?: ""
} catch (error: Exception) {
    null
}

// The result holds the salt followed by the ciphertext.
@Throws(
    InvalidAlgorithmParameterException::class,
    InvalidKeyException::class,
    NoSuchAlgorithmException::class,
    InvalidKeySpecException::class,
    BadPaddingException::class,
    IllegalBlockSizeException::class,
    NoSuchPaddingException::class,
    ShortBufferException::class,
)
fun encryptAes(password: PBEKeySpec, plainText: ByteArray, iv: ByteArray?): ByteArray {
    val keyBytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(password).encoded
    val keySpec = SecretKeySpec(keyBytes, "AES")
    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
    // Mode 1 is Cipher.ENCRYPT_MODE. The IV is passed in, not generated, so encrypting the same
    // text with the same salt repeats the output.
    cipher.init(1, keySpec, IvParameterSpec(iv))
    // The salt is the random one from createKeySpec; decryptAes reads it back from the front of
    // the output, so it must stay exactly 16 bytes.
    val salt = password.salt
    val dataLength = salt.size
    // Room for the salt plus the cipher's reported output size; the salt goes in first so doFinal
    // writes the ciphertext right after it.
    val output = ByteBuffer.allocate(cipher.getOutputSize(plainText.size) + dataLength)
    output.put(salt)
    cipher.doFinal(ByteBuffer.wrap(plainText), output)
    return output.array()
}

suspend fun generateNoteSuspend(
    repository: NoteRepository,
    context: Context,
    dto: TemplateDto,
    transcript: String?,
    isGenerating: MutableState<Boolean>,
    templateName: MutableState<String>,
    noteId: MutableState<String?>,
    statusMessage: MutableState<String>,
    content: MutableState<String>,
    quotaExceeded: MutableState<Boolean>,
) {
    // A null transcript returns before any state is touched, so no progress flag or message is
    // shown.
    if (transcript == null) {
        return
    }
    // These fields are set before the suspending call so the UI can highlight the card and show
    // progress while the request runs; clearing noteId hides the button for the previous note.
    isGenerating.value = true
    templateName.value = dto.name
    noteId.value = null
    statusMessage.value = pickLocalizedText(context, "正在生成…", "Generating...")
    // The current content is passed in and then replaced wholesale by the result text.
    val result = AiTemplateHelper.generateTemplate(repository, dto, transcript, content.value)
    content.value = result.result
    noteId.value = result.generatedNoteId
    // Only ever set to true here; the dialog's dismiss callback on the screen clears it.
    if (result.quotaExceeded) {
        quotaExceeded.value = true
    }
    statusMessage.value = when (val message = result.message) {
        GenerationStatus.BackgroundFailed -> pickLocalizedText(
            context,
            "后台生成失败，已显示本地结果",
            "Background generation failed. Showing local result.",
        )

        GenerationStatus.TakingLong -> pickLocalizedText(
            context,
            "生成耗时较长，已先显示本地结果，可稍后在笔记里查看",
            "Generation is taking a while. Showing a local result; check the note later.",
        )

        GenerationStatus.Failed ->
            toFriendlyMessage(result.errorDetail, context.getString(R.string.note_note_generation_failed))

        GenerationStatus.Generated -> pickLocalizedText(context, "已生成", "Generated")
        GenerationStatus.LocalFallback ->
            pickLocalizedText(context, "已使用本地结果生成", "Generated locally using fallback rules")
        GenerationStatus.SavedToRecording ->
            pickLocalizedText(context, "已保存到录音结果页", "Saved to the recording result page")
        is GenerationStatus.Counted -> context.getString(R.string.note_missing_api_key, message.count)
    }
    // Reached only if generateTemplate returns normally.
    isGenerating.value = false
}

suspend fun loadTemplatesSuspend(
    repository: NoteRepository,
    context: Context,
    stateOut: MutableState<List<TemplateDto>>,
    errorMessageOut: MutableState<in String>,
) {
    // runCatching catches every exception from the request. A missing data or items value becomes
    // an empty list that replaces the current one; on failure the old list is kept.
    runCatching {
        repository.listTemplates().data?.items ?: emptyList()
    }.onSuccess {
        stateOut.value = it
    }.onFailure {
        // MutableState<in String> lets the screen pass its String status state, which this
        // overwrites with the error text.
        errorMessageOut.value = toFriendlyMessage(it.message, context.getString(R.string.error_start_recording))
    }
}

fun decryptFromHex(password: String, input: String): String? = try {
    val keySpec = createKeySpec(password)
    // An odd-length input drops its last character. A non-hex pair throws NumberFormatException,
    // which ends in null.
    val bytes = ByteArray(input.length / 2)
    for (index in bytes.indices) {
        val pair = input.substring(index * 2, index * 2 + 2)
        // Parsing gives 0..255 and toByte wraps it, so "FF" becomes -1.
        bytes[index] = Integer.valueOf(pair, 16).toByte()
    }
    // decryptAes returns null for inputs of 16 bytes or fewer; throwing here sends that case to
    // the catch and so to null.
    val value = decryptAes(keySpec, bytes, defaultIv()) ?: throw Exception()
    val result = String(value)
    // Rejects control characters and DEL; other bytes are accepted.
    if (result.toByteArray().all { it.toInt() !in 0..31 && it.toInt() < 127 }) result else null
} catch (error: Exception) {
    null
}

@Throws(
    UnsupportedEncodingException::class,
    ClassNotFoundException::class,
    IllegalAccessException::class,
    InstantiationException::class,
    NoSuchMethodException::class,
    InvocationTargetException::class,
)
fun createKeySpec(password: String): PBEKeySpec {
    // The class name is held Base64-encoded and loaded by reflection; its no-argument constructor
    // makes the instance whose nextBytes(ByteArray) fills the salt.
    val generatorClass = Class.forName(String(Base64Codec.decode("amF2YS5zZWN1cml0eS5TZWN1cmVSYW5kb20=")))
    val generator = generatorClass.newInstance()
    val salt = ByteArray(16)
    val nextBytes = generatorClass.getMethod("nextBytes", salt.javaClass)
    nextBytes.isAccessible = true
    nextBytes.invoke(generator, salt)
    // Each call gives a new salt; 10 is the PBKDF2 iteration count and 128 the key length in bits,
    // giving an AES-128 key.
    return PBEKeySpec(password.toCharArray(), salt, 10, 128)
}

fun defaultIv(): ByteArray? = try {
    // Keeps the characters at even indexes, then Base64-decodes them. The same bytes are used by
    // both encryption and decryption, so they must match for decryption to work.
    Base64Codec.decode(buildString {
        val source = StringBuilder("AsAgAtA5A6AdAgABABACADAfAsAdAfAsAgAaAgA3A5A6=8=0")
        for (index in source.indices) {
            if (index % 2 == 0) {
                append(source[index])
            }
        }
    })
} catch (error: Exception) {
    // A decoding failure yields null, which makes the IvParameterSpec construction in the cipher
    // helpers throw; the hex wrappers then return null.
    error.printStackTrace()
    null
}

// The first 16 bytes of the input hold the salt.
@Throws(
    InvalidAlgorithmParameterException::class,
    InvalidKeyException::class,
    NoSuchAlgorithmException::class,
    InvalidKeySpecException::class,
    BadPaddingException::class,
    IllegalBlockSizeException::class,
    NoSuchPaddingException::class,
)
fun decryptAes(password: PBEKeySpec, cipherText: ByteArray, iv: ByteArray?): ByteArray? {
    if (cipherText.size <= 16) {
        return null
    }
    // Only the password characters of the given spec are kept; its own salt is replaced by the one
    // stored in the input, so this must use the same iteration count and key length as
    // createKeySpec.
    val derived = PBEKeySpec(password.password, Arrays.copyOf(cipherText, 16), 10, 128)
    val keyBytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(derived).encoded
    val keySpec = SecretKeySpec(keyBytes, "AES")
    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
    // Mode 2 is Cipher.DECRYPT_MODE. Wrong password, salt or IV usually surfaces here or in
    // doFinal as BadPaddingException.
    cipher.init(2, keySpec, IvParameterSpec(iv))
    // Decrypts everything after the 16-byte salt.
    return cipher.doFinal(cipherText, 16, cipherText.size - 16)
}

@Composable
fun TemplatePickerScreen(
    title: String,
    onBack: () -> Unit,
    onCreate: (String) -> Unit,
    onSelect: (TemplateDto) -> Unit,
    onNew: () -> Unit,
    repository: NoteRepository = remember { NoteRepository(ApiServiceFactory.create()) },
    onCreateTemplate: () -> Unit = {},
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val templates = remember { mutableStateOf(emptyList<TemplateDto>()) }
    val resultText = remember { mutableStateOf("") }
    val noteId = remember { mutableStateOf<String?>(null) }
    val templateName = remember { mutableStateOf("") }
    val statusMessage = remember { mutableStateOf("") }
    val isGenerating = remember { mutableStateOf(false) }
    val quotaExceeded = remember { mutableStateOf(false) }
    // Keyed on the result text, so sections are reparsed only when generation changes it, not on
    // every recomposition.
    val sections = remember(resultText.value) { AiTemplateHelper.parseSections(resultText.value) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Reloads the templates every time the screen is resumed.
    DisposableEffect(lifecycleOwner) {
        // A launched load is tied to the composition's scope and is cancelled if the screen leaves
        // composition.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                scope.launch {
                    loadTemplatesSuspend(repository, context, templates, statusMessage)
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops reloads after the screen is gone; a new lifecycle
        // owner reruns the effect and registers a fresh observer.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    // Dismissing the dialog clears the flag that generateNoteSuspend set.
    QuotaExceededDialog(quotaExceeded.value, null, { quotaExceeded.value = false }, true, onNew)
    // Templates are split by isSystem: system ones are listed first and cannot be deleted.
    val builtInCategories = templates.value.filter { it.isSystem }
    val customCategories = templates.value.filter { !it.isSystem }
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(screenBackgroundColor(), RectangleShape)
            .padding(horizontal = 18.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The screen title is what is passed as the transcript, so it is never null here.
        val generate: (TemplateDto) -> Unit = { template ->
            scope.launch {
                generateNoteSuspend(
                    repository,
                    context,
                    template,
                    title,
                    isGenerating,
                    templateName,
                    noteId,
                    statusMessage,
                    resultText,
                    quotaExceeded,
                )
            }
        }
        item {
            IconButton(onClick = onBack) {
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        }
        // A template of the user's own, made on the create form.
        item { TextButton(onClick = onCreateTemplate) { Text(localizedText("新建模板", "New template")) } }
        // The same status line shows generation progress, load errors and delete results.
        if (statusMessage.value.isNotEmpty()) {
            item { CaptionText(statusMessage.value) }
        }
        items(builtInCategories) { template ->
            TemplateCard(
                template = template,
                canDelete = false,
                isSelected = isGenerating.value && templateName.value == template.name,
                onDetails = { generate(template) },
                onMore = { onSelect(template) },
                onDelete = {},
            )
        }
        items(customCategories) { template ->
            TemplateCard(
                template = template,
                canDelete = true,
                isSelected = isGenerating.value && templateName.value == template.name,
                onDetails = { generate(template) },
                onMore = { onSelect(template) },
                onDelete = { scope.launch { DeleteTemplateCoroutine(repository, template, templates, context, statusMessage).invoke() } },
            )
        }
        if (sections.isNotEmpty()) {
            item { TemplateList(sections) }
        }
        // The button appears only once a generation returned a note id and is labelled with the
        // template name used.
        noteId.value?.let { id ->
            item {
                TextButton(onClick = { onCreate(id) }) {
                    Text(text = templateName.value)
                }
            }
        }
    }
}
