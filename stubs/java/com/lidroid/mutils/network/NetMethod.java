/** Stand-in for the MUtils library (not served here): only the members this app calls. */
package com.lidroid.mutils.network;

/**
 * HTTP method MOKHttpUtils sends its requests with.
 */
public enum NetMethod {
    POST
}
