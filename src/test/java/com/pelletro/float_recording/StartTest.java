package com.pelletro.float_recording;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstRunAgreesAndOpensMain() {
        MainActivity main = TestSupport.startMain();
        assertTrue(main.findViewById(R.id.home_custom).isShown());
    }
}
