// Stand-in for balysv's MaterialMenuDrawable.IconState (shrunk name materialmenu.h).
package com.balysv.materialmenu;

/** The icons the menu drawable shows. */
public enum h {
    BURGER, ARROW, X, CHECK
}
