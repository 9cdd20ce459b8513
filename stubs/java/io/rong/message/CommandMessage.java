// Stand-in for RongCloud's command message (io.rong.message.CommandMessage): a command name and its data.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class CommandMessage extends MessageContent {

    private final String name;
    private final String data;

    private CommandMessage(String name, String data) {
        this.name = name;
        this.data = data;
    }

    public static CommandMessage obtain(String name, String data) {
        return new CommandMessage(name, data);
    }

    @Override
    public String toString() {
        return "CommandMessage{" + name + ", data=" + data + "}";
    }
}
