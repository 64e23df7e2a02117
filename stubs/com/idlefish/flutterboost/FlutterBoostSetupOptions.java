// Stand-in for FlutterBoost's FlutterBoostSetupOptions (com.idlefish.flutterboost, not served): the engine's start arguments.
package com.idlefish.flutterboost;

public class FlutterBoostSetupOptions {
    /**
     * Only shell arguments here; FlutterBoost's options also carry route and entrypoint.
     */
    private final String[] shellArgs;

    private FlutterBoostSetupOptions(Builder builder) {
        this.shellArgs = builder.shellArgs;
    }

    public String[] shellArgs() {
        return shellArgs;
    }

    public static class Builder {
        private String[] shellArgs;

        public Builder shellArgs(String[] shellArgs) {
            this.shellArgs = shellArgs;
            return this;
        }

        public FlutterBoostSetupOptions build() {
            return new FlutterBoostSetupOptions(this);
        }
    }
}
