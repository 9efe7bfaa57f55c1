package app.ui.notes;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.calendar.ui.CalendarScreenKt;
import app.ui3.SettingsUiKt;
import app.util.AudioPlayerUi;
import com.altalio.app.data.model.TodoDto;

public final class SwitchableDataContent implements Function2 {

   // Selects which composable is invoked
   public final int variant;
   public final boolean flag;
   public final Object data;
   public final int changedFlags;

   /**
    * This constructor always selects variant 1, the toggle row, so data must be an Function1.
    */
   public SwitchableDataContent(int changedFlags, Function1 data, boolean flag) {
      this.variant = 1;
      this.flag = flag;
      this.data = data;
      this.changedFlags = changedFlags;
   }

   /**
    * The variant is taken as given, so the caller must pair it with a data object of the matching
    * type.
    */
   public SwitchableDataContent(Object data, boolean flag, int changedFlags, int variant) {
      this.variant = variant;
      this.data = data;
      this.flag = flag;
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
            AudioPlayerUi.StatusBanner((CardField)this.data, this.flag, composer, updatedFlags);
            return Unit.INSTANCE;
         case 1:
            updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            SettingsUiKt.ToggleRow(this.flag, (Function1)this.data, composer, updatedFlags);
            return Unit.INSTANCE;
         default:
            updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            CalendarScreenKt.TodoItem((TodoDto)this.data, this.flag, composer, updatedFlags);
            return Unit.INSTANCE;
      }
   }
}
