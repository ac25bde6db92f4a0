/*
 * Callback for a social-SDK data request that, on a 200 status with a non-null map, flattens the
 * map into text; onStart does nothing.
 */
package com.SolvoLin;

import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;

import java.util.Iterator;
import java.util.Map;

class CommentShareDataListener implements UMDataListener {
    final ViewComment comment;

    CommentShareDataListener(ViewComment comment) {
        this.comment = comment;
    }

    public void onComplete(int status, Map<String, Object> info) {
        // Any other status, or a null map, leaves the callback with no effect.
        if(status == 200 && info != null) {
            StringBuilder builder = new StringBuilder();
            Iterator iterator = info.keySet().iterator();

            while(iterator.hasNext()) {
                String key = (String)iterator.next();
                // Each entry becomes one CRLF-terminated line, so {uid: 7} gives "uid=7\r\n"; line
                // order follows the map's key iteration.
                builder.append(key + "=" + info.get(key).toString() + "\r\n");
            }
        }

    }

    public void onStart() {
    }
}
