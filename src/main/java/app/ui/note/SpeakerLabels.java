package app.ui.note;

import java.util.List;

public abstract class SpeakerLabels {
    /**
     * Eight fixed colors, built once at class initialization.
     */
    public static final List speakerColors;
    public static final text.RegexPattern speakerLabelPattern;

    static {
        graphics.ColorValue[] colorValues = new graphics.ColorValue[8];
        colorValues[0] = new graphics.ColorValue(graphics.ColorHelper.fromArgb(4283131813L));
        colorValues[1] = new graphics.ColorValue(graphics.ColorHelper.fromArgb(4288368954L));
        colorValues[2] = new graphics.ColorValue(graphics.ColorHelper.fromArgb(4278221922L));
        colorValues[3] = new graphics.ColorValue(graphics.ColorHelper.fromArgb(4287254918L));
        colorValues[4] = new graphics.ColorValue(graphics.ColorHelper.fromArgb(4286011545L));
        colorValues[5] = new graphics.ColorValue(graphics.ColorHelper.fromArgb(4278220433L));
        colorValues[6] = new graphics.ColorValue(graphics.ColorHelper.fromArgb(4286539268L));
        colorValues[7] = new graphics.ColorValue(graphics.ColorHelper.fromArgb(4282808123L));
        speakerColors = collections.ListUtils.listOf(colorValues);
        // The pattern is anchored at both ends, so the whole id must be "speaker_" followed by
        // digits. Ids such as "speaker_" or "Speaker_1" are returned unchanged.
        speakerLabelPattern = new text.RegexPattern("^speaker_(\\d+)$");
    }

    public static final String toSpeakerLabel(String speakerId) {
        text.RegexPattern pattern = speakerLabelPattern;
        int defaultIndex = 0;
        text.RegexMatch matchResult = pattern.find(0, speakerId);
        if (matchResult == null) {
            return speakerId;
        }
        // Group 1 always exists on a match because the pattern requires at least one digit.
        String captured1 = (String) ((collections.GroupValueList) matchResult.groupValues()).get(1);
        Integer parsed = text.StringMatchers.toIntOrNull(captured1);
        // Digits too large for an int fail to parse and fall back to 0, which shows as number 1.
        int numIndex = parsed != null ? parsed.intValue() : defaultIndex;
        // Shown numbers are 1-based: "speaker_0" gives 1 and "speaker_2" gives 3.
        return strings.StringFormat.concat(numIndex + 1, "\u8bf4\u8bdd\u4eba ");
    }
}
