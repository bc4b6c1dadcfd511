/*
 * Holds a view and a Context for subclasses; init is an empty hook they override.
 */
package com.dornelor.file.manager.junkcleancore;

import android.content.Context;

public class BasePresenter<T> {
    T view;
    Context context;

    public BasePresenter(T view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void init() {

    }
}
