package app.assistant

// 読み上げIDの接頭辞
internal const val ECHO_UID_PREFIX = "echo-"
