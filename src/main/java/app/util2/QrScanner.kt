/*
 * Runs a full-screen QR scanner in Compose. CameraPreview binds a CameraX back camera with a
 * preview and a frame analyzer that feeds each frame's luminance plane to ZXing and posts decoded
 * text to the main thread. ScanScreen owns the shared state: permission, the processing flag,
 * status text, the bound camera, the torch and the detected frame. It layers ScanOverlay,
 * ScanFooter and ScanActions over the preview. Text decoded from a camera frame or from a picked
 * image (decodeQrFromFile) goes through handleScanResult, which sets processing so later frames
 * are ignored, then dispatches on the parsed link; a failed network call goes through
 * resetScanState, which resumes scanning.
 */
package app.util2

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.FlashOff
import androidx.compose.material.icons.filled.FlashOn
import androidx.compose.material.icons.outlined.UploadFile
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import app.storage.pickLocalizedText
import java.io.File
import java.util.concurrent.Executors
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.data.repository.NoteRepository
import app.scan.LocalMeshScanPayload
import app.scan.ScanResult
import app.scan.ScanDetectedFrame
import app.scan.ScanApi
import app.util.ComposeComponents.accentColor as scanAccentColor
import app.util.ComposeComponents.accentColor as scanActionColor
import app.util.ComposeComponents.backgroundColor as scanBackgroundColor
import app.util.ComposeComponents.textColor as scanTextColor

/**
 * Shows a CameraX preview and decodes every analysis frame with ZXing. Camera setup is
 * asynchronous: the provider future's listener binds the use cases on the main executor and then
 * reports the bound camera through onCameraReady. Decoded text is delivered on the main thread,
 * once per frame that contains a code, so the caller must ignore repeats itself. On disposal it
 * shuts down the analyzer thread and reports a null camera.
 */
@Composable
fun CameraPreview(
    torchEnabled: Boolean,
    onCameraReady: (Camera?) -> Unit,
    onScanned: (String) -> Unit,
) {
    val localOwner = LocalLifecycleOwner.current
    // Wrapping the callbacks lets the listener and analyzer closures, which are created only once
    // inside the factory, always call the latest lambdas instead of those captured at first
    // composition.
    val cameraHandler = rememberUpdatedState(onCameraReady)
    val scannedHandler = rememberUpdatedState(onScanned)
    // The single thread handles analyzer frames one at a time, off the main thread; it is shut
    // down on dispose.
    val analyzerExecutor = remember { Executors.newSingleThreadExecutor() }
    val cameraState = remember { mutableStateOf<Camera?>(null) }

    // Re-runs when the torch flag changes or when the camera is first bound; before binding,
    // cameraState is null and nothing happens.
    LaunchedEffect(torchEnabled, cameraState.value) {
        cameraState.value?.cameraControl?.enableTorch(torchEnabled)
    }

    // The Unit key means this only runs when the preview leaves composition; the parent is told
    // null so it drops its reference to the camera.
    DisposableEffect(Unit) {
        onDispose {
            analyzerExecutor.shutdown()
            cameraState.value = null
            cameraHandler.value(null)
        }
    }

    AndroidView(
        factory = { viewContext ->
            val previewView = PreviewView(viewContext).apply {
                // FILL_CENTER scales the preview to cover the whole view and crops the overflowing
                // edges.
                scaleType = PreviewView.ScaleType.FILL_CENTER
            }
            val providerFuture = ProcessCameraProvider.getInstance(viewContext)
            providerFuture.addListener(
                {
                    // get() does not block here because the listener only runs once the future has
                    // completed.
                    val provider = providerFuture.get()
                    val preview = Preview.Builder().build().also {
                        it.setSurfaceProvider(previewView.surfaceProvider)
                    }
                    // KEEP_ONLY_LATEST drops frames that arrive while a decode is still running,
                    // so no backlog builds and the analyzer always sees the newest frame.
                    val analysis = ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build()
                    analysis.setAnalyzer(analyzerExecutor) { image ->
                        // Decode the luminance (Y) plane of each frame
                        val plane = image.planes[0]
                        val buffer = plane.buffer
                        // The Y plane's bytes are copied out so the image can be closed
                        // independently of the decode.
                        val data = ByteArray(buffer.remaining()).also { buffer.get(it) }
                        // rowStride is passed as the data width because rows can carry padding
                        // past image.width; for example, a width of 640 with a stride of 704 gives
                        // 704-byte rows, from which a 640-wide crop is taken starting at left 0.
                        val source = PlanarYUVLuminanceSource(
                            data,
                            plane.rowStride,
                            image.height,
                            0,
                            0,
                            image.width,
                            image.height,
                            false,
                        )
                        // decode throws when no code is found, and runCatching turns that into
                        // null, so empty frames are skipped silently.
                        val text = runCatching {
                            MultiFormatReader().decode(
                                BinaryBitmap(HybridBinarizer(source)),
                                mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE)),
                            ).text
                        }.getOrNull()
                        // Closing the image lets CameraX deliver the next frame; the analysis use
                        // case sends no new image until this one is closed.
                        image.close()
                        if (text != null) {
                            // Posting to the view moves the callback onto the main thread, because
                            // the handler writes Compose state.
                            previewView.post { scannedHandler.value(text) }
                        }
                    }
                    // Clearing earlier bindings on the process-wide provider keeps a recreated
                    // view from conflicting with use cases that are already bound.
                    provider.unbindAll()
                    val camera = provider.bindToLifecycle(
                        localOwner,
                        CameraSelector.DEFAULT_BACK_CAMERA,
                        preview,
                        analysis,
                    )
                    // torchEnabled here is the value captured when the factory ran; the effect
                    // above re-applies the current value once cameraState changes.
                    camera.cameraControl.enableTorch(torchEnabled)
                    cameraState.value = camera
                    cameraHandler.value(camera)
                },
                ContextCompat.getMainExecutor(viewContext),
            )
            previewView
        },
        modifier = Modifier.fillMaxSize(),
    )
}

