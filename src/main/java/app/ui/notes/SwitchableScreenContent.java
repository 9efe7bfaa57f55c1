/*
 * Composable body that dispatches on variant to one of seven screen pieces: an audio segment row,
 * an assistant arrow button, a device row, a pairing option row, a document section card, a QR
 * scan overlay or a camera preview. The item, callback and flag fields are cast per variant, so
 * the constructor that sets the variant decides which types they must hold. invoke ignores its
 * changed argument and re-sends the captured flags with the lowest bit set.
 */
package app.ui.notes;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.devices.ui.DevicePairingScreenKt;
import app.devices.ui.SmartDeviceCatalogItem;
import app.legal.AssistantIcon;
import app.scan.ScanDetectedFrame;
import app.util.AudioPlayerUi;
import app.util.ChatComposablesKt;
import app.util2.DocumentComponentsKt;
import app.util2.QrScannerKt;

import com.altalio.app.data.model.DeviceDto;
import com.altalio.app.data.model.SegmentDto;

public final class SwitchableScreenContent implements Function2 {

   // Selects which composable is invoked
   public final int variant;
   /**
    * Cast per variant to SegmentDto, AssistantIcon, DeviceDto, SmartDeviceCatalogItem, String
    * (variants 4 and 5) or Function1 for the default branch.
    */
   public final Object item;
   /**
    * Only variants 0 to 3 and the default branch treat this as a function; variant 4 reads a
    * String and variant 5 a ScanDetectedFrame.
    */
   public final Object callback;
   public final boolean flag;
   public final int changedFlags;

   /**
    * Fixed to variant 4, the section card; the parameters arrive as changedFlags, item, callback,
    * flag, while SectionCard takes item, callback, then flag.
    */
   public SwitchableScreenContent(int changedFlags, String item, String callback, boolean flag) {
      this.variant = 4;
      this.item = item;
      this.callback = callback;
      this.flag = flag;
      this.changedFlags = changedFlags;
   }

   /**
    * Variants 0 to 3 expect an Function0 in callback, and 5 expects a ScanDetectedFrame. A mismatch
    * throws ClassCastException in invoke.
    */
   public SwitchableScreenContent(Object item, boolean flag, Object callback, int changedFlags, int variant) {
      this.variant = variant;
      this.item = item;
      this.flag = flag;
      this.callback = callback;
      this.changedFlags = changedFlags;
   }

   /**
    * Always selects variant 6, which reaches the default branch, so item and callback must both be
    * Function1.
    */
   public SwitchableScreenContent(boolean flag, Function1 item, Function1 callback, int changedFlags) {
      this.variant = 6;
      this.flag = flag;
      this.item = item;
      this.callback = callback;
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
            // Variants 0 to 3 all pass the item, then the flag, then the Function0, so one field
            // layout serves all four rows.
            AudioPlayerUi.SegmentItem((SegmentDto)this.item, this.flag, (Function0)this.callback, composer, updatedFlags);
            return Unit.INSTANCE;
         case 1:
            updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            ChatComposablesKt.arrowButton((AssistantIcon)this.item, this.flag, (Function0)this.callback, composer, updatedFlags);
            return Unit.INSTANCE;
         case 2:
            updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            DevicePairingScreenKt.DeviceRow((DeviceDto)this.item, this.flag, (Function0)this.callback, composer, updatedFlags);
            return Unit.INSTANCE;
         case 3:
            updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            DevicePairingScreenKt.PairingOptionRow((SmartDeviceCatalogItem)this.item, this.flag, (Function0)this.callback, composer, updatedFlags);
            return Unit.INSTANCE;
         case 4:
            updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            DocumentComponentsKt.SectionCard((String)this.item, (String)this.callback, this.flag, composer, updatedFlags);
            return Unit.INSTANCE;
         case 5:
            updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            // Here the callback slot carries the detected frame as plain data rather than
            // something to call.
            QrScannerKt.ScanOverlay((String)this.item, this.flag, (ScanDetectedFrame)this.callback, composer, updatedFlags);
            return Unit.INSTANCE;
         // Any variant outside 0 to 5 lands here, so an unexpected variant whose fields are not
         // Function1 fails on the cast.
         default:
            updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            QrScannerKt.CameraPreview(this.flag, (Function1)this.item, (Function1)this.callback, composer, updatedFlags);
            return Unit.INSTANCE;
      }
   }
}
