/*
 * Shares four fields between two click actions, and invoke reinterprets them by kind. value is a
 * RecordingViewModel or a LocalDate, contextOrState is a Context or an MutableState, and launcherOrState
 * is a ActivityResultLauncher or an MutableState. Only the constructor that was used guarantees that the casts in invoke
 * hold.
 */
package app.notes.ui2;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.MutableState;
import android.content.Context;

import app.calendar.ui.CalendarScreenKt;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click handler; {@link #kind} 0 toggles recording (asking for the microphone
 * permission when needed), 1 selects a calendar date.
 */
public final class RecordingStartAction implements Function0 {
    public final int kind;
    public final Object value;
    public final boolean flag;
    public final Object contextOrState;
    public final Object launcherOrState;

    public RecordingStartAction(LocalDate value, boolean flag, MutableState contextOrState, MutableState launcherOrState) {
        kind = 1;
        this.value = value;
        this.flag = flag;
        this.contextOrState = contextOrState;
        this.launcherOrState = launcherOrState;
    }

    public RecordingStartAction(boolean flag, RecordingViewModel value, Context contextOrState, ActivityResultLauncher launcherOrState) {
        kind = 0;
        this.flag = flag;
        this.value = value;
        this.contextOrState = contextOrState;
        this.launcherOrState = launcherOrState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object launcherOrState = this.launcherOrState;
        boolean flag = this.flag;
        Object value = this.value;
        Object contextOrState = this.contextOrState;
        switch (kind) {
            case 0:
                {
                    RecordingViewModel viewModel = (RecordingViewModel) value;
                    // When flag is true, the click only stops recording and no permission check is
                    // made.
                    if (flag) {
                        viewModel.stopRecording();
                    } else if (androidx.core.content.ContextCompat.checkSelfPermission((Context) contextOrState, "android.permission.RECORD_AUDIO") == 0) {
                        viewModel.startRecording();
                    } else {
                        ((ActivityResultLauncher) launcherOrState).launch("android.permission.RECORD_AUDIO");
                    }
                    return unit;
                }
            // Any kind other than 0 takes this path and casts value to LocalDate.
            default:
                {
                    MutableState selectedDate = (MutableState) contextOrState;
                    LocalDate date = (LocalDate) value;
                    // The selected date is stored first in every case.
                    selectedDate.setValue(date);
                    // Only when flag is false is the month stored as well. For example, any date
                    // in March stores that year's March.
                    if (!flag) {
                        YearMonth month = YearMonth.from(date);
                        ((MutableState) launcherOrState).setValue(month);
                    }
                    return unit;
                }
        }
    }
}
