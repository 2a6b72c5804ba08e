// Stand-in for HMS Core, which no registry serves (see README): only what the pay agent calls.
package com.huawei.hms.support.api.hwid;

public class HuaweiIdSignInOptions {
    public static final HuaweiIdSignInOptions DEFAULT_GAMES_SIGN_IN = new HuaweiIdSignInOptions();

    public static class Builder {
        private final HuaweiIdSignInOptions options;

        public Builder(HuaweiIdSignInOptions options) {
            this.options = options;
        }

        public HuaweiIdSignInOptions build() {
            return options;
        }
    }
}
