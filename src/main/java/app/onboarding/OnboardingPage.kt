/*
 * Onboarding page data: an integer image and paired Chinese/English title and subtitle.
 */
package app.onboarding

data class OnboardingPage(
  val image: Int,
  val titleZh: String,
  val titleEn: String,
  val subtitleZh: String,
  val subtitleEn: String
)
