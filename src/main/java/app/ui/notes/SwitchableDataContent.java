package app.ui.notes;

import app.calendar.ui.CalendarScreenKt;
import app.ui3.SettingsUiKt;
import app.util.AudioPlayerUi;
import com.altalio.app.data.model.TodoDto;

public final class SwitchableDataContent implements f8.e_2 {

   // Selects which composable is invoked
   public final int variant;
   public final boolean flag;
   public final Object data;
   public final int changedFlags;

   /**
    * This constructor always selects variant 1, the toggle row, so data must be an f8.c_2.
    */
   public SwitchableDataContent(int changedFlags, f8.c_2 data, boolean flag) {
      this.variant = 1;
      this.flag = flag;
      this.data = data;
      this.changedFlags = changedFlags;
   }

   public SwitchableDataContent(Object data, boolean flag, int changedFlags, int variant) {
      this.variant = variant;
      this.data = data;
      this.flag = flag;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      s0.q_2 composer = (s0.q_2)composerArg;
      ((Integer)changedArg).intValue();
      int updatedFlags;
      switch(this.variant) {
         case 0:
            // Each branch passes the stored flags with bit 0 set; the changedArg value is ignored.
            updatedFlags = s0.e_2.h0(this.changedFlags | 1);
            AudioPlayerUi.StatusBanner((CardField)this.data, this.flag, composer, updatedFlags);
            return S7.E_2.a;
         case 1:
            updatedFlags = s0.e_2.h0(this.changedFlags | 1);
            SettingsUiKt.ToggleRow(this.flag, (f8.c_2)this.data, composer, updatedFlags);
            return S7.E_2.a;
         default:
            updatedFlags = s0.e_2.h0(this.changedFlags | 1);
            CalendarScreenKt.TodoItem((TodoDto)this.data, this.flag, composer, updatedFlags);
            return S7.E_2.a;
      }
   }
}
