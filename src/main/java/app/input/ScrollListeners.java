/*
 * Declares two mutable callback fields, onStart and onEnd, and no methods of its own.
 */
package app.input;

import E0.p_2;

import c1.m_2;

import f8.c_2;

public final class ScrollListeners extends p_2 implements m_2 {
    public c_2 onStart;
    public c_2 onEnd;
}
