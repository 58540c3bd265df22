/*
 * Unchecked exception with a fixed message, raised when a model declares no primary key column.
 */
package com.zalviren.huiti.module.chat.sprinkles.exceptions;

public class NoPrimaryKeysException extends RuntimeException {

    public NoPrimaryKeysException() {
        super("Every model must have at least one primary key!");
    }
}
