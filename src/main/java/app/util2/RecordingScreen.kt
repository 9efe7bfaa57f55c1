/*
 * Draws a voice recording screen in Compose and turns its taps into calls on a RecordingViewModel.
 * ScreenContent reads the phase, duration, language and audio source from RecordUiState and a live
 * level from the view model's waveTick flow, then passes derived flags down to the smaller
 * composables here (Waveform, StatusText, ActionButton, RecordingButton). Overlays are driven by
 * three remembered boolean flags: chips or the bottom card set a flag true, and the matching
 * dismiss callback sets it false. Recording starts only after the RECORD_AUDIO permission check in
 * the centre button's handler.
 */
@file:JvmName("RecordingScreen")

package app.util2

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.notes.ui2.RecordUiState
import app.notes.ui2.RecordPhase as RecordingPhase
import app.notes.ui2.ImageResultHandler
import app.ui.note.DocumentContentActions as RecordingCardContent
import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.graphics.Brush
import app.notes.ui2.RecordingViewModel
import app.legal.AssistantIcon
import app.legal.NoteComponents.drawIcon as DrawableImage
import app.theme.ColorPalette
import app.theme.Dimens
import app.util.ComposeComponents
import app.storage.pickLocalizedText
import kotlin.math.abs
import kotlin.math.sin

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScreenContent(viewModel: RecordingViewModel, state: RecordUiState) {
  val context = LocalContext.current
  // Collecting the flow makes every new tick recompose this screen; only its level is read, and it
  // goes straight to Waveform.
  val waveState by viewModel.waveTick.collectAsState()
  // Each flag survives recomposition and gates one overlay drawn after the main Box, so an overlay
  // shows exactly while its flag is true.
  val languageMenuShown = remember { mutableStateOf(false) }
  val micMenuShown = remember { mutableStateOf(false) }
  val photoMenuShown = remember { mutableStateOf(false) }
  // Kept here rather than inside the sheet, so typed text stays while the sheet closes and
  // reopens, as long as this screen stays composed.
  val noteText = remember { mutableStateOf("") }
  // The phase is a single value, so at most one of these is true; isActive groups recording and
  // paused so that stop and pause work from either state, while processing stays outside it.
  val isRecording = state.phase == RecordingPhase.Recording
  val isPaused = state.phase == RecordingPhase.Paused
  val isProcessing = state.phase == RecordingPhase.Processing
  val isActive = isRecording || isPaused
  // Both launchers use the same handler type, built with a different last argument; the permission
  // answer and the picked content URIs go to those handlers, not to code in this function.
  val micLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission(), ImageResultHandler(viewModel, context, 1))
  val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents(), ImageResultHandler(viewModel, context, 0))
  // Processing, like any phase that is neither Recording nor Paused, falls through to the
  // ready-to-record texts.
  val statusTitle = when {
    isPaused -> context.pickLocalizedText("已暂停", "Paused")
    isRecording -> context.pickLocalizedText("录音中", "Recording")
    else -> context.pickLocalizedText("准备录音", "Ready to record")
  }
  val statusSubtitle = when {
    isRecording -> context.pickLocalizedText("点击中间按钮结束并上传", "Tap center to stop and upload")
    isPaused -> context.pickLocalizedText("点击中间按钮结束", "Tap center to stop")
    else -> context.pickLocalizedText("点击开始录音", "Tap to start recording")
  }
  Box(
    modifier = Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(
        Color(4294832100L),
        Color(4294698710L),
    ))),
  ) {
    Column(
      modifier = Modifier.fillMaxSize().systemBarsPadding().padding(
        horizontal = Dimens.horizontalPadding,
        vertical = Dimens.verticalPadding,
      ),
      verticalArrangement = Arrangement.spacedBy(Dimens.sectionSpacing),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
      ) {
        Row(
          horizontalArrangement = Arrangement.spacedBy(8.dp),
          verticalAlignment = Alignment.CenterVertically,
        ) {
          Box(
            modifier = Modifier.size(13.dp).clip(CircleShape).background(ComposeComponents.accentColor())
              .border(4.dp, ColorPalette.recDotBorder, CircleShape),
          )
          Text(text = "REC", color = ComposeComponents.accentColor(), fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
        }
        // The language chip raises micMenuShown, which opens the bottom sheet with
        // LanguageSheetContent further down.
        ComposeComponents.IconChip(
          text = localizeLanguageName(context, state.language),
          icon = AssistantIcon.Language,
          onClick = { micMenuShown.value = true },
        )
        // The audio input chip raises languageMenuShown, which opens LanguageDialog with the
        // current audioSource and the setAudioInput callback.
        ComposeComponents.IconChip(
          text = context.pickLocalizedText("音频输入", "Audio input"),
          icon = AssistantIcon.Mic,
          onClick = { languageMenuShown.value = true },
        )
      }
      Waveform(isRecording, waveState.level)
      // weight(1f) gives this box all height left over after the header, waveform, buttons and
      // card, so those keep their natural sizes.
      Box(
        modifier = Modifier.fillMaxWidth().weight(1f),
        contentAlignment = Alignment.Center,
      ) {
        val seconds = state.durationSeconds
        // The timer is minutes and seconds, each padded to two digits, e.g. 125 seconds gives
        // 02:05; past 99 minutes the minute field simply grows, e.g. 6000 seconds gives 100:00.
        StatusText(
          title = String.format("%02d:%02d", seconds / 60, seconds % 60),
          subtitle = statusTitle,
          hint = statusSubtitle,
        )
        DrawableImage(2131165356, Modifier.align(Alignment.BottomCenter).height(140.dp))
        Text(
          text = "✦",
          modifier = Modifier.align(Alignment.TopEnd).padding(top = 8.dp, end = 24.dp),
          color = ComposeComponents.accentColor(),
          fontSize = 22.sp,
          fontWeight = FontWeight.SemiBold,
        )
      }
      Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(40.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        ActionButton(
          icon = AssistantIcon.Close,
          label = context.pickLocalizedText("取消", "Cancel"),
          enabled = !isProcessing,
        ) { viewModel.cancel() }
        // The button gets isActive as isRecording and isProcessing as isPaused, so it pulses and
        // shows the stop square while recording or paused, and shows a spinner and ignores taps
        // while processing.
        RecordingButton(
          isRecording = isActive,
          isPaused = isProcessing,
          label = if (isActive) {
            context.pickLocalizedText("停止", "Stop")
          } else {
            context.pickLocalizedText("录音", "Record")
          },
          onClick = {
            if (isActive) {
              viewModel.stopRecording()
            } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
              viewModel.startRecording()
            } else {
              // Without the permission granted, this tap only launches the request; what follows
              // the user's answer is left to the handler given to micLauncher.
              micLauncher.launch(Manifest.permission.RECORD_AUDIO)
            }
          },
        )
        // The icon and label flip to resume while paused; the button accepts taps only in an
        // active phase, and togglePause decides the next phase.
        ActionButton(
          icon = if (isPaused) AssistantIcon.PlaySolid else AssistantIcon.Pause,
          label = if (isPaused) {
            context.pickLocalizedText("继续", "Resume")
          } else {
            context.pickLocalizedText("暂停", "Pause")
          },
          enabled = isActive && !isProcessing,
        ) { viewModel.togglePause() }
      }
      Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(22.dp),
        color = ColorPalette.surface,
        shadowElevation = 1.dp,
      ) {
        // The card receives the picker launcher and the photoMenuShown flag, so the card, not this
        // function, decides when to pick content or open the text input sheet.
        RecordingCardContent(context, isActive, isProcessing, viewModel, state, photoPicker, photoMenuShown)
      }
    }
  }
  // These overlays sit outside the Box layout; each dismiss callback clears its own flag, which
  // removes the overlay on the next recomposition.
  if (languageMenuShown.value) {
    LanguageDialog(
      state.audioSource,
      { viewModel.setAudioInput(it) },
      { languageMenuShown.value = false },
    )
  }
  if (micMenuShown.value) {
    ModalBottomSheet(
      onDismissRequest = { micMenuShown.value = false },
      containerColor = ComposeComponents.sheetColor(),
    ) {
      LanguageSheetContent(context, state, viewModel, micMenuShown)
    }
  }
  if (photoMenuShown.value) {
    ModalBottomSheet(
      onDismissRequest = { photoMenuShown.value = false },
      containerColor = ComposeComponents.sheetColor(),
    ) {
      TextInputSheetContent(context, viewModel, noteText, photoMenuShown)
    }
  }
}

