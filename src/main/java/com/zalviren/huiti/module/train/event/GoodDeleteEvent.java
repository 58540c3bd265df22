/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.zalviren.huiti.module.train.event;

public class GoodDeleteEvent {
}
