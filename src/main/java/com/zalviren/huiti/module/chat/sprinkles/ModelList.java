package com.zalviren.huiti.module.chat.sprinkles;

import java.util.ArrayList;
import java.util.List;

/**
 * The models a query returned.
 */
public class ModelList<T extends Model> extends ArrayList<T> {

    public List<T> asList() {
        // Returns this list itself, not a copy; a change shows in both.
        return this;
    }
}
