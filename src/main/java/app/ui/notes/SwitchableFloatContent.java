package app.ui.notes;

import app.util.AudioPlayerUi;
import app.util2.NoteListComposablesKt;

public final class SwitchableFloatContent implements f8.e_2 {

   // Selects which composable is invoked
   public final int variant;
   public final float value;
   public final int changedFlags;

   /**
    * Variant 0 draws the waveform; any other value falls through to the skeleton line.
    */
   public SwitchableFloatContent(float value, int changedFlags, int variant) {
      this.variant = variant;
      this.value = value;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      s0.q_2 composer = (s0.q_2)composerArg;
      ((Integer)changedArg).intValue();
      int updatedFlags;
      switch(this.variant) {
         case 0:
            // The stored flags with bit 0 set are passed on, not the incoming changedArg, which is
            // read and then discarded.
            updatedFlags = s0.e_2.h0(this.changedFlags | 1);
            AudioPlayerUi.Waveform(this.value, composer, updatedFlags);
            return S7.E_2.a;
         default:
            updatedFlags = s0.e_2.h0(this.changedFlags | 1);
            NoteListComposablesKt.skeletonLine(this.value, composer, updatedFlags);
            return S7.E_2.a;
      }
   }
}
