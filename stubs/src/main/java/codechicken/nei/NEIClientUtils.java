// Stand-in for NEI's client tools: keeps the chat messages in place of the game's chat.
package codechicken.nei;

import java.util.ArrayList;
import java.util.List;

public class NEIClientUtils {
    public static final List<String> chatMessages = new ArrayList<String>();

    public static void addChatMessage(String message) {
        chatMessages.add(message);
    }
}
