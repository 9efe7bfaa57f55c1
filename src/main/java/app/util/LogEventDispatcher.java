/*
 * Encodes a log event held in a c4.l_2 into a t6.a request and hands it to one of two senders.
 * LogConfig.c picks the format and the sender. A value of 0 means JSON text written by q7.e_2 and
 * sent through jsonSender. Any other value means bytes from BytesEncoder sent through
 * defaultSender. The constructor creates jsonSender only when u6.a.d contains the t6.b_2 built
 * from "json", so without it category-0 events are not sent.
 */
package app.util;

import android.content.Context;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public final class LogEventDispatcher implements LogEventSink {
    public final LogConfig config;
    public final m7.m_2 defaultSender;
    /**
     * Null unless the JSON marker was present at construction; dispatch checks it before use.
     */
    public m7.m_2 jsonSender;

    /**
     * Initialises w6.p_2 with the context, asks it for one factory shared by both senders, and
     * wraps each TransportSupplier, told apart by index 0 or 1, in an m7.m_2. Dispatch later calls
     * get() on that wrapper.
     */
    public LogEventDispatcher(Context context, LogConfig logConfig) {
        this.config = logConfig;
        u6.a log = u6.a.e;
        w6.p_2.b(context);
        c4.m_2 factory = w6.p_2.a().c(log);
        if (u6.a.d.contains(new t6.b_2("json")))
            jsonSender = new m7.m_2(new TransportSupplier(0, factory));
        defaultSender = new m7.m_2(new TransportSupplier(1, factory));
    }

    public static t6.a buildLogRequest(LogConfig logConfig, c4.l_2 eventHolder) {
        // Worked values: c=0 gives 0^1=1, so h is true; c=1 gives 0 and c=2 gives 3, so both are
        // false.
        int eventCategory = logConfig.c;
        // set only when the category is 0
        ((LogEventBuilder) eventHolder.b).h = 1 == (eventCategory ^ 1);
        LogEventBuilder logEventBuilder = (LogEventBuilder) eventHolder.b;
        logEventBuilder.f = Boolean.FALSE;
        LogEventAdapter logEventAdapter = new LogEventAdapter(logEventBuilder);
        A3.k_2 eventWrapper = (A3.k_2) eventHolder.a_3;
        // The wrapper now carries the adapted builder, and both encoding branches read the event
        // through it.
        eventWrapper.a_3 = logEventAdapter;
        try {
            ClientInfoRegistry.b();
            ClientInfoRegistry clientInfo = ClientInfoRegistry.c;
            byte[] encoded = null;
            if (eventCategory != 0) {
                EventRecord logEvent = new EventRecord(eventWrapper);
                c4.m_2 config = new c4.m_2(7);
                clientInfo.a(config);
                // The encoder gets new HashMap copies of the maps that clientInfo fills in, not
                // the maps held by config itself.
                BytesEncoder bytesEncoder = new BytesEncoder(new HashMap((HashMap) config.b), new HashMap((HashMap) config.c), (AssignSpeakerContinuation) config.d);
                encoded = bytesEncoder.b(logEvent);
            } else {
                EventRecord logEvent2 = new EventRecord(eventWrapper);
                q7.d_2 jsonEncoderConfig = new q7.d_2();
                clientInfo.a(jsonEncoderConfig);
                jsonEncoderConfig.d = true;
                StringWriter writer = new StringWriter();
                try {
                    q7.e_2 logEventJsonEncoder = new q7.e_2(writer, jsonEncoderConfig.a, jsonEncoderConfig.b, jsonEncoderConfig.c, jsonEncoderConfig.d);
                    logEventJsonEncoder.e(logEvent2);
                    logEventJsonEncoder.g();
                    logEventJsonEncoder.b.flush();
                } catch (IOException ignored) {}
                // The JSON text becomes UTF-8 bytes. getBytes by charset name declares
                // UnsupportedEncodingException, which the outer catch turns into
                // UnsupportedOperationException.
                encoded = writer.toString().getBytes("utf-8");
            }
            // Both formats are sent with the same VERY_LOW t6.c_2 value.
            return new t6.a(encoded, t6.c_2.VERY_LOW);
        } catch (UnsupportedEncodingException encoding) {
            throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", encoding);
        }
    }

    @Override
    public final void dispatch(c4.l_2 eventHolder) {
        LogConfig logConfig = this.config;
        // Category 0 goes only to jsonSender and never falls back to defaultSender.
        if (logConfig.c == 0) {
            m7.m_2 sender = this.jsonSender;
            if (sender != null) {
                ((w6.o_2) sender.get()).a(buildLogRequest(logConfig, eventHolder));
            }
        } else {
            ((w6.o_2) this.defaultSender.get()).a(buildLogRequest(logConfig, eventHolder));
        }
    }
}
