package com.fendarel.base.contract;

import com.fendarel.module.Lifecycle;

/**
 * Component callbacks a presenter implements.
 */
public interface ComponentLifecycle extends Lifecycle {
}
