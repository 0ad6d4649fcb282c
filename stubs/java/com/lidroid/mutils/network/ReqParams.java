/** Stand-in for the MUtils library (not served here): only the members this app calls. */
package com.lidroid.mutils.network;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form fields, files and headers of one request. A file turns the request into a multipart
 * upload.
 */
public class ReqParams {
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();
    private final Map<String, String> heads = new LinkedHashMap<>();

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public void addParam(String key, File file) {
        files.put(key, file);
    }

    public void addHead(String key, String value) {
        heads.put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, File> getFiles() {
        return files;
    }

    public Map<String, String> getHeads() {
        return heads;
    }
}
