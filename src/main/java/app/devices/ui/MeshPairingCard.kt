/*
 * Builds the body of a card through which two devices pair by hand, returned as a ColumnScope
 * lambda that the caller places inside its own layout. One side creates an invitation and the
 * other pastes it in to create and save a response. The first side then pastes that response back
 * and saves a peer session. The function keeps no state of its own: every text and the session
 * list come in as parameters, and each click or edit goes out through a callback, so the caller
 * drives the flow and recomposes with new values. x25519Supported and locked together gate most of
 * the controls that start pairing work, while the copy buttons depend only on whether there is
 * text.
 */
package app.devices.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.storage.LocalMeshResolvedIdentity
import app.storage.localizedString
import app.scan.MeshKind
import app.storage.LocalMeshPeerSession
import app.util.MicComponents
import app.util2.buildMeshUrl
import app.util.ComposeComponents.dividerColor
import app.util.ComposeComponents.tertiaryTextColor

// Content of the grouped card for exchanging local mesh pairing texts.
fun meshPairingCard(
    x25519Supported: Boolean,
    localPeer: LocalMeshResolvedIdentity?,
    notice: String?,
    onLocalAction: () -> Unit,
    invitationText: String,
    locked: Boolean,
    answerText: String,
    onAnswerChange: (String) -> Unit,
    responseText: String,
    sessionText: String,
    onSessionChange: (String) -> Unit,
    onSaveSession: () -> Unit,
    sessions: List<LocalMeshPeerSession>,
    onExchange: () -> Unit,
    onAccept: () -> Unit,
    onSaveResponse: () -> Unit,
    onRespond: () -> Unit,
    onSessionSelect: (LocalMeshPeerSession) -> Unit,
): @Composable ColumnScope.() -> Unit =
    {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(
                text = localizedString("\u672c\u5730 Mesh \u914d\u5bf9", "Local mesh pairing"),
                color = tertiaryTextColor(),
                style = MaterialTheme.typography.bodySmall,
            )
            Text(
                text =
                    localizedString(
                        "\u624b\u52a8\u4ea4\u6362\u672c\u5730\u914d\u5bf9\u6587\u672c\uff0c\u4fdd\u5b58\u4e24\u53f0\u8bbe\u5907\u4e4b\u95f4\u7684\u52a0\u5bc6\u4f1a\u8bdd\u4fe1\u606f\uff1b\u540e\u53f0\u81ea\u52a8\u540c\u6b65\u4ecd\u4f1a\u7ee7\u7eed\u72ec\u7acb\u63a5\u5165\u3002",
                        "Manually exchange local pairing text and save an encrypted peer session; background sync is still wired separately.",
                    ),
                style = MaterialTheme.typography.bodyMedium,
            )
            // Only adds a notice; the controls below stay on screen, and those gated by this same
            // flag are shown disabled.
            if (!x25519Supported) {
                Text(
                    text = localizedString("\u5f53\u524d\u7cfb\u7edf\u4e0d\u652f\u6301 X25519\uff0c\u672c\u5730 Mesh \u914d\u5bf9\u4e0d\u53ef\u7528\u3002", "This system does not support X25519, so local mesh pairing is unavailable."),
                    color = tertiaryTextColor(),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // The ID and name rows appear only once a local identity has been resolved; a null
            // peer leaves both rows out.
            localPeer?.let { peer ->
                val stored = peer.stored
                LabelValueText(localizedString("\u672c\u673a Mesh ID", "Local mesh ID"), displayMeshId(stored.peerId))
                LabelValueText(localizedString("\u672c\u673a\u540d\u79f0", "Local device"), stored.deviceLabel)
            }
            // A null notice renders nothing, so no empty text line takes up space.
            notice?.let { Text(text = it, color = tertiaryTextColor(), style = MaterialTheme.typography.bodySmall) }
            // This button has no enabled argument, so it stays clickable even while locked or
            // without X25519 support.
            OutlinedButton(
                onClick = onLocalAction,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(999.dp),
            ) {
                Text(localizedString("\u521b\u5efa\u672c\u5730\u9080\u8bf7", "Create local invitation"))
            }
            HorizontalDivider(color = dividerColor())
            Text(localizedString("\u672c\u673a\u9080\u8bf7", "Local invitation"), fontWeight = FontWeight.SemiBold)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Clickable only with X25519 support and while not locked; the label checks the
                // same state in order: locked shows Working…, otherwise a blank invitation offers
                // Create invitation, otherwise Regenerate.
                Button(
                    onClick = onExchange,
                    modifier = Modifier.weight(1f),
                    enabled = x25519Supported && !locked,
                    shape = RoundedCornerShape(999.dp),
                ) {
                    if (locked) {
                        Text(localizedString("\u5904\u7406\u4e2d\u2026", "Working\u2026"))
                    } else if (invitationText.isBlank()) {
                        Text(localizedString("\u751f\u6210\u9080\u8bf7", "Create invitation"))
                    } else {
                        Text(localizedString("\u91cd\u65b0\u751f\u6210", "Regenerate"))
                    }
                }
                // Enabled by the presence of text alone, not by locked, so an existing invitation
                // can still be used while other work runs.
                OutlinedButton(
                    onClick = onAccept,
                    modifier = Modifier.weight(1f),
                    enabled = invitationText.isNotBlank(),
                    shape = RoundedCornerShape(999.dp),
                ) {
                    Text(localizedString("\u590d\u5236\u9080\u8bf7", "Copy invitation"))
                }
            }
            // Blank text skips ShowContent entirely; otherwise the invitation is wrapped by
            // buildMeshUrl as MeshKind.Hello and passed on with 190f and null.
            if (invitationText.isNotBlank()) {
                MicComponents.ShowContent(buildMeshUrl(MeshKind.Hello, invitationText), 190f, null)
            }
            // Display only: the change handler is empty and readOnly is set, and the field is
            // disabled while blank, so the label then reads as a placeholder.
            OutlinedTextField(
                value = invitationText,
                onValueChange = {},
                modifier = Modifier.fillMaxWidth(),
                enabled = invitationText.isNotBlank(),
                readOnly = true,
                label = { Text(localizedString("\u9080\u8bf7\u6587\u672c\u4f1a\u663e\u793a\u5728\u8fd9\u91cc", "Invitation text appears here")) },
                maxLines = 4,
                minLines = 2,
            )
            HorizontalDivider(color = dividerColor())
            Text(localizedString("\u63a5\u6536\u5bf9\u65b9\u9080\u8bf7", "Answer an invitation"), fontWeight = FontWeight.SemiBold)
            // Edits go straight to onAnswerChange; the field shows whatever answerText the caller
            // passes back, so it cannot change unless the caller stores the new value.
            OutlinedTextField(
                value = answerText,
                onValueChange = onAnswerChange,
                modifier = Modifier.fillMaxWidth(),
                enabled = x25519Supported && !locked,
                readOnly = false,
                label = { Text(localizedString("\u7c98\u8d34 app://mesh?hello=... \u6216\u5bf9\u65b9\u9080\u8bf7\u6587\u672c", "Paste app://mesh?hello=... or peer invitation text")) },
                maxLines = 4,
                minLines = 2,
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Also requires pasted text, so onSaveResponse is never reachable with an empty or
                // whitespace-only answer.
                Button(
                    onClick = onSaveResponse,
                    modifier = Modifier.weight(1f),
                    enabled = x25519Supported && !locked && answerText.isNotBlank(),
                    shape = RoundedCornerShape(999.dp),
                ) {
                    Text(localizedString("\u751f\u6210\u5e76\u4fdd\u5b58\u672c\u5730\u56de\u5e94", "Create and save local response"))
                }
                // Like the invitation copy button, this one ignores locked and x25519Supported and
                // depends only on responseText.
                OutlinedButton(
                    onClick = onRespond,
                    modifier = Modifier.weight(1f),
                    enabled = responseText.isNotBlank(),
                    shape = RoundedCornerShape(999.dp),
                ) {
                    Text(localizedString("\u590d\u5236\u56de\u5e94", "Copy response"))
                }
            }
            // Same pattern as the invitation above, but tagged as MeshKind.Response.
            if (responseText.isNotBlank()) {
                MicComponents.ShowContent(buildMeshUrl(MeshKind.Response, responseText), 190f, null)
            }
            OutlinedTextField(
                value = responseText,
                onValueChange = {},
                modifier = Modifier.fillMaxWidth(),
                enabled = responseText.isNotBlank(),
                readOnly = true,
                label = { Text(localizedString("\u672c\u673a\u56de\u5e94", "Local response")) },
                maxLines = 4,
                minLines = 2,
            )
            HorizontalDivider(color = dividerColor())
            Text(localizedString("\u4fdd\u5b58\u5bf9\u65b9\u56de\u5e94", "Save a response"), fontWeight = FontWeight.SemiBold)
            // Fed back through onSessionChange in the same way as the answer field, with the same
            // enabled condition.
            OutlinedTextField(
                value = sessionText,
                onValueChange = onSessionChange,
                modifier = Modifier.fillMaxWidth(),
                enabled = x25519Supported && !locked,
                readOnly = false,
                label = { Text(localizedString("\u7c98\u8d34 app://mesh?response=... \u6216\u5bf9\u65b9\u56de\u5e94\u6587\u672c", "Paste app://mesh?response=... or peer response text")) },
                maxLines = 4,
                minLines = 2,
            )
            // Needs both a non-blank local invitation and pasted response text: with no invitation
            // the button stays disabled even when a response has been pasted.
            Button(
                onClick = onSaveSession,
                modifier = Modifier.fillMaxWidth(),
                enabled = x25519Supported && !locked && invitationText.isNotBlank() && sessionText.isNotBlank(),
                shape = RoundedCornerShape(999.dp),
            ) {
                Text(localizedString("\u4fdd\u5b58\u5bf9\u65b9\u4f1a\u8bdd", "Save this peer session"))
            }
            HorizontalDivider(color = dividerColor())
            Text(localizedString("\u672c\u5730\u4f1a\u8bdd", "Local sessions"), fontWeight = FontWeight.SemiBold)
            // An empty list shows a single hint line instead of rows.
            if (sessions.isEmpty()) {
                Text(text = localizedString("\u8fd8\u6ca1\u6709\u4fdd\u5b58\u7684\u672c\u5730 Mesh \u4f1a\u8bdd\u3002", "No local mesh sessions saved yet."), color = tertiaryTextColor(), style = MaterialTheme.typography.bodySmall)
            } else {
                // Each row's callback captures its own session, so a click reports exactly that
                // entry to onSessionSelect.
                sessions.forEach { session ->
                    DeviceTypeRow(session) { onSessionSelect(session) }
                }
            }
        }
    }
