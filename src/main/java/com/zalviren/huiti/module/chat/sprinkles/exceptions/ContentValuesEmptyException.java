/*
 * Unchecked exception with a fixed message, raised when a row to insert has no column values.
 */
package com.zalviren.huiti.module.chat.sprinkles.exceptions;

public class ContentValuesEmptyException extends RuntimeException {

    public ContentValuesEmptyException() {
        super("Cannot insert an empty row into the database.");
    }
}
