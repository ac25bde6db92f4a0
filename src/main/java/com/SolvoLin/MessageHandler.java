/*
 * Handler that acts on MessageType messages for one list adapter. For SHOW_MSG it shows a toast;
 * for ADD_FAVORITE it marks the joke's cached entry selected and makes the adapter redraw.
 */
package com.SolvoLin;

import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;

import com.app.AppContext;
import com.app.cache.JokeEntry;

public class MessageHandler extends Handler {

    final BaseAdapter owner;

    public MessageHandler(BaseAdapter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.what must be a MessageType ordinal, e.g. 1 for ADD_FAVORITE; a value outside the
        // enum throws ArrayIndexOutOfBoundsException.
        MessageType type = MessageType.values()[msg.what];
        switch (type) {
        case SHOW_MSG: {
            AppContext.showToast((String)msg.obj);
            break;
        }
        case ADD_FAVORITE: {
            String jokeId = (String)msg.obj; 
            JokeEntry entry = MainApp.jokeManager.getEntry(jokeId);
            entry.setSelected(true);
            owner.notifyDataSetChanged();
            break;
        }
        }

        super.handleMessage(msg);
    }
}
