/*
 * Tests App by launching it as a child JVM from target/classes with LICENSE_KEY set, then checking
 * its exit status and merged output.
 */
package io.github.lorvilor.licensekeyvalidator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * Runs App in a JVM of its own, since it ends in System.exit.
 */
public class AppTest
{
    /**
     * Set by each runWithKey call and read by the test after it returns.
     */
    private String output;

    private int runWithKey(String key) throws Exception
    {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        ProcessBuilder builder = new ProcessBuilder(java, "-cp", "target/classes", App.class.getName());
        builder.environment().put("LICENSE_KEY", key);
        builder.redirectErrorStream(true);
        Process process = builder.start();
        // Output is read to the end before waitFor, so the child cannot block on a full pipe.
        output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return process.waitFor();
    }

    @Test
    public void blankKeyIsReportedMissing() throws Exception
    {
        assertEquals(0, runWithKey(" "));
        assertTrue(output, output.contains("No license key found"));
    }

    @Test
    public void keyIsCheckedByLicenseGate() throws Exception
    {
        // LicenseGate.verify returns NOT_FOUND for every key, which App is expected to report.
        assertEquals(0, runWithKey("ABCD-1234"));
        assertTrue(output, output.contains("License not found"));
    }
}
