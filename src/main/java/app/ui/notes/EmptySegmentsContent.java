/*
 * Composable body that draws one padded text saying there are no speech segments yet, shared
 * through the INSTANCE singleton.
 */
package app.ui.notes;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.storage.NoteSupportKt;
import app.util.ComposeComponents;
import app.util.CompiledCompose;

public final class EmptySegmentsContent implements Function2 {

   public static final EmptySegmentsContent INSTANCE = new EmptySegmentsContent();

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      // Skip recomposition when nothing changed and the composer allows it
      if ((((Number)changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         // localizedString receives both a Chinese and an English string; the colour comes from
         // ComposeComponents.textColor, and the trailing zero and null arguments are passed as
         // given.
         CompiledCompose.Text(NoteSupportKt.localizedString("暂无语音分段", "No speech segments yet", composer, 54), app.util.ComposeBridges.padding(androidx.compose.ui.Modifier.Companion, 14, 14), ComposeComponents.textColor(composer, 0), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 131064);
      }

      // Both branches return Unit, because Function2 must produce an object result.
      return Unit.INSTANCE;
   }
}
