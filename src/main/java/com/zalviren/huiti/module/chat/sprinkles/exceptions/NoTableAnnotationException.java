/*
 * Unchecked exception with a fixed message, raised when a model class lacks the table annotation.
 */
package com.zalviren.huiti.module.chat.sprinkles.exceptions;

public class NoTableAnnotationException extends RuntimeException {

    public NoTableAnnotationException() {
        super("Your model must be annotated with an @Table annotation");
    }
}
