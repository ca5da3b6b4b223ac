/* Replacement for Rong IM's MessageContent (io.rong.imlib.model): a message body that encodes itself to bytes. */
package io.rong.imlib.model;

public abstract class MessageContent {
    public abstract byte[] encode();
}
