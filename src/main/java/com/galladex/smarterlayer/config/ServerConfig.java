/*
 * Tells whether the build targets the test environment by checking ServerEnvs.SERVER against TEST;
 * each environment holds a one-letter tag.
 */
package com.galladex.smarterlayer.config;

public final class ServerConfig {

    public static boolean testServer() {
        return ServerEnvs.SERVER == ServerEnv.TEST;
    }

    public enum ServerEnv {
        TEST("t"),
        PRE_REL("p"),
        REL("r");

        String tag;

        ServerEnv(String tag) {
            this.tag = tag;
        }
    }

}
