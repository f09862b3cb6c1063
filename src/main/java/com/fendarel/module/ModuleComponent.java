package com.fendarel.module;

/**
 * Marks the component a presenter drives.
 */
public interface ModuleComponent {
}
