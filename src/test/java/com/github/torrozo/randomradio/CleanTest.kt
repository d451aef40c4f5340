/*
 * Checks Static.clean: placeholder names, bare dashes and null become empty, newlines join into
 * spaces, the ends are trimmed and the rest is cut to 40 characters.
 */
package com.github.torrozo.randomradio

import org.junit.Assert.assertEquals
import org.junit.Test

class CleanTest {
    @Test
    fun cleanDropsBlacklistedNamesJoinsLinesAndCutsTo40() {
        assertEquals("", Static.clean("  Unknown "))
        assertEquals("", Static.clean(" - "))
        assertEquals("", Static.clean(null as CharSequence?))
        assertEquals("Unknown Artist", Static.clean("Unknown Artist"))
        assertEquals("Artist - Song", Static.clean("\nArtist -\nSong "))
        assertEquals("a".repeat(40), Static.clean(" " + "a".repeat(45)))
    }
}
