/*
 * Composable body that renders either an audio waveform or a skeleton placeholder line from a
 * single float, chosen by variant. invoke ignores its changed argument and sends the captured
 * flags, with the lowest bit set, through updateChangedFlags.
 */
package app.ui.notes;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.util.AudioPlayerUi;
import app.util2.NoteListComposablesKt;

public final class SwitchableFloatContent implements Function2 {

   // Selects which composable is invoked
   public final int variant;
   public final float value;
   public final int changedFlags;

   /**
    * Variant 0 selects the waveform; any other value, not only 1, selects the skeleton line.
    */
   public SwitchableFloatContent(float value, int changedFlags, int variant) {
      this.variant = variant;
      this.value = value;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      ((Integer)changedArg).intValue();
      int updatedFlags;
      switch(this.variant) {
         case 0:
            updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            AudioPlayerUi.Waveform(this.value, composer, updatedFlags);
            return Unit.INSTANCE;
         default:
            updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            NoteListComposablesKt.skeletonLine(this.value, composer, updatedFlags);
            return Unit.INSTANCE;
      }
   }
}
