// Stand-in for Minecraft: chat text.
package net.minecraft.network.chat;

public interface Component {
    /** The text as shown, translations resolved through the loaded lang files. */
    String getString();

    Style getStyle();

    java.util.List<Component> getSiblings();

    static MutableComponent translatable(String key) {
        return new MutableComponent(null, key);
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null);
    }

    static MutableComponent empty() {
        return literal("");
    }
}
