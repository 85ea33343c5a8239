package com.google.android.gms.appindexing;

import android.net.Uri;

/**
 * Stand-in for the app indexing item, which is not served here: a name, a description and a URL.
 */
public class Thing {
    String name, description;
    Uri url;

    @Override
    public String toString() {
        return name + " (" + description + ") " + url;
    }

    public static class Builder {
        private final Thing thing = new Thing();

        public Builder setName(String name) {
            thing.name = name;
            return this;
        }

        public Builder setDescription(String description) {
            thing.description = description;
            return this;
        }

        public Builder setUrl(Uri url) {
            thing.url = url;
            return this;
        }

        public Thing build() {
            return thing;
        }
    }
}
