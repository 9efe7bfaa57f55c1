/*
 * Supplies a fixed list of eight boxed colors and turns speaker ids of the form speaker_ plus
 * digits into a numbered label. Both statics are set once in the static initializer.
 * toSpeakerLabel matches the whole id against speakerLabelPattern, parses the digits and adds one,
 * and returns a non-matching id unchanged.
 */
package app.ui.note;

import java.util.List;

public abstract class SpeakerLabels {
    public static final List speakerColors;
    public static final kotlin.text.Regex speakerLabelPattern;

    static {
        // Eight entries; listOf keeps them in the order written.
        Object[] colorValues = new Object[8];
        colorValues[0] = app.util.ColorBridges.boxedColor(4283131813L);
        colorValues[1] = app.util.ColorBridges.boxedColor(4288368954L);
        colorValues[2] = app.util.ColorBridges.boxedColor(4278221922L);
        colorValues[3] = app.util.ColorBridges.boxedColor(4287254918L);
        colorValues[4] = app.util.ColorBridges.boxedColor(4286011545L);
        colorValues[5] = app.util.ColorBridges.boxedColor(4278220433L);
        colorValues[6] = app.util.ColorBridges.boxedColor(4286539268L);
        colorValues[7] = app.util.ColorBridges.boxedColor(4282808123L);
        speakerColors = kotlin.collections.CollectionsKt.listOf(colorValues);
        // Anchored at both ends, so only a whole-id match counts: speaker_3 matches, while
        // my_speaker_3 and speaker_3x do not.
        speakerLabelPattern = new kotlin.text.Regex("^speaker_(\\d+)$");
    }

    public static final String toSpeakerLabel(String speakerId) {
        kotlin.text.Regex pattern = speakerLabelPattern;
        int defaultIndex = 0;
        kotlin.text.MatchResult matchResult = pattern.find(speakerId, 0);
        if (matchResult == null) {
            return speakerId;
        }
        String captured1 = matchResult.getGroupValues().get(1);
        Integer parsed = kotlin.text.StringsKt.toIntOrNull(captured1);
        // speaker_2 yields 2 + 1 = 3. Digits too long for an int make toIntOrNull return null, so
        // the label falls back to 1, and speaker_2147483647 wraps to a negative number on the
        // increment.
        int numIndex = parsed != null ? parsed.intValue() : defaultIndex;
        return "\u8bf4\u8bdd\u4eba " + (numIndex + 1);
    }
}
