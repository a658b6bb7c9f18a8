// Stand-in for ksoichiro's observablescrollview ScrollState.
package com.github.ksoichiro.android.observablescrollview;

/** Direction of the last gesture: UP scrolled towards the end, DOWN towards the start. */
public enum ScrollState {
    STOP, UP, DOWN
}