/**
 * Draws the bottom action row. The receiver is BoxScope because the row aligns itself to the
 * bottom centre of the parent Box.
 */
@Composable
fun BoxScope.ScanActions(
    flashlightOn: Boolean,
    flashlightEnabled: Boolean,
    flashlightOnDescription: String,
    flashlightContentDescription: String,
    photosContentDescription: String,
    onToggleFlashlight: () -> Unit,
    onPickImage: () -> Unit,
) {
    Row(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .navigationBarsPadding()
            .padding(horizontal = 24.dp, vertical = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The torch card is disabled when flashlightEnabled is false, and its label switches
        // between the on and off descriptions.
        ActionCard(
            active = flashlightEnabled,
            contentDescription = if (flashlightOn) flashlightOnDescription else flashlightContentDescription,
            onClick = onToggleFlashlight,
        ) { modifier ->
            val tint = if (flashlightEnabled) Color.White else Color.White.copy(alpha = 0.4f)
            if (flashlightOn) {
                Icon(Icons.Filled.FlashOn, contentDescription = null, tint = tint, modifier = modifier)
            } else {
                Icon(Icons.Filled.FlashOff, contentDescription = null, tint = tint, modifier = modifier)
            }
        }

        // The photos card is always enabled, so image picking works even before a camera is bound.
        ActionCard(
            active = true,
            contentDescription = photosContentDescription,
            onClick = onPickImage,
        ) { modifier ->
            Icon(
                imageVector = Icons.Outlined.UploadFile,
                contentDescription = null,
                tint = Color.White,
                modifier = modifier.size(32.dp),
            )
        }
    }
}

/**
 * Renders a pill-shaped clickable card. The content slot receives a modifier sized to 32 dp so
 * that icons match, and contentDescription is shown as a visible label next to it, which is why
 * callers pass null descriptions to their icons.
 */
@Composable
fun ActionCard(
    active: Boolean,
    contentDescription: String,
    onClick: () -> Unit,
    content: @Composable (Modifier) -> Unit,
) {
    Surface(
        onClick = onClick,
        enabled = active,
        shape = RoundedCornerShape(999.dp),
        color = scanActionColor(),
    ) {
        Row(
            modifier = Modifier.padding(18.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(modifier = Modifier.width(4.dp))
            content(Modifier.size(32.dp))
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = contentDescription,
                color = Color.White,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * Draws a centred square frame sized to 68% of the shorter side. While active, a line sweeps up
 * and down inside the frame; the frame fills with a translucent tint that fades in while
 * detectedFrame is non-null. The status text sits near the bottom.
 */
@Composable
fun ScanOverlay(
    initialStatus: String,
    active: Boolean,
    detectedFrame: ScanDetectedFrame?,
) {
    val accentColor = scanAccentColor()
    val density = LocalDensity.current
    val pulseTransition = rememberInfiniteTransition(label = "scanLine")
    // lineProgress runs from 0 to 1 over 1550 ms and then reverses, so one down-and-up sweep takes
    // 3100 ms.
    val lineProgress by pulseTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = androidx.compose.animation.core.tween(
                durationMillis = 1550,
                easing = androidx.compose.animation.core.LinearEasing,
            ),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "scanLineProgress",
    )
    // elapsed eases toward 1 over 260 ms when a frame is detected, and back toward 0 when it is
    // cleared.
    val elapsed = animateFloatAsState(
        targetValue = if (detectedFrame != null) 1f else 0f,
        animationSpec = androidx.compose.animation.core.tween(
            durationMillis = 260,
            easing = androidx.compose.animation.core.FastOutSlowInEasing,
        ),
        label = "scanMatchProgress",
    )

    BoxWithConstraints(
        modifier = Modifier.fillMaxSize(),
    ) {
        // For example, a 400 × 800 dp area gives a frame side of 272 dp.
        val frameSide = minOf(maxWidth, maxHeight) * 0.68f
        Canvas(modifier = Modifier.fillMaxSize()) {
            val side = with(density) { frameSide.toPx() }
            val strokeWidth = with(density) { 3.dp.toPx() }
            // Centres the square; for example, a 1080 px wide canvas with a 734 px side puts the
            // left edge at x = 173.
            val topLeft = Offset((size.width - side) / 2f, (size.height - side) / 2f)
            drawRect(
                color = accentColor,
                topLeft = topLeft,
                size = Size(side, side),
                style = Stroke(width = strokeWidth),
            )
            if (active) {
                // lineY moves from the frame's top edge (progress 0) to its bottom edge (progress
                // 1).
                val lineY = topLeft.y + side * lineProgress
                drawLine(
                    color = accentColor,
                    start = Offset(topLeft.x, lineY),
                    end = Offset(topLeft.x + side, lineY),
                    strokeWidth = strokeWidth,
                )
            }
            // The tint alpha peaks at 0.25 when elapsed reaches 1; at 0 nothing is drawn.
            if (elapsed.value > 0f) {
                drawRect(
                    color = accentColor.copy(alpha = 0.25f * elapsed.value),
                    topLeft = topLeft,
                    size = Size(side, side),
                )
            }
        }
        // The bottom padding of 20% of the height lifts the text clear of the action row.
        Text(
            text = initialStatus,
            color = Color.White,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = maxHeight * 0.2f),
        )
    }
}

/**
 * Draws a bar at the top, below the status bar, with a circular close button and a title pill; the
 * two weighted spacers split the remaining width equally around the title.
 */
@Composable
fun ScanFooter(
    title: String,
    closeContentDescription: String,
    onClose: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Surface(
            modifier = Modifier.size(44.dp),
            shape = CircleShape,
            color = Color.Black.copy(alpha = 0.42f),
        ) {
            IconButton(onClick = onClose) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = closeContentDescription,
                    tint = Color.White,
                )
            }
        }
        Spacer(modifier = Modifier.weight(1f))
        Surface(
            shape = RoundedCornerShape(999.dp),
            color = Color.Black.copy(alpha = 0.36f),
        ) {
            Text(
                text = title,
                color = Color.White,
                modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp),
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        // Balances the close button so the title stays centred
        Spacer(modifier = Modifier.width(44.dp))
    }
}

/**
 * Hosts the scanner. It asks for camera permission on first composition, then shows either the
 * preview with its overlay or a fallback that offers permission and photo buttons. Camera frames
 * and picked images both feed handleScanResult with the same state objects, so the processing flag
 * gates both and resetScanState resumes both.
 */
@Composable
fun ScanScreen(
    onOpenNote: (String) -> Unit,
    onLogin: (String) -> Unit,
    onInvite: (String) -> Unit,
    onDeviceConnected: () -> Unit,
    onLocalMeshPairing: (LocalMeshScanPayload) -> Unit,
    onClose: () -> Unit,
) {
    val context = androidx.compose.ui.platform.LocalContext.current
    val scope = rememberCoroutineScope()
    // remember keeps one ScanApi per composition.
    val api = remember { ScanApi(NoteRepository(ApiServiceFactory.create())) }
    // The initial value is read synchronously; afterwards only the launcher result updates it.
    val permissionGranted = remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED,
        )
    }
    // While true, the scan line is hidden (the overlay's active is !processing) and camera results
    // are ignored.
    val processing = remember { mutableStateOf(false) }
    // A blank status makes the overlay show the default placement prompt.
    val statusText = remember { mutableStateOf("") }
    val camera = remember { mutableStateOf<Camera?>(null) }
    val flashlightOn = remember { mutableStateOf(false) }
    val detectedFrame = remember { mutableStateOf<ScanDetectedFrame?>(null) }

    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { grantResult ->
        permissionGranted.value = grantResult
        // On denial the status text is set as well, though the fallback screen shows its own
        // message while permission is missing.
        if (!grantResult) {
            statusText.value = context.pickLocalizedText(
                zh = "需要相机权限才能扫码",
                en = "Camera permission is required to scan",
            )
        }
    }

    // Keyed on the launcher, so the request runs once per launcher instance and only when
    // permission is not already granted.
    LaunchedEffect(permissionLauncher) {
        if (!permissionGranted.value) {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    // Checking hasFlashUnit keeps enableTorch from being called on a camera without a flash; this
    // runs whenever the bound camera or the torch flag changes.
    LaunchedEffect(camera.value, flashlightOn.value) {
        camera.value?.let { bound ->
            if (bound.cameraInfo.hasFlashUnit()) {
                bound.cameraControl.enableTorch(flashlightOn.value)
            }
        }
    }

    // Turns the torch off when the screen leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            camera.value?.cameraControl?.enableTorch(false)
        }
    }

    val imagePicker = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent(),
    ) { uri ->
        if (uri == null) return@rememberLauncherForActivityResult
        scope.launch {
            // The picked content is copied into a fixed file in the cache directory, decoded there
            // off the main thread, and deleted once decoding returns.
            val raw = withContext(Dispatchers.IO) {
                val file = File(context.cacheDir, "scan_image")
                runCatching {
                    context.contentResolver.openInputStream(uri)?.use { input ->
                        file.outputStream().use { output -> input.copyTo(output) }
                    }
                    decodeQrFromFile(file)
                }.getOrNull().also { file.delete() }
            }
            // A null result means no QR code was found in the image, and no feedback is given.
            if (raw != null && !processing.value) {
                handleScanResult(
                    onOpenNote,
                    onLogin,
                    context,
                    onInvite,
                    scope,
                    processing,
                    flashlightOn,
                    statusText,
                    api,
                    onDeviceConnected,
                    detectedFrame,
                    onLocalMeshPairing,
                    raw,
                )
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
    ) {
        if (permissionGranted.value) {
            CameraPreview(
                torchEnabled = flashlightOn.value,
                onCameraReady = { camera.value = it },
                onScanned = { raw ->
                    if (!processing.value) {
                        handleScanResult(
                            onOpenNote,
                            onLogin,
                            context,
                            onInvite,
                            scope,
                            processing,
                            flashlightOn,
                            statusText,
                            api,
                            onDeviceConnected,
                            detectedFrame,
                            onLocalMeshPairing,
                            raw,
                        )
                    }
                },
            )
            var status = statusText.value
            // Falls back to the placement prompt, so an empty error message from resetScanState
            // also shows the prompt.
            if (status.isBlank()) {
                status = context.pickLocalizedText(
                    zh = "将二维码放入框内，自动扫描",
                    en = "Place the QR code inside the frame",
                )
            }
            ScanOverlay(
                status,
                !processing.value,
                detectedFrame.value,
            )
        } else {
            // Without camera permission this fallback still offers image picking, which needs no
            // camera.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(scanBackgroundColor())
                    .padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = context.pickLocalizedText(zh = "需要相机权限才能扫码", en = "Camera permission is required to scan"),
                    color = scanTextColor(),
                )
                Spacer(modifier = Modifier.height(12.dp))
                Button(onClick = { permissionLauncher.launch(Manifest.permission.CAMERA) }) {
                    Text(text = context.pickLocalizedText(zh = "授权相机", en = "Allow camera"))
                }
                Spacer(modifier = Modifier.height(8.dp))
                Button(onClick = { imagePicker.launch("image/*") }) {
                    Text(text = context.pickLocalizedText(zh = "相册", en = "Photos"))
                }
            }
        }
        ScanFooter(
            title = context.pickLocalizedText(zh = "扫一扫", en = "Scan"),
            closeContentDescription = context.pickLocalizedText(zh = "关闭", en = "Close"),
            onClose = onClose,
        )
        // flashlightEnabled stays false until a camera is bound and reports a flash unit.
        if (permissionGranted.value) {
            ScanActions(
                flashlightOn = flashlightOn.value,
                flashlightEnabled = camera.value?.cameraInfo?.hasFlashUnit() == true,
                flashlightOnDescription = context.pickLocalizedText(
                        zh = "已开灯",
                        en = "Torch on",
                    ),
                flashlightContentDescription = context.pickLocalizedText(zh = "手电筒", en = "Torch"),
                photosContentDescription = context.pickLocalizedText(zh = "相册", en = "Photos"),
                onToggleFlashlight = { flashlightOn.value = !flashlightOn.value },
                onPickImage = { imagePicker.launch("image/*") },
            )
        }
    }
}

