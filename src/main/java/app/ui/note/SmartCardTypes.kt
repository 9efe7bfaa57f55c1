/*
 * Fixed catalogue of the seven smart card kinds, with a lookup that maps a code string to its
 * entry by scanning the list.
 */
package app.ui.note

import app.legal.AssistantIcon
import app.theme.ColorPalette

object SmartCardTypes {
    /**
     * Codes in this list are distinct, so each code matches at most one entry.
     */
    val ALL: List<SmartCardType> = listOf(
        SmartCardType("summary", "摘要", "Summary", AssistantIcon.Document, ColorPalette.SummaryContainer, ColorPalette.SummaryContent),
        SmartCardType("todo", "待办", "Todo", AssistantIcon.Todo, ColorPalette.TodoContainer, ColorPalette.TodoContent),
        SmartCardType("email", "邮件", "Email", AssistantIcon.Email, ColorPalette.EmailContainer, ColorPalette.EmailContent),
        SmartCardType("social", "社交", "Social", AssistantIcon.Feedback, ColorPalette.SocialContainer, ColorPalette.SocialContent),
        SmartCardType("meeting", "会议", "Meeting", AssistantIcon.Meeting, ColorPalette.MeetingContainer, ColorPalette.MeetingContent),
        SmartCardType("association", "联想", "Association", AssistantIcon.Lightbulb, ColorPalette.AssociationContainer, ColorPalette.AssociationContent),
        SmartCardType("design", "设计", "Design", AssistantIcon.Appearance, ColorPalette.DesignContainer, ColorPalette.DesignContent),
    )

    private val KNOWN_CODES: Set<String> = ALL.map { it.code }.toSet()

    fun findByCode(code: String?): SmartCardType? {
        for (element in ALL) {
            if (element.code == code) {
                return element
            }
        }
        return null
    }
}