@Composable
fun Waveform(
  active: Boolean, level: Float,
) {
  // The phase runs 0 to 1 and back every 900 ms; it keeps running while idle, but only the active
  // branch below reads it.
  val transition = rememberInfiniteTransition(label = "srTopWave")
  val t1 = transition.animateFloat(
    initialValue = 0f,
    targetValue = 1f,
    animationSpec = infiniteRepeatable(tween(900), RepeatMode.Reverse),
    label = "srTopWavePhase",
  )
  val colors = listOf(
    ComposeComponents.accentColor(),
    ComposeComponents.accentColor(),
    Color(4294941261L),
    ColorPalette.waveSecondary,
    ColorPalette.waveTertiary,
  )

  Row(
    modifier = Modifier.fillMaxWidth().height(46.dp),
    horizontalArrangement = Arrangement.spacedBy(3.dp, Alignment.CenterHorizontally),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    for (i in 0 until 15) {
      // Spreads the 15 bars over fixed offsets in 0 to 0.99: i = 0 gives 0.05, i = 1 gives 0.22, i
      // = 6 gives 107 % 100 = 7, so 0.07.
      val base = (i * 17 + 5) % 100 / 100f
      val wave = if (active) {
        val phase = (t1.value + base) % 1f
        // pulse stays in 0.2 to 1 and amplitude in 0.4 to 1 once level is capped at 1, so a bar is
        // at most 40 dp inside the 46 dp row; e.g. level 0.5, t1 0.2, base 0.05 gives phase 0.25,
        // pulse 1, wave 0.7, a 28 dp bar.
        val pulse = abs(sin(phase * Math.PI.toFloat() * 2f)) * 0.8f + 0.2f
        (level.coerceAtMost(1f) * 0.6f + 0.4f) * pulse
      } else {
        // Idle bars are static at 0.2 to about 0.4 of 40 dp, e.g. i = 1 gives 0.244, about 9.8 dp.
        base * 0.2f + 0.2f
      }

      // Colours repeat every five bars by i % 5, so bars 0, 1, 5, 6, 10 and 11 use the accent
      // colour.
      Box(
        modifier = Modifier.size(3.dp, (40 * wave).dp).clip(RoundedCornerShape(2.dp))
          .background(colors[i % colors.size]),
      )
    }
  }
}


