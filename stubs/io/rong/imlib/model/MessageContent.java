/*
 * Stand-in for the RongCloud IM kit's MessageContent (io.rong.imlib.model; no registry here serves the
 * kit): the content of a message, encoded as bytes to be sent.
 */
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    public MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();
}
