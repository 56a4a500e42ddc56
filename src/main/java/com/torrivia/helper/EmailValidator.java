package com.torrivia.helper;

import java.util.regex.Pattern;

/**
 * Checks the form of an e-mail address.
 */
public class EmailValidator {

    /**
     * A local part, an "@", and a domain of dot-separated labels ending in a top-level domain of
     * two or more letters.
     */
    private static final Pattern EMAIL_PATTERN = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * True when the text, without surrounding spaces, is an e-mail address such as
     * "name@example.com"; false for null.
     */
    public static boolean ValidateEmail(String email) {
        return email != null && EMAIL_PATTERN.matcher(email.trim()).matches();
    }
}