@Composable fun ActionButton(
  icon: AssistantIcon, label: String, enabled: Boolean, onClick: () -> Unit,
) {
  Column(
    verticalArrangement = Arrangement.spacedBy(8.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // Only the circle is clickable; when disabled, the icon drops to 40% alpha while the label
    // keeps full colour.
    Box(
      modifier = Modifier.size(62.dp).clip(CircleShape).background(ColorPalette.surface)
        .border(2.dp, Color(4294166950L), CircleShape)
        .clickable(enabled = enabled, onClick = onClick),
      contentAlignment = Alignment.Center,
    ) {
      ComposeComponents.TintedIcon(
        icon,
        Modifier.size(24.dp),
        if (enabled) {
          ComposeComponents.contentColor()
        } else {
          ComposeComponents.contentColor().copy(alpha = 0.4f)
        },
        null,
      )
    }
    Text(
      text = label,
      color = ComposeComponents.contentColor(),
      fontSize = 13.sp,
    )
  }
}

@Composable fun StatusText(
  title: String, subtitle: String, hint: String,
) {
  Box(
    modifier = Modifier.size(212.dp).clip(CircleShape).background(ColorPalette.surface),
    contentAlignment = Alignment.Center,
  ) {
    // The canvas is composed before the text column, so the ring is drawn underneath the texts and
    // clipped to the circle.
    Canvas(modifier = Modifier.fillMaxSize()) { drawStatusRing() }
    Column(
      verticalArrangement = Arrangement.spacedBy(6.dp),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // The subtitle is placed above the large title, so the phase label reads above the timer.
      Text(
        text = subtitle,
        color = ComposeComponents.accentColor(),
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium
      )
      Text(
        text = title,
        color = ComposeComponents.accentColor(),
        fontSize = 52.sp,
        fontWeight = FontWeight.Bold
      )
      Text(
        text = hint,
        color = ComposeComponents.contentColor(),
        fontSize = 14.sp
      )
    }
  }
}

@Composable fun IconWithLabel(
  icon: AssistantIcon,
  label: String,
  enabled: Boolean,
  modifier: Modifier,

  onClick: () -> Unit,
) {
  // clickable comes before padding, so the 16 dp vertical padding is part of the touch area.
  Column(
    modifier = modifier.clickable(enabled = enabled, onClick = onClick).padding(vertical = 16.dp),
    verticalArrangement = Arrangement.spacedBy(7.dp),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    ComposeComponents.TintedIcon(
      icon,
      Modifier.size(22.dp),
      if (enabled) {
        ComposeComponents.accentColor()
      } else {
        ComposeComponents.contentColor().copy(alpha = 0.4f)
      },
      null
    )
    Text(
      text = label,
      color = if (enabled) {
        ComposeComponents.labelColor()
      } else {
        ComposeComponents.contentColor().copy(alpha = 0.4f)
      },
      fontSize = 14.sp
    )
  }
}

@Composable fun RecordingButton(
  isRecording: Boolean,
  isPaused: Boolean,
  label: String,
  onClick: () -> Unit,
) {
  val pulse = rememberInfiniteTransition(label = "srPulse")
  val pulseScale = pulse.animateFloat(
    initialValue = 1f,
    targetValue = 1.06f,
    animationSpec = infiniteRepeatable(tween(720), RepeatMode.Reverse),
    label = "srPulseScale",
  )
  // The scale follows isRecording only; contentDescription gives the button an accessible name,
  // since it shows no text, and taps are dropped while isPaused is true.
  Box(
    modifier = Modifier.size(84.dp).scale(if (isRecording) pulseScale.value else 1f).clip(CircleShape)
      .background(ColorPalette.recordButtonBrush)
      .semantics { contentDescription = label }
      .clickable(enabled = !isPaused, onClick = onClick),
    contentAlignment = Alignment.Center,
  ) {
    // isPaused is checked first, so the spinner wins even when isRecording is also true.
    if (isPaused) {
      CircularProgressIndicator(
        modifier = Modifier.size(34.dp),
        color = Color.White,
        strokeWidth = 3.dp,
      )
    } else if (isRecording) {
      Box(
        modifier = Modifier.size(28.dp).clip(RoundedCornerShape(7.dp)).background(Color.White),
      )
    } else {
      ComposeComponents.TintedIcon(AssistantIcon.Mic, Modifier.size(34.dp), Color.White, null)
    }
  }
}
