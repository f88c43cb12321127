package cn.bratafen.app.message;

/**
 * Posted (sticky) when a note's blocks were changed, so that the board reloads them.
 */
public class BlockChangedMessage {
}
