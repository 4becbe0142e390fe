// Stand-in for the licensing library's callback, outside code that cannot be had here.
package com.a.a.a.a;

/**
 * Answer of a licence check.
 */
public interface m {

    /** Licensed. */
    void a();

    /** Not licensed. */
    void b();

    /** The check failed with an error. */
    void c();
}
