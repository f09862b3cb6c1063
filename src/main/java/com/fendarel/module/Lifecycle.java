package com.fendarel.module;

/**
 * Marks what a component reports back to, its presenter.
 */
public interface Lifecycle {
}
