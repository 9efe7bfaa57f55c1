package app.cyvifen

data class CyviFenRule(val labelZh: String, val labelEn: String, val ruleZh: String, val ruleEn: String) {
    /**
     * The text uses the prefix CyviFenRuleCopy, not the class name. equals and hashCode still
     * compare all four fields.
     */
    override fun toString(): String =
        "CyviFenRuleCopy(labelZh=$labelZh, labelEn=$labelEn, ruleZh=$ruleZh, ruleEn=$ruleEn)"
}