/**
 * Handles one decoded string. It first marks processing and turns the torch off, then branches on
 * the parsed link. Login, invite and local mesh codes call their callbacks at once and leave
 * processing true, so scanning stays paused. Device codes, links and plain text call the API in the
 * screen's coroutine scope: success calls the matching callback (a link or a text opens the note
 * made from it), and failure calls resetScanState with the error message (empty if there is none),
 * which resumes scanning.
 */
fun handleScanResult(
    onOpenNote: (String) -> Unit,
    onLogin: (String) -> Unit,
    context: android.content.Context,
    onInvite: (String) -> Unit,
    scope: kotlinx.coroutines.CoroutineScope,
    processing: androidx.compose.runtime.MutableState<Boolean>,
    flashlightOn: androidx.compose.runtime.MutableState<Boolean>,
    statusText: androidx.compose.runtime.MutableState<String>,
    api: ScanApi,
    onDeviceConnected: () -> Unit,
    detectedFrame: androidx.compose.runtime.MutableState<ScanDetectedFrame?>,
    onLocalMeshPairing: (LocalMeshScanPayload) -> Unit,
    raw: String,
) {
    processing.value = true
    // Clearing flashlightOn drives the torch effects in ScanScreen and CameraPreview to switch the
    // light off.
    flashlightOn.value = false

    when (val result = parseDeepLink(raw)) {
        is ScanResult.LoginToken -> {
            onLogin(result.token)
        }

        is ScanResult.InviteCode -> {
            onInvite(result.code)
        }

        is ScanResult.LocalMeshScan -> {
            statusText.value = context.pickLocalizedText(
                    zh = "已识别本地 Mesh 配对码",
                    en = "Local mesh pairing QR recognized",
                )
            onLocalMeshPairing(result.payload)
        }

        is ScanResult.DevicePayload -> {
            statusText.value = context.pickLocalizedText(zh = "正在连接设备…", en = "Connecting device…")
            // scope comes from rememberCoroutineScope in ScanScreen, so the call is cancelled if
            // the screen leaves composition.
            scope.launch {
                runCatching { api.connectDevice(result) }
                    .onSuccess { onDeviceConnected() }
                    .onFailure { error ->
                        resetScanState(processing, detectedFrame, statusText, error.message.orEmpty())
                    }
            }
        }

        is ScanResult.ScanUrl -> {
            statusText.value = context.pickLocalizedText(zh = "正在解析链接…", en = "Parsing link…")
            scope.launch {
                runCatching { api.resolveLink(result) }
                    .onSuccess { onOpenNote(it) }
                    .onFailure { error ->
                        resetScanState(processing, detectedFrame, statusText, error.message.orEmpty())
                    }
            }
        }

        is ScanResult.ScanText -> {
            statusText.value = context.pickLocalizedText(zh = "正在保存…", en = "Saving…")
            scope.launch {
                runCatching { api.saveContent(result) }
                    .onSuccess { onOpenNote(it) }
                    .onFailure { error ->
                        resetScanState(processing, detectedFrame, statusText, error.message.orEmpty())
                    }
            }
        }
    }
}

