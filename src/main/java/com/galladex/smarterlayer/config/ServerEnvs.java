/*
 * Fixes the environment that ServerConfig.testServer checks; with REL set here, testServer returns
 * false.
 */
package com.galladex.smarterlayer.config;

final class ServerEnvs {
    static final ServerConfig.ServerEnv SERVER = ServerConfig.ServerEnv.REL;
}
