// Stand-in for the LicenseGate licence client and its licence server, which
// Maven Central does not serve. It holds only what App calls, opens no
// connection and, like a licence server's stand-in must, refuses every key.
package dev.respark.licensegate;

public class LicenseGate {

    public enum ValidationType {
        VALID,
        NOT_FOUND,
        NOT_ACTIVE,
        EXPIRED,
        LICENSE_SCOPE_FAILED,
        IP_LIMIT_EXCEEDED,
        RATE_LIMIT_EXCEEDED,
        FAILED_CHALLENGE,
        SERVER_ERROR,
        CONNECTION_ERROR
    }

    public LicenseGate(String userId) {
    }

    // No key is known to the stand-in, so none is ever found.
    public ValidationType verify(String licenseKey) {
        return ValidationType.NOT_FOUND;
    }
}
