package src.test.java.io.github.lorvilor.licensekeyvalidator;

import unnamed.Test;

/**
 * Unit test for simple App.
 */
public class AppTest 
{
    @Test
    public void shouldAnswerWithTrue()
    {
        org.junit.Assert.assertTrue( true );
    }
}