/**
 * Re-enables scanning. Clearing processing restores the scan line and the camera gate, clearing
 * detectedFrame fades out the tint, and an empty message makes the overlay fall back to its
 * prompt.
 */
fun resetScanState(
    processing: androidx.compose.runtime.MutableState<Boolean>,
    detectedFrame: androidx.compose.runtime.MutableState<ScanDetectedFrame?>,
    statusText: androidx.compose.runtime.MutableState<String>,
    message: String,
) {
    processing.value = false
    detectedFrame.value = null
    statusText.value = message
}

/**
 * Decodes a QR code from an image file in two passes: one reads only the bounds to pick a sample
 * size, and one decodes the downsampled bitmap. It returns null if the image cannot be decoded or
 * holds no QR code.
 */
fun decodeQrFromFile(file: File): String? {
    // inJustDecodeBounds fills outWidth and outHeight without allocating pixels.
    val metadata = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(file.absolutePath, metadata)

    // Downsample large images so the longest side stays within 1800 px
    var sampleSize = 1
    val longestDimension = max(metadata.outWidth, metadata.outHeight)
    // Doubles the sample size until the longest side fits; for example, 4000 px becomes 2000 and
    // then 1000, so sampleSize ends at 4 and the bitmap decodes at about 1000 × 750 for a 4000 ×
    // 3000 image.
    while (longestDimension / sampleSize > 1800) {
        sampleSize *= 2
    }

    val bitmap = BitmapFactory.decodeFile(
        file.absolutePath,
        BitmapFactory.Options().apply { inSampleSize = sampleSize },
    ) ?: return null

    return try {
        // getPixels fills the array row by row with ARGB ints, using the bitmap width as the
        // stride, which is the layout RGBLuminanceSource reads.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        // Limiting the formats to QR_CODE means the reader tries only the QR decoder.
        val hints = mapOf(
            DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE),
        )
        // decodeWithState uses the hints set just above, and runCatching turns the not-found
        // exception into null.
        MultiFormatReader().apply { setHints(hints) }.runCatching {
            decodeWithState(BinaryBitmap(HybridBinarizer(source))).text
        }.getOrNull()
    } finally {
        // The bitmap is recycled whether or not decoding succeeds; the decode works from the
        // copied pixel array, so recycling does not affect the result.
        bitmap.recycle()
    }
}
