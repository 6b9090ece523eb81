package io.github.lorvilor.licensekeyvalidator;

import dev.respark.licensegate.LicenseGate;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class App {

    // ===============================================================
    // 🔓 LICENSE KEY STATUS
    private static final boolean DISABLE_LICENSE_CHECK = true;
    private static final String LICENSE_ENABLE_DATE = "2025-10-01";
    private static final String APP_VERSION = "1.0.0";
    private static final String BUILD_DATE = "2025-09-22";

    // ===============================================================
    // 🎨 ANSI color constants for nicer logs
    private static final String RESET  = "\u001B[0m";
    private static final String BOLD   = "\u001B[1m";
    private static final String RED    = "\u001B[31m";
    private static final String GREEN  = "\u001B[32m";
    private static final String YELLOW = "\u001B[33m";
    private static final String CYAN   = "\u001B[36m";

    // Prefix for all logs (with reset applied)
    private static final String PREFIX = CYAN + "[LicenseValidator] " + RESET;

    private static final String LICENSE_PATH = "/home/container/licence.txt";

    // ===============================================================
    // 🚀 Main entrypoint
    //
    // The main method validates the license key before launching the application.
    // If the check fails, it logs an error and exits the program.

    public static void main(String[] args) {
        System.out.println(PREFIX + CYAN + "Starting License Validator v" + APP_VERSION + " (build " + BUILD_DATE + ")" + RESET);

        checkLicenseOrAbort();

        System.out.println(PREFIX + GREEN + "🚀 App is starting..." + RESET);
    }

    // ===============================================================
    // 🔑 License check logic
    private static void checkLicenseOrAbort() {
        String licenseKey = System.getenv("LICENSE_KEY");

        // The environment variable takes precedence, and a blank value counts as missing, so the
        // file is the fallback.
        if (licenseKey == null || licenseKey.isBlank()) {
            licenseKey = readLicenseFromFile(LICENSE_PATH);
        }

        // Print disabled notice
        System.out.println(PREFIX + YELLOW + "⚠️ License check is temporarily disabled." + RESET);
        System.out.println(PREFIX + YELLOW + "You will receive your license key in the email you used to order the Egg." + RESET);
        System.out.println(PREFIX + YELLOW + "License validation will be enforced on " + LICENSE_ENABLE_DATE + "." + RESET);

        // If license check is disabled, we need to validate the key
        if (DISABLE_LICENSE_CHECK) {
            if (licenseKey == null || licenseKey.isBlank()) {
                // After BOLD, RESET is followed by YELLOW so the rest of the line is yellow again
                // without bold.
                System.out.println(PREFIX + YELLOW + "⚠️ No license key found. Please check your email and place your key into " + BOLD + LICENSE_PATH + RESET + YELLOW + "." + RESET);
                // Status 0 keeps a missing key from being reported as a failure while checking is
                // disabled.
                System.exit(0); // exit without error
            } else {
                validateKey(licenseKey, true);
                System.exit(0); // exit after check
            }
        }

        // If license check is enabled, we need to validate the key before starting the app
        if (licenseKey == null || licenseKey.isBlank()) {
            abort("No license key found. Please check your email and place your key into " + BOLD + LICENSE_PATH + RESET + ". If you already did, you may be using an illegal version.");
        }

        validateKey(licenseKey, false);
    }

    /**
     * Runs the actual license validation.
     * In "testing mode" (bypass = true) it only logs the result and notes when it will be enforced.
     * In "strict mode" (bypass = false) it will exit on failure.
     */
    private static void validateKey(String key, boolean bypass) {
        LicenseGate gate = new LicenseGate("a20cc");
        LicenseGate.ValidationType result = gate.verify(key);

        // Every result other than VALID goes through handleResult, so the bypass flag alone
        // decides between warning and aborting. The default branch covers any enum values not
        // listed.
        switch (result) {
            case VALID -> {
                if (bypass) {
                    System.out.println(PREFIX + GREEN + "✅ License is valid. You are good to go when validation is enabled on " + LICENSE_ENABLE_DATE + "." + RESET);
                } else {
                    System.out.println(PREFIX + GREEN + "✅ License is valid" + RESET);
                    System.exit(0); // exit after check
                }
            }
            case NOT_FOUND -> handleResult("License not found", bypass);
            case NOT_ACTIVE -> handleResult("License exists but is not active", bypass);
            case EXPIRED -> handleResult("License is expired. Please renew.", bypass);
            case LICENSE_SCOPE_FAILED -> handleResult("License failed scope check (wrong product/version?)", bypass);
            case IP_LIMIT_EXCEEDED -> handleResult("License exceeded IP limit", bypass);
            case RATE_LIMIT_EXCEEDED -> handleResult("Too many validation attempts (rate limited)", bypass);
            case FAILED_CHALLENGE -> handleResult("License failed server challenge validation", bypass);
            case SERVER_ERROR -> handleResult("License server error. Try again later.", bypass);
            case CONNECTION_ERROR -> handleResult("Could not connect to license server (check internet/firewall).", bypass);
            default -> handleResult("Unknown license validation result: " + result, bypass);
        }
    }

    /**
     * In bypass mode this logs a warning and returns; otherwise it never returns.
     */
    private static void handleResult(String message, boolean bypass) {
        if (bypass) {
            System.out.println(PREFIX + YELLOW + "⚠️ " + message + RESET);
        } else {
            abort(message);
        }
    }

    /**
     * Errors go to stderr, and status 1 marks the failure to the caller.
     */
    private static void abort(String msg) {
        System.err.println(PREFIX + RED + "❌ " + msg + RESET);
        System.exit(1);
    }

    /**
     * Reads the first line of a file as the validation key.
     * Returns null if file doesn't exist or is unreadable.
     */
    private static String readLicenseFromFile(String path) {
        try (BufferedReader br = new BufferedReader(new FileReader(path))) {
            String line = br.readLine();
            // Only the first line is used. Trimming drops stray whitespace, and an empty file
            // yields null, so both cases count as no key.
            return (line != null) ? line.trim() : null;
        } catch (IOException e) {
            // A missing or unreadable file is treated the same as an absent key rather than as an
            // error.
            return null;
        }
    }
}
