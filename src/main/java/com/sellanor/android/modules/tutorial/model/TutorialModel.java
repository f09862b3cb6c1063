/*
 * Model for the tutorial screen; incrementExecutionCount is passed on to a
 * SharedPreferencesUserStore that TutorialModule injects.
 */
package com.sellanor.android.modules.tutorial.model;

import com.sellanor.android.common.storage.SharedPreferencesUserStore;
import com.fendarel.BaseComponent;

/** @see TutorialModelComponent */
public class TutorialModel extends BaseComponent<TutorialLifecycle> implements TutorialModelComponent {

    private SharedPreferencesUserStore userStore;

    @Override
    public void incrementExecutionCount() {
        // userStore stays null until setUserStore runs, so calling this earlier throws
        // NullPointerException.
        userStore.incrementExecutionCount();
    }

    public void setUserStore(SharedPreferencesUserStore userStore) {
        this.userStore = userStore;
    }
}
