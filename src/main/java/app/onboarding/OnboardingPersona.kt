/*
 * Onboarding persona data: a code, an AssistantIcon, and paired Chinese/English title and
 * subtitle.
 */
package app.onboarding

import app.legal.AssistantIcon

data class OnboardingPersona(
  val code: String,
  val icon: AssistantIcon,
  val titleZh: String,
  val titleEn: String,
  val subtitleZh: String,
  val subtitleEn: String,
)
