/* Stand-in for the ioc library's response: the request's key ("what") and its body, null when the request failed. */
package com.android.pc.ioc.internet;

public class ResponseEntity {
    private final int key;
    private final String content;

    public ResponseEntity(int key, String content) {
        this.key = key;
        this.content = content;
    }

    public int getKey() {
        return key;
    }

    public String getContentAsString() {
        return content;
    }
}
