package com.zalviren.huiti.module.chat.sprinkles.typeserializers;

/**
 * An enum containing our column types.
 */
public enum SqlType {
    /**
     * Only these three column types exist; every serializer must pick one.
     */
    INTEGER,
    REAL,
    TEXT
}
