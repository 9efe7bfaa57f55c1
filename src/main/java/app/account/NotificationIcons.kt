package app.account

import app.legal.AssistantIcon

/** The icons of the notification settings. */
object NotificationIcons {
    val Bell = AssistantIcon.Bell
}
