package com.google.android.gms.appindexing;

/**
 * Stand-in for the app indexing action, which is not served here: a type, its object and a status.
 */
public class Action {
    String type, actionStatus;
    Thing object;

    @Override
    public String toString() {
        return type + " " + actionStatus + " on " + object;
    }

    public static class Builder {
        private final Action action = new Action();

        public Builder(String type) {
            action.type = type;
        }

        public Builder setObject(Thing object) {
            action.object = object;
            return this;
        }

        public Builder setActionStatus(String actionStatus) {
            action.actionStatus = actionStatus;
            return this;
        }

        public Action build() {
            return action;
        }
    }
}
