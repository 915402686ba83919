// STAND-IN for the GDPR consent helper the app calls under b.e.a.a.* (the library is not
// identified): answers whether the user is in the EEA or the location is unknown.
package b.e.a.a.a;

public interface a_2 {
    void a(boolean inEeaOrUnknown);
}
