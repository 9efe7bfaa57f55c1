package app.common

/** One named value that pairsToMap (app.util2) gathers into a MapHolder. */
class Argument(val name: String, val value: String?)
