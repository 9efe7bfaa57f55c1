package app.account

/** The contact that a bind screen sends its code to and binds to the account. */
enum class BindChannel { Phone, Email }
