/*
 * Checks that SecurityTool, built with one key, turns a Chinese-and-digit text into something
 * other than the text and decrypts it back, while the last character of its output takes nine
 * different values over repeated encryptions.
 */
package com.dorrivo.pcms.nissan.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/**
 * Job 20: encrypt then decrypt gives back the text for each of the nine combinations.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityToolTest {

    @Test
    public void everyCombinationDecryptsBackToTheText() {
        SecurityTool tool = new SecurityTool("dealer-key");
        String text = "线索 13900001000 刘先生";
        Set<Character> seen = new HashSet<>();
        // The loop ends once nine different last characters have appeared, or after 1000 tries, so
        // the final count check fails rather than the test running on if fewer ever show up.
        for (int i = 0; i < 1000 && seen.size() < 9; i++) {
            String encrypted = tool.encrypt(text);
            seen.add(encrypted.charAt(encrypted.length() - 1));
            assertNotEquals(text, encrypted.substring(0, encrypted.length() - 1));
            assertEquals(text, tool.decrypt(encrypted));
        }
        assertEquals(9, seen.size());
    }
}
