@file:JvmName("LongPackingKt")

package app.util2

import app.util3.EntryList

fun <E : Enum<E>> entryListOf(entries: Array<E>): EntryList<E> = EntryList(entries)

/**
 * 4294967296 is 1 shl 32, so the unit bits sit just above the float bits. The mask in pack stops a
 * negative float's sign extension from overwriting them. For example, 1.0 packs to 0x1_3F800000.
 */
fun doubleToSp(value: Double): Long = pack(value.toFloat(), 4294967296L)

fun intToSp(value: Int): Long = pack(value.toFloat(), 4294967296L)

// True when the unit-type bits above the float value are all zero.
fun isUnspecifiedUnit(packed: Long): Boolean = (packed and 0xff00000000L) == 0L

// Upper 32 bits carry the unit type, lower 32 bits the float's bit pattern.
fun pack(value: Float, unitType: Long): Long = unitType or (value.toBits().toLong() and 0xffffffffL)
