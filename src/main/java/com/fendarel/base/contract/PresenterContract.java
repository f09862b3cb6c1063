package com.fendarel.base.contract;

import com.fendarel.module.Presenter;

/**
 * Contract a module's presenter implements.
 */
public interface PresenterContract extends Presenter {
}
