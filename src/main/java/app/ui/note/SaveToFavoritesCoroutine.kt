/*
 * Saves an AI result as a liked card, preferring JSON over markdown and cardType over outputType,
 * then shows a localized confirmation.
 */
package app.ui.note

import com.altalio.app.data.model.AiActionResultDto

suspend fun saveToFavoritesCoroutine(viewModel: NoteDetailViewModel, dto: AiActionResultDto) {
        val payload = dto.resultJson ?: dto.resultMarkdown
        val cardType = dto.cardType ?: dto.outputType
        viewModel.repo.createLike(viewModel.noteId, cardType, dto.actionTitle, payload)
        viewModel.showLocalizedStatus("已收藏到卡片库", "Saved to favorites")
    }
