/*
 * Decodes a binary payload into an L_2 holding K_2 items, with the format fixed by the kind given
 * at construction. Kind 0 requires a first byte of 116, then walks a section of nested
 * length-bounded loops and tagged blocks, pairing a string from tag-2 blocks with one from tag-21
 * blocks into AitEntry items. Any other kind reads two strings, two longs and the remaining bytes
 * into a single g3.a item. Because kind is final, one instance only ever decodes one of the two
 * formats.
 */
package app.ait;

import B2.K_2;
import B2.L_2;

import E2.u_2;
import E2.v_2;

import app.util2.BufferDecoder;

import g7.d_2;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

public final class AitDecoder extends BufferDecoder {
    public final int kind;

    public AitDecoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final L_2 decode(e3.a inputBuffer, ByteBuffer buffer) {
        // Every kind other than 0 falls to the default branch.
        switch (this.kind) {
            default: {
                Object ignored = v_2.d;
                byte[] data = buffer.array();
                int limit = buffer.limit();
                v_2 reader = new v_2(limit, data);
                String firstString = reader.p();
                // getClass() throws NullPointerException when reader.p() returned null, so a
                // missing string stops decoding before g3.a is built; the same holds for
                // secondString.
                firstString.getClass();
                String secondString = reader.p();
                secondString.getClass();
                long firstLong = reader.o();
                long secondLong = reader.o();
                byte[] readerData = reader.a_3;
                // Arrays.copyOfRange copies the bytes of reader.a_3 from reader.b up to reader.c,
                // so the item does not share the reader's array.
                return new L_2(new K_2[]{new g3.a(firstString, secondString, firstLong, secondLong, Arrays.copyOfRange(readerData, reader.b, reader.c))});
            }
            case 0: {
                L_2 result = null;
                // buffer.get() consumes one byte and advances the buffer's position; any first
                // byte other than 116 returns null without reading further.
                if (buffer.get() == 116) {
                    byte[] data = buffer.array();
                    int limit = buffer.limit();
                    u_2 bits = new u_2(limit, data);
                    bits.t(12);
                    int sectionLength = bits.i(12);
                    // The end bound leaves out the last 4 counted by sectionLength; for example
                    // bits.f() at 3 and sectionLength 40 give sectionEnd 39.
                    int sectionEnd = bits.f() + sectionLength + (-4);
                    bits.t(44);
                    bits.u(bits.i(12));
                    bits.t(16);
                    ArrayList entries = new ArrayList();
                    // Each pass yields at most one AitEntry; urlPrefix and urlSuffix are reset to
                    // null per pass, so values never carry over to the next entry.
                    while (bits.f() < sectionEnd) {
                        bits.t(48);
                        int controlCode = bits.i(8);
                        bits.t(4);
                        int loopLength = bits.i(12);
                        int loopEnd = bits.f() + loopLength;
                        String urlPrefix = null;
                        String urlSuffix = null;
                        // Blocks are tag and length pairs; blockEnd bounds the subType-3 loop and
                        // is passed, times 8, to bits.q after every tag, including tags other than
                        // 2 and 21.
                        while (bits.f() < loopEnd) {
                            int tag = bits.i(8);
                            int length = bits.i(8);
                            int blockEnd = bits.f() + length;
                            if (tag == 2) {
                                int subType = bits.i(16);
                                bits.t(8);
                                // Only subType 3 is parsed; each round reads a length-prefixed
                                // string into urlPrefix, replacing any earlier one, then skipCount
                                // further length-prefixed fields.
                                if (subType == 3) {
                                    while (bits.f() < blockEnd) {
                                        int prefixLength = bits.i(8);
                                        Charset charset = d_2.a;
                                        byte[] prefixBytes = new byte[prefixLength];
                                        bits.l(prefixLength, prefixBytes);
                                        urlPrefix = new String(prefixBytes, charset);
                                        int skipCount = bits.i(8);
                                        for (int n = 0; n < skipCount; n++) {
                                            bits.u(bits.i(8));
                                        }
                                    }
                                }
                            } else if (tag == 21) {
                                Charset charset2 = d_2.a;
                                byte[] suffixBytes = new byte[length];
                                bits.l(length, suffixBytes);
                                urlSuffix = new String(suffixBytes, charset2);
                            }
                            bits.q(blockEnd * 8);
                        }
                        // loopEnd, times 8, goes to bits.q once all blocks of this entry are
                        // handled.
                        bits.q(loopEnd * 8);
                        if (urlPrefix != null && urlSuffix != null) {
                            entries.add(new AitEntry(controlCode, urlPrefix.concat(urlSuffix)));
                        }
                    }
                    // An empty list yields null rather than an empty L_2.
                    result = entries.isEmpty() ? null : new L_2(entries);
                }
                return result;
            }
        }
    }
}
