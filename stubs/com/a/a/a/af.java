// Stand-in for a loopj AsyncHttpClient subclass under its shrunk name (com.a.a.a.af): a plain a_2.
package com.a.a.a;

/** The client the token service builds. */
public class af extends a_2 {
}
