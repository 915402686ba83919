// STAND-IN for the GDPR consent helper the app calls under b.e.a.a.* (the library is not
// identified): the result of asking for consent.
package b.e.a.a.a;

public interface c_2 {
    void a(boolean inEeaOrUnknown, boolean personalised);
}
