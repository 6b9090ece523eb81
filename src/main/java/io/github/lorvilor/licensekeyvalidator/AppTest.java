package io.github.lorvilor.licensekeyvalidator;

import org.junit.Assert;
import org.junit.Test;

/**
 * Unit test for simple App.
 */
public class AppTest
{
    @Test
    public void shouldAnswerWithTrue()
    {
        Assert.assertTrue( true );
    }
}
