// Stand-in for balysv's MaterialMenuDrawable.AnimationState (shrunk name materialmenu.g): a move between two icon states.
package com.balysv.materialmenu;

/** From one icon state (offset 0) to another (offset 1). */
public enum g {
    BURGER_ARROW(h.BURGER, h.ARROW),
    BURGER_X(h.BURGER, h.X),
    ARROW_X(h.ARROW, h.X),
    ARROW_CHECK(h.ARROW, h.CHECK),
    BURGER_CHECK(h.BURGER, h.CHECK),
    X_CHECK(h.X, h.CHECK);

    final h from;
    final h to;

    g(h from, h to) {
        this.from = from;
        this.to = to;
    }
}
