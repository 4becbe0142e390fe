// Stand-in for the licensing library's checker, a licence server's client that cannot be had
// here. With no server to ask, it always refuses.
package com.a.a.a.a;

public final class RefusingLicenseChecker {

    /**
     * Always answers not licensed: calls b() on the caller's thread. Nothing makes it call a().
     */
    public void check(m callback) {
        callback.b();
    }
}
